/*
 * Shows the contacts screen: a top bar titled from resources above a container holding one
 * ContactFragment, built with the three tab titles in page order.
 */
package com.alvevo.wedding.contact

import android.graphics.Color
import android.os.Bundle

import com.banyutj.tj.R
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.views.widget.TopBar
import com.alvevo.wedding.base.SnackBarActivity

class ContactActivity : SnackBarActivity() {

    override fun getImmerseConfig(): ImmerseConfig? {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        val topBar = findViewById<TopBar>(R.id.contact_top_bar)
        topBar.setTitle(R.string.home_im_contact)
        // The tag check skips adding when a fragment was restored after recreation, so recreating
        // the activity does not stack a second copy.
        if (supportFragmentManager.findFragmentByTag("contact_fragment") == null) {
            showFragment()
        }
    }

    private fun showFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val tabTitles = arrayListOf("我关注", "被关注", "好友")
        transaction.add(R.id.contact_container, ContactFragment.newInstance(tabTitles), "contact_fragment")
        transaction.commitAllowingStateLoss()
    }

    companion object {

    }
}
