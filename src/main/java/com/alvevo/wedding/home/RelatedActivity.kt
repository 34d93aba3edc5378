/*
 * Hosts a pager fragment with two titled tabs, and opens it on the second tab when the activity is
 * started with the is_invite extra set to true.
 */
package com.alvevo.wedding.home

import android.os.Bundle
import com.banyutj.tj.R
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.home.ui.RelatedPagerFragment

class RelatedActivity : SnackBarActivity() {
    private var initialTab = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_related)
        // A missing intent or a missing extra both read as false, which leaves tab 0.
        val isInvite = intent?.getBooleanExtra("is_invite", false) ?: false
        if (isInvite) {
            // Index 1 is the second title added below.
            initialTab = 1
        }
        showFragment()
    }

    private fun showFragment() {
        val trans = supportFragmentManager.beginTransaction()
        val titles: ArrayList<String> = ArrayList()
        titles.add("适合你的")
        titles.add("邀请记录")

        trans.add(
            R.id.related_container,
            RelatedPagerFragment.newInstance(titles, initialTab),
            "relate_fragment"
        )
        // Allowing state loss lets the commit go through even if the activity's state has already
        // been saved.
        trans.commitAllowingStateLoss()
    }

    override fun getImmerseConfig(): ImmerseConfig? {
        return ImmerseConfig(false, true, -1)
    }

    companion object {
    }
}
