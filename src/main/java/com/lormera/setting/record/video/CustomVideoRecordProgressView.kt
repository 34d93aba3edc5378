/*
 * A record button view that inflates its layout and shows a progress bar, a background and a label
 * that switch with RecordStatus. It fills the bar from a duration given in seconds. Progress is
 * kept in thousandths of a second, so limits and progress are seconds multiplied by 1000.
 * isPreviewMode is only read inside setStatus, so set it before calling setStatus to get the
 * matching labels.
 */
package com.lormera.setting.record.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bralefen.kotlin.extension.setBackgroundRes
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.databinding.CustomVideoRecordProgressViewBinding

class CustomVideoRecordProgressView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    companion object {
        /**
         * The upper limit is in seconds; init scales it to 30 * 1000 = 30000 progress units, and
         * the target becomes 15 * 1000 = 15000.
         */
        const val MaxProgress = 30
        const val TargetProgress = 15
        const val PerMinutes = 1000
    }

    private val binding: CustomVideoRecordProgressViewBinding =
        CustomVideoRecordProgressViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Switches the STOP and START labels between recording and playback wording. Changing it does
     * not relabel the view until the next setStatus call.
     */
    var isPreviewMode = false

    init {
        // This runs while isPreviewMode is still false, so the first label is always the recording
        // prompt, whatever the caller sets later.
        setStatus(RecordStatus.STOP)
        binding.progressBar.setMaxProgress(MaxProgress * PerMinutes)
        binding.progressBar.setTargetProgress(TargetProgress * PerMinutes)
    }

    /**
     * The values are passed through unscaled, so callers must give progress units, for example
     * 20000 for 20 seconds.
     */
    fun resetProgress(maxProgress: Int, targetProgress: Int) {
        binding.progressBar.setTargetProgress(targetProgress)
        binding.progressBar.setMaxProgress(maxProgress)
    }

    fun setStatus(status: RecordStatus) {
        when (status) {
            RecordStatus.STOP -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.recordBgView.setBackgroundRes(R.drawable.custom_video_record_stop)
                binding.timeView.text = if (!isPreviewMode) "点击开始录制" else "播放"
                binding.progressBar.setProgress(0)
            }
            // START leaves the progress untouched, and outside preview mode it leaves the label
            // untouched too; updateRecordDuration fills both as time passes.
            RecordStatus.START -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.recordBgView.setBackgroundRes(R.drawable.custom_video_record_start)
                if (isPreviewMode) {
                    binding.timeView.text = "暂停"
                }
            }
            RecordStatus.DELETE -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.recordBgView.setBackgroundRes(R.drawable.custom_video_record_delete)
                binding.timeView.text = "删除并重新录制"
            }
        }
    }

    fun updateRecordDuration(duration: Int, updateTime: Boolean = true) {
        LivingLog.debug("tester", "updateRecordDuration---$duration")
        // A negative duration leaves the bar and the label as they were. A duration of 12 becomes
        // progress 12000 and the label "12s".
        if (duration < 0) return
        binding.progressBar.setProgress(duration * 1000)
        if (updateTime) {
            binding.timeView.text = "${duration}s"
        }
    }
}
