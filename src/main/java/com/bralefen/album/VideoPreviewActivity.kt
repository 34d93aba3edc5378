/*
 * Previews the videos of one album bucket in a full-screen horizontal ViewPager2 and returns the
 * one the user confirms. start() launches the screen with the tapped item in the "preview_video"
 * extra. initData then loads that item's bucket from PhotoSelectManager and opens the pager at the
 * item's index. The page callback stops the previously tracked holder's player, tracks the newly
 * shown holder and refreshes the duration label. Confirming runs validateVideo on the current
 * page's item, and only an item that passes is put back as the RESULT_OK extra.
 */
package com.bralefen.album

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.album.beans.PhotoItem
import com.bralefen.album.databinding.ActivityVideoPreviewBinding
import com.bralefen.album.databinding.ItemVideoPreviewBinding
import com.bralefen.album.manager.PhotoSelectManager
import com.bralefen.album.views.SystemVideoListener
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

class VideoPreviewActivity : BaseActivity() {
    private var binding: ActivityVideoPreviewBinding? = null
    private var previewVideo: PhotoItem? = null
    private var photoList: MutableList<PhotoItem>? = null
    private var position = 0
    private var currentHolder: MultiVideoViewHolder? = null
    private val photoSelectManager: PhotoSelectManager = PhotoSelectManager.getInstance()
    /**
     * Lower and upper bounds on PhotoItem.duration, checked in validateVideo. Both ends are
     * inclusive: exactly 5000 or 61000 passes.
     */
    private var minDuration = 5000L
    private var maxDuration = 61000L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding?.rootLayout)
        // initView must run first because initData casts the pager's adapter to MultiVideoAdapter,
        // and that cast fails while the adapter is still null.
        initView()
        initData()
    }

    private fun initData() {
        previewVideo = intent?.getParcelableExtra("preview_video")
        // The bucket is looked up only when both bucketID and imageId are present. Otherwise
        // photoList stays null, and the fallback below shows a toast and closes the screen.
        previewVideo?.bucketID?.let { bucketId ->
            previewVideo?.imageId?.let { imageId ->
                photoList = photoSelectManager.getBucket(bucketId)?.photos
                // The lambda parameter here is the bucket's photo list, which is searched for the
                // previewed item's imageId.
                photoList?.let { beginPositionId ->
                    position = findPositionById(beginPositionId, imageId)
                }
            }
        }
        // A null or empty list falls through to the run block: it shows a load-failed toast and
        // finishes.
        photoList?.takeIf { it.isNotEmpty() }?.let { photos ->
            val multiVideoAdapter = binding?.multiVideoPager?.adapter as MultiVideoAdapter
            multiVideoAdapter.update(photos)
            binding?.multiVideoPager?.setCurrentItem(position)
            // formatDuration receives the duration divided by 1000, the same scale as the
            // 5000/61000 limits.
            photoList?.get(position)?.duration?.let { duration ->
                binding?.videoTime?.text = "时长：${AlbumUtils.formatDuration(duration / 1000)}"
            }
        } ?: run {
            ToastUtils.showShortToast(this@VideoPreviewActivity, StringUtils.getString2(R.string.video_load_failed))
            finish()
        }
    }

    private fun initView() {
        binding?.backButton?.setOnClickListener {
            finish()
        }
        binding?.selectButton?.setOnClickListener {
            confirmSelection()
        }
        binding?.multiVideoPager?.apply {
            // Keeps two pages on each side of the current one attached, so neighbouring holders
            // usually exist when a page is selected.
            offscreenPageLimit = 2
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            isUserInputEnabled = true
            adapter = MultiVideoAdapter()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // May be null if the page's view is not laid out yet. In that case
                    // currentHolder keeps the old holder, which is still stopped below.
                    val viewHolder = getCurrentViewHolder(position)
                    // Stops the previous page's playback so only one video plays. On the first
                    // selection currentHolder is null and nothing is stopped.
                    if (currentHolder != viewHolder) {
                        currentHolder?.stop()
                    }
                    if (viewHolder is MultiVideoViewHolder) {
                        currentHolder = viewHolder
                    }
                    photoList?.get(position)?.duration?.let { duration ->
                        binding?.videoTime?.text = "时长：${AlbumUtils.formatDuration(duration / 1000)}"
                    }
                }
            })
        }
    }

    private fun getCurrentViewHolder(position: Int): RecyclerView.ViewHolder? {
        // Relies on ViewPager2's first child being its internal RecyclerView, the only way here to
        // reach a holder by adapter position.
        return (binding?.multiVideoPager?.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(
            position
        )
    }

    /**
     * Linear scan that returns the index of the first imageId match, or 0 when none matches, so
     * the pager then opens at the first video.
     */
    private fun findPositionById(previewPhotos: List<PhotoItem>, beginPositionId: String): Int {
        for (i in previewPhotos.indices) {
            if (TextUtils.equals(previewPhotos[i].imageId, beginPositionId)) {
                return i
            }
        }
        return 0
    }

    /**
     * Checks duration first, then aspect ratio, and shows a specific toast on the first failure.
     * It returns true only when both checks pass.
     */
    private fun validateVideo(photoItem: PhotoItem): Boolean {
        val duration = photoItem.duration
        if (duration > maxDuration) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.video_too_long))
            return false
        } else if (duration < minDuration) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.video_too_short))
            return false
        }
        // The ratio comes from the stored dimensions unless a frame is decoded below and yields
        // positive dimensions.
        var ratio = photoItem.videoWidth * 1f / photoItem.videoHeight
        // sizeAdjust marks the stored size as already checked against a decoded frame, so the
        // retriever runs at most once per item.
        if (!photoItem.sizeAdjust) {
            //解析视频宽高
            val mediaRetriever = MediaMetadataRetriever()
            // The finally block releases the retriever even if setDataSource or getFrameAtTime
            // throws. Such an exception still propagates out of validateVideo.
            val bitmap = try {
                mediaRetriever.setDataSource(AppEnv.getContext(), photoItem.imageUri)
                mediaRetriever.getFrameAtTime(0L)
            } finally {
                mediaRetriever.release()
            }
            bitmap?.let { temp ->
                val w = temp.width
                val h = temp.height
                // The ratio is replaced only for positive dimensions, but the frame's width and
                // height are stored on the item either way.
                if (w > 0 && h > 0) {
                    ratio = w * 1f / h
                }
                photoItem.videoWidth = w
                photoItem.videoHeight = h
                temp.recycle()
            }
            // This is set even when no frame was returned, so later calls reuse the stored size
            // without retrying.
            photoItem.sizeAdjust = true
        }
        // Accepts width/height ratios from 0.5625 up to 1.78. For example, 1080x1920 gives exactly
        // 0.5625 and passes, and 1920x1080 gives about 1.778 and passes.
        if (ratio < 0.5625f || ratio > 1.78f) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.video_ratio_unsupported))
            return false
        }
        return true
    }

    private fun confirmSelection() {
        val currentItem = binding?.multiVideoPager?.currentItem
        // A null currentItem falls back to index 0. A null photoList gives a null item and leads
        // to the failure toast.
        val selectedPhoto = photoList?.get(currentItem ?: 0)
        selectedPhoto?.let {
            if (validateVideo(it)) {
                // Reuses the launching intent, so its original extras return with the result, and
                // "preview_video" is overwritten with the chosen item.
                val intent = intent ?: Intent()
                intent.putExtra("preview_video", it)
                setResult(Activity.RESULT_OK, intent)
                // On validation failure the screen stays open; validateVideo has already shown the
                // reason.
                finish()
            }
        } ?: run {
            ToastUtils.showShortToast(AppEnv.getContext(), "选择视频失败")
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    inner class MultiVideoAdapter : RecyclerView.Adapter<MultiVideoViewHolder>() {
        private val items = mutableListOf<PhotoItem>()
        /**
         * An empty list is ignored and the current items are kept.
         */
        fun update(list: List<PhotoItem>) {
            if (list.isNotEmpty()) {
                this.items.clear()
                this.items.addAll(list)
                notifyDataSetChanged()
            }
        }

        override fun onBindViewHolder(holder: MultiVideoViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiVideoViewHolder {
            return MultiVideoViewHolder(
                ItemVideoPreviewBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun getItemCount() = items.size
    }

    inner class MultiVideoViewHolder(private val binding: ItemVideoPreviewBinding) :
        BaseViewHolder(binding.root) {
        private var video: PhotoItem? = null

        init {
            // ViewPager2 requires every page to fill the pager, so the root is forced to
            // MATCH_PARENT in both directions.
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            binding.videoPreviewView.setAdjustEnabled(true)
            // Tapping the page toggles playback; the status icon is shown right away when play
            // starts.
            binding.root.setOnClickListener {
                if (getBinding().videoPlayView.isPlaying()) {
                    getBinding().videoPlayView.pause()
                } else {
                    getBinding().videoStatus.visibility = View.VISIBLE
                    getBinding().videoPlayView.play()
                }
            }
            // With looping off, playback ends in onComplete, which brings the status icon and
            // cover frame back.
            binding.videoPlayView.setLooping(false)
            binding.videoPlayView.setVideoListener(object : SystemVideoListener {
                // The cover image and status icon are hidden while playing and shown again on
                // pause, stop or completion.
                override fun onStart() {
                    getBinding().videoStatus.visibility = View.GONE
                    getBinding().videoPreviewView.visibility = View.GONE
                }

                override fun onPause() {
                    getBinding().videoStatus.visibility = View.VISIBLE
                }

                override fun onStop() {
                    getBinding().videoStatus.visibility = View.VISIBLE
                    getBinding().videoPreviewView.visibility = View.VISIBLE
                }

                override fun onComplete() {
                    getBinding().videoStatus.visibility = View.VISIBLE
                    getBinding().videoPreviewView.visibility = View.VISIBLE
                }
            })
        }

        fun getBinding() = binding

        fun bind(video: PhotoItem) {
            this.video = video
            binding.videoPreviewView.visibility = View.VISIBLE
            binding.videoStatus.visibility = View.VISIBLE

            // The player and the Fresco cover image both load from the item's imageUri.
            binding.videoPlayView.setVideoUri(video.imageUri)
            Fresco.newDraweeControllerBuilder().apply {
                setUri(video.imageUri)
                // Passing the old controller lets Fresco reuse it when this holder is rebound to
                // another item.
                oldController = binding.videoPreviewView.controller
                controllerListener = object : BaseControllerListener<ImageInfo?>() {
                    override fun onFinalImageSet(
                        id: String, imageInfo: ImageInfo?, anim: Animatable?
                    ) {
                        super.onFinalImageSet(id, imageInfo, anim)
                        if (imageInfo == null) {
                            return
                        }
                        // Resizes the cover view to the decoded image's width and height once
                        // loading finishes. A null imageInfo leaves the size unchanged.
                        getBinding().videoPreviewView.adjustSize(imageInfo.width, imageInfo.height)
                    }
                }
                binding.videoPreviewView.controller = build()
            }
        }

        /**
         * Called from the page callback when another page becomes current.
         */
        fun stop() {
            binding.videoPlayView.stop()
        }
    }

    companion object {
        fun start(context: Activity, video: PhotoItem) {
            val intent = Intent()
            intent.putExtra("preview_video", video)
            intent.setClass(context, VideoPreviewActivity::class.java)
            // Opens the screen for a result with request code 3. On success the caller receives
            // the chosen PhotoItem under "preview_video".
            context.startActivityForResult(intent, 3)
        }
    }
}
