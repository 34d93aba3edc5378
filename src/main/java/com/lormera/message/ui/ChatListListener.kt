/*
 * Routes chat-list gestures from message rows back into the owning ChatFragment: calls, image
 * preview, voice playback, live entry, gift panel, music pause and resend. It keeps no state of
 * its own. It reads and changes the fragment's adapter, view model and binding, and flips flags
 * stored on each MessageInfo. Voice taps toggle a per-message flag and restart playback through
 * the adapter.
 */
package com.lormera.message.ui

import android.text.TextUtils
import com.lormera.image.MultiImagePreviewActivity
import com.lormera.message.MessageReadBean
import com.lormera.message.isGifImageMsg
import com.lormera.message.model.MessageInfo
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.manager.EventBusManager

class ChatListListener(private val fragment: ChatFragment) : ChatMessageListListener {

    override fun callVideo() {
        fragment.onClickVideo()
    }

    override fun callVoice() {
        fragment.onClickVoice()
    }

    override fun clickMessage(info: MessageInfo) {
        // Only types 502 and 503 react here; any other type does nothing.
        when (info.type) {
            502 -> {
                // GIF image messages are skipped, so tapping them opens no preview.
                if (isGifImageMsg(info.timMessage)) {
                    return
                }
                // Keys and values come from the same map, so index i in both lists refers to the
                // same cached image. The position found among the ids is used to index the paths.
                val imageIds = ArrayList(fragment.messageAdapter.imageCache.keys)
                val imagePaths = ArrayList(fragment.messageAdapter.imageCache.values)

                // falls back to the first image when the id is not cached
                val position = imageIds.indexOfFirst {
                    // TextUtils.equals treats two nulls as equal, so a null id matches a null key.
                    TextUtils.equals(info.id, it)
                }.coerceAtLeast(0)

                // Nothing is launched while the fragment has no context.
                fragment.context?.let {
                    MultiImagePreviewActivity.startActivity(
                        it,
                        position,
                        imagePaths
                    )
                }
            }
            503 -> {
                // Read receipts are handled only for messages from the other side. The local flag
                // is set after posting, so a second tap posts no second MessageReadBean.
                if (!info.isSelf) {
                    if (!info.isLocalRead(503)) {
                        info.timMessage?.let {
                            EventBusManager.getInstance().eventBus.post(
                                MessageReadBean(
                                    uid = it.sender,
                                    msgId = it.msgID
                                )
                            )
                        }
                    }
                    info.setLocalRead(503)
                }
                // other acts as the playing flag. When it is true, a tap stops this message.
                // Otherwise any current sound is stopped before this message starts.
                if (info.other == true) {
                    info.other = false
                    fragment.messageAdapter?.stopCurrentSound()
                } else {
                    fragment.messageAdapter?.stopCurrentSound()
                    info.other = true
                    fragment.messageAdapter?.startPlay(info)
                }
                // Full refresh so every row redraws its play state.
                fragment.messageAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun longClickMessage(info: MessageInfo?) {
        fragment.showMessageMenu(info)
    }

    override fun onEnterLive(liveId: String?, liveType: Int?) {
        // A null liveId skips entry; the source tag and chat id are passed along with the live
        // type.
        liveId?.let {
            fragment.enterLiveHelper?.enterLiveWithExtra(it, liveType, "message_dialogbox", fragment.mChatInfo?.id)
        }
    }

    override fun onShowGiftPanel(f: String) {
        // The input layout's keyboard is hidden and its show-keyboard message removed before the
        // gift panel opens.
        fragment.mBinding?.inputLayout?.hideSoftInput()
        fragment.mBinding?.inputLayout?.removeShowSoftInputMsg()

        fragment.showGiftFragment(f)
    }

    override fun pauseMusic(pause: Boolean) {
        fragment.viewModel?.pauseMusic(pause)
    }

    override fun reSendMessage(info: MessageInfo) {
        // Asks for confirmation first. Only OK resends, passing true to sendIMMessage; cancel and
        // Trigger do nothing.
        val dialog = CustomDialogNew(fragment.activity)
        dialog.setTitleText("确定重新发送消息吗？")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun onCLickOk() {
                fragment.activity?.let { activity ->
                    fragment.viewModel?.sendIMMessage(activity, info, true)
                }
            }

            override fun Trigger(o: Any?) {
            }

            override fun onClickCancel() {
            }
        })
        dialog.show()
    }
}
