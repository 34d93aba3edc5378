/*
 * Wraps one lazily created MediaPlayer and remembers the path of the last clip started, so stop,
 * pause and resume act only on that clip. playAudio prepares the clip asynchronously, and playback
 * begins in the prepared callback. The player's own callbacks forward to the stored listener
 * properties, so listeners can be changed at any time. The lazy player is created once and is not
 * replaced after release.
 */
package com.lormera.message

import android.media.MediaPlayer
import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils

/**
 * 封装的播放器
 */
class IMAudioPlayer(private val isLoop: Boolean = false) {

    companion object {

        private const val TAG = "im_audio"

    }

    /**
     * Set by playAudio before preparing, so it keeps the path even when loading fails; empty until
     * the first non-empty playAudio.
     */
    private var mCurrentPlayPath = ""

    /**
     * The setters are renamed on the JVM so they do not clash with the explicit setOn…Listener
     * functions below, which have the same signature.
     */
    @set:JvmName("assignOnPrepareListener") var onPrepareListener: MediaPlayer.OnPreparedListener? = null
    @set:JvmName("assignOnCompletionListener") var onCompletionListener: MediaPlayer.OnCompletionListener? = null
    @set:JvmName("assignOnErrorListener") var onErrorListener: MediaPlayer.OnErrorListener? = null
    fun setOnPrepareListener(l: MediaPlayer.OnPreparedListener?) { onPrepareListener = l }
    fun setOnCompletionListener(l: MediaPlayer.OnCompletionListener?) { onCompletionListener = l }
    fun setOnErrorListener(l: MediaPlayer.OnErrorListener?) { onErrorListener = l }


    private val mMediaPlayer: MediaPlayer by lazy {
        MediaPlayer().also {
            it.setOnCompletionListener { mp -> onCompletionListener?.onCompletion(mp) }
            it.setOnErrorListener { mp, what, extra ->
                onErrorListener?.onError(mp, what, extra)
                LogManager.getInstance().log(TAG, "media player error, what:" + what + ", extra:" + extra)
                // Returning false makes MediaPlayer call the completion listener next, so callers
                // see an error followed by a completion.
                false
            }
            it.setOnPreparedListener { mp ->
                onPrepareListener?.onPrepared(mp)
                // Playback starts here because prepareAsync returns before the clip is ready. A
                // failure here is reported as error -1, -1.
                try {
                    mMediaPlayer.start()
                    it.isLooping = isLoop
                } catch (e: Exception) {
                    onErrorListener?.onError(mp, -1, -1)
                    ToastUtils.showCenteredToast(AppEnv.getContext(), "准备播放失败", false)
                    LogManager.getInstance().log(TAG, "media player onPrepared" + e.message)
                }
            }
        }
    }

    @JvmOverloads
    fun stopAudio(path: String = mCurrentPlayPath) {
        // A different or empty path is ignored. reset returns the player to idle so that playAudio
        // can set a new source.
        if (path == mCurrentPlayPath && !TextUtils.isEmpty(path)) {
            try {
                mMediaPlayer.stop()
                mMediaPlayer.reset()
            } catch (e: Exception) {
                LogManager.getInstance().log(TAG, "stopAudio exception: ${e.message}")
            }
        }
    }

    fun pauseAudio(path: String = mCurrentPlayPath) {
        if (path == mCurrentPlayPath && !TextUtils.isEmpty(path)) {
            mMediaPlayer.pause()
        }
    }

    fun resumeAudio(path: String = mCurrentPlayPath) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        // Another path starts a fresh load; the same path continues from where pauseAudio stopped.
        if (path != mCurrentPlayPath) {
            playAudio(path)
        } else {
            try {
                mMediaPlayer.start()
            } catch (e: Exception) {
                LogManager.getInstance().log(TAG, "media player resumeAudio exception: ${e.message}")
            }
        }
    }

    fun playAudio(audioPath: String? = mCurrentPlayPath) {
        // A null or empty path clears the player and reports completion at once, and leaves
        // mCurrentPlayPath unchanged.
        if (audioPath == null || audioPath.isEmpty()) {
            mMediaPlayer.reset()
            onCompletionListener?.onCompletion(mMediaPlayer)
            return
        }
        mCurrentPlayPath = audioPath
        try {
            mMediaPlayer.reset()
            mMediaPlayer.setDataSource(audioPath)
            mMediaPlayer.prepareAsync()
        } catch (e: Exception) {
            ToastUtils.showCenteredToast(AppEnv.getContext(), "播放失败", false)
            LogManager.getInstance().log(TAG, "playAudio exception: ${e.message}")
            onErrorListener?.onError(mMediaPlayer, -1, -1)
            onCompletionListener?.onCompletion(mMediaPlayer)
        }
    }

    fun release() {
        mMediaPlayer.release()
    }

}
