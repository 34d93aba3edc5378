package testsupport

import com.alvevo.wedding.user.UserManager
import com.bralefen.utils.UserUtils
import com.lormera.login.model.LoginService
import org.json.JSONObject

/** Users made on the replacement server by test code, and the app signed in as one of them the way it does at launch. */
object OtherSupport {

    /**
     * The app as a user has it: started from its launcher (SplashActivity sets AppEnv.startupState; screens opened
     * without it finish at once, as after a process restart) on a device whose clock has run a while since boot
     * (the double-tap guards, NoDoubleClickListener, let a first tap through).
     */
    @JvmStatic
    fun started() {
        com.bralefen.env.AppEnv.startupState = 1
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(10))
    }

    /** Runs the main looper, then until cond holds (TestServer.await's bound). */
    @JvmStatic
    fun await(cond: () -> Boolean): Boolean {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        return TestServer.await { cond() }
    }

    /** The next screen of class cls the app started (from any context; others started before it are passed over), waited for. */
    @JvmStatic
    fun nextStarted(cls: Class<*>): android.content.Intent {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        var next: android.content.Intent? = null
        if (!await {
                next = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
                while (next != null && next!!.component?.className != cls.name) next = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
                next != null
            }) throw AssertionError("no ${cls.simpleName} opened")
        return next!!
    }

    /** POSTs a JSON body (as the user of token, if any) and returns the answer's envelope. */
    @JvmStatic
    fun post(path: String, token: String?, body: String): JSONObject =
        JSONObject(TestServer.post(path, body, token))

    /** A registered user (gender 1 man, 2 woman); returns {token, uid}. */
    @JvmStatic
    fun signUp(ticket: String, gender: Int): JSONObject {
        val data = post("/gw/bizUser/auth/oneClickLogin", null, "{\"token\":\"$ticket\"}").getJSONObject("data")
        val token = data.getString("token")
        post("/gw/bizUser/userInfo/fillAfterReg", token,
            "{\"gender\":$gender,\"nickname\":\"$ticket\",\"birthday\":\"1995-05-05\"}")
        return JSONObject().put("token", token).put("uid", data.getJSONObject("userInfo").getString("uid"))
    }

    /** A user's profile page (UserProfileActivity with the uid, as the app opens it), once it shows the nickname. */
    @JvmStatic
    fun profile(uid: String): com.lormera.user.UserProfileActivity {
        val page = org.robolectric.Robolectric.buildActivity(com.lormera.user.UserProfileActivity::class.java, android.content.Intent(
            org.robolectric.RuntimeEnvironment.getApplication(), com.lormera.user.UserProfileActivity::class.java).putExtra("uid", uid)).setup().get()
        if (!await { page.binding.userProfileNickname.text.isNotEmpty() }) throw AssertionError("profile not shown")
        return page
    }

    /** Opens a profile's more sheet (the top bar's right icon) and taps its row [item]. */
    @JvmStatic
    fun profileMore(page: com.lormera.user.UserProfileActivity, item: Int) {
        val before = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        before?.dismiss()
        org.robolectric.util.ReflectionHelpers.getField<android.view.View>(page.binding.userProfileTopBar, "rightIcon").performClick()
        if (!await { org.robolectric.shadows.ShadowDialog.getLatestDialog().let { it !== before && it is com.alvevo.wedding.user.ui.UserMoreDialog } })
            throw AssertionError("no more sheet")
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(item).performClick()
    }

    /** The app's silent re-login (LoginService.fastLogin, as SplashActivity runs it) with a token, until IM is signed in. */
    @JvmStatic
    fun appLogin(token: String) {
        // each test is a fresh process to the app: an IM login of an earlier test, whose answer its looper dropped, is over
        await { com.tencent.imsdk.v2.V2TIMManager.getInstance().loginStatus != com.tencent.imsdk.v2.V2TIMManager.V2TIM_STATUS_LOGINING }
        org.robolectric.util.ReflectionHelpers.setStaticField(UserManager::class.java, "loginInProgress", false)
        UserUtils.setToken(token)
        UserUtils.setUid("")
        LoginService().fastLogin()
        if (!await { UserUtils.getUid().isNotEmpty() && UserManager.isImLoggedIn()
                    && com.tencent.imsdk.v2.V2TIMManager.getInstance().loginUser == UserUtils.getUid() }) throw AssertionError("app login")
    }
}
