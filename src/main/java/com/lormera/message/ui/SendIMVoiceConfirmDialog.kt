/*
 * Shows a confirm dialog that previews a greeting voice clip before it is sent: it displays the
 * clip's duration and name and toggles playback with a play/pause button. Audio is played from a
 * temp file named by the MD5 of item.data, and the clip is downloaded first when that file is
 * missing. The isPlaying flag drives the button icon, and the player's completion and error
 * callbacks reset it. Confirm and cancel stop any sound, dismiss the dialog, then notify the
 * listener. release() frees the player and detaches its callbacks, and nothing inside the dialog
 * calls it.
 */
package com.lormera.message.ui

import com.alvevo.wedding.baseui.ConfirmDialogListener
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.voice.CustomAudioDownload
import com.lormera.greet.voice.CustomAudioDownloadListener
import com.lormera.message.IMAudioPlayer
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.MD5Util
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.DialogSendImVoiceConfirmBinding

import java.io.File

class SendIMVoiceConfirmDialog(context: Context, val item: GreetInfoBean, var dialogListener: ConfirmDialogListener?) : Dialog(context, R.style.CustomDialog) {

    /**
     * Inflated without a parent view; it becomes the dialog content in init.
     */
    private val binding = DialogSendImVoiceConfirmBinding.inflate(LayoutInflater.from(context))
    private val audioPlayer = IMAudioPlayer()
    /**
     * Single source for the button icon: it turns true only right after playAudio is called, and
     * false on completion, error or a manual stop.
     */
    private var isPlaying = false
    
    init {
        audioPlayer.setOnPrepareListener {

        }
        audioPlayer.setOnCompletionListener {
            isPlaying = false
            changeVoiceIcon()
        }
        // Resets the state the same way completion does, so the icon goes back to play after a
        // failed playback; the lambda returns false.
        audioPlayer.setOnErrorListener { mp, what, extra ->
            isPlaying = false
            changeVoiceIcon()
            false
        }
        // The binding already exists, so content can be set here, and initView runs afterwards to
        // draw the initial play icon and attach the click handlers.
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        initView()
        
    }

    /**
     * Reads isPlaying only, so callers must update the flag before calling this.
     */
    private fun changeVoiceIcon() {
        binding.btnPlay.setImageResource(if (isPlaying) R.drawable.common_icon_chatbox_pause_kuaijieyuyin else R.drawable.common_icon_chatbox_play_kuaijieyuyin)
    }

    private fun initView() {
        changeVoiceIcon()
        // Sound is stopped before dismissing so playback does not continue after the dialog
        // closes; the listener is notified last.
        binding.btnConfirm.setOnClickListener {
            Tracker.onClick(it)
            stopCurrentSound()
            dismiss()
            dialogListener?.onClickOk()
        }
        binding.btnCancel.setOnClickListener {
            Tracker.onClick(it)
            stopCurrentSound()
            dismiss()
            dialogListener?.onClickCancel()
        }
        item?.let {
            // Duration is shown in seconds with an "s" suffix, e.g. 12 becomes "12s".
            binding.tvVoiceTime.text = "${it.duration}s"
            binding.tvVoiceText.text = it.name
            binding.btnPlay.setOnClickListener {
                Tracker.onClick(it)
                // Stopping resets the icon right away, while starting sets the flag only once
                // playAudio has been called, which may be after a download.
                if (isPlaying) {
                    stopCurrentSound()
                    isPlaying = false
                    changeVoiceIcon()
                } else {
                    startPlay()
                }
            }
        }
    }
    
    private fun startPlay() {
        // Without data, only a toast is shown and isPlaying stays false.
        if (item?.data == null) {
            ToastUtils.showShortToast(AppEnv.getAppContext(), "没有语音数据")
            return
        }
        // The same data always maps to the same file name, so a clip downloaded once is replayed
        // from the temp dir without downloading it again.
        val filePath = FileUtils.getTempDir() + MD5Util.md5(item.data)
        val file = File(filePath)
        if (file.exists()) {
            audioPlayer.playAudio(filePath)
            isPlaying = true
            changeVoiceIcon()
        } else {
            // Downloads to the same path; on success the path passed back is played, while a
            // failure is only logged and the icon stays on play.
            val download = CustomAudioDownload(item.data!!, filePath)
            download.download(object : CustomAudioDownloadListener {
                override fun failed() {
                    LogManager.getLogManager().log("custom_audio", "download failed")
                }
    
                override fun success(path: String) {
                    audioPlayer.playAudio(path)
                    isPlaying = true
                    changeVoiceIcon()
                }
    
            })
        }
    }
    
    fun release() {
        audioPlayer.release()
        audioPlayer.setOnPrepareListener(null)
        audioPlayer.setOnErrorListener(null)
        audioPlayer.setOnCompletionListener(null)
    }

    /**
     * Recomputes the same path as startPlay and stops only when that file exists; returns true
     * then, and false when the file is absent (including during a download that has not finished)
     * or stopAudio throws.
     */
    fun stopCurrentSound(): Boolean {
        val path = FileUtils.getTempDir() + MD5Util.md5(item.data)
        val file = File(path)
        try {
            if (file.exists()) {
                audioPlayer.stopAudio(path)
                return true
            }
        } catch (e: Exception) {
            // stop failures are ignored; report as not stopped
        }
        return false
    }
    
    
}
