/*
 * Shows the switches for suggested content, notifications and vibration, each bound to a LiveData
 * value in PrivacyViewModel. Observers set each switch's displayed state, and the
 * suggested-content item's description changes with its state. Switch clicks only forward a
 * requested value to the view model, so what is shown comes from the observed values.
 */
package com.alvevo.wedding.setting

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityPrivacySettingBinding
import com.alvevo.wedding.setting.model.PrivacyViewModel

class PrivacySettingActivity : SnackBarActivity() {

    private lateinit var binding: ActivityPrivacySettingBinding
    private lateinit var viewModel: PrivacyViewModel

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(PrivacyViewModel::class.java)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        viewModel.suggestFeedEnabled.observe(this) {
            binding.suggestFeedItem.setOn(it)
            if (it) {
                // While suggestions are on, the description explains what turning them off does.
                // While they are off, it explains what turning them on does.
                binding.suggestFeedItem.setDesc("关闭后，将不会为你推荐可能感兴趣的内容")
            } else {
                binding.suggestFeedItem.setDesc("开启后，将为您推荐个性化内容")
            }
        }
        viewModel.notificationEnabled.observe(this) {
            binding.notificationItem.setOn(it)
        }
        viewModel.vibrateEnabled.observe(this) {
            binding.vibrateItem.setOn(it)
        }
        // Called after the observers are registered, so the values it loads reach the switches.
        viewModel.refresh()
    }

    private fun initView() {
        binding.privacySettingTopbar.setTitle("新消息设置")

        binding.suggestFeedItem.setSwitchListener(object : SwitchClickListener {
            override fun onSwitchClick(switchView: View, isOn: Boolean) {
                // Requests the opposite of the isOn value the click reports. The same pattern is
                // used for the other two switches.
                viewModel.setSuggestFeedEnabled(!isOn)
            }
        })

        binding.notificationItem.setSwitchListener(object : SwitchClickListener {
            override fun onSwitchClick(switchView: View, isOn: Boolean) {
                viewModel.setNotificationEnabled(!isOn)
            }
        })

        binding.vibrateItem.setSwitchListener(object : SwitchClickListener {
            override fun onSwitchClick(switchView: View, isOn: Boolean) {
                viewModel.setVibrateEnabled(!isOn)
            }
        })
    }
}
