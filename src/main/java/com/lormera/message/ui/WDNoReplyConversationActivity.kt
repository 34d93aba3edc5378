/*
 * Hosts the no-reply conversation list. onCreate secures the window, inflates the layout, applies
 * window-inset margins to the top bar, sets its title and adds WDNoReplyConversationFragment,
 * created with false, to the container. The companion's startActivity launches the activity from a
 * Context.
 */
package com.lormera.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.banyutj.tj.R
import com.lormera.message.tencentim.noreply.WDNoReplyConversationFragment
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityNoreplyConversationBinding

class WDNoReplyConversationActivity : SnackBarActivity() {

    private lateinit var binding: ActivityNoreplyConversationBinding

    companion object {

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WDNoReplyConversationActivity::class.java))
        }
    }

    private fun showFragment() {
        val fragmentManager: FragmentManager = this.supportFragmentManager
        // The tag check stops a second fragment from being added when the fragment manager has
        // already restored one after the activity was recreated.
        if (fragmentManager.findFragmentByTag("noreply_fragment") != null) return
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(
            R.id.noreply_container,
            WDNoReplyConversationFragment.newInstance(false),
            "noreply_fragment"
        )
        // commitAllowingStateLoss lets the commit go through even after state has been saved,
        // though the change may then not be kept.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityNoreplyConversationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyMarginWindowInsets(binding.noreplyTopBar)
        binding.noreplyTopBar.setTitle("未回复列表")
        showFragment()
    }

}
