/*
 * Shows, as an activity styled as a dialog, the duration and cost of an exclusive session, read
 * from the extras that start puts in. Cancel just closes it. Confirm opens HalfRechargeActivity
 * with the FROM_OTHER source and the exclusive recharge title, then closes this dialog, so the
 * recharge screen is left in front.
 */
package com.alvevo.wedding.watch.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.banyutj.tj.R
import com.lormera.finder.SpecialReChargeFrom
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.databinding.DialogExclusiveNotEnoughFinishBinding
import com.alvevo.wedding.wallet.HalfRechargeActivity

class DialogExclusiveNotEnoughFinish : BaseDialogActivity() {
    private lateinit var binding: DialogExclusiveNotEnoughFinishBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogExclusiveNotEnoughFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    /**
     * Runs the same setup again when a new intent reaches the already open activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initView()
    }

    private fun initView() {
        // A missing extra leaves the text from the layout unchanged.
        if (intent.hasExtra("key_link_time")) {
            val time = intent.getStringExtra("key_link_time")
            binding.linkTime.text = "相亲时长：${time}"
        }
        if (intent.hasExtra("key_link_cose")) {
            val cost = intent.getLongExtra("key_link_cose", 0)
            binding.linkCost.text = "消费：${cost}${StringUtils.getString(R.string.my_app_coin_name)}"
        }

        binding.cancel.setOnClickListener {
            finish()
        }

        binding.sure.setOnClickListener {
            // FROM_OTHER's value and the exclusive title string are passed to the recharge screen
            // as its source values.
            val welfareFrom = SpecialReChargeFrom.FROM_OTHER.value
            val from = StringUtils.getString(R.string.recharge_title_exclusive)
            HalfRechargeActivity.startHalfRecharge(
                this,
                welfareFrom,
                from
            )
            // Closed right after starting recharge so this dialog is not shown again on return.
            finish()
        }
    }

    companion object {
        fun start(context: Context, time: String, cost: Long) {
            val intent = Intent()
            intent.setClass(context, DialogExclusiveNotEnoughFinish::class.java)
            intent.putExtra("key_link_time", time)
            intent.putExtra("key_link_cose", cost)
            context.startActivity(intent)
        }
    }
}
