/*
 * Tells the user about a ban with a title, content and a countdown. show builds the dialog only
 * for a non-null MsgBannedDialogBean. It starts a BannedCountDownTimer on tvCountDown with the
 * bean's remainTime and 1000 ms ticks, then shows the dialog. The dialog closes from tvClose or
 * when the timer finishes, and dismiss cancels and drops the timer.
 */
package com.lormera.message.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgBannedDialogBean
import com.alvevo.wedding.databinding.DialogUserBannedBinding

class DialogUserBanned(context: Context, val bannedDialogBean: MsgBannedDialogBean) :
    Dialog(context, R.style.CustomDialog) {
    private var mCountDownTimerUtils: BannedCountDownTimer? = null
    private val binding by lazy {
        DialogUserBannedBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.tvTitle.text = bannedDialogBean.title
        binding.tvContentDetail.text = bannedDialogBean.content
        binding.tvClose.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }

    }

    private fun startTimer(time: Long) {
        // Only one timer is built per dialog, so repeat calls reuse it.
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = BannedCountDownTimer(
                binding.tvCountDown,
                time,
                1000,
                object : BannedCountDownTimer.TimerListener {
                    override fun onFinish() {
                        dismiss()
                    }
                }
            )
        }
        // The timer is restarted only if it reports being finished, so a running countdown is not
        // restarted.
        mCountDownTimerUtils?.takeIf { it.isFinish() }?.let {
            it.setStart()
            it.start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The timer is cancelled after the dialog closes so it stops ticking. Clearing it means a
        // later startTimer builds a fresh timer.
        mCountDownTimerUtils?.cancel()
        mCountDownTimerUtils = null
    }

    companion object {
        fun show(context: Context, bannedDialogBean: MsgBannedDialogBean?) {
            if (bannedDialogBean != null) {
                val dialog = DialogUserBanned(context, bannedDialogBean)
                // The countdown starts before show, so it runs from the moment the dialog appears.
                dialog.startTimer(bannedDialogBean.remainTime())
                dialog.show()
            }
        }
    }
}
