package com.lormera.greet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvevo.wedding.base.SnackBarActivity
import com.banyutj.tj.R
import com.lormera.greet.bean.GreetType
import com.lormera.greet.text.GreetTextSettingFragment
import com.lormera.greet.voice.GreetVoiceSettingFragment

/**
 * Greeting settings: a text tab and a voice tab. The type extra (a GreetType ordinal) picks the
 * tab shown first; text when absent.
 */
class GreetSettingActivity : SnackBarActivity() {

    companion object {
        private const val KEY_TYPE = "key_type"

        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, type: Int = GreetType.TEXT.ordinal) {
            val intent = Intent(context, GreetSettingActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }
    }

    private lateinit var textTab: TextView
    private lateinit var voiceTab: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_greet_setting)
        textTab = findViewById(R.id.greet_tab_text)
        voiceTab = findViewById(R.id.greet_tab_voice)
        textTab.setOnClickListener { showTab(GreetType.TEXT) }
        voiceTab.setOnClickListener { showTab(GreetType.VOICE) }
        findViewById<TextView>(R.id.greet_setting_back).setOnClickListener { finish() }
        val type = intent.getIntExtra(KEY_TYPE, GreetType.TEXT.ordinal)
        showTab(if (type == GreetType.VOICE.ordinal) GreetType.VOICE else GreetType.TEXT)
    }

    private fun showTab(type: GreetType) {
        textTab.isSelected = type == GreetType.TEXT
        voiceTab.isSelected = type == GreetType.VOICE
        val tag = "greet_setting_" + type.name
        val fragment: Fragment = supportFragmentManager.findFragmentByTag(tag)
            ?: if (type == GreetType.VOICE) GreetVoiceSettingFragment.newInstance() else GreetTextSettingFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.greet_setting_container, fragment, tag)
            .commitAllowingStateLoss()
    }
}
