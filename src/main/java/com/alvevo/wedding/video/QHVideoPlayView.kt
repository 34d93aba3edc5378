package com.alvevo.wedding.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout

/**
 * Plays one video (a URL or a local path) through MediaPlayer onto a WDVideoTextureView, which
 * keeps the clip's aspect ratio. startPlay before the surface is ready starts once it is.
 */
class QHVideoPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    private val textureView = WDVideoTextureView(context, null)
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var source: String? = null
    private var looping = false
    private var mute = false
    private var wantPlay = false
    private var prepared = false
    private var listener: WDVideoListener? = null

    private val progressTask = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (p.isPlaying) listener?.onProgress(p.duration, p.currentPosition)
            handler.postDelayed(this, 500)
        }
    }

    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setVideoListener(listener: WDVideoListener?) {
        this.listener = listener
    }

    fun setVideoUrl(url: String) {
        setVideoPath(url)
    }

    fun setVideoPath(path: String) {
        if (source != path) {
            release()
            source = path
        }
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
        player?.isLooping = looping
    }

    /** This view draws no control bar, so there is nothing to hide. */
    fun hideControlBar() {}

    fun setMute(mute: Boolean) {
        this.mute = mute
        val v = if (mute) 0f else 1f
        player?.setVolume(v, v)
    }

    fun startPlay() {
        wantPlay = true
        val s = surface ?: return
        val path = source
        if (path.isNullOrEmpty()) return
        player?.let {
            if (!prepared) return
            if (!it.isPlaying) it.start()
            listener?.onStart()
            return
        }
        val p = MediaPlayer()
        player = p
        try {
            p.setDataSource(path)
            p.setSurface(s)
            p.isLooping = looping
            if (mute) p.setVolume(0f, 0f)
            p.setOnVideoSizeChangedListener { _, w, h -> textureView.setVideoSize(w, h) }
            p.setOnPreparedListener {
                if (player === it) prepared = true
                if (wantPlay && player === it) {
                    it.start()
                    listener?.onStart()
                    handler.post(progressTask)
                }
            }
            p.setOnCompletionListener { if (!looping) listener?.onStop() }
            p.setOnErrorListener { _, _, _ ->
                release()
                listener?.onStop()
                true
            }
            p.prepareAsync()
        } catch (e: Exception) {
            release()
            listener?.onStop()
        }
    }

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    fun pause() {
        wantPlay = false
        player?.let {
            if (it.isPlaying) it.pause()
            listener?.onPause()
        }
    }

    fun resume() {
        startPlay()
    }

    fun stopPlay() {
        wantPlay = false
        if (player != null) {
            release()
            listener?.onStop()
        }
    }

    private fun release() {
        handler.removeCallbacks(progressTask)
        player?.release()
        player = null
        prepared = false
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        if (wantPlay) startPlay()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        release()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }
}
