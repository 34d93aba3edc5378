/*
 * Shows a greeting text message whose emoji are rendered through FaceManager into an
 * EmojiTextView. addContentView inflates the layout, looks up the text and gift views, and caps
 * the text width before adding the view to the bubble container. updateData colours the text and
 * its background for the sender's side and fills in the text from the Tencent IM text element.
 * handleSelfTip sets the tip line and the sending and failed indicators.
 */
package com.lormera.message.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.banyutj.tj.R
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageStatus
import com.lormera.message.tencentim.face.FaceManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ScreenUtil
import com.alvevo.wedding.input.EmojiTextView
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMTextElem

class MessageItemSayHelloView : MessageItemView {

    private var textView: EmojiTextView? = null
    /**
     * Looked up here, but no method in this class uses it.
     */
    private var giftView: SimpleDraweeView? = null

    constructor(context: Context) : super(context)

    override fun addContentView() {
        val view = LayoutInflater.from(context).inflate(
                R.layout.custom_message_say_hello, null, false)
        textView = view.findViewById(R.id.et_text)
        giftView = view.findViewById(R.id.sdv_gift_pic)
        // The width cap is the screen width minus 138dp, the same margin the link message uses.
        textView?.maxWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpIntToPx(138)
        binding.msgContentContainer.addView(view)
    }

    override fun handleSelfTip(info: MessageInfo) {
        super.handleSelfTip(info)
        if (TextUtils.isEmpty(info.tip)) {
            binding.msgBottomTips.visibility = View.GONE
        } else {
            binding.msgBottomTips.visibility = View.VISIBLE
            binding.msgBottomTips.text = info.tip
        }
        // LocalImported is treated as delivered here, so imported messages show neither the
        // spinner nor the failure icon.
        if (info.status == MessageStatus.Normal.ordinal ||
                info.status == MessageStatus.Success.ordinal ||
                info.status == MessageStatus.LocalImported.ordinal) {
            binding.messageSendingPb.visibility = View.GONE
            binding.messageFailedIv.visibility = View.GONE
        } else if (info.status == MessageStatus.Sending.ordinal) {
            binding.messageSendingPb.visibility = View.VISIBLE
            binding.messageFailedIv.visibility = View.GONE
        } else {
            binding.messageSendingPb.visibility = View.GONE
            binding.messageFailedIv.visibility = View.VISIBLE
        }
    }

    fun updateData(info: MessageInfo) {
        // The white text sits on the common solid shape for the sender's own messages, and the
        // gray text sits on the light rectangle for the other party's.
        if (info.isSelf) {
            textView?.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_white_ffffff))
            textView?.setBackgroundResource(R.drawable.shape_solid_common_r8)
        } else {
            textView?.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_gray_2e2e2e))
            textView?.setBackgroundResource(R.drawable.shape_rect_solid_f7f7f7)
        }
        val timMessage: V2TIMMessage? = info.timMessage
        val textElem: V2TIMTextElem? = timMessage?.textElem
        // Without a text element the text is not set, so the view keeps whatever text it showed
        // before.
        textElem?.let {
            // The false flag is passed through to FaceManager unchanged.
            FaceManager.handlerEmojiText(textView, textElem.text, false)
        }
    }
}
