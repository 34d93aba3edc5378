package com.alvevo.wedding.h5

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page's call reaches the native method registered under its name, with its callback id and params. */
@RunWith(RobolectricTestRunner::class)
class JSBridgeTest {

    @Test
    fun callReachesTheRegisteredMethodOnly() {
        val calls = mutableListOf<String>()
        val bridge = JSBridge()
        bridge.register("getValue", object : IJSBridgeMethod {
            override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
                calls.add("$method/$id/${jsonObject?.optString("key")}")
            }
        })
        bridge.onMessage("""{"method":"getValue","id":"cb1","params":{"key":"k"}}""")
        bridge.onMessage("""{"method":"noSuchMethod","id":"cb2"}""")
        bridge.onMessage("not a call")
        assertEquals(listOf("getValue/cb1/k"), calls)
    }
}
