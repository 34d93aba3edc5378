package com.alvevo.wedding.live

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.LiveViewModel
import com.alvevo.wedding.live.ui.DialogCommonLiveMore
import com.alvevo.wedding.live.ui.LiveCommonControlPermission
import com.alvevo.wedding.live.ui.LiveCommonControlStatus
import com.alvevo.wedding.live.ui.LiveCommonMoreListener
import com.alvevo.wedding.user.model.UserInfoBean
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.bralefen.utils.UserUtils
import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2

/**
 * The host's room controls over the room view: the gift panel and gift effects, the private-info
 * tips, the host's "more" dialog (beauty, voice, turn into an exclusive room) and a guest's menu
 * (take off the seat, mute). User cards go to the screen through its LiveViewListener.
 */
class LiveViewManager(rootView: View, private val liveViewListener: LiveViewListener) {

    private val activity = rootView.context as FragmentActivity
    private val viewModel = ViewModelProviders.of(activity).get(LiveViewModel::class.java)
    private val giftPanelManager = GiftPanelManager(rootView, activity, false)
    private val giftEffectManager = GiftEffectManager(rootView)
    private val privateTipsContainer: View = rootView.findViewById(R.id.live_private_tips_container)
    private val privateTips: TextView = rootView.findViewById(R.id.live_private_tips)
    private var voiceClosed = false

    init {
        rootView.findViewById<View>(R.id.live_private_tips_close).setOnClickListener {
            privateTipsContainer.visibility = View.GONE
        }
        // the panel is filled once both the gift list and the backpack are in
        viewModel.giftCategory.observe(activity) { category ->
            val backpack = viewModel.backpackData.value
            if (category?.items != null && backpack != null) giftPanelManager.showBackpack(backpack, category.items)
        }
        viewModel.backpackData.observe(activity) { backpack ->
            val items = viewModel.giftCategory.value?.items
            if (backpack != null && items != null) giftPanelManager.showBackpack(backpack, items)
        }
        viewModel.balanceData.observe(activity) { giftPanelManager.setBalance(it ?: 0L) }
        viewModel.giftActivityData.observe(activity) { giftPanelManager.setGiftActivity(it) }
    }

    fun onPrivateInfo(msg: MsgPrivateInfoBean) {
        privateTips.text = msg.text
        privateTipsContainer.visibility = if (msg.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun onGiftMsg(msg: MsgGiftBean) {
        giftEffectManager.onGift(msg)
    }

    /** Back pressed: closes the gift panel when it shows (true), else false. */
    fun checkState(): Boolean {
        if (giftPanelManager.isShowing()) {
            giftPanelManager.setShowing(false)
            return true
        }
        return false
    }

    fun showLiveOptions(liveId: String, authorId: String) {
        val liveType = viewModel.liveTypeData.value
        val video = liveType != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        val normal = liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value
        DialogCommonLiveMore(
            activity, liveType,
            LiveCommonControlPermission(video, true, normal, normal),
            LiveCommonControlStatus(voiceClosed),
            object : LiveCommonMoreListener {
                override fun onBeautyClick() {
                    DialogChooseBeauty2(activity, ChooseBeauty2Listener { viewModel.meiyanBean.value = it }).show()
                }

                override fun onVoiceClick() {
                    voiceClosed = !voiceClosed
                    viewModel.setLinkMute(voiceClosed)
                }

                override fun onConvertExclusiveVoiceClick() {
                    confirmSwitch(LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value, "确定切换为语音专属房间吗？")
                }

                override fun onConvertExclusiveClick() {
                    confirmSwitch(LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value, "确定切换为视频专属房间吗？")
                }
            }).show()
    }

    /** Asks before the room turns into an exclusive room of liveType. */
    private fun confirmSwitch(liveType: Int, text: String) {
        CustomDialogNew(activity).apply {
            setMessage(text)
            setDismissListener(LiveActivitySwitchExclusiveDialogListener { ok -> if (ok) viewModel.switchExclusiveLive(liveType) })
            show()
        }
    }

    fun showUserInfo(userInfoBean: UserInfoBean) {
        liveViewListener.onUserInfoClick(userInfoBean)
    }

    /** A guest's menu: take the guest off the seat, or turn her mic off or on. */
    fun showUserMenu(uid: String) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("抱下麦", "闭麦", "开麦")) { _, which ->
                when (which) {
                    0 -> viewModel.linkKick(uid)
                    1 -> viewModel.linkMuteGuest(uid, true)
                    else -> viewModel.linkMuteGuest(uid, false)
                }
            }
            .show()
    }

    fun showGiftPanel(userInfoBean: UserInfoBean?, showBackpack: Boolean) {
        viewModel.liveInfoData.value?.live_id?.let { giftPanelManager.bindRoom(it, UserUtils.getUserUid()) }
        giftPanelManager.setBackpackFlag(showBackpack)
        giftPanelManager.updateNormalUsers(userInfoBean, viewModel.getLinkSeats())
        giftPanelManager.setShowing(true)
        viewModel.loadGiftData()
        viewModel.loadBackpackData()
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        giftPanelManager.setPanelListener(giftPanelListener)
    }

    fun sendGift(userInfoBean: UserInfoBean, gift: GiftBean) {
        giftPanelManager.sendGift(userInfoBean, gift, false)
    }

    fun release() {
        giftEffectManager.release()
    }
}
