/*
 * Shows the recharge screen as a dimmed panel anchored to the bottom of the screen. The companion
 * builders pack the caller's options into Intent extras. onCreate shapes the window, swaps the
 * full-screen title for the half-screen top bar and sets the panel height. The overrides store the
 * selected packet under a half-screen id and resize the panel by packet rows. If retention was
 * requested and no recharge succeeded, destroying the activity posts a RechargeDetainEvent.
 */
package com.alvevo.wedding.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import com.banyutj.tj.R
import com.lormera.message.ui.ChatActivity
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.visible
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.dispatch.model.RechargeDetainEvent

/**
 * 功能说明：半屏充值页面。
 *
 */
class HalfRechargeActivity : RechargeActivity() {

    companion object {
        // The names the live screens and the gift panel use.
        fun start(activity: Context, from: String, title: String) = startHalfRecharge(activity, from, title)

        fun startRechargeWithCallee(activity: Context, from: String, title: String, rechargeDetain: Boolean?,
                                    isFinish: Boolean?, calleeId: String?) =
            startHalfRechargeWithCallee(activity, from, title, rechargeDetain, isFinish, calleeId)

        fun startRechargeNoAutoClose(activity: Context, from: String, title: String, calleeId: String?) =
            startHalfRechargeNoAutoClose(activity, from, title, calleeId)

        /**
         * isFinish defaults to null, so by default no auto_close extra is written.
         */
        fun startHalfRecharge(activity: Context,
                              from: String,
                              title: String, rechargeDetain:Boolean?=false, isFinish: Boolean?=null,) {
            startHalfRechargeWithCallee(activity, from, title, rechargeDetain, isFinish, null)
        }

        fun startHalfRechargeWithCallee(activity: Context,
                                        from: String,
                                        title: String,
                                        rechargeDetain: Boolean?,
                                        isFinish: Boolean?,
                                        calleeId: String?) {
            val intent = Intent(activity, HalfRechargeActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("title", title)
            // Extras are added only when they carry a value: charge_retain only for true,
            // auto_close only when given, and called_id only when non-null.
            if (rechargeDetain==true){
                intent.putExtra("charge_retain", true)
            }
            if (isFinish!=null){
                intent.putExtra("auto_close", isFinish)
            }
            if (calleeId != null) {
                intent.putExtra("called_id", calleeId)
            }
            activity.startActivity(intent)
        }

        fun startHalfRechargeForResult(activity: Activity,
                              from: String,
                              title: String) {
            val intent = Intent(activity, HalfRechargeActivity::class.java)
            intent.putExtra("req_for_result", true)
            intent.putExtra("from", from)
            intent.putExtra("title", title)
            // Request code 2001 is what the caller's onActivityResult will see, and req_for_result
            // is set to true alongside it.
            activity.startActivityForResult(intent, 2001)
        }

        /**
         * Unlike startHalfRechargeWithCallee, this also skips an empty callee id, and it never
         * writes charge_retain or auto_close.
         */
        fun startHalfRechargeNoAutoClose(activity: Context,
                                         from: String,
                                         title: String,
                                         calleeId: String?) {
            val intent = Intent(activity, HalfRechargeActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("title", title)
            if (!calleeId.isNullOrEmpty()) {
                intent.putExtra("called_id", calleeId)
            }
            activity.startActivity(intent)
        }
    }

    override fun canShowNotice(): Boolean {
        return false
    }

    override fun canShowSnack(): Boolean {
        return false
    }


    /**
     * Together with setSelectedRowOwner, this reads and writes the selected id through
     * RechargeActivity's half-screen helpers.
     */
    override fun getLastRechargeId(): String {
        return RechargeActivity.getLastHalfRechargeId()
    }

    override fun onPacketRowChanged(packetRow: Int) {
        val container = binding.root
        // Panel height is a 320dp base plus 90dp per packet row. Two rows give 320 + 180 = 500dp,
        // the same height onCreate sets at first.
        container.layoutParams.height = DisplayUtils.dip2px((320 + packetRow * 90).toFloat())
    }

    override fun setSelectedRowOwner(id: String) {
        RechargeActivity.saveLastHalfRechargeId(id)
    }

    override fun initData() {
        // Set before super.initData runs, so the value is already in place for anything the base
        // class does there.
        viewModel.rowLimit = Int.MAX_VALUE
        super.initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content view is added, so the window is set up
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setDimAmount(0.3f)
        TextUtils.isEmpty(intent.getStringExtra("title"))
        val wl = window.attributes
        // Wrap-content height with bottom gravity pins the window to the bottom edge as a sheet.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.BOTTOM
        overridePendingTransition(R.anim.mini_push_up_in, R.anim.mini_push_up_out)
        setPageName("半屏充值")
        super.onCreate(savedInstanceState)
        // binding is touched only after super.onCreate. These calls hide the full-screen title and
        // the balance views, and show the half-screen title, close button and top bar.
        binding.fullScreenTitleBar.gone()
        binding.rechargeBalanceContainer.gone()
        binding.halfScreenTitle.visible()
        binding.halfScreenClose.visible()
        binding.halfScreenTopBar.visible()

        // The scroll view's params are replaced with match-parent RelativeLayout params that have
        // an 88dp top margin. This assumes its parent is a RelativeLayout.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.topMargin = DisplayUtils.dip2px(88f)
        binding.rechargeNestedScrollview.layoutParams = layoutParams
        val container = binding.root
        container.layoutParams.height = DisplayUtils.dip2px(500f)
        val closeLayoutParam = binding.rechargeBalanceContainer.layoutParams
        if (closeLayoutParam is ViewGroup.MarginLayoutParams) {
            closeLayoutParam.topMargin = DisplayUtils.dip2px(20f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detain event is posted only when retention was requested, no recharge succeeded and
        // ChatActivity.rechargeDetain is false.
        if (isChargeRetain()&&!isRechargeSucceeded() && !ChatActivity.rechargeDetain){
            EventBusManager.getInstance().getBus().post(RechargeDetainEvent())
        }

    }


}
