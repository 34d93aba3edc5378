/*
 * A full-screen screen that shows one image from a URL passed in the starting intent, and closes
 * when the image is tapped. The companion starter stores the URL under a string extra. onCreate
 * inflates the binding, reads that extra into url and then calls updateView. updateView maps url
 * through echoImageUrl and gives Fresco a controller that shows a custom circular progress
 * drawable while loading. updateView needs binding to be set before it runs, so the order in
 * onCreate matters.
 */
package com.lormera.message.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import com.bytedance.applog.tracker.Tracker
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityImagePreviewBinding
import com.alvevo.wedding.dynamic.ui.ImageLoadingDrawable
import com.alvevo.wedding.echoImageUrl

class ImagePreviewActivity : SnackBarActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, url: String) {
            val intent = Intent()
            // The literal key must match KEY_PREVIEW_URL, because onCreate reads the URL back with
            // that constant.
            intent.putExtra("key_preview_url", url)
            intent.setClass(context, ImagePreviewActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Same string as the key written in startActivity; if the two differ, url stays null and
     * nothing loads.
     */
    private val KEY_PREVIEW_URL = "key_preview_url"

    /**
     * Stays null when the activity is started without the extra.
     */
    private var url: String? = null

    /**
     * Set in onCreate before updateView or the click listener use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityImagePreviewBinding

    private fun updateView() {
        val echoImageUrl = echoImageUrl(url)
        // A null or empty mapped URL returns early, leaving the image view as inflated and with no
        // progress drawable.
        if (TextUtils.isEmpty(echoImageUrl)) {
            return
        }
        // Sizes are given in dp and converted to pixels, so an 80 dp radius scales with screen
        // density.
        val drawable = ImageLoadingDrawable()
            .setRadius(DisplayUtils.dip2px(80F))
            .setStrokeWidth(DisplayUtils.dip2px(4f))
            .setShowText(true)
            .setTextSize(DisplayUtils.dip2px(18f))
            .setTextColor(Color.WHITE)
            .build()
        // The hierarchy is cast to GenericDraweeHierarchy so its progress-bar slot can hold the
        // custom drawable during loading.
        val mBigImageSent = binding.previewImage
        (mBigImageSent.hierarchy as GenericDraweeHierarchy).setProgressBarImage(drawable)
        val controller = Fresco.newDraweeControllerBuilder()
            .apply {
                setUri(Uri.parse(echoImageUrl))
                // Passing the current controller lets Fresco reuse it rather than start from
                // scratch when the view is rebound.
                oldController = mBigImageSent.controller
                controllerListener = object : BaseControllerListener<ImageInfo?>() {
                    override fun onFinalImageSet(
                        id: String,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        // Fresco may report a null ImageInfo, and then nothing further is done.
                        imageInfo ?: return
                        if (binding.previewImage == null) {

                        }
                    }
                }
            }.build()
        mBigImageSent.controller = controller

    }

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, false, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is set, so this comes first in
        // onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A tap anywhere on the image records the click with the tracker and then closes the
        // screen.
        binding.previewImage.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }

        if (intent.hasExtra(KEY_PREVIEW_URL)) {
            url = intent.getStringExtra(KEY_PREVIEW_URL)
        }
        // Runs after binding and url are set, which updateView relies on.
        updateView()
    }

}
