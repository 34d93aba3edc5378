/*
 * Lets the user change their phone number: they type a number, which is shown as "xxx xxxx xxxx",
 * request a verification code, type a 4-character code and submit both to PhoneSettingViewModel.
 * Four LiveData values drive the screen. The observers of phoneValid, codeSent and bindResult each
 * call refreshSubmitButton, which enables Save only when all three are true. A true updateResult
 * closes the activity. The text watchers and click listeners write to the view model, so it must
 * be obtained before initView runs.
 */
package com.alvevo.wedding.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.bytedance.applog.tracker.Tracker
import com.lormera.login.CountDownTimerUtils
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.ActivityPhoneSettingBinding
import com.alvevo.wedding.setting.model.PhoneSettingViewModel

class PhoneSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityPhoneSettingBinding
    private lateinit var viewModel: PhoneSettingViewModel

    private var countDownTimerUtils: CountDownTimerUtils? = null

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneSettingBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(PhoneSettingViewModel::class.java)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        // The get-code button follows the number's validity, so it is disabled until the number is
        // complete.
        viewModel.phoneValid.observe(this) {
            binding.getCodeBtn.isEnabled = it
            refreshSubmitButton()
        }
        viewModel.codeSent.observe(this) {
            refreshSubmitButton()
            // A successful send starts the countdown. A failed send re-enables the button that the
            // click listener disabled, so the user can retry.
            if (it) {
                startCountdown()
            } else {
                binding.getCodeBtn.isEnabled = true
            }
        }
        viewModel.bindResult.observe(this) {
            refreshSubmitButton()
        }
        viewModel.updateResult.observe(this) {
            if (it) {
                finish()
            }
        }
        // Set after the observers are registered, so they run at once and disable both buttons
        // before any input.
        viewModel.phoneValid.value = false
    }

    private fun initView() {
        binding.settingTopBar.setTitle("手机号")
        binding.etTypePhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Formats the number as "xxx xxxx xxxx" and keeps the cursor next to the edited digit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field returns early, so phoneValid keeps its previous value.
                if (s.isNullOrEmpty()) return
                val sb = StringBuilder()
                // Spaces are dropped except at indexes 3 and 8, and a space is inserted whenever
                // the result reaches length 4 or 9. For example, typing "1381" gives "138 1", and
                // 11 digits give "138 1234 5678".
                for (i in 0 until s.length) {
                    if ((i == 3 || i == 8) || s[i] != ' ') {
                        sb.append(s[i])
                        if ((sb.length == 4 || sb.length == 9) && sb[sb.length - 1] != ' ') {
                            sb.insert(sb.length - 1, ' ')
                        }
                    }
                }
                // setText fires this watcher again, but the text is then already formatted, so
                // this check ends the recursion.
                if (sb.toString() != s.toString()) {
                    // The cursor normally goes just after the edited position. On a deletion next
                    // to a digit it stays at start. If a space now sits at start, typing skips
                    // past it to start + 2, and deleting moves back to start.
                    var index = start + 1
                    if (sb[start] != ' ') {
                        if (before == 1) {
                            index--
                        }
                    } else {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    }
                    binding.etTypePhoneNum.setText(sb.toString())
                    binding.etTypePhoneNum.setSelection(index)
                }
                // 13 is 11 digits plus the two separator spaces.
                viewModel.phoneValid.value = sb.toString().length == 13
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.phoneCodeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Exactly 4 characters count as a complete code. That shows the clear button
                    // and sets bindResult, which the Save button requires.
                    if (s.length == 4) {
                        binding.phoneCodeClear.visibility = View.VISIBLE
                        viewModel.bindResult.value = true
                    } else {
                        binding.phoneCodeClear.visibility = View.GONE
                        viewModel.bindResult.value = false
                    }
                }
            }
        })

        binding.getCodeBtn.setOnClickListener {
            Tracker.onClick(it)
            // Disabled until codeSent reports back, which stops repeated sends.
            it.isEnabled = false
            // The spaces added for display are stripped before the number is sent.
            val phone = binding.etTypePhoneNum.text.toString().replace(" ", "")
            viewModel.sendVerificationCode(phone)
        }
        binding.phoneCodeClear.setOnClickListener {
            Tracker.onClick(it)
            binding.phoneCodeEt.text.clear()
        }

        binding.saveBtn.setOnClickListener {
            Tracker.onClick(it)
            val phone = binding.etTypePhoneNum.text.toString().replace(" ", "")
            viewModel.updatePhone(phone, binding.phoneCodeEt.text.toString())
        }
    }

    private fun refreshSubmitButton() {
        // A null value counts as false, so Save stays disabled until every flag has been set to
        // true.
        binding.saveBtn.isEnabled = viewModel.phoneValid.value == true
                && viewModel.bindResult.value == true
                && viewModel.codeSent.value == true
    }

    private fun startCountdown() {
        // The timer on the get-code button is created once, with 60 * 1000 ms in total and a 1000
        // ms interval.
        if (countDownTimerUtils == null) {
            countDownTimerUtils = CountDownTimerUtils(binding.getCodeBtn, 60 * 1000L, 1000L)
        }
        // It restarts only once isFinish() is true, so a countdown that is still running is not
        // reset.
        if (countDownTimerUtils?.isFinish() == true) {
            countDownTimerUtils?.apply {
                setStart()
                start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown when the screen is destroyed.
        countDownTimerUtils?.cancel()
    }
}
