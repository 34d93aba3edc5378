/*
 * Screen for editing the user's WeChat ID. It follows the same flow as the QQ screen: the field is
 * prefilled from the cached user detail, save is enabled only for non-empty trimmed text, and a
 * true update result finishes the activity. The view model owns both the save-enabled state and
 * the update result this activity observes.
 */
package com.alvevo.wedding.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityWechatSettingBinding
import com.alvevo.wedding.setting.model.WechatSettingViewModel
import com.alvevo.wedding.user.UserManager

class WechatSettingActivity : SnackBarActivity() {

    private lateinit var binding: ActivityWechatSettingBinding
    private lateinit var viewModel: WechatSettingViewModel

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWechatSettingBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(WechatSettingViewModel::class.java)
        setContentView(binding.root)

        // initView attaches the text watcher first, so prefilling in initData immediately updates
        // the button state.
        initView()
        initData()
    }

    private fun initData() {
        viewModel.saveEnabled().observe(this, Observer {
            binding.saveBtn.isEnabled = it
        })

        // Ignores false, so a failed update keeps the user on this screen.
        viewModel.updateResult.observe(this, Observer {
            if(it){
                finish()
            }
        })

        // Reset to disabled, then overridden by the watcher when a non-empty stored ID is filled
        // in below.
        viewModel.saveEnabled().value = false
        val userDetailBean = UserManager.userDetail
        val defWechat = userDetailBean?.chat_setting?.wechat
        if(defWechat.isNullOrEmpty().not()){
            binding.etTypeWechat.setText(defWechat)
            // The non-null assertion holds because of the isNullOrEmpty check; the cursor lands at
            // the end.
            binding.etTypeWechat.setSelection(defWechat!!.length)
        }
    }

    private fun initView(){
        binding.settingTopBar.setTitle("微信号")
        binding.etTypeWechat.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An input of only spaces trims to "" and keeps the save button disabled.
                val text = s.toString().trim()
                viewModel.saveEnabled().value = text.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.saveBtn.setOnClickListener {
            Tracker.onClick(it)
            // Trims again at save time, so " abc " is sent to the view model as "abc".
            val text = binding.etTypeWechat.text.toString().trim()
            viewModel.updateWechat(text)
        }
    }
}
