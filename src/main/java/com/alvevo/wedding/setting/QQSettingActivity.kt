/*
 * Screen for editing the user's QQ number. It prefills the field from the cached user detail and
 * enables save only while the trimmed input is non-empty. On save it passes the trimmed text to
 * the view model. A true update result closes the screen. initView must run before initData so the
 * text watcher is attached before the stored number is written.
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
import com.alvevo.wedding.databinding.ActivityQqSettingBinding
import com.alvevo.wedding.setting.model.QQSettingViewModel
import com.alvevo.wedding.user.UserManager

class QQSettingActivity : SnackBarActivity() {

    private lateinit var binding: ActivityQqSettingBinding
    private lateinit var viewModel: QQSettingViewModel

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQqSettingBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(QQSettingViewModel::class.java)
        setContentView(binding.root)

        // Order matters: the watcher added here reacts to the setText in initData.
        initView()
        initData()
    }

    private fun initData() {
        viewModel.saveEnabled().observe(this, Observer {
            binding.saveBtn.isEnabled = it
        })

        // Only true finishes the activity; false leaves the screen open for another try.
        viewModel.updateResult.observe(this, Observer {
            if(it){
                finish()
            }
        })

        // Starts disabled; if a saved number exists, the setText below fires the watcher, which
        // turns it back on.
        viewModel.saveEnabled().value = false
        val userDetailBean = UserManager.userDetail
        val defQQ = userDetailBean?.chat_setting?.qq
        if(defQQ.isNullOrEmpty().not()){
            binding.etTypeQq.setText(defQQ)
            // Puts the cursor after the prefilled text; the null check above makes the non-null
            // assertion hold.
            binding.etTypeQq.setSelection(defQQ!!.length)
        }
    }

    private fun initView(){
        binding.settingTopBar.setTitle("QQ号")
        binding.etTypeQq.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming keeps whitespace-only input from enabling save, e.g. "  " becomes ""
                // and gives false.
                val text = s.toString().trim()
                viewModel.saveEnabled().value = text.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.saveBtn.setOnClickListener {
            Tracker.onClick(it)
            // Re-reads the field so the saved value matches what enabled the button, e.g. " 12345
            // " is sent as "12345".
            val text = binding.etTypeQq.text.toString().trim()
            viewModel.updateQq(text)
        }
    }
}
