package com.alvevo.wedding.user

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.TestServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport

/** Hobby tags load from the server; a tag chosen and saved is stored for the user. */
@RunWith(RobolectricTestRunner::class)
class UserHobbySelectActivityTest {

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun chosenTagIsSaved() {
        CorebSupport.logIn("hobby-1")
        val screen = Robolectric.buildActivity(UserHobbySelectActivity::class.java).setup().get()
        val sport = screen.findViewById<RecyclerView>(R.id.sport_recycler_view)
        val tag = TestServer.row(sport, 1)
        val name = (tag as? TextView ?: (tag as android.view.ViewGroup).getChildAt(0) as TextView).text.toString()
        tag.performClick()
        find(screen.window.decorView, "保存")!!.performClick()
        CorebSupport.until("saved") { screen.isFinishing }

        val stored = CorebSupport.call("/xitang/v1/auth/get_hobby", "{}", com.bralefen.utils.UserUtils.getToken()).getJSONArray("sport")
        val chosen = (0 until stored.length()).map(stored::getJSONObject).filter { it.getBoolean("selected") }.map { it.getString("key") }
        assertTrue(chosen.toString(), chosen == listOf(name))
    }
}
