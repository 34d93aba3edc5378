/*
 * Text-only snackbar view: initViews binds one message view, and setMessage fills it through
 * setEmojiText. The animation and listener hooks are empty, so this view has no buttons and no
 * fade of its own.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.banyutj.tj.R
import com.alvevo.wedding.input.EmojiTextView

class TSnackbarToastView(context: Context, attrs: AttributeSet?) : TSnackbarBaseView(context, attrs) {
    private var messageView: EmojiTextView? = null

    override fun initViews() {
        messageView = findViewById(R.id.snackbar_toast)
    }

    override fun setCancelListener(listener: View.OnClickListener?) {

    }

    override fun setOkListener(listener: View.OnClickListener?) {

    }

    fun setMessage(content: String?) {
        // Does nothing if the message view was not found.
        messageView?.setEmojiText(content)
    }

    override fun animateIn(delay: Int, duration: Int) {

    }

    override fun animateOut(delay: Int, duration: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.tsnackbar_view_toast
    }

}
