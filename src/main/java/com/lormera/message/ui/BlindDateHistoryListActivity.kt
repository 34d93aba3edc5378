/*
 * Hosts the blind-date history list: onCreate sets the layout and the top bar title, then adds
 * BlindDateHistoryListFragment into fl_container on a first launch only.
 */
package com.lormera.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.banyutj.tj.R
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.views.widget.TopBar
import com.bralefen.utils.StringUtils

/**
 * 相亲记录页面
 */
class BlindDateHistoryListActivity : BaseActivity() {

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent(context, BlindDateHistoryListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun showFragment() {
        val beginTransaction = this.supportFragmentManager.beginTransaction()
        beginTransaction.add(
            R.id.fl_container,
            BlindDateHistoryListFragment.newInstance("", ""),
            "blind_date_history_fragment"
        )
        // commitAllowingStateLoss lets the add go through even if state was already saved.
        beginTransaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blind_date_history)
        findViewById<TopBar>(R.id.topbar_blind_date_history).setTitle(StringUtils.getString2(R.string.blind_date_history))
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            showFragment()
        }
    }

}
