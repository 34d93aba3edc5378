package com.alvevo.wedding.input

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport

/** Job 48: the room's input sheet shows the server's quick barrages and sends them, and sends typed text trimmed. */
@RunWith(RobolectricTestRunner::class)
class InputDialogFragmentTest {

    @Test
    fun quickBarrageAndTypedTextAreSent() {
        CorebSupport.logIn("input-1")
        val room = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sent = ArrayList<String>()
        val sheet = InputDialogFragment(object : InputDialogListener {
            override fun sendMessage(content: String) { sent.add(content) }
            override fun onDismiss() {}
            override fun onOptionSelected(position: Int) {}
        })
        sheet.show(room.supportFragmentManager, "input")
        val first = { sheet.dialog!!.findViewById<TextView>(R.id.barrage_first) }
        CorebSupport.until("barrages") { sheet.dialog != null && first().text.toString() == "Hello!" }
        first().performClick()

        val edit = sheet.dialog!!.findViewById<EditText>(R.id.input_edit)
        edit.setText("   ")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        edit.setText("  hi there ")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals(listOf("Hello!", "hi there"), sent)
        assertEquals("", edit.text.toString())
    }
}
