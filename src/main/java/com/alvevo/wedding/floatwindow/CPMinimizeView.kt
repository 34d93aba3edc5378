/*
 * A green RelativeLayout that inflates LayoutCpMinimizeBinding into itself. Callers fill and clear
 * its playContainer with TextViews and set a click listener on clickView.
 */
package com.alvevo.wedding.floatwindow

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvevo.wedding.databinding.LayoutCpMinimizeBinding

class CPMinimizeView(context: Context): RelativeLayout(context) {

    /**
     * Inflating with this as the parent attaches the layout as this view's child.
     */
    private val binding: LayoutCpMinimizeBinding = LayoutCpMinimizeBinding.inflate(LayoutInflater.from(context), this)

    init {
        // 设置背景为纯绿色
        setBackgroundColor(Color.GREEN)
    }

    /** 外部调用，添加播放头像或文字 */
    fun addPlayView(playView: TextView) {
        binding.playContainer.addView(playView)
    }

    /** 外部调用，清空所有视图 */
    fun removeAllPlayViews() {
        binding.playContainer.removeAllViews()
    }

    /** 外部设置点击回调 */
    fun setMinimizeClickListener(listener: OnClickListener) {
        binding.clickView.setOnClickListener(listener)
    }
}
