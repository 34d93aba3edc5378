/*
 * Single-button alert dialog. The init block inflates its layout, turns off cancelling by back key
 * and outside touch, and wires the sure button, whose click closes the dialog and then notifies
 * dialogListener. Setters fill and reveal the title and content, and relabel the button.
 */
package com.alvevo.wedding.baseui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.R

open class CustomAlertDialog(context: Context, dialogListener: AlertDialogListener?) : Dialog(context, R.style.a) {

    var dialogListener: AlertDialogListener? = dialogListener
        private set
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var sureView: TextView? = null
    private var backCancelable = true

    init {
        setContentView(R.layout.g)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initView()
    }

    private fun initView() {
        titleView = findViewById(R.id.g)
        contentView = findViewById(R.id.f)
        sureView = findViewById(R.id.Z)

        // Dismiss runs before onClickOk here, so the listener is called after the dialog has
        // started closing.
        sureView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                dismiss()
                dialogListener?.onClickOk()
            }
        })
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

    fun setTitleText(title: String) {
        titleView?.let {
            it.visibility = View.VISIBLE
            it.text = title
        }
    }

    /**
     * With setCancelable(false) from init, super.onBackPressed does not cancel, so the back key
     * leaves the dialog open.
     */
    override fun onBackPressed() {
        if (!backCancelable) {
            return
        }
        super.onBackPressed()
    }
}
