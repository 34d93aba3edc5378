/*
 * Shows a bottom dialog for a sign-in reward that waits on a watch countdown. It picks a title and
 * reward image from the reward type and displays the remaining seconds, which the caller refreshes
 * through updateCountdown. autoClaimPending records whether the user closed the dialog: show
 * resets it to true, and the close button clears it. The dismiss listener logs an automatic close
 * only while the flag is still true, so each dismissal logs exactly one of the two close labels.
 */
package com.alvevo.wedding.watch.ui

import android.app.Activity
import android.view.LayoutInflater
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.databinding.DialogSignStartBinding
import com.alvevo.wedding.statistics.EventManager

class DialogSignStart(
    context: Activity,
    private val type: Int
) : BaseBottomDialog(context) {

    private val binding = DialogSignStartBinding.inflate(LayoutInflater.from(context))
    private var autoClaimPending = true

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // The height scales with screen width at 299/375. For example, a 1080 px wide screen gives
        // 1080 * 299 / 375 = 861.12, stored as 861.
        binding.root.layoutParams.height = (DisplayUtils.getScreenWidth() * 299 / 375.0f).toInt()
        binding.closeView.setOnClickListener {
            Tracker.onClick(it)
            // The flag is cleared before dismiss so that the dismiss listener does not also log an
            // automatic close.
            autoClaimPending = false
            EventManager.logEventWithLabel("qd_waitpopup_close", "主动关闭")
            this.dismiss()
        }
        when (mapRewardType(type)) {
            1 -> {
                binding.titleView.setText("现金奖励")
                FrescoImageLoader.getInstance().loadResource(binding.rewardImage, R.drawable.qiandao_pop_s_liwu_xianjin1)
            }
            2 -> {
                binding.titleView.setText("现金奖励")
                FrescoImageLoader.getInstance().loadResource(binding.rewardImage, R.drawable.qiandao_pop_s_liwu_xianjin2)
            }
            3 -> {
                binding.titleView.setText("现金奖励")
                FrescoImageLoader.getInstance().loadResource(binding.rewardImage, R.drawable.qiandao_pop_s_liwu_xianjin3)
            }
            else -> {
                binding.titleView.setText("${StringUtils.getString2(R.string.my_app_coin_name)}奖励")
                FrescoImageLoader.getInstance().loadResource(binding.rewardImage, R.drawable.qiandao_pop_s_liwu_xitang)
            }
        }
        // The starting text assumes 10 seconds until updateCountdown replaces it.
        binding.timeView.setText("观看 10秒 后自动领取")

        setOnDismissListener {
            if (autoClaimPending) {
                EventManager.logEventWithLabel("qd_waitpopup_close", "自动关闭")
            }
        }
    }

    fun updateCountdown(countdown: Long) {
        binding.timeView.setText("观看 ${countdown}秒 后自动领取")
    }

    override fun show() {
        super.show()
        // The flag is reset on every show, so a dialog reused after a manual close logs automatic
        // closes again.
        autoClaimPending = true
        EventManager.logEvent("qd_waitpopup")
    }

    /**
     * Type 1 maps to the first cash image, 3 or 5 to the second, and 7 to the third. Any other
     * type, such as 2, gets the coin reward title and image.
     */
    private fun mapRewardType(type: Int): Int = when (type) {
        1 -> 1
        3, 5 -> 2
        7 -> 3
        else -> 4
    }
}
