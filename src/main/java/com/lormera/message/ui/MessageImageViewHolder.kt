/*
 * Binds an image chat message. After the shared header setup, it picks one entry from the
 * message's image element and passes its URL and size to the item view, together with whether the
 * message is a GIF. If no entry has a URL, it uses the element's local path instead, and turns
 * that path into a file URI unless it is an http or https link. Any exception during binding is
 * caught and printed, and the row keeps whatever showAsSelf already set.
 */
package com.lormera.message.ui

import android.net.Uri
import android.text.TextUtils
import com.lormera.message.chatadapter.MessageUser
import com.lormera.message.isGifImageMsg
import com.lormera.message.model.MessageInfo
import com.lormera.user.bean.CYUserInfoBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.LivingLog
import com.tencent.imsdk.v2.V2TIMImageElem
import java.io.File

/**
 * 图片消息
 */
class MessageImageViewHolder(private val imageItemView: MessageItemImageView) :
    BaseViewHolder(imageItemView) {
    fun update(
        info: MessageInfo,
        userInfo: MessageUser,
        myInfo: CYUserInfoBean?,
        listener: ChatMessageListListener?
    ) {
        imageItemView.showAsSelf(info, false, false, null, userInfo, myInfo, listener)
        val timMessage = info.timMessage
        // Messages without an IM message or image element stop here, after only the header setup.
        val imgElem = timMessage?.imageElem ?: return
        try {
            var width = 0
            var height = 0
            var imgUrl: String? = null
            // 取最后一个类型为 1 且有链接的图片
            var image: V2TIMImageElem.V2TIMImage? = null
            imgElem.imageList?.forEach {
                LivingLog.i("chat_fragment", "update onSuccess----:" + it)
                // Each later match replaces the earlier one. For example, two type-1 entries with
                // URLs A and B end with B selected.
                if (it.type == 1 && !TextUtils.isEmpty(it.url)) {
                    image = it
                }
            }
            if (image == null) {
                // 找不到时取最后一个有链接的图片
                imgElem.imageList?.forEach {
                    if (!TextUtils.isEmpty(it.url)) {
                        image = it
                    }
                }
            }
            val isGifImageMsg = isGifImageMsg(info.timMessage)
            // 根据是否有图片链接给出展示方式
            if (image == null && !TextUtils.isEmpty(imgElem.path)) {
                LivingLog.i(
                    "chat_fragment",
                    "update onSuccess:" + info.id + "  path: " + imgElem.path + " "
                )
                val localPath = imgElem.path
                // A local file is measured from disk; a remote path is passed through with width
                // and height left at 0.
                if (localPath != null && !localPath.startsWith("http://") && !localPath.startsWith("https://")) {
                    val bitmapInfo = BitmapUtils.getImageSize(File(localPath))
                    // If getImageSize gives null, width and height stay 0.
                    bitmapInfo?.let {
                        width = it.width
                        height = it.height
                    }
                    imgUrl = Uri.fromFile(File(localPath)).toString()
                } else {
                    imgUrl = localPath
                }
                imageItemView.update(imgUrl, width, height, isGifImageMsg)

            } else {
                LivingLog.i(
                    "chat_fragment",
                    "update onSuccess:" + info.id + "  " + image?.url + "  " + image?.width + "   " + image?.height + " "
                )
                // Also reached when no entry has a URL and the path is empty, so the view then
                // gets a null URL and null sizes.
                imageItemView.update(
                    image?.url,
                    image?.width,
                    image?.height,
                    isGifImageMsg
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
