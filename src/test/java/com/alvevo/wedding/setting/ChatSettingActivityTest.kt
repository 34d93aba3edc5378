package com.alvevo.wedding.setting

import android.view.View
import android.view.ViewGroup
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport
import testsupport.OtherSupport
import testsupport.TestServer

/**
 * The call-price screen (ChatSettingActivity, opened by its class: nothing in the app opens it) of a signed-in
 * woman shows the server's price levels, refuses a locked one and saves an open one.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSettingActivityTest {

    @Test
    fun priceLevelIsChosenOnTheScreen() {
        TestServer.ensure()
        val tag = System.nanoTime()
        val me = OtherSupport.signUp("price-me-$tag", 2)
        val fan = OtherSupport.signUp("price-fan-$tag", 1)
        // a fan's ten Hearts (100 coins) open her second level
        TestServer.credit(fan.getString("uid"), 100)
        OtherSupport.post("/gw/bizMain/gift/send", fan.getString("token"), "{\"receiverUid\":\"${me.getString("uid")}\",\"giftId\":\"2\",\"giftNum\":10}")
        OtherSupport.started()
        OtherSupport.appLogin(me.getString("token"))

        val screen = Robolectric.buildActivity(ChatSettingActivity::class.java).setup()
        val rows = screen.get().findViewById<ViewGroup>(R.id.chat_price_container)
        CorebSupport.until("price levels") { rows.childCount == 4 }
        fun checked(i: Int) = rows.getChildAt(i).findViewById<View>(R.id.price_item_switch).isSelected
        assertTrue(checked(0))   // a new user's level
        // the third level is locked: its tap is refused and changes nothing
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById<View>(R.id.price_item_desc).visibility)
        assertTrue(rows.getChildAt(2).findViewById<View>(R.id.price_item_switch).bottom <= rows.getChildAt(2).height) // its lock lies whole in the card
        rows.getChildAt(2).performClick()
        assertEquals("未达到解锁条件，无法选择", CorebSupport.toast())
        // the second, opened by her gifts, is saved on the server and checked alone
        rows.getChildAt(1).performClick()
        CorebSupport.until("saved") { checked(1) }
        assertFalse(checked(0))
        val levels = OtherSupport.post("/platform/v1/message/price_config/get", me.getString("token"), "{}").getJSONArray("data")
        assertTrue(levels.getJSONObject(1).getBoolean("checked"))
        screen.pause().stop().destroy()
    }
}
