/*
 * Lets the chat view model drive the ChatFragment's UI. New and updated messages go to the adapter
 * and scroll the list. Send success marks the chat as started and hides the fast-chat row. A low
 * balance opens a recharge prompt. Block status is read from the activity-level view model.
 */
package com.lormera.message.ui

import com.banyutj.tj.R
import com.lormera.finder.SpecialReChargeFrom
import com.lormera.message.model.ChatViewModelListener
import com.lormera.message.model.MessageInfo
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.wallet.HalfRechargeActivity

class ChatViewModelCallback(private val fragment: ChatFragment) : ChatViewModelListener {

    override fun addMessage(info: MessageInfo) {
        fragment.messageAdapter.addMessage(info)
        fragment.scrollToEnd()
    }

    override fun isBlocked(): Boolean {
        // Reports not blocked when the activity view model is missing.
        return fragment.chatActivityViewModel?.isBlocked() ?: false
    }

    override fun onSendIMMessageSuccess() {
        fragment.setHasChat(true)
        fragment.mBinding?.inputLayout?.hideFastChat()
    }

    override fun showAvatarUpload() {
        fragment.showUploadAvatar()
    }

    override fun showRecharge(subText: String) {
        // Nothing is shown while the fragment has no activity.
        val activity = fragment.activity ?: return
        showBalanceNotEnoughDialog(
            activity,
            "金币不够啦",
            "购买金币，别错过你们的缘分",
            object : DialogListener {
                override fun clickCancel() {
                }

                // OK opens the recharge screen with the IM source and the view model's uid; cancel
                // does nothing.
                override fun clickOK() {
                    HalfRechargeActivity.startHalfRechargeWithCallee(
                        activity,
                        SpecialReChargeFrom.FROM_IM.value,
                        StringUtils.getString(R.string.recharge_title_im),
                        true,
                        false,
                        fragment.viewModel?.uid
                    )
                }
            }
        )
    }

    override fun stopCurrentSound() {
        fragment.messageAdapter.stopCurrentSound()
        // Refreshes all rows so the stopped message no longer shows as playing.
        fragment.messageAdapter.notifyDataSetChanged()
    }

    override fun updateMessage(info: MessageInfo) {
        // Scrolls only when the adapter reports that the update was applied.
        if (fragment.messageAdapter.updateMessage(info)) {
            fragment.scrollToEnd()
        }
    }
}
