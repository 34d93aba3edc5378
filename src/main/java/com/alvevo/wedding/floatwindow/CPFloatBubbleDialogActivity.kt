/*
 * Shows a small bubble activity near the floating call window, anchored bottom-left, that warns
 * the call will drop after a number of seconds and offers a recharge button. Position, arrow side,
 * arrow alignment, seconds and the audio/video flag arrive as intent extras built by start. They
 * are read in onCreate or onNewIntent and can later be moved or refreshed through a
 * CPFloatBubbleEvent posted on the event bus. While started, it marks the bubble as shown and asks
 * CPFloatWindowManager to keep open, clearing both on stop; a CPFloatCloseEvent finishes it.
 */
package com.alvevo.wedding.floatwindow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.cp.CPMinimizeHelper
import com.lormera.finder.getRechargeTypeDesc
import com.bralefen.manager.EventBusManager
import com.alvevo.wedding.databinding.LayoutCpFloatBubbleBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.getRechargeTitle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CPFloatBubbleDialogActivity : FragmentActivity() {
    private lateinit var binding: LayoutCpFloatBubbleBinding
    /**
     * Last applied arrow side and alignment. Both start at 2, so applyArrowLayout only changes
     * views for a value that differs from the stored one; for example, an incoming 2 leaves the
     * arrow visibility and gravity as inflated.
     */
    private var arrowDirection = 2
    private var arrowAlign = 2
    private var isAudio = false
    /**
     * Plays the bubble fade animations on close as well as on open.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.bubble_fade_in,
            R.anim.bubble_fade_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val params = window.attributes
        // With this gravity, x and y are offsets from the bottom-left corner, so KEY_BOTTOM lifts
        // the bubble from the bottom edge.
        params.gravity = Gravity.BOTTOM or Gravity.LEFT
        overridePendingTransition(
            R.anim.bubble_fade_in,
            R.anim.bubble_fade_out
        )
        super.onCreate(savedInstanceState)
        // Lets touches outside the bubble reach the windows behind it; with
        // setFinishOnTouchOutside(false), such touches neither close the bubble nor are swallowed.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        val left = intent.getIntExtra(KEY_LEFT, 0)
        val bottom = intent.getIntExtra(KEY_BOTTOM, 0)
        val arrowDirection = intent.getIntExtra(KEY_ARROW_DIRECTION, 2)
        val arrowAlign = intent.getIntExtra(KEY_ARROW_ALIGN, 2)
        val time = intent.getLongExtra(KEY_TIME, 0)
        isAudio = intent.getBooleanExtra(KEY_IS_AUDIO, false)
        params.x = left
        params.y = bottom
        binding = LayoutCpFloatBubbleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyArrowLayout(arrowDirection, arrowAlign)
        // The text states that the call disconnects after the given number of seconds.
        binding.otherNoMoneyTv.text = "将在${time}秒后断开"
        binding.rechargeButton.setOnClickListener(View.OnClickListener { v: View? ->
            Tracker.onClick(v)
            // The event label tells audio calls from video calls, using the flag read from the
            // extras.
            EventManager.onEvent("1v1_mini_guide_click", if (isAudio()) "语音通话" else "视频通话");
            HalfRechargeActivity.startHalfRecharge(
                this,
                getRechargeTypeDesc(isAudio()),
                getRechargeTitle(isAudio())
            )
            CPFloatWindowManager.setTouchDown()
            finish()
        })
        setFinishOnTouchOutside(false)
        // EventBus rejects a second registration of the same subscriber, hence the check;
        // onDestroy unregisters under the same check.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bubbleEvent: CPFloatBubbleEvent) {
        if (this.isFinishing) {
            return
        }

        // The attributes object is changed and then set back through window.attributes, so the
        // already shown window moves to the new left and bottom.
        val params = this.window.attributes
        params.x = bubbleEvent.left
        params.y = bubbleEvent.bottom
        window.attributes = params
        applyArrowLayout(bubbleEvent.arrowDirection, bubbleEvent.arrowAlign)

        binding.otherNoMoneyTv.text = "将在${bubbleEvent.time}秒后断开"
    }

    private fun applyArrowLayout(arrowDirection: Int, arrowAlign: Int) {
        if (this.arrowDirection != arrowDirection) {
            this.arrowDirection = arrowDirection
            // 1: arrow above the bubble, 2: arrow below it
            if (arrowDirection == 1) {
                binding.cpFloatTopArrow.visibility = View.VISIBLE
                binding.cpFloatBottomArrow.visibility = View.GONE
            } else if (arrowDirection == 2) {
                binding.cpFloatTopArrow.visibility = View.GONE
                binding.cpFloatBottomArrow.visibility = View.VISIBLE
            }
        }
        if (this.arrowAlign != arrowAlign) {
            this.arrowAlign = arrowAlign
            // 1: aligned left, 2: aligned right
            if (arrowAlign == 1) {
                binding.cpFloatContainer.gravity = Gravity.LEFT
            } else if (arrowAlign == 2) {
                binding.cpFloatContainer.gravity = Gravity.RIGHT
            }
        }
    }

    /**
     * Applies the same extras as onCreate to the bubble already shown; a null intent leaves
     * position and text unchanged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val params = window.attributes
        if (intent != null) {
            val left = intent.getIntExtra(KEY_LEFT, 0)
            val bottom = intent.getIntExtra(KEY_BOTTOM, 0)
            val arrowDirection = intent.getIntExtra(KEY_ARROW_DIRECTION, 2)
            val arrowAlign = intent.getIntExtra(KEY_ARROW_ALIGN, 2)
            val time = intent.getLongExtra(KEY_TIME, 0)
            isAudio = intent.getBooleanExtra(KEY_IS_AUDIO, false)
            params.x = left
            params.y = bottom
            window.attributes = params
            applyArrowLayout(arrowDirection, arrowAlign)
            binding.otherNoMoneyTv.text = "将在${time}秒后断开"
        }
    }


    override fun onStart() {
        super.onStart()
        // Both flags are raised only while the bubble is visible and are lowered again in onStop.
        CPMinimizeHelper.isBubbleShow = true
        CPFloatWindowManager.setKeepOpen(true)
    }

    override fun onStop() {
        super.onStop()
        CPMinimizeHelper.isBubbleShow = false
        CPFloatWindowManager.setKeepOpen(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bubbleEvent: CPFloatCloseEvent) {
        if (this.isFinishing) {
            return
        }
        finish()
    }

    private fun isAudio() = isAudio

    companion object {
        private const val KEY_LEFT = "key_left"
        private const val KEY_BOTTOM = "key_bottom"
        private const val KEY_ARROW_DIRECTION = "key_arrow_direction"
        private const val KEY_ARROW_ALIGN = "key_arrow_align"
        private const val KEY_TIME = "key_time"
        private const val KEY_IS_AUDIO = "key_is_audio"

        /**
         * Packs the bubble state into extras. arrows goes to KEY_ARROW_DIRECTION with 1 or 2 as in
         * applyArrowLayout, and time is the number of seconds shown.
         */
        @JvmStatic
        fun start(
            context: Context,
            left: Int,
            bottom: Int,
            arrows: Int,
            arrowAlign: Int,
            time: Long,
            isAudio: Boolean
        ) {
            val intent = Intent(context, CPFloatBubbleDialogActivity::class.java)
            intent.putExtra(KEY_LEFT, left)
            intent.putExtra(KEY_BOTTOM, bottom)
            intent.putExtra(KEY_ARROW_DIRECTION, arrows)
            intent.putExtra(KEY_ARROW_ALIGN, arrowAlign)
            intent.putExtra(KEY_TIME, time)
            intent.putExtra(KEY_IS_AUDIO, isAudio)
            context.startActivity(intent)
        }
    }
}
