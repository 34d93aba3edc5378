/*
 * Plays a short celebration screen for a sweet upgrade. startActivity puts a MsgSweetUpgradeBean
 * into the intent, and initView uses it to fill two avatars, the temperature value and the content
 * text. On each onResume a scale animation runs on the background. When it ends, a delayed dismiss
 * message goes to the WeakHandler. handleMessage finishes the activity, and finish adds a fade
 * transition.
 */
package com.lormera.message.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgSweetUpgradeBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.databinding.DialogSweetUnlockBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.user.UserManager

class DialogActivitySweetUnlock : BaseDialogActivity(), WeakHandler.IHandler {

    private lateinit var binding: DialogSweetUnlockBinding
    /**
     * Messages sent here are routed back to handleMessage through the IHandler interface.
     */
    private val handler = WeakHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSweetUnlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        val sweetBean = intent?.getParcelableExtra<MsgSweetUpgradeBean>(KEY_SWEET_UPGRADE)
        var sender = sweetBean?.operate_by
        var receiver = sweetBean?.receiver
        // When the current user is the operator, show the other party in the sender slot
        if (TextUtils.equals(UserUtils.getUid(), sender?.uid)) {
            sender = sweetBean?.receiver
            receiver = sweetBean?.operate_by
        }
        if (sender != null) {
            // The default avatar resource for the gender flag shows until the remote image loads.
            FrescoImageLoader.getInstance().loadImageWithPlaceholder(
                binding.unlockSenderAvatar, identityImageUrl(sender.avatar),
                UserManager.getDefaultAvatarResByFlag(sender.isMale), ""
            )
        }
        if (receiver != null) {
            FrescoImageLoader.getInstance().loadImageWithPlaceholder(
                binding.unlockReceiverAvatar, identityImageUrl(receiver.avatar),
                UserManager.getDefaultAvatarResByFlag(receiver.isMale), ""
            )
        }
        binding.unlockSweetValue.typeface = FontsManager.getDinCondensedBold()
        // The value gets a °C suffix, so a sweet_oc of 36 displays as "36°C".
        binding.unlockSweetValue.text = "${sweetBean?.sweet_oc}°C"
        binding.unlockSweetInfo.text = sweetBean?.content
    }

    override fun onResume() {
        super.onResume()
        // These keyframes make a bounce: the scale grows from 0.1 to 1.2, drops to 0.9, rises to
        // 1.1 and settles at 1, all within 1000 ms.
        val heartAnim = ValueAnimator.ofFloat(0.1f, 1.2f, 0.9f, 1.1f, 1f)
        heartAnim.duration = 1000
        heartAnim.addUpdateListener {
            val value = it.animatedValue as Float
            binding.unlockBg.scaleX = value
            binding.unlockBg.scaleY = value
        }
        heartAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The screen closes DISMISS_DELAY (5000 ms) after the animation ends, which is
                // about 6 seconds after resume. Every onResume starts a new animator, so each one
                // schedules another dismiss.
                handler.sendEmptyMessageDelayed(MSG_DISMISS, DISMISS_DELAY)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        heartAnim.start()
    }


    /**
     * A null message matches no branch and is ignored; MSG_DISMISS is the only message handled.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_DISMISS -> {
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Calling this after super.finish applies the fade animations to this exit.
        overridePendingTransition(R.anim.bubble_fade_in, R.anim.bubble_fade_out)
    }

    companion object {
        private const val KEY_SWEET_UPGRADE = "key_sweet_upgrade"
        private const val MSG_DISMISS = 1001
        private const val DISMISS_DELAY = 5000L

        @JvmStatic
        fun startActivity(context: Context, sweetBean: MsgSweetUpgradeBean) {
            val starter = Intent(context, DialogActivitySweetUnlock::class.java)
            // NEW_TASK lets the screen be started from a context that is not an Activity.
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            starter.putExtra(KEY_SWEET_UPGRADE, sweetBean)
            context.startActivity(starter)
        }
    }
}
