/*
 * Shows a centred tip dialog about free voice or video link uses. setContent builds two styled
 * lines: the link type followed by a struck-through price, and a limit tip with a coloured
 * remaining-count segment. The view fields are filled only in initView, so setters called before
 * it change nothing on screen, though some still keep their string in a field. Button clicks
 * notify the DismissListener and then close the dialog, and each call to dismiss also calls the
 * listener's Trigger with null.
 */
package com.lormera.cp.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.CenterShowDialog
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils

class CPFreeTimeTipDialog(context: Context) : CenterShowDialog(context), View.OnClickListener {
    private var title: String? = null
    private var content: String? = null
    private var confirm: String? = null
    private var cancel: String? = null
    /**
     * Receives button, back-press and dismiss callbacks; while it is null those events are not
     * reported to anyone.
     */
    private var mDismissListener: DismissListener? = null
    private var tv_title: TextView? = null
    private var tv_content1: TextView? = null
    private var tv_content: TextView? = null
    private var tv_sure: TextView? = null
    private var tv_cancel: TextView? = null

    /**
     * When true, back presses go to the listener instead of the default handling, so the dialog
     * stays open unless the listener closes it.
     */
    private var backEnable = false

    fun SetDismissListener(listener: DismissListener?) {
        mDismissListener = listener
    }

    override fun dismiss() {
        // Trigger runs before the base dismiss; after a button click it comes after onCLickOk or
        // onClickCancel.
        mDismissListener?.Trigger(null)
        super.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cp_free_time_tip
    }

    override fun initView() {
        tv_title = findViewById(R.id.tv_title)
        tv_content = findViewById(R.id.tv_content)
        tv_content1 = findViewById(R.id.tv_content1)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_cancel?.setOnClickListener(this)
        tv_sure = findViewById(R.id.tv_sure)
        tv_sure?.setOnClickListener(this)
    }

    override fun show() {
        try {
            // Any exception thrown while showing is caught and dropped, so callers never see it.
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        if (!backEnable) super.onBackPressed() else {
            mDismissListener?.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        Tracker.onClick(v)
        val id = v.id
        when (id) {
            R.id.tv_sure -> {
                //sure
                mDismissListener?.onCLickOk()
                // The click callback runs first, then dismiss, which fires Trigger as well.
                dismiss()
            }

            R.id.tv_cancel -> {
                //cancel
                mDismissListener?.onClickCancel()
                dismiss()
            }

        }
    }

    fun resetBtnText() {
        setCancelText("取消")
        setSureText("确定")
    }

    fun setBackOnTouchOutside(b: Boolean) {
        backEnable = b
    }

    fun setCancelBtnVisible(visible: Boolean) {
        tv_cancel?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCancelText(str: String?) {
        // Null or empty text is ignored, keeping the current label.
        if (str.isNullOrEmpty()) return
        this.cancel = str
        tv_cancel?.text = str
    }

    /**
     * isVoice picks the link-type prefix, unitBean fills the price text, and payFreeNum fills both
     * the remaining-count text and its suffix.
     */
    fun setContent(isVoice:Boolean, unitBean:Long, payFreeNum:Long) {
        var contentStr = ""
        if (isVoice) {
            contentStr = StringUtils.getString2(R.string.link_type_voice)
        }else{
            contentStr = StringUtils.getString2(R.string.link_type_video)
        }

        // the price part starts right after the link type text
        val priceStart = contentStr.length
        contentStr+=StringUtils.getString2(R.string.link_free_time_tip_price,unitBean)
        val spannableStringBuilder = SpannableStringBuilder(contentStr)
        val strikeSpan = StrikethroughSpan()
        // Strikethrough runs from the end of the prefix to the end of the string, e.g. a
        // 2-character prefix plus a 6-character price text marks indices 2 to 8.
        spannableStringBuilder.setSpan(
            strikeSpan,
            priceStart,
            contentStr.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        tv_content?.text =
            spannableStringBuilder
        val limitTip = StringUtils.getString2(R.string.link_free_time_limit_tip)
        val timeLeft = StringUtils.getString2(R.string.link_free_time_timeleft, payFreeNum)
        val contentStr1 = limitTip+
            timeLeft+
            StringUtils.getString2(R.string.link_free_time_timeleft_suffix,payFreeNum);

        val spannableStringBuilder1 = SpannableStringBuilder(contentStr1)
        // Only the timeLeft part is coloured: with a 10-character limitTip and a 4-character
        // timeLeft, the span runs from 10 to 14, leaving the suffix plain.
        spannableStringBuilder1.setSpan(
            ForegroundColorSpan(DisplayUtils.getColor(R.color.color_blue_8971fd)),
            limitTip.length,
            limitTip.length + timeLeft.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tv_content1?.text = spannableStringBuilder1
    }

    fun setContentSize(size: Float) {
        // Size is in sp and applies only to the first content line, not to tv_content1.
        tv_content?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setSureText(str: String?) {
        if (str.isNullOrEmpty()) return
        this.confirm = str
        tv_sure?.text = str
    }

    fun setTitle(title: String?) {
        this.title = title
        tv_title?.text = this.title
        // A null or empty title hides the view instead of leaving a blank line.
        tv_title?.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    /**
     * Only onBackPressed has a default, a no-op, so subclasses must implement the other three.
     */
    abstract class DismissListener {
        open fun onBackPressed() {}
        abstract fun Trigger(obj: Any?)
        abstract fun onCLickOk()
        abstract fun onClickCancel()
    }

}
