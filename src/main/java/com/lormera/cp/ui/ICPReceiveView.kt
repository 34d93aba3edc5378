/*
 * The contract the call screen uses to push state into a receive-call view: call data with a
 * minimize flag, mute, duration text, clean mode, income, message list wiring, balance warnings,
 * violation notices and banners.
 */
package com.lormera.cp.ui

import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkViolationMsg
import com.lormera.message.msgbean.MsgCPNoMoneyBean
import com.facebook.drawee.view.SimpleDraweeView
import com.alvevo.wedding.watch.bean.LiveBannerBean

/**
 * CP接听接口
 */
interface ICPReceiveView {
    /**
     * 更新数据信息
     */
    fun update(bgView: SimpleDraweeView, callBean: CPCallBean, fromMinimize: Boolean)

    /**
     * 声音通断
     */
    fun updateMute(mute: Boolean)

    /**
     * 更新通话时长
     */
    fun updateDuration(text: String)

    /**
     * 清屏
     * 纯净模式
     */
    fun updateClean(clean: Boolean)

    /**
     * 更新金币收益
     */
    fun updateIncome(income: String?)

    /**
     * Paired with showBalanceWarning, which shows the warning that this call removes.
     */
    fun hideBalanceWarning()

    /**
     * 设置消息adapter
     */
    fun setMsgAdapter(adapter: CPMsgListAdapter?)

    /**
     * 消息滚动到末尾
     */
    fun msgScrollToEnd(pos: Int)
    /**
     * 显示余额不足界面
     */
    fun showBalanceWarning(warning: MsgCPNoMoneyBean?)

    /**
     * 显示连麦警告语
     */
    fun onLinkViolation(msg: CPLinkViolationMsg?)

    fun updateBanner(bannerBean: LiveBannerBean?, from: String?)
}
