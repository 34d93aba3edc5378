/*
 * Handles a message's bottom-dialog menu: item 0 copies the message text, and item 1 deletes the
 * message. The message is removed from the adapter only after the IM callback reports success.
 */
package com.lormera.message.ui

import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.message.deleteWDMessage
import com.lormera.message.model.MessageInfo
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.tencent.imsdk.v2.V2TIMCallback

class MessageMenuListener(val fragment: ChatFragment, val info : MessageInfo) : CustomBottomDialogListener
{
    override fun onClick(item: CustomBottomDialogItem) {
        if (item.id == 0) {
            // 复制消息
            val msg = info.timMessage?.textElem?.text
            // msg is null when the message has no text element, and copyText receives it
            // unchanged.
            UserUtils.copyText(msg, "")
        } else if (item.id == 1){
            deleteWDMessage(info, object : V2TIMCallback {
                override fun onError(errCode: Int, errMsg: String?) {
                    // Shows the callback's error text when present, otherwise the generic
                    // delete-failure string.
                    ToastUtils.showShortAppToast(if (TextUtils.isEmpty(errMsg)) StringUtils.getString(R.string.chat_delete_failure) else errMsg!!)
                }
                override fun onSuccess() {
                    fragment.deleteMsgFromAdapter(info)
                }
            })

        }
    }
}
