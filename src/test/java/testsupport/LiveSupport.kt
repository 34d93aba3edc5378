package testsupport

import android.view.View
import android.view.ViewGroup
import com.bralefen.env.AppEnv
import org.json.JSONObject

/** Set-up the live-room tests share: a seeded user signed in as the app keeps the session, and server calls of the test. */
object LiveSupport {

    fun start() {
        TestServer.ensure()
        AppEnv.startupState = 1 // the splash has run
    }

    /** POSTs JSON to the server (as the user of token, when given) and returns the answer. */
    fun post(path: String, body: String, token: String? = null): JSONObject =
        JSONObject(TestServer.post(path, body, token))

    fun balance(uid: String): Int = JSONObject(TestServer.get("/debug/user?uid=$uid")).getInt("balance")

    /** Signs a seeded user in on the server only (another device); returns the token. */
    fun serverLogIn(mobile: String): String {
        post("/gw/bizUser/auth/getCode", "{\"mbCode\":\"86\",\"mobile\":\"$mobile\"}")
        val code = JSONObject(TestServer.get("/debug/lastCode")).getString("code")
        return post("/gw/bizUser/auth/mobileLogin", "{\"mbCode\":\"86\",\"mobile\":\"$mobile\",\"code\":\"$code\"}")
            .getJSONObject("data").getString("token")
    }

    /** The live rooms the server lists (feeds/related), as LiveInfoBean JSON. */
    fun liveRooms(): List<JSONObject> {
        val l = post("/xitang/v1/feeds/related", "{}").getJSONArray("list")
        return (0 until l.length()).map { l.getJSONObject(it) }
    }

    /** Signs a seeded user in (the app's silent login with a token got by SMS code), with the profile the app reads (getMyDetail); returns the token. */
    fun logIn(mobile: String): String {
        val token = serverLogIn(mobile)
        OtherSupport.appLogin(token)
        var me = false
        com.alvevo.wedding.user.model.UserDetailService().getMyDetail { me = true }
        until("profile") { me }
        return token
    }

    /** Grace (seeded, a matchmaker of level 3) signed in on the server, her room left live by another test ended (a start would take it up again); her token. */
    fun matchmaker(): String {
        val host = serverLogIn("13800000003")
        post("/xitang/v1/live/stop", "{\"live_id\":\"${post("/xitang/v1/live/prepare", "{}", host).getString("live_id")}\"}", host)
        return host
    }

    fun until(what: String, done: () -> Boolean) = TestServer.until(what) { done() }

    fun find(v: View?, p: (View) -> Boolean): View? {
        if (v == null) return null
        if (p(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    /** Enters the live 3-person room as EnterLiveHelper does and opens its watch screen, once the host (by name) shows and the room has read the balance. */
    fun watch(liveId: String, host: String): org.robolectric.android.controller.ActivityController<com.alvevo.wedding.watch.WatchDetailActivity2> {
        val launcher = RoomsSupport.launcher()
        com.alvevo.wedding.watch.EnterLiveHelper(launcher).enterLive(liveId, 1, null)
        until("watch screen") { org.robolectric.Shadows.shadowOf(launcher).peekNextStartedActivity() != null }
        val ctl = org.robolectric.Robolectric.buildActivity(com.alvevo.wedding.watch.WatchDetailActivity2::class.java,
            org.robolectric.Shadows.shadowOf(launcher).nextStartedActivity).setup()
        until("host shown, the balance read") { // as a user waits for the room before tapping its seat
            RoomsSupport.text(ctl.get().window.decorView, host) != null
                && com.alvevo.wedding.wallet.model.BalanceService.getBalance() == balance(com.bralefen.utils.UserUtils.getUid()).toLong()
        }
        return ctl
    }
}
