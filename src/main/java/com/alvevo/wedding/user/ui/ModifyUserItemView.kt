package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.banyutj.tj.R
import com.alvevo.wedding.databinding.LayoutModifyUserItemBinding

/** One row of the profile editor: a title (attribute modifyTitle), the current value and an "under review" mark. */
class ModifyUserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: LayoutModifyUserItemBinding

    init {
        orientation = HORIZONTAL
        binding = LayoutModifyUserItemBinding.inflate(LayoutInflater.from(context), this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ModifyUserItemView)
        binding.title.text = a.getString(R.styleable.ModifyUserItemView_modifyTitle)
        a.recycle()
    }

    /** A row with a title only (and its arrow): no value, no review mark. */
    fun initItemView() {
        binding.value.visibility = View.GONE
        binding.needAudit.visibility = View.GONE
    }

    fun setValueText(text: CharSequence?) {
        binding.value.text = text
    }

    fun setValueTextColor(color: Int) {
        binding.value.setTextColor(color)
    }

    fun setIsAudit(audit: Boolean) {
        binding.needAudit.visibility = if (audit) View.VISIBLE else View.GONE
    }
}
