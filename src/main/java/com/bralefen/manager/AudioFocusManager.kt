/*
 * Takes and releases transient audio focus and plays one bundled hang-up sound through a
 * MediaPlayer that is created only when needed. Callers reach the shared instance through
 * getInstance. Both focus methods use the application context's AudioManager and the same
 * listener, and they return silently when the context is null. The player field is shared across
 * calls and is reset to null after playback finishes, fails or throws an IOException, so the next
 * call builds a fresh player.
 */
package com.bralefen.manager

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import java.io.IOException

class AudioFocusManager {
    private var mediaPlayer: MediaPlayer? = null

    //监听音频焦点
    private val focusChangeListener =
        AudioManager.OnAudioFocusChangeListener {}


    /**
     * 获取焦点
     */
    fun requestAudioFocus(context: Context?) {
        if (context == null) return
        val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager?.requestAudioFocus(focusChangeListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    /**
     * abandonAudioFocus matches by listener, so it only gives up the focus taken by
     * requestAudioFocus because both methods pass focusChangeListener.
     */
    fun abandonAudioFocus(context: Context?) {
        if (context == null) return
        val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager?.abandonAudioFocus(focusChangeListener)
    }


    /**
     * 播放挂断语音
     */
    fun playHangUpVoice(context: Context?){
        if (context == null) return

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        try {
            // A sound that is still playing is left alone, so repeated calls during playback do
            // not restart it.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) return
            val resources = context.resources
            val assetFileDescriptor = resources.assets.openFd("cp_hangup.mp3")
            if (mediaPlayer != null) {
                mediaPlayer!!.setOnCompletionListener {
                    mediaPlayer?.stop()
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
            }
            if (mediaPlayer != null) {
                mediaPlayer!!.setOnErrorListener { mp, what, extra ->
                    mp.release()
                    // Clears the field only while it still points at the failed player, so a newer
                    // player stored there is not dropped.
                    if (mediaPlayer === mp) mediaPlayer = null
                    true
                }
            }
            if (mediaPlayer != null) {
                mediaPlayer!!.setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                assetFileDescriptor.close()
                mediaPlayer!!.isLooping = false
                mediaPlayer!!.prepare()
                mediaPlayer!!.start()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    companion object {
        private val lazyInstance: AudioFocusManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioFocusManager()
        }

        fun getInstance(): AudioFocusManager {
            return lazyInstance
        }
    }
}
