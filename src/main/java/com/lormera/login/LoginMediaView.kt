/*
 * Plays a bundled raw video on a SurfaceView and loops it until it is released or an error occurs.
 * Surface callbacks drive the player: creation stores the holder and starts playback, a size
 * change resumes it, and destruction tears it down. startPlay creates a MediaPlayer only when none
 * exists. release frees the player and clears the field, so a later surface builds a fresh one. An
 * error stops looping and notifies the optional failure listener.
 */
package com.lormera.login

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.banyutj.tj.R
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog

class LoginMediaView : SurfaceView {

    private var mediaPlayer: MediaPlayer? = null

    private var mSurfaceHolder: SurfaceHolder? = null

    private var mFailedListener: LoginMediaFailedListener? = null

    /**
     * Set only by the error listener and never cleared, so looping stops for good after any error.
     */
    private var isError = false

    /**
     * Set by release(); while true, the completion listener does not restart playback.
     */
    private var release = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        holder.addCallback(mHolderCallback)
    }

    private val mHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
            LivingLog.e(TAG, "surfaceChanged, holder:$holder, format:$format, w:$w, h:$h")
            startPlay()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            LivingLog.e(TAG, "surfaceCreated, holder:$holder")
            mSurfaceHolder = holder
            startPlay()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            LivingLog.e(TAG, "surfaceDestroyed, holder:$holder")
            release(false)
        }
    }


    private fun startPlay() {
        if (null == mSurfaceHolder) {
            return
        }
        // An existing player is only resumed, so repeated surfaceChanged calls do not create a
        // second player.
        if (null != mediaPlayer) {
            LivingLog.e(TAG, "restart")
            try {
                mediaPlayer?.start()
            }catch (e: Exception){
                LogManager.getInstance().logException(TAG,e)
            }
            return
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.login_animatie)
        mediaPlayer?.let { mediaPlayer ->
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            // Starting again on completion makes the video loop.
            mediaPlayer.setOnCompletionListener {
                if (!release) {
                    if (!isError) {
                        try {
                            mediaPlayer.start()
                        }catch (e : Exception){
                            LogManager.getInstance().logException(TAG,e)
                        }
                    }
                }
            }
            mediaPlayer.setOnErrorListener { mp, what, extra ->
                isError = true
                LogManager.getInstance().log(TAG, "videoerror, $what, $extra")
                mFailedListener?.onPlayFailed()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for it.
                true
            }
            mediaPlayer.setDisplay(mSurfaceHolder)
            mediaPlayer.start()
        }
    }

    /**
     * With false, as surfaceDestroyed passes, a later startPlay can create a new player that
     * loops. With true, the flag stays set, so any player created afterwards plays only once.
     */
    fun release(release: Boolean) {
        this.release = release
        try {
            mediaPlayer?.run {
                setDisplay(null)
                stop()
                reset()
                release()
            }
        }catch (e: Exception){
            LogManager.getInstance().logException(TAG, e)
        }
        mediaPlayer = null
    }

    fun setFailedListener(failedListener: LoginMediaFailedListener) {
        mFailedListener = failedListener
    }

    companion object {
        private const val TAG = "LoginMediaView"
    }
}
