/*
 * Dialog-style activity that shows the income summary for a call: the other user's avatar and
 * nickname, the call duration, and the gift and tip amounts. It reads these from a CPIncomeBean
 * parcelled into the intent by startActivity. onNewIntent swaps in the new intent and refills the
 * same views. The confirm button closes the dialog.
 */
package com.lormera.cp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.applog.tracker.Tracker
import com.lormera.cp.model.CPIncomeBean
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.TimeUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.databinding.DialogCpIncomeBinding
import com.alvevo.wedding.user.UserManager

class DialogCPIncome : BaseDialogActivity() {
    private lateinit var binding: DialogCpIncomeBinding


    private fun initView() {
        if (intent.hasExtra(MSG_CP_INCOME)) {
            val income = intent.getParcelableExtra<CPIncomeBean?>(MSG_CP_INCOME)
            // A missing or null bean leaves the fields unfilled, but the confirm button is still
            // wired below.
            income?.run {
                FrescoImageLoader.getInstance().loadAvatar(binding.cpIncomeAvatar,
                    avatar,
                    UserManager.getDefaultAvatarResByFlag(isMale), "")

                binding.cpIncomeNickname.text = nickname
                // Duration is optional. When it is absent, the duration field keeps whatever it
                // showed before.
                dur?.run {
                    binding.cpDurationValue.text = TimeUtils.formatClock(false, this.toLong())
                }

                binding.cpGiftValue.text = gift_amount
                binding.cpPhoneValue.text = tip_amount
            }
        }
        binding.sure.setOnClickListener { view ->
            Tracker.onClick(view)
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogCpIncomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, initView would read the extras of the original intent instead of the
        // new one.
        setIntent(intent)
        initView()
    }

    companion object {
        const val MSG_CP_INCOME = "key_cp_income"

        @JvmStatic
        fun startActivity(context: Context, cpIncome: CPIncomeBean) {
            Intent().run {
                this.setClass(context, DialogCPIncome::class.java)
                this.putExtra(MSG_CP_INCOME, cpIncome)
                context.startActivity(this)
            }
        }
    }
}
