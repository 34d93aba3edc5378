package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralefen.env.AppEnv
import org.json.JSONObject

/** The core part's tests: server calls as a user, sign-in as the app keeps it, waiting and finding views. */
object CoreSupport {

    /** POSTs a JSON body (as the user of [token], if any) and returns the answer. */
    fun call(path: String, body: String, token: String? = null): JSONObject =
        JSONObject(TestServer.post(path, body, token))

    /** A new user on the server (one-click sign-in with a fresh ticket): the answer's data (token, userInfo). */
    fun signIn(ticket: String): JSONObject =
        call("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"$ticket-${System.nanoTime()}\"}").getJSONObject("data")

    fun uid(user: JSONObject): String = user.getJSONObject("userInfo").getString("uid")

    /** Signs a new user in on the server, then the app in as it does at launch (OtherSupport.appLogin), past the consent step. */
    fun logIn(ticket: String): JSONObject {
        TestServer.ensure()
        val user = signIn(ticket)
        AppEnv.startupState = 1
        OtherSupport.appLogin(user.getString("token"))
        return user
    }

    /** A plain screen showing the dialog that [show] puts on its fragment manager, rebuilt by the system (a rotation), then [wait] seconds on. */
    fun rebuiltWithDialog(wait: Long = 0, show: (androidx.fragment.app.FragmentManager) -> Unit): org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> {
        val screen = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        show(screen.get().supportFragmentManager)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        screen.recreate()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(wait, java.util.concurrent.TimeUnit.SECONDS)
        return screen
    }

    fun until(what: String, done: () -> Boolean) = TestServer.until(what) { done() }

    /** [uid]'s intro-video page (CPVideoActivity), opened with [uid]'s card as the suited feed serves it to the user of [token] (SuitRequest reads the page). */
    fun videoPage(token: String, uid: String): org.robolectric.android.controller.ActivityController<com.lormera.cp.CPVideoActivity> {
        val feed = com.alvevo.wedding.home.request.SuitRequest().parseResponse(TestServer.post("/xitang/v1/feeds/suited", "{\"count\":100000}", token))!!
        val card = feed.feeds!!.map { (it as com.alvevo.wedding.live.model.UserFeedBean).user }.first { it.uid == uid }
        com.lormera.cp.CPVideoActivity.startActivity(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), card)
        return org.robolectric.Robolectric.buildActivity(com.lormera.cp.CPVideoActivity::class.java,
            OtherSupport.nextStarted(com.lormera.cp.CPVideoActivity::class.java)).setup()
    }

    /** The visible view showing exactly [text], or null. */
    fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
