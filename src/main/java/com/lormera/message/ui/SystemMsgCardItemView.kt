/*
 * A card-style system-message row. Its card layout is inflated into the base content frame while
 * the view is being constructed. Calling update then fills the title, subtitle, image and tap
 * target from a card notify bean.
 */
package com.lormera.message.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgIMCardNotifyBean
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.safeLet
import com.bralefen.kotlin.extension.setTextGoneIfEmpty
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.JumpUtils
import com.alvevo.wedding.databinding.CustomMessageCardNotifyBinding

class SystemMsgCardItemView(context: Context) : SystemMessageView(context) {

    private var cardViewBinding: CustomMessageCardNotifyBinding? = null

    override fun addContentView() {
        cardViewBinding = CustomMessageCardNotifyBinding.inflate(
            LayoutInflater.from(context),
            binding.contentFrame,
            true
        )
    }

    fun update(cardBean: MsgIMCardNotifyBean?) {
        safeLet(cardBean, cardViewBinding) { bean, view ->
            view.customTitle.setTextGoneIfEmpty(bean.title)
            view.customContent.setTextGoneIfEmpty(bean.subTitle)
            // A null or empty imgUrl hides the image; otherwise the image is shown and loaded with
            // the tag "image".
            if (TextUtils.isEmpty(bean.imgUrl)) {
                view.imageView.gone()
            } else {
                view.imageView.visible()
                FrescoImageLoader.getInstance().loadImage(view.imageView, bean.imgUrl, "image")
            }
            // Without a jumpUrl, no listener is installed here. With one, a tap records the click
            // and opens the URL using the application context rather than this view's context.
            if (!TextUtils.isEmpty(bean.jumpUrl)) {
                view.root.setOnClickListener {
                    Tracker.onClick(it)
                    JumpUtils.createH5InnerFromUrl(bean.jumpUrl).openAdaptive(AppEnv.getAppContext())
                }
            }
        }
    }

}
