/*
 * Builds a labelled text field from XML attributes and cuts typed text down to a length limit. The
 * init block reads title, hint and limit before calling initView, because initView copies title
 * and hint into the inflated views once. Setting title or hintContent later does not update the
 * views.
 */
package com.lormera.login.complete

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ViewCompleteInfoBinding
import com.telletor.base.SimpleTextWatcher

class CompleteInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var binding: ViewCompleteInfoBinding? = null

    var title: String? = null
    var hintContent: String? = null
    /**
     * The init block always replaces this value; when the attribute is missing the limit becomes
     * 16, not 15.
     */
    var sizeLimit: Int = 15

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CompleteInfoItemView)
        title = typeArray.getString(2)
        hintContent = typeArray.getString(1)
        // Attributes are read by index into the CompleteInfoItemView styleable: 0 is the limit, 1
        // the hint and 2 the title.
        sizeLimit = typeArray.getInt(0, 16)
        typeArray.recycle()

        initView()
    }

    val editView get() = binding?.tvContent

    fun initView() {
        // Any context works here, including a theme-wrapped one.
        val binding = ViewCompleteInfoBinding.inflate(LayoutInflater.from(context), this)

        binding.tvTitle.text = title
        binding.tvContent.hint = hintContent
        binding.tvContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // With a limit of 16, pasting 20 characters resets the text to its first 16. That
                // setText fires this watcher again, and the length check then fails, which ends
                // the loop.
                if (!TextUtils.isEmpty(s) && s.toString().length > sizeLimit) {
                    binding.tvContent.setText(s?.subSequence(0, sizeLimit)?.toString())
                    // Puts the caret at the end of the cut text.
                    binding.tvContent.setSelection(sizeLimit)
                }
            }
        })
        // The field is assigned only after the watcher is attached, and the watcher uses the local
        // binding, so it does not depend on this field.
        this.binding = binding
    }

    fun setHintInputType(type: Int) {
        binding?.tvContent?.inputType = type
    }



}
