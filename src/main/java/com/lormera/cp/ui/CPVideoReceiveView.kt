/*
 * A RelativeLayout for an answered video call that inflates its layout into itself, sends button
 * taps to the optional receiveListener and reports most of them through CPManager. The call screen
 * pushes state in through ICPReceiveView: call data, duration, clean mode, balance and free-time
 * warnings, and violation notices. Several interface methods are left empty. The warning tip is
 * hidden by delayed messages on a main-looper WeakHandler that come back to handleMessage, and any
 * pending message is dropped on detach. Local flags track the clear-screen and camera-icon
 * toggles.
 */
package com.lormera.cp.ui

import android.content.Context
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.cp.manager.CPManager
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkViolationMsg
import com.lormera.message.msgbean.MsgCPNoMoneyBean
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.base.WeakHandler
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutCpVideoReceiveBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.bean.LiveBannerBean

/**
 * CP视频接听界面
 */
class CPVideoReceiveView @JvmOverloads constructor(
    context: Context,
    var receiveListener: CPReceiveListener?
) : RelativeLayout(context), ICPReceiveView, WeakHandler.IHandler {
    /**
     * Passing this view as the parent puts the inflated layout inside this RelativeLayout instead
     * of returning a separate root.
     */
    private val binding = LayoutCpVideoReceiveBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The handler posts to the main looper, so the delayed hide in handleMessage touches views on
     * the UI thread.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())
    /**
     * 通话对象信息
     */
    private var callBean: CPCallBean? = null

    init {
        binding.cpVideoClearScreen.setOnClickListener(object : NoDoubleClickListener(300L) {
            override fun onNoDoubleClick(v: View?) {
                toggleClearScreen()
            }
        })
        binding.cpVideoReport.setOnClickListener { view ->
            Tracker.onClick(view)
            receiveListener?.showMore()
            CPManager.onEventButtonClick("举报")
        }
        binding.cpVideoGift.setOnClickListener { view ->
            Tracker.onClick(view)
            receiveListener?.showGift()
            CPManager.onEventButtonClick("送礼")
        }
        // The icon is flipped on every tap, even when receiveListener is null and no camera call
        // is made.
        binding.cpVideoFanzhuan.setOnClickListener { view ->
            Tracker.onClick(view)
            receiveListener?.fanzhuan()
            switchCameraIcon()
        }
        binding.cpVideoBeauty.setOnClickListener { view ->
            Tracker.onClick(view)
            receiveListener?.meiyan()
        }
        binding.cpVideoMinimize.setOnClickListener { view ->
            Tracker.onClick(view)
            EventManager.onEvent("1v1_minibutton_click", "视频通话")
            receiveListener?.toMinimize()
            CPManager.onEventButtonClick("最小化")
        }
        // The branch depends only on CPManager's outUid compared with the current user's uid; an
        // empty outUid also hangs up at once.
        binding.cpVideoBottomHangupMale.setOnClickListener { view ->
            Tracker.onClick(view)
            val outUid = CPManager.getInstance().outUid
            LogManager.getInstance().log(
                "cp_activity",
                "hangup:outUid:$outUid"
            )
            // 通话由对方发起时，挂断前先确认
            if (TextUtils.isEmpty(outUid) || TextUtils.equals(outUid, UserUtils.getUid())) {
                receiveListener?.hangup()
            } else {
                // Cancelling, touching outside or backing out closes the dialog without hanging
                // up.
                ConfirmDialog(context, object : ConfirmDialogListener {
                    override fun onClickOk() {
                        receiveListener?.hangup()
                    }

                    override fun onClickCancel() {
                    }
                }).apply {
                    setTitle(StringUtils.getString(R.string.link_hang_up_confirm_content))
                    setCanceledOnTouchOutside(true)
                    setCancelable(true)
                }.show()
            }
            // This runs on each tap, before the user answers any confirm dialog.
            CPManager.onEventButtonClick("挂断")
        }
    }


    private var isClean = false
    /**
     * True while the clear-screen toggle has hidden the controls; flipped on each tap of the
     * clear-screen button.
     */
    private var isClearScreen = false
    /**
     * Odd numbers of flip taps leave this true and show the backend icon.
     */
    private var switchCamera = false

    /**
     * Both warning listeners forward "go charge" to receiveListener.recharge, and they are kept as
     * fields so the same instance is reassigned on every call.
     */
    private val balanceWarningListener = object :
        CPBalanceWarningView.BalanceWarningListener {
        override fun onGoChargeClicked() {
            receiveListener?.recharge()
        }
    }

    private val freeTimeWarningListener = object :
        CPFreeCallTimeWarningView.FreeTimeWarningListener {
        override fun onGoChargeClicked() {
            receiveListener?.recharge()
        }
    }

    /**
     * Coming back from minimize skips the tip and the free-time check so they are not repeated.
     * Otherwise the tip shows for WARNING_SHOW_TIME (5000 ms) and is then hidden by handleMessage.
     */
    override fun update(bgView: SimpleDraweeView, targetInfo: CPCallBean, fromMinimize: Boolean) {
        callBean = targetInfo
        bgView.visibility = View.GONE
        if (!fromMinimize) {
            binding.tvLinkWarningTip.visibility = View.VISIBLE
            handler.sendEmptyMessageDelayed(MSG_REMOVE_WARNING, WARNING_SHOW_TIME)
            //检测赠送时长提醒
            checkFreeTimeWarning(targetInfo)
        }
    }

    override fun updateMute(mute: Boolean) {

    }

    private fun checkFreeTimeWarning(cpInfo: CPCallBean?) {
        if (cpInfo == null) {
            return
        }

        // The listener is assigned before setData on every call, and a null bean leaves the
        // warning view untouched.
        binding.freeTimeWarning.listener = freeTimeWarningListener
        binding.freeTimeWarning.setData(cpInfo)
    }

    override fun onLinkViolation(msg: CPLinkViolationMsg?) {
        if (msg == null) {
            return
        }
        binding.tvLinkWarningTip.text = msg.punishReason
        binding.tvLinkWarningTip.visibility = View.VISIBLE
        // Dropping the pending hide stops an older timer from hiding the new text early. For
        // example, update at 0 ms schedules a hide at 5000 ms, and a violation at 1000 ms with
        // alertAlways false replaces it with a hide at 4000 ms.
        handler.removeMessages(MSG_REMOVE_WARNING)
        //非常驻警告一段时间后隐藏
        if (msg.alertAlways == false) {
            handler.sendEmptyMessageDelayed(MSG_REMOVE_WARNING, 3000L)
        }
    }

    override fun updateDuration(text: String) {
        binding.cpReceivedDuration.text = text
    }

    /**
     * INVISIBLE keeps the layout space of the two buttons. toggleClearScreen sets the same buttons
     * visible again without checking isClean.
     */
    override fun updateClean(clean: Boolean) {
        this.isClean = clean
        if (clean) {
            binding.cpVideoBeauty.visibility = View.INVISIBLE
            binding.cpVideoFanzhuan.visibility = View.INVISIBLE
        } else {
            binding.cpVideoBeauty.visibility = View.VISIBLE
            binding.cpVideoFanzhuan.visibility = View.VISIBLE
        }
    }

    override fun updateIncome(income: String?) {

    }

    override fun setMsgAdapter(adapter: CPMsgListAdapter?) {
    }

    override fun msgScrollToEnd(pos: Int) {
    }

    override fun showBalanceWarning(warning: MsgCPNoMoneyBean?) {
        if (warning == null) {
            return
        }
        // As with the free-time warning, the listener is set before the data; a null warning
        // changes nothing.
        binding.balanceWarning.listener = balanceWarningListener
        binding.balanceWarning.setData(warning)
    }

    override fun hideBalanceWarning() {
        binding.balanceWarning.hide()
    }

    private fun switchCameraIcon() {
        switchCamera = !switchCamera
        val iconRes = if (switchCamera) {
            R.drawable.common_icon_shipin_ready_jingtoufanzhuan_backend
        } else {
            R.drawable.common_icon_shipin_ready_jingtoufanzhuan
        }
        // The icon goes in the top compound-drawable slot with its intrinsic bounds; the other
        // slots are cleared to 0.
        binding.cpVideoFanzhuan.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
    }

    fun updateMenglian(menglian: Boolean) {
    }

    /**
     * Hides the top layout, beauty, flip, gift and hang-up views, but leaves report and minimize
     * visible. INVISIBLE keeps their positions, so the layout does not shift.
     */
    private fun toggleClearScreen() {
        isClearScreen = !isClearScreen
        val visibility = if (isClearScreen) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.cpTopLayout.visibility = visibility
        binding.cpVideoBeauty.visibility = visibility
        binding.cpVideoFanzhuan.visibility = visibility
        binding.cpVideoGift.visibility = visibility
        binding.cpVideoBottomHangupMale.visibility = visibility
    }

    /**
     * WeakHandler.IHandler
     */
    override fun handleMessage(msg: Message?) {
        // A null message or any other what value is ignored.
        if (msg?.what == MSG_REMOVE_WARNING) {
            binding.tvLinkWarningTip.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this, a pending hide could run after the view has left the window.
        handler.removeMessages(MSG_REMOVE_WARNING)
    }

    companion object {

        private const val MSG_REMOVE_WARNING = 108

        private const val WARNING_SHOW_TIME = 5000L
    }

    override fun updateBanner(bannerBean: LiveBannerBean?, from: String?) {

    }
}
