/*
 * Shows a timed banner for a sweet-level upgrade between two users. In show, the two avatars and
 * the title are filled from the message bean, and the user who is not the current user is placed
 * on the left. The enter animation then plays. When it ends, doAnim grows the title and slides
 * both avatars toward each other. The WeakHandler posts a message 5 seconds after show starts,
 * which reaches handleMessage and hide. hide plays the exit animation, sets the view to GONE and
 * posts a SweetUpgradeFinishEvent carrying the left-side uid.
 */
package com.lormera.cp.ui

import android.animation.Animator
import android.animation.FloatArrayEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgSweetUpgradeNewBean
import com.privelor.tj.message.tencentim.sweet.SweetUpgradeFinishEvent
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.LayoutSweetUpgradeBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.user.UserManager

class SweetUpgradeAnimView  constructor(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs), WeakHandler.IHandler {

    private val binding: LayoutSweetUpgradeBinding =
        LayoutSweetUpgradeBinding.inflate(LayoutInflater.from(context as Activity),  this)

    private val enterAnim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.top_in)
    private val exitAnim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.top_out)
    /**
     * These four x positions are fixed for the life of the view, and the screen width is divided
     * as an integer. With a 1080 px screen and dip2px giving 3 px per dp: leftStart = 540 − 360 =
     * 180, leftEnd = 342, rightStart = 738 and rightEnd = 576. The avatars start 186 dp apart and
     * end 78 dp apart.
     */
    private val leftStart = ((DisplayUtils.getScreenWidth() / 2) - DisplayUtils.dip2px(120f)).toFloat()
    private val leftEnd = leftStart + DisplayUtils.dip2px(54f)
    private val rightStart = leftEnd + DisplayUtils.dip2px(132f)
    private val rightEnd = rightStart - DisplayUtils.dip2px(54f)
    /**
     * The handler calls back into handleMessage on this view, which is why the class implements
     * WeakHandler.IHandler.
     */
    private val handler = WeakHandler(this)
    private var otherUid: String? = null

    fun doAnim() {
        // The title grows from the 0.1 scale set in show up to full size.
        ViewCompat.animate(binding.upgradeSweetTitle).scaleX(1f)
            .scaleY(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(200)
            .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationStart(view: View) {
                }

                override fun onAnimationEnd(view: View) {
                }
            })
            .start()
        FrescoImageLoader.getInstance().loadResource(binding.upgradeBg, com.banyutj.tj.R.drawable.sweet_upgrade_bg)
        FrescoImageLoader.getInstance().loadResource(binding.upgradeHeart, com.banyutj.tj.R.drawable.sweet_upgrade_heart)
        // A single animator interpolates both x positions as a pair, so the left and right avatars
        // move in step. The overshoot makes them pass their end points briefly and then settle.
        val animator =
            ValueAnimator.ofObject(
                FloatArrayEvaluator(),
                floatArrayOf(leftStart, rightStart),
                floatArrayOf(leftEnd, rightEnd)
            )
        animator.interpolator = OvershootInterpolator()
        animator.duration = 500
        animator.addUpdateListener {
            val value = it.animatedValue as FloatArray
            binding.upgradeAvatarLeft.x = value[0]
            binding.upgradeAvatarRight.x = value[1]
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animator.start()
    }

    private fun hide() {
        exitAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Once the exit animation ends, the view is set to GONE before the event is
                // posted, so whoever listens for the event sees the banner already hidden.
                ThreadUtils.runOnUiThread(Runnable {
                    visibility = View.GONE
                    EventBusManager.getInstance().getEventBus().post(SweetUpgradeFinishEvent(otherUid))
                })
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        this.startAnimation(exitAnim)
    }


    override fun handleMessage(msg: Message?) {
        // Only KEY_HIDE_VIEW is acted on; a null message or any other what value is ignored.
        when (msg?.what) {
            KEY_HIDE_VIEW -> {
                hide()
            }
        }
    }

    companion object {
        /**
         * The delay is counted from the call to show, so it includes the time the enter animation
         * takes.
         */
        private const val DELAY_HIDE_VIEW = 5000L

        private const val KEY_HIDE_VIEW = 100
    }

    fun show(sweetBean: MsgSweetUpgradeNewBean) {
        // The view must be visible before startAnimation below, or the enter animation would not
        // be seen.
        this.visibility = View.VISIBLE
        enterAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // doAnim starts only after the enter animation has finished, so the avatars slide
                // in after the banner has arrived.
                ThreadUtils.runOnUiThread(Runnable {
                    doAnim()
                })
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })

        // Both avatars are put back at their start positions so that a repeated show replays the
        // slide from the beginning.
        binding.upgradeAvatarLeft.x = leftStart
        binding.upgradeAvatarRight.x = rightStart
        var operator = sweetBean.operate_by
        var receiver = sweetBean.receiver
        val myUid = UserUtils.getUid()
        // Keep the other party on the left side
        if (TextUtils.equals(myUid, operator?.uid)) {
            operator = sweetBean.receiver
            receiver = sweetBean.operate_by
        }
        // This is the uid now on the left after the swap, and hide sends it in the finish event.
        otherUid = operator?.uid
        if (operator != null) {
            FrescoImageLoader.getInstance().loadImage(
                binding.upgradeAvatarLeft, identityImageUrl(operator.avatar),
                UserManager.getDefaultAvatar(operator.isMale()), ""
            )
        }
        if (receiver != null) {
            FrescoImageLoader.getInstance().loadImage(
                binding.upgradeAvatarRight, identityImageUrl(receiver.avatar),
                UserManager.getDefaultAvatar(receiver.isMale()), ""
            )
        }
        binding.upgradeSweetTitle.scaleX = 0.1f
        binding.upgradeSweetTitle.scaleY = 0.1f
        binding.upgradeSweetTitle.text = sweetBean.sweet_text
        this.startAnimation(enterAnim)
        // Each call to show schedules its own hide message.
        handler.sendEmptyMessageDelayed(KEY_HIDE_VIEW, DELAY_HIDE_VIEW)
    }
}
