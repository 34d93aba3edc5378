/*
 * Runs the angel panel of a live room: it shows its info and action views, routes their clicks
 * into the activity-scoped ProomLiveViewModel and follows its crown LiveData. Crowning is a round
 * trip: a selected action view asks the view model to check, the can-crown observer opens a
 * confirm dialog, and OK calls confirmCrown. startCountdown drives a one-second Timer whose ticks
 * run on the main thread to update the clock, show one reminder from 15 minutes left and call
 * onTimeEnd at zero. timer and remainingSeconds are shared with the timer thread under the
 * instance lock.
 */
package com.alvevo.wedding.proom.live

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.CustomAlertDialog
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.proom.live.model.AngelCanCrownBean
import com.alvevo.wedding.proom.live.model.ProomLiveViewModel
import com.alvevo.wedding.proom.live.ui.ProomInfoView
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/** 天使管理器 */
class ProomLiveAngleManager(rootView: View, angleListener: ProomLiveAngleListener) {
    private var rootView: View
    private val timeView: ProomInfoView
    private val ruleView: ProomInfoView
    private val ruleIndicatorView: View
    private val bangdanView: ProomInfoView
    private val iconView: View
    private val actionView: TextView

    /**
     * Set once the reminder is shown or the crown status reports crowned; it blocks further
     * reminders and stopCountdown does not clear it.
     */
    private var dialogShown: Boolean = false
    /**
     * Weak so a running countdown does not hold the activity; onTick skips the reminder when it is
     * cleared or destroyed.
     */
    private var activityRef: WeakReference<FragmentActivity>
    private var countdownDialog: CustomAlertDialog? = null

    private var remainingSeconds: Long = 0
    private var timer: Timer? = null
    /**
     * Read once at construction and counted in seconds by the countdown.
     */
    private val angleDuration: Long = GlobalConfigService.getAngleDuration()
    private var viewModel: ProomLiveViewModel

    private val angleListener: ProomLiveAngleListener
    fun getAngleListener(): ProomLiveAngleListener {
        return angleListener
    }

    companion object {
        private const val KEY_RULE_TIME = "key_angle_rule_show_time"

        /**
         * Persisted count of rule opens from ruleView, 0 when never stored; the indicator shows
         * while it is below 3.
         */
        @JvmStatic
        fun getRuleShowCount(): Int {
            return PreferenceManager.getInt(KEY_RULE_TIME, 0)
        }

        @JvmStatic
        fun setRuleShowCount(count: Int) {
            PreferenceManager.putInt(KEY_RULE_TIME, count)
        }
    }

    init {
        this.rootView = rootView
        this.angleListener = angleListener
        this.timeView = rootView.findViewById(R.id.proom_angle_time)
        this.ruleView = rootView.findViewById(R.id.proom_angle_rule)
        this.ruleIndicatorView = rootView.findViewById(R.id.proom_angle_rule_indicator)
        this.bangdanView = rootView.findViewById(R.id.proom_angle_bangdan)
        this.iconView = rootView.findViewById(R.id.proom_angle_icon)
        this.actionView = rootView.findViewById(R.id.proom_angle_action)
        // The root view's context must be a FragmentActivity or the cast throws; the view model is
        // shared at activity scope.
        val activity = rootView.context as FragmentActivity
        this.viewModel = ViewModelProviders.of(activity).get(ProomLiveViewModel::class.java)
        this.activityRef = WeakReference(rootView.context as FragmentActivity)

        timeView.visibility = View.VISIBLE
        ruleView.visibility = View.VISIBLE
        bangdanView.visibility = View.VISIBLE
        iconView.visibility = View.VISIBLE
        actionView.visibility = View.VISIBLE
        if (getRuleShowCount() < 3) {
            ruleIndicatorView.visibility = View.VISIBLE
        }

        ruleView.setOnClickListener {
            openRule()
            // The stored count stops at 3, so after the third open from here the indicator never
            // returns; opening via iconView is not counted.
            var count = getRuleShowCount()
            if (count < 3) {
                setRuleShowCount(++count)
            }
            ruleIndicatorView.visibility = View.GONE
        }

        iconView.setOnClickListener {
            openRule()
        }

        bangdanView.setOnClickListener {
            openBangdan()
        }
        actionView.isSelected = false
        actionView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                viewModel.setClickType(15)
                // Selected means crowning is allowed; otherwise, including a null view, only a
                // toast shows, chosen by the current crown status.
                if (v != null && v.isSelected) {
                    requestCrown()
                } else {
                    val crownStatus = viewModel.getCrownStatus().value
                    if (crownStatus != null && crownStatus.isCrowned()) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已加冕")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "暂未达到出天使标准")
                    }
                }
            }
        })

        viewModel.getCrownStatus().observe(rootView.context as FragmentActivity, Observer {
            if (it.isCrowned()) {
                actionView.isSelected = false
                actionView.text = "已加冕"
                // Being crowned also suppresses the 15-minute reminder.
                dialogShown = true
            } else {
                actionView.text = "加冕"
                actionView.isSelected = true
            }
        })
        // Each emission opens a new confirm dialog and cancelling does nothing; the content falls
        // back to the angel's nickname when text is null or empty.
        viewModel.getCanCrown()
            .observe(rootView.context as FragmentActivity, Observer { value: AngelCanCrownBean ->
                val walkInAngelDialog = ConfirmDialog(rootView.context as FragmentActivity,
                    object : ConfirmDialogListener {
                        override fun onClickOk() {
                            viewModel.confirmCrown()
                        }

                        override fun onClickCancel() {

                        }
                    })
                walkInAngelDialog.setTitle("确认加冕")
                if (TextUtils.isEmpty(value.text)) {
                    walkInAngelDialog.setContent("加冕麦上嘉宾\"${value.angel?.nickname}\"")
                } else {
                    value.text?.let {
                        walkInAngelDialog.setContent(it)
                    }
                }
                walkInAngelDialog.setSure("确认")
                walkInAngelDialog.show()
            })
    }

    private fun requestCrown() {
        viewModel.checkCanCrown()
    }

    /**
     * The click type is set before checkUser and openPage, so it is already in place when openPage
     * runs.
     */
    private fun openBangdan() {
        viewModel.setClickType(11)
        UserUtils.checkUser()
        viewModel.openPage()
    }

    private fun openRule() {
        viewModel.setClickType(16)
        UserUtils.checkUser()
        viewModel.openPage()
    }

    /**
     * May be called from any thread. Example: starting at 1200, only the clock changes until 900;
     * the first value at or below 900 shows the reminder once, and at 0 or below the countdown
     * stops and onTimeEnd fires.
     */
    private fun onTick(seconds: Long) {
        ThreadUtils.runOnMainThread {
            timeView.setInfoText(
                TimeUtils.formatClock(true, seconds)
            )
            if (seconds > 15 * 60) {
                return@runOnMainThread
            }
            if (seconds <= 0L) {
                stopCountdown()
                angleListener.onTimeEnd()
                return@runOnMainThread
            }
            if (dialogShown) {
                return@runOnMainThread
            }
            // If the activity is gone, dialogShown stays false, so a later tick tries again.
            activityRef.get()?.let { activity ->
                if (activity.isDestroyed) {
                    return@runOnMainThread
                }
                if (countdownDialog == null) {
                    countdownDialog = CustomAlertDialog(activity, null).apply {
                        setCancelable(true)
                        setCanceledOnTouchOutside(true)
                        setTitleText("温馨提示")
                        setContent("本场直播仅剩15分钟啦！\n请尽快完成天使加冕吧~")
                        setSure("知道了")
                    }
                }
                countdownDialog?.show()
                dialogShown = true
            }
        }
    }

    /**
     * Restarting cancels the previous timer and resets remainingSeconds under the lock; the first
     * tick is delivered directly so the clock shows at once.
     */
    fun startCountdown() {
        val newTimer = Timer()
        synchronized(this) {
            timer?.cancel()
            timer = newTimer
            remainingSeconds = angleDuration
        }
        onTick(angleDuration)
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                val seconds = synchronized(this@ProomLiveAngleManager) {
                    // A task whose timer was replaced or stopped exits run here, because
                    // synchronized is inline, so only the current timer decrements.
                    if (timer !== newTimer) return
                    // The post-decrement yields the value before subtracting: with angleDuration
                    // 900 the first scheduled tick reports 900 again, then 899, and 0 comes when
                    // remainingSeconds becomes -1.
                    remainingSeconds--
                }
                onTick(seconds)
            }
        }, 1, 1000)
    }

    /**
     * Every step tolerates no countdown running; the dialog is dropped so the next countdown
     * builds a fresh one.
     */
    fun stopCountdown() {
        countdownDialog?.dismiss()
        synchronized(this) {
            timer?.cancel()
            remainingSeconds = 0
            timer = null
        }
        countdownDialog = null
    }
}
