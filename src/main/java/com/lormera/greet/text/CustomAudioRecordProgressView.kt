/*
 * Shows recording state as a mic icon, a circular progress ring and a text line. It starts in STOP
 * with the ring capped at MaxProgress and marked at TargetProgress. setStatus switches the icons
 * and ring visibility. updateRecordDuration takes whole seconds and moves the ring in
 * milliseconds, so callers should switch to START before feeding durations or the ring stays
 * hidden.
 */
package com.lormera.greet.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bralefen.utils.LivingLog
import com.alvevo.wedding.databinding.CustomAudioRecordProgressViewBinding

class CustomAudioRecordProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
) : ConstraintLayout(context, attributeSet) {

    companion object {

        /**
         * Ring limits in milliseconds, matching the seconds-to-milliseconds scaling in
         * updateRecordDuration: 30000 is 30 s and the 6000 target is 6 s.
         */
        const val MaxProgress = 30000
        const val TargetProgress = 6000

    }

    private val binding =
        CustomAudioRecordProgressViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Forces the idle look at construction, before any duration update arrives.
     */
    init {
        setStatus(RecordStatus.STOP)
        binding.cprCustomAudioRecord.setMaxProgress(MaxProgress)
        binding.cprCustomAudioRecord.setTargetProgress(TargetProgress)
    }

    /**
     * STOP resets the ring to 0 and restores the prompt text. START only swaps visibility and
     * leaves the text and progress to updateRecordDuration.
     */
    fun setStatus(status: RecordStatus) {
        when (status) {
            RecordStatus.STOP -> {
                binding.ivCustomAudioRecordMic.visibility = View.VISIBLE
                binding.ivCustomAudioRecordNoMic.visibility = View.GONE
                binding.cprCustomAudioRecord.visibility = View.GONE
                binding.tvCustomAudioTime.text = "点击开始录音"
                binding.cprCustomAudioRecord.setProgress(0)
            }

            RecordStatus.START -> {
                binding.ivCustomAudioRecordMic.visibility = View.GONE
                binding.ivCustomAudioRecordNoMic.visibility = View.VISIBLE
                binding.cprCustomAudioRecord.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Negative durations are dropped without changing the view. For example, 6 sets progress 6000,
     * which reaches the target mark, and the label becomes "6s".
     */
    fun updateRecordDuration(duration: Long) {
        LivingLog.log("devuser", "updateRecordDuration---${duration}")
        if (duration < 0) {
            return
        }
        //需要转换成毫秒为单位。
        binding.cprCustomAudioRecord.setProgress(duration.toInt() * 1000)
        binding.tvCustomAudioTime.text = "${duration}s"
    }
}
