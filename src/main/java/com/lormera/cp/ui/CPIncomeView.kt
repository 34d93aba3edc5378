/*
 * Shows the current CP's income in a flipper beside a wallet icon and animates changes to it.
 * update keeps the last value in income. The first value is written directly, and each later,
 * different value flips the flipper and rolls the number from the shown amount to the new one.
 * When the flipper is on child 0, the roll is deferred through two WeakHandler messages. After
 * 1200 ms, the listener's doAnim runs, the wallet hides and the number rolls. 4000 ms later,
 * clearAnim runs, the wallet returns and the flipper flips back from child 1. Pending messages are
 * cleared before each new sequence, so only the latest one runs.
 */
package com.lormera.cp.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import com.banyutj.tj.R
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.utils.NumberUtils
import com.alvevo.wedding.databinding.LayoutCpIncomeBinding

/**
 * desc: 展示当前CP的个人收益
 */
class CPIncomeView : LinearLayout, WeakHandler.IHandler {
    companion object {
        private const val MSG_SHOW_ANIM = 100
        private const val MSG_SHOW_NORMAL = 101
        private const val DELAY_SHOW_ANIM: Long = 1200
        private const val DELAY_SHOW_NORMAL: Long = 4000
    }

    private var binding: LayoutCpIncomeBinding

    /**
     * Last accepted income without the "元" suffix; empty means no value has arrived yet.
     */
    private var income: String = ""

    /**
     * Delivers MSG_SHOW_ANIM and MSG_SHOW_NORMAL to handleMessage on this view.
     */
    private val handler: WeakHandler = WeakHandler(this)

    var animListener: IncomeAnimListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The context must be an Activity; the cast throws otherwise.
        binding = LayoutCpIncomeBinding.inflate(LayoutInflater.from(context as Activity),this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding.cpIncomeFlip.setInAnimation(context.applicationContext, R.anim.fade_in_slide_in2)
        binding.cpIncomeFlip.setOutAnimation(context.applicationContext, R.anim.fade_out_slide_out2)
        binding.cpIncomeValue.setTypeface(FontsManager.getDinCondensedBold())
    }

    /**
     * Both ends are parsed as floats with 0 as the fallback. For example, "12.50" to "15" rolls
     * from 12.50 to 15.00 over 900 ms, speeding up, printed with two decimals. Text that cannot be
     * parsed starts the roll from 0.
     */
    private fun setIncome() {
        val start = binding.cpIncomeValue.getText().toString()
        val fromValue =
            NumberUtils.toFloatOr(start, 0f)
        val toValue =
            NumberUtils.toFloatOr(income, 0f)
        val animator = ValueAnimator.ofFloat(fromValue, toValue).setDuration(900)
        animator.interpolator = AccelerateInterpolator()
        // 数值滚动到目标收益
        animator.addUpdateListener { animation ->
            binding.cpIncomeValue.text = String.format("%1\$01.2f", animation.animatedValue)
        }
        animator.start()
    }

    private fun showIndexView(index: Int) {
        val preView = binding.cpIncomeFlip.currentView
        val curView = binding.cpIncomeFlip.getChildAt(index)
        if (preView == null || curView == null || preView === curView) {
            return
        }
        preView.isSelected = false
        curView.isSelected = true
    }

    /**
     * The old child is deselected before the flip, and the new one is selected 500 ms later
     * through a post on that child.
     */
    private fun showNext() {
        val preView = binding.cpIncomeFlip.currentView
        preView.isSelected = false
        binding.cpIncomeFlip.showNext()
        val curView = binding.cpIncomeFlip.currentView
        curView.postDelayed({ curView.isSelected = true }, 500)
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_SHOW_ANIM -> {
                animListener?.doAnim()
                // The wallet is hidden 100 ms after the listener's animation begins.
                binding.cpIncomeWallet.postDelayed(
                    {
                        binding.cpIncomeWallet.visibility =
                            INVISIBLE
                    }, 100
                )
                setIncome()
                handler.sendEmptyMessageDelayed(
                    MSG_SHOW_NORMAL,
                    DELAY_SHOW_NORMAL
                )
            }
            MSG_SHOW_NORMAL -> {
                animListener?.clearAnim()
                binding.cpIncomeWallet.visibility =
                    VISIBLE
                // Flips back only when child 1 is still the one shown.
                if (binding.cpIncomeFlip.displayedChild == 1) {
                    showNext()
                }
            }
        }
    }

    fun update(cpIncome: String?) {
        // Null or empty input is shown as it is and leaves income unchanged.
        if (TextUtils.isEmpty(cpIncome)) {
            binding.cpIncomeValue.text = cpIncome
            return
        }
        // For example "15元" becomes "15"; a value that is only the suffix is ignored.
        val newIncome = cpIncome?.removeSuffix("元") ?: ""
        if (TextUtils.isEmpty(newIncome)) return
        if (TextUtils.isEmpty(income)) {
            income = newIncome
            binding.cpIncomeValue.text = income
            return
        }
        if (!TextUtils.equals(income, newIncome)) {
            income = newIncome
            if (binding.cpIncomeFlip.displayedChild == 0) {
                handler.removeMessages(MSG_SHOW_ANIM)
                handler.removeMessages(MSG_SHOW_NORMAL)
                binding.cpIncomeWallet.visibility =
                    VISIBLE
                showNext()
                handler.sendEmptyMessageDelayed(
                    MSG_SHOW_ANIM,
                    DELAY_SHOW_ANIM
                )
            } else {
                // Away from child 0, pending messages are dropped, so the flip and the roll happen
                // at once with no timed flip back.
                handler.removeMessages(MSG_SHOW_ANIM)
                handler.removeMessages(MSG_SHOW_NORMAL)
                showNext()
                setIncome()
            }
        }
    }

}
