package com.lormera.greet

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.robolectric.util.ReflectionHelpers
import com.banyutj.tj.R
import com.lormera.greet.text.GreetTextSettingFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.MessageSupport.signInMale
import testsupport.MessageSupport.until
import java.util.concurrent.TimeUnit

/**
 * In the greeting settings a typed text greeting (trimmed) and a recorded, named voice greeting
 * are saved to the server and listed in their tabs.
 */
@RunWith(RobolectricTestRunner::class)
class GreetSettingTest {

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialog(host: androidx.fragment.app.Fragment) =
        (host.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment).dialog!!

    @Test
    fun textAndVoiceGreetingsAreSavedAndListed() {
        val tag = (System.nanoTime() % 100_000).toString() // under 7 digits: the text check refuses a phone number
        signInMale("gs-$tag")
        val c = Robolectric.buildActivity(GreetSettingActivity::class.java).create().start().postCreate(null).visible().resume()
        val screen = c.get()
        val textTab = screen.supportFragmentManager.findFragmentByTag("greet_setting_TEXT") as GreetTextSettingFragment
        // the list's first answer comes before the user adds one (a refresh while it loads is dropped)
        until("text list loaded") { !textTab.rlw.swipeToLoadLayout.isRefreshing() }
        textTab.requireView().findViewById<View>(R.id.title_add_view).performClick()
        ShadowLooper.idleMainLooper()
        val textDialog = dialog(textTab)
        textDialog.findViewById<EditText>(R.id.custom_text_input).setText("  hello $tag ")
        textDialog.findViewById<View>(R.id.custom_text_confirm).performClick()
        until("text listed") { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); texts(textTab.requireView()).contains("hello $tag") }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.findViewById<View>(R.id.greet_tab_voice).performClick()
        ShadowLooper.idleMainLooper()
        val voiceTab = screen.supportFragmentManager.findFragmentByTag("greet_setting_VOICE")!!
        voiceTab.requireView().findViewById<View>(R.id.title_add_view).performClick()
        ShadowLooper.idleMainLooper()
        val voiceDialog = dialog(voiceTab)
        val record = voiceDialog.findViewById<View>(R.id.iv_custom_audio_record_bg)
        record.performClick()
        val recorder = ReflectionHelpers.getField<Any>(voiceTab.childFragmentManager.fragments.first { it is DialogFragment }, "recorder")
        until("recording") { ReflectionHelpers.getField<Any?>(recorder, "timer") != null } // its timer starts once it records
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        record.performClick()
        until("recorded") { voiceDialog.findViewById<View>(R.id.custom_audio_save_layout).visibility == View.VISIBLE }
        voiceDialog.findViewById<EditText>(R.id.custom_audio_save_input).setText("voice $tag")
        voiceDialog.findViewById<View>(R.id.custom_audio_save_btn).performClick()
        until("voice listed") { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); texts(voiceTab.requireView()).contains("voice $tag") }
        c.pause().stop().destroy()
    }
}
