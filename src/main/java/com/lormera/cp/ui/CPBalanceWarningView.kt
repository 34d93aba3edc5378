/*
 * Shows a slide-in banner saying the call balance is too low, built from a MsgCPNoMoneyBean.
 * initView hides the banner and looks up its views, and setData fills in the title and a
 * description with a red lead part before sliding the banner in. If the current user is
 * CPManager's outUid, the banner shows the user's own balance title and a charge button that calls
 * listener.onGoChargeClicked(). Otherwise it shows the partner title and hides itself after 30
 * seconds through a WeakHandler message. hide() slides the banner out and sets it to GONE only
 * when that animation ends.
 */
package com.lormera.cp.ui

import android.content.Context
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.cp.manager.CPManager
import com.lormera.message.msgbean.MsgCPNoMoneyBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.CustomConstraint
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils

class CPBalanceWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomConstraint(context, attrs, defStyleAttr), View.OnClickListener,
    WeakHandler.IHandler {

    interface BalanceWarningListener {
        fun onGoChargeClicked()
    }

    companion object {
        private const val MSG_REMOVE_SELF = 189
        /**
         * Auto-hide delay of 30 seconds, used only in the partner branch of setData.
         */
        private const val REMOVE_SELF_DELAY = 30_000L
    }

    /**
     * These views are set in initView; until then the safe calls in setData do nothing.
     */
    private var tv_warning_title: TextView? = null
    private var tv_warning_desc: TextView? = null
    private var btn_warning_go_charge: ViewGroup? = null

    private val handler: WeakHandler = WeakHandler(this, Looper.getMainLooper())

    var listener: BalanceWarningListener? = null

    /**
     * Makes the view visible before the 600 ms slide-in starts; it schedules no auto-hide.
     */
    private fun show() {
        visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
        animation.duration = 600
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        startAnimation(animation)
    }

    override fun handleMessage(msg: Message?) {
        if (msg?.what == MSG_REMOVE_SELF) {
            hide()
        }
    }

    /**
     * Called by the 30-second timer and by the owner's hideBalanceWarning; the view stays visible
     * while it slides out and turns GONE at the end.
     */
    fun hide() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_right)
        animation.duration = 600
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(animation)
    }
    override fun initView() {
        // The banner starts hidden, and only setData shows it.
        visibility = View.GONE
        tv_warning_title = findViewById(R.id.tv_warning_title)
        tv_warning_desc = findViewById(R.id.tv_warning_desc)
        btn_warning_go_charge = findViewById(R.id.btn_warning_go_charge)
        btn_warning_go_charge?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.cp_balance_warning

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_warning_go_charge -> {
                listener?.apply {
                    onGoChargeClicked()
                }
            }
            else -> {}
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending auto-hide once the view is detached.
        handler.removeMessages(MSG_REMOVE_SELF)
    }

    /**
     * 余额不足
     */
    fun setData(warning: MsgCPNoMoneyBean?) {
          // A null warning leaves the banner unchanged.
          warning?.apply {
            // True when the current user is CPManager's outUid; this picks the title, whether the
            // charge button shows, and whether the auto-hide runs.
            val isMySelf = TextUtils.equals(UserUtils.getUid(), CPManager.getInstance().outUid)
            if (isMySelf){
                tv_warning_title?.setText(StringUtils.getString(R.string.link_balance_no_enough))
            }else{
                tv_warning_title?.setText(StringUtils.getString(R.string.link_balance_no_enough_partner))
                // Removing the pending message first restarts the 30-second timer, so each new
                // partner warning gets the full delay.
                handler.removeMessages(MSG_REMOVE_SELF)
                handler.sendEmptyMessageDelayed(MSG_REMOVE_SELF, REMOVE_SELF_DELAY)
            }
            btn_warning_go_charge?.visibility = if(isMySelf) View.VISIBLE else View.GONE

            // A null alertText becomes empty, so the description is just the suffix.
            val warningText = alertText ?: ""

            val alertTextTmp = warningText

            val suffixTxt = StringUtils.getString(R.string.link_balance_warning_hangup_suffix)
            val desc = alertTextTmp + suffixTxt
            val warningDesc = SpannableStringBuilder(desc)

            // Only the alertText part is red; for example, a 10-character alertText colors indexes
            // 0 to 10 and the suffix keeps the default color.
            warningDesc.setSpan(ForegroundColorSpan(DisplayUtils.getColor(R.color.color_red_ff4266)), 0, alertTextTmp.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            tv_warning_desc?.text = warningDesc
            // Runs the slide-in again on every call, even if the banner is already visible.
            show()
        }
    }
}
