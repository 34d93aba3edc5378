/*
 * Single-button warning dialog that, unlike the alert dialog, stays cancelable by default. Callers
 * control dismissal with two separate switches: one covers outside touch plus the back key through
 * Dialog, and the other covers the back key alone.
 */
package com.alvevo.wedding.baseui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.R

open class CustomWarnDialog(context: Context, dialogListener: WarnDialogListener?) : Dialog(context, R.style.a) {

    var dialogListener: WarnDialogListener? = dialogListener
        private set
    private var iconView: ImageView? = null
    private var contentView: TextView? = null
    private var sureView: TextView? = null
    private var backCancelable = true

    init {
        setContentView(R.layout.n)
        initView()
    }

    private fun initView() {
        iconView = findViewById(R.id.l)
        contentView = findViewById(R.id.k)
        sureView = findViewById(R.id.Z)

        // Dismisses first, then calls onClickOk; a null listener only closes the dialog.
        sureView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                dismiss()
                dialogListener?.onClickOk()
            }
        })
    }

    /**
     * For example, setDismissible(true) with setBackCancelable(false) lets an outside tap close
     * the dialog but ignores the back key.
     */
    fun setBackCancelable(cancelable: Boolean) {
        this.backCancelable = cancelable
    }

    /**
     * Dialog.setCancelable(false) also stops the back key, whatever value backCancelable holds.
     */
    fun setDismissible(dismissible: Boolean) {
        setCanceledOnTouchOutside(dismissible)
        setCancelable(dismissible)
    }

    fun setContent(content: CharSequence) {
        contentView?.let {
            it.visibility = View.VISIBLE
            it.text = content
        }
    }

    fun setSure(sure: String) {
        sureView?.text = sure
    }

    override fun onBackPressed() {
        if (!backCancelable) {
            return
        }
        super.onBackPressed()
    }
}
