/*
 * Shows a slide-in warning with the current user's remaining free call minutes and a button to go
 * recharge. setData is the entry point. When the call ticket's outUid matches the logged-in uid
 * and free minutes remain, it fills in the title and the price text, starts a one-second countdown
 * and slides the view in. Each tick rewrites the title through setLeftTime. When the countdown
 * ends, hide slides the view out and sets it GONE. Only one timer is kept: it is cancelled before
 * a new one starts and when the view leaves the window, and button clicks are passed to listener.
 */
package com.lormera.cp.ui

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.cp.model.CPCallBean
import com.bralefen.baseui.base.CustomConstraint
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils

/**
 * desc: 免费通话时长提醒
 */
class CPFreeCallTimeWarningView : CustomConstraint, View.OnClickListener {
    companion object {
        const val TAG = "CPFreeTimesManager"
        /**
         * Tick period in milliseconds, so the title is recomputed once a second.
         */
        private const val COUNTDOWN_INTERVAL = 1000L
    }

    private var countDownTimer: CountDownTimer? = null
    private var tv_free_time_warning_title: TextView? = null
    private var tv_free_time_warning_desc: TextView? = null
    private var btn_warning_go_charge: ViewGroup? = null

    var listener: FreeTimeWarningListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId(): Int {
        return R.layout.cp_free_call_time_warning
    }

    override fun initView() {
        // Starts hidden; only show makes it visible, and show runs only after setData accepts a
        // ticket.
        visibility = View.GONE
        tv_free_time_warning_title = findViewById(R.id.tv_free_time_warning_title)
        tv_free_time_warning_desc = findViewById(R.id.tv_free_time_warning_desc)
        btn_warning_go_charge = findViewById(R.id.btn_warning_go_charge)
        btn_warning_go_charge?.setOnClickListener(this)
    }

    fun setData(cpInfo: CPCallBean?) {
        if (cpInfo == null) {
            return
        }
        // A missing ticket or field counts as 0 free minutes, which fails the check below, so
        // nothing is shown.
        val leftMin: Long = cpInfo.linkTicket?.payerFreeNum?:0L
        val outUid: String? = cpInfo.linkTicket?.outUid
        val freeUnit: Long = cpInfo.linkTicket?.unitBean?:0L
        if (TextUtils.equals(UserUtils.getUid(), outUid) && leftMin > 0) {// 只对自己生效
            // payerFreeNum is in minutes; for example 3 becomes 180 s, and the title is set from
            // 180000 ms at once so it is correct before the first tick.
            val leftSec = leftMin * 60
            setLeftTime(leftSec * 1000)
            tv_free_time_warning_desc?.text = StringUtils.getString2(R.string.link_free_call_renew_price, freeUnit)
            startCountDown(leftSec)
            show()
        }
    }

    private fun show() {
        visibility = VISIBLE
        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
        anim.setDuration(600)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        this.startAnimation(anim)
    }

    /**
     * Takes whole seconds and converts them to milliseconds for the timer; any running timer is
     * cancelled first so two timers never write the title at the same time.
     */
    private fun startCountDown(leftSecond: Long?) {
        if (leftSecond == null) {
            return
        }
        if (countDownTimer != null) {
            stopCountDown()
        }
        countDownTimer = object : CountDownTimer(leftSecond * 1000, COUNTDOWN_INTERVAL) {
            override fun onTick(millionLeft: Long) {
                setLeftTime(millionLeft)
            }

            override fun onFinish() {
                hide()
            }

        }
        countDownTimer?.start()
    }

    /**
     * Rounds the remaining time up to whole minutes: 90000 ms gives 1 minute with 30000 ms left
     * over, so the title shows 2. Counts above 1 use link_free_call_time_left, while 1 or 0 use
     * link_free_call_time_left_min.
     */
    fun setLeftTime(millionsLeft: Long) {
        val millionsInMinute = 1000L * 60
        val remain = millionsLeft % millionsInMinute
        var diff: Long = millionsLeft / millionsInMinute
        if (remain > 0) {
            diff += 1 // 1.3分显示2分
        }
        val title: String = if (diff > 1) {
            StringUtils.getString2(R.string.link_free_call_time_left, diff)
        } else {
            StringUtils.getString2(R.string.link_free_call_time_left_min, diff)
        }
        tv_free_time_warning_title?.text = title
    }

    private fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun hide() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_right)
        anim.setDuration(600)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // The view stays visible while it slides out and is set GONE only once the animation
            // ends.
            override fun onAnimationEnd(animation: Animation?) {
                visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        this.startAnimation(anim)
    }

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // The click is passed to the tracker first; a null view is then dropped.
        val id: Int = v?.id ?: return
        when (id) {
            R.id.btn_warning_go_charge -> {
                listener?.onGoChargeClicked()
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the timer so onFinish cannot run hide on a detached view.
        stopCountDown()
    }

    /**
     * Callback for the recharge button; the view itself takes no other action on that click.
     */
    interface FreeTimeWarningListener {
        fun onGoChargeClicked()
    }

}
