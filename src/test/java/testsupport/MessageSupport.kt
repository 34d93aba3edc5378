package testsupport

import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.UserManager
import com.lormera.login.model.LoginService
import com.lormera.message.tencentim.conversation2.WDConversationManager
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.tencent.imsdk.v2.V2TIMManager
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.message.chatadapter.MessageAdapter
import com.lormera.message.im.startChat
import com.lormera.message.model.MessageInfo
import com.lormera.message.ui.ChatActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Set-up of the message part's tests: server calls the test makes itself, and a signed-in user. */
object MessageSupport {

    /** A POST to the server as another account (token) or anonymously; returns the answer's data (or the bare answer). */
    fun call(path: String, body: String, token: String? = null): JSONObject {
        val answer = JSONObject(TestServer.post(path, body, token))
        return answer.optJSONObject("data") ?: answer
    }

    /** A new account on the server (one-click ticket); returns its login data {token, userInfo{uid}, imSign}. */
    fun account(ticket: String): JSONObject {
        TestServer.ensure()
        return call("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"$ticket\"}")
    }

    /**
     * Registers a male user (men may chat without real-person verification; gender 2 makes a woman) and signs him in by
     * the app's fast login, which also logs in to IM; returns his uid.
     * Whoever was signed in before is signed out first, as the app does.
     */
    fun signInMale(ticket: String, gender: Int = 1): String {
        // the account an earlier test of this sandbox signed in leaves, as the app's logout does it
        UserManager.logoutIM()
        WDConversationManager.onLogout()
        WDConversationUnreadManager.onLogout()
        val token = account(ticket).getString("token")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"M$ticket\",\"gender\":$gender,\"birthday\":\"1990-01-01\"}", token)
        UserUtils.setToken(token)
        com.bralefen.env.AppEnv.startupState = 1 // the start (SplashActivity) has run: screens don't finish at once
        LoginService().fastLogin()
        until("IM login") { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED }
        return UserUtils.getUserUid()
    }

    fun until(what: String, done: () -> Boolean) = TestServer.until(what) { done() }

    /** Opens the chat with peerUid as startChat does, the window shown before resume as on a device. */
    fun openChat(peerUid: String): ActivityController<ChatActivity> {
        startChat(peerUid)
        val intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(ChatActivity::class.java, intent).create().start().postCreate(null).visible().resume()
    }

    /** The chat's rows, and its list laid out (a frame passes). */
    fun rows(chat: ChatActivity): List<MessageInfo> {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        val a = chat.findViewById<RecyclerView>(R.id.swipe_target).adapter as MessageAdapter
        return (0 until a.itemCount).mapNotNull { a.getItem(it) }
    }
}
