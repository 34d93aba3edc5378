/*
 * Shows, as an activity styled as a dialog, the duration and cost of a finished exclusive session,
 * read from the extras that start puts in the intent, and closes when its button is tapped.
 */
package com.alvevo.wedding.watch.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.banyutj.tj.R
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.databinding.DialogExclusiveFinishBinding

class DialogExclusiveFinish : BaseDialogActivity() {
    private lateinit var binding: DialogExclusiveFinishBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogExclusiveFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    /**
     * Runs the same setup again when the activity is delivered a new intent while already open.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initView()
    }

    private fun initView() {
        // Each text is set only when its extra exists, so a missing extra leaves the layout's own
        // text.
        if (intent.hasExtra("key_link_time")) {
            val time = intent.getStringExtra("key_link_time")
            binding.linkTime.text = "相亲时长：${time}"
        }
        if (intent.hasExtra("key_link_cose")) {
            // The 0 default is never used here because hasExtra was checked first.
            val cost = intent.getLongExtra("key_link_cose", 0)
            binding.linkCost.text = "消费：${cost}${StringUtils.getString(R.string.my_app_coin_name)}"
        }

        binding.sure.setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * Puts the time string and cost under the same keys that initView reads.
         */
        fun start(context: Context, time: String, cost: Long) {
            val intent = Intent()
            intent.setClass(context, DialogExclusiveFinish::class.java)
            intent.putExtra("key_link_time", time)
            intent.putExtra("key_link_cose", cost)
            context.startActivity(intent)
        }
    }
}
