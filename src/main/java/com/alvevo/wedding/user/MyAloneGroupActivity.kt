/*
 * Shows a screen whose layout comes from ActivityMyAloneGroupBinding. onCreate inflates the
 * binding before initView runs, because initView reads binding to set the top bar title.
 */
package com.alvevo.wedding.user

import android.os.Bundle
import com.bralefen.baseui.base.BaseActivity
import com.alvevo.wedding.databinding.ActivityMyAloneGroupBinding

/**
 * 我的单身团页面
 */
class MyAloneGroupActivity : BaseActivity() {

    private lateinit var binding: ActivityMyAloneGroupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyAloneGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.aloneGroupTopbar.setTitle("我的单身团")
    }
}
