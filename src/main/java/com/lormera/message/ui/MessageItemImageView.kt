/*
 * Shows an image message inside the shared message bubble, sized to keep the picture's aspect
 * ratio within fixed dp bounds. addContentView inflates the layout and keeps the SimpleDraweeView,
 * which the rest of the class reads through the nullable imageView field. update picks a loading
 * path: with known dimensions it sizes the view first and loads through FrescoImageLoader, and
 * without them it loads through a Fresco controller and resizes once the decoded image reports its
 * size. handleSelfTip sets the bottom tip and the sending and failed indicators from the message
 * status.
 */
package com.lormera.message.ui

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.banyutj.tj.R
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageStatus
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.dynamic.ui.ImageLoadingDrawable
import com.alvevo.wedding.identityImageUrl

class MessageItemImageView : MessageItemView {

    /**
     * Null until addContentView runs; every use goes through safe calls, so calls made earlier
     * change nothing.
     */
    private var imageView: SimpleDraweeView? = null

    /**
     * The longer side of the view is set to this size, and a square of this size is the fallback.
     */
    private val defaultSize = DisplayUtils.dpToPx(120f)
    /**
     * Floor for the shorter side so that very wide or very tall images still get a tappable area.
     */
    private val minSize = DisplayUtils.dpToPx(90f)

    constructor(context: Context) : super(context)

    /**
     * Scales the longer side to defaultSize and the shorter side in proportion, clamped to
     * minSize. With defaultSize 360 px and minSize 270 px, an 800x400 image gives 360 by
     * 400*360/800 = 180, which is raised to 270. Equal sides, or any non-positive or null side,
     * keep the 360x360 square.
     */
    private fun updateImageSize(width: Int?, height: Int?) {
        val realW: Int = width ?: 0
        val realH: Int = height ?: 0
        var destW = defaultSize
        var destH = defaultSize
        if (realW > 0 && realH > 0) {
            // 图片横向居多
            if (realW > realH) {
                destW = defaultSize
                // The 1.0f factor makes the division floating point, so the ratio is not truncated
                // to zero before scaling.
                destH = (realH * destW * 1.0f / realW).toInt()
                if (destH < minSize) {
                    destH = minSize
                }
            } else if (realW < realH) {
                //图片纵向居多
                destH = defaultSize
                destW = (realW * destH * 1.0f / realH).toInt()
                if (destW < minSize) {
                    destW = minSize
                }
            }
        }
        val layoutParams = imageView?.layoutParams
        layoutParams?.width = destW
        layoutParams?.height = destH
        // Reassigning the params makes the view request a new layout with the new size.
        imageView?.layoutParams = layoutParams
    }

    override fun addContentView() {
        // The view is inflated with the application context from AppEnv, not the view's own
        // context.
        val view = LayoutInflater.from(AppEnv.getContext()).inflate(
                R.layout.custom_message_image, null, false)
        binding.msgContentContainer.addView(view)
        imageView = view.findViewById(R.id.sdv_pic)
    }

    override fun handleSelfTip(info: MessageInfo) {
        super.handleSelfTip(info)
        // An empty or null tip hides the tip line.
        if (TextUtils.isEmpty(info.tip)) {
            binding.msgBottomTips.visibility = View.GONE
        } else {
            binding.msgBottomTips.visibility = View.VISIBLE
            binding.msgBottomTips.text = info.tip
        }
        // Normal and Success hide both indicators, Sending shows only the progress bar, and any
        // other status value shows the failure icon.
        if (info.status == MessageStatus.Normal.ordinal || info.status == MessageStatus.Success.ordinal) {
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

    /**
     * A null or empty image clears the view and resets it to a defaultSize square.
     */
    fun update(image: String?, width: Int?, height: Int?, isGif: Boolean) {
        if (image.isNullOrEmpty()) {
            // The cast picks the Uri overload of setImageURI, so a null clears the image.
            imageView?.setImageURI(null as Uri?)
            updateImageSize(null, null)
            return
        }
        val realW: Int = width ?: 0
        val realH: Int = height ?: 0
        // Known dimensions allow sizing before loading, so the bubble does not jump once the image
        // arrives.
        if (realW > 0 && realH > 0) {
            this.updateImageSize(realW, realH)
            val drawable = ImageLoadingDrawable()
                    .setRadius(DisplayUtils.dpToPx(15f))
                    .setStrokeWidth(DisplayUtils.dpToPx(2f))
                    .setShowText(false)
                    .build()
            imageView?.hierarchy?.setProgressBarImage(drawable)
            if (isGif) {
                // GIFs are passed the raw image string, while still images go through
                // identityImageUrl.
                FrescoImageLoader.getInstance().loadGif(imageView, image, "IM_Image")
            } else {
                FrescoImageLoader.getInstance().loadImage(imageView, image.identityImageUrl(),
                        "IM_Image")
            }
        } else {
            val drawable = ImageLoadingDrawable()
                    .setRadius(DisplayUtils.dpToPx(15f))
                    .setStrokeWidth(DisplayUtils.dpToPx(2f))
                    .setShowText(false)
                    .build()
            imageView?.hierarchy?.setProgressBarImage(drawable)
            // The lambda parameter shadows the field, so the listener below captures this non-null
            // view.
            imageView?.let { imageView ->
                val controller = Fresco.newDraweeControllerBuilder()
                controller.setUri(Uri.parse(image.identityImageUrl()))
                // Passing the old controller lets Fresco reuse it and not build a fresh one for
                // each bind.
                controller.setOldController(imageView.controller)
                controller.setControllerListener(object: BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        if (imageInfo != null && imageView != null) {
                            // The decoded width and height arrive only here, so the view keeps its
                            // previous size until this callback runs.
                            updateImageSize(imageInfo.width, imageInfo.height)
                        }
                    }
                })
                imageView.controller = controller.build()
            }
        }
    }

}
