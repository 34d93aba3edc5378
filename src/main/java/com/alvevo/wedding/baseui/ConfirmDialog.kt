/*
 * Two-button confirmation dialog built on a fixed layout and theme. The init block inflates the
 * layout, turns off cancelling by back key and outside touch, then binds the views. Setters fill
 * optional text after construction, and each button reports to dialogListener before the dialog
 * closes.
 */
package com.alvevo.wedding.baseui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.R

open class ConfirmDialog(context: Context, var dialogListener: ConfirmDialogListener?) :
    Dialog(context, R.style.a) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var content2View: TextView? = null
    private var cancelView: TextView? = null
    private var surelView: TextView? = null

    init {
        setContentView(R.layout.k)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initView()
    }

    private fun initView() {
        titleView = findViewById(R.id.j)
        contentView = findViewById(R.id.h)
        content2View = findViewById(R.id.i)

        cancelView = findViewById(R.id.W)
        // Both buttons log the click, call the listener first and then dismiss, so the listener
        // runs while the dialog is still showing; a null listener just closes it.
        cancelView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                dialogListener?.onClickCancel()
                dismiss()
            }
        })
        surelView = findViewById(R.id.Z)
        surelView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                dialogListener?.onClickOk()
                dismiss()
            }
        })
    }

    fun setCancel(cancel: String) {
        cancelView?.text = cancel
    }

    /**
     * The title, content and sub-content setters make their view visible before setting its text;
     * the button setters only change the label.
     */
    fun setContent(content: CharSequence) {
        contentView?.let {
            it.visibility = View.VISIBLE
            it.text = content
        }
    }

    fun setSubContent(content: CharSequence) {
        content2View?.let {
            it.visibility = View.VISIBLE
            it.text = content
        }
    }

    fun setSure(sure: String) {
        surelView?.text = sure
    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence),
     * because String is the more specific type.
     */
    fun setTitle(title: String) {
        titleView?.let {
            it.visibility = View.VISIBLE
            it.text = title
        }
    }
}
