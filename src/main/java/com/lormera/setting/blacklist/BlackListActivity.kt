/*
 * Hosts the block list screen: an immersive status bar colored white, a top bar titled with the
 * block-list label, and one BlockListFragment placed in the container at creation.
 */
package com.lormera.setting.blacklist

import android.graphics.Color
import android.os.Bundle
import com.banyutj.tj.R
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.views.widget.TopBar
import com.alvevo.wedding.base.SnackBarActivity

class BlackListActivity : SnackBarActivity() {

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(
            isLight = false,
            isImmerse = true,
            statusBarColor = Color.WHITE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_list)
        findViewById<TopBar>(R.id.black_title_bar)?.run {
            setTitle("黑名单")
        }
        showFragment()
    }

    private fun showFragment() {
        // Using replace rather than add means a rerun of onCreate swaps in a fresh fragment;
        // committing with state loss lets it run after state is saved.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_container, BlockListFragment(), "block_list_fragment")
        }.commitAllowingStateLoss()
    }
}
