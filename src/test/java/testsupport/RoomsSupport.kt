package testsupport

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/** The rooms tests' set-up: server, sign-in on the server (as another device would), the app's own log-in, server calls. */
object RoomsSupport {

    /** The live tests' start, with the camera and microphone granted (the rooms' link publishes). */
    fun start() {
        LiveSupport.start()
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
    }

    /** Signs in on the server and registers there as nickname ticket (gender 1 man, 2 woman); returns the data (token, userInfo, imSign). */
    fun signIn(ticket: String, gender: Int = 1): JSONObject {
        val data = call(null, "/gw/bizUser/auth/oneClickLogin", "{\"token\":\"$ticket\"}").getJSONObject("data")
        call(data.getString("token"), "/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"$ticket\",\"gender\":$gender,\"birthday\":\"1995-01-01\"}")
        return data
    }

    /** Registers the user of ticket on the server and signs the app in as that user, as OtherSupport.appLogin does; returns the uid. */
    fun logIn(ticket: String, gender: Int = 1): String {
        OtherSupport.appLogin(signIn(ticket, gender).getString("token"))
        return UserUtils.getUid()
    }

    /** A POST as the user of token (another device); the answer's JSON. */
    fun call(token: String?, path: String, json: String): JSONObject =
        JSONObject(TestServer.post(path, json, token))

    /** The host's room: signs the host in on the server and starts a live of type; returns (host token, live id). */
    fun hostRoom(ticket: String, type: Int): Pair<String, String> {
        val host = signIn(ticket).getString("token")
        return host to call(host, "/xitang/v1/live/start", "{\"live_type\":$type}").getString("live_id")
    }

    /** How many guests sit in the room (seat 0 is the host's). */
    fun guests(token: String, liveId: String): Int {
        val seats = call(token, "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}").getJSONArray("seats")
        return (0 until seats.length()).count { seats.getJSONObject(it).getInt("seat_id") > 0 }
    }

    /** The screen the next step starts from (a plain Activity, as any screen of the app). */
    fun launcher(): android.app.Activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /** Enters the room as EnterLiveHelper does and opens the watch screen (of class cls) it starts. */
    fun <T : android.app.Activity> enter(liveId: String, type: Int, cls: Class<T>): org.robolectric.android.controller.ActivityController<T> {
        val launcher = launcher()
        com.alvevo.wedding.watch.EnterLiveHelper(launcher).enterLive(liveId, type, null)
        TestServer.until("watch screen") { Shadows.shadowOf(launcher).peekNextStartedActivity() != null }
        return org.robolectric.Robolectric.buildActivity(cls, Shadows.shadowOf(launcher).nextStartedActivity).setup()
    }

    /**
     * The signed-in host opens a room as the app does, from LivePrepareActivity: the type's tab,
     * start, and for an encrypted room the password asked; the room screen (of class cls) it starts, and the room's id.
     */
    fun <T : android.app.Activity> startLive(typeTab: Int, password: String?, cls: Class<T>): Pair<org.robolectric.android.controller.ActivityController<T>, String> {
        val prepare = org.robolectric.Robolectric.buildActivity(com.alvevo.wedding.live.LivePrepareActivity::class.java).setup()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS) // past NoDoubleClickListener's interval
        prepare.get().findViewById<View>(typeTab).performClick()
        prepare.get().findViewById<View>(R.id.prepare_start_live).performClick()
        if (password != null) {
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.live_password_edit).setText(password)
            dialog.findViewById<View>(R.id.live_password_confirm).performClick()
        }
        TestServer.until("room opened") { Shadows.shadowOf(prepare.get()).peekNextStartedActivity() != null }
        val intent = Shadows.shadowOf(prepare.get()).nextStartedActivity
        prepare.pause().stop().destroy()
        val liveId = intent.getParcelableExtra<com.alvevo.wedding.live.model.LivePrepareBean>("key_prepare_bean")!!.live_id!!
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup() to liveId
    }

    /** The host takes the one seat apply waiting in its room (the applicant's screen gets the invite back). */
    fun acceptApply(host: String, liveId: String) {
        val applies = { call(host, "/xitang/v1/multi_link/applies", "{\"live_id\":\"$liveId\"}").getJSONArray("list") }
        TestServer.until("apply sent") { applies().length() == 1 }
        call(host, "/xitang/v1/multi_link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"${applies().getJSONObject(0).getString("ticket_id")}\"}")
    }

    /** The first shown TextView under root whose text starts with prefix. */
    fun text(root: View, prefix: String) = LiveSupport.find(root) { it is TextView && it.text.toString().startsWith(prefix) } as TextView?

    /** The first TextView under root whose text is label. */
    fun label(root: View, label: String) = LiveSupport.find(root) { it is TextView && it.text.toString() == label } as TextView?

    /** A guest applies for seat 1 of the host's 7-person room; the host takes the apply in its dialog, the guest the seat. */
    fun seat(guest: String, liveId: String) {
        val ticket = call(guest, "/xitang/v1/multi_link/apply", "{\"live_id\":\"$liveId\",\"seat_id\":1}").getString("ticket_id")
        TestServer.until("apply shown") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        var seated = false
        TestServer.until("seated") {
            seated = seated || call(guest, "/xitang/v1/multi_link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}").has("forward_sn")
            seated
        }
    }

    /** The host's room chat: the host sends a line from the bottom bar's input sheet, then a guest's line arrives; both show in list. */
    fun chat(screen: FragmentActivity, list: View, liveId: String, guest: String) {
        text(screen.window.decorView, "说点什么")!!.performClick()
        val sheet = { screen.supportFragmentManager.findFragmentByTag("dialog_input") as? DialogFragment }
        TestServer.until("input sheet") { sheet()?.dialog != null }
        val edit = sheet()!!.dialog!!.findViewById<EditText>(R.id.input_edit)
        edit.setText("hello room")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        TestServer.until("own line") { has(list, "hello room") }
        call(guest, "/xitang/v1/message/barrage", "{\"target\":\"$liveId\",\"text\":\"hi host\"}")
        TestServer.until("guest's line") { has(list, "hi host") }
    }

    /** Taps the chat row under list whose text holds part (the adapter's row takes the tap). */
    fun tapRow(list: View, part: String) {
        var row = LiveSupport.find(list) { it is TextView && it.text.contains(part) }!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    /** 私聊 on the mini card (on fm) of the sender of the chat row under list holding part: the chat it opens over the room, once it has read the block state. */
    fun chatFromCard(fm: androidx.fragment.app.FragmentManager, list: View, part: String): com.lormera.message.ui.ChatListFragment {
        TestServer.until("row") { has(list, part) }
        tapRow(list, part)
        val card = { fm.findFragmentByTag("dialog_mini_card")?.view }
        TestServer.until("card") { card()?.findViewById<TextView>(R.id.mini_card_nickname)?.text?.isNotEmpty() == true }
        card()!!.findViewById<View>(R.id.mini_card_chat).performClick()
        val chat = { fm.findFragmentByTag("dashan_chat")?.childFragmentManager?.findFragmentByTag("dashan_chat_fragment") as? com.lormera.message.ui.ChatListFragment }
        TestServer.until("chat") { chat()?.viewModel?.observeCheckBlockRequest()?.value != null }
        return chat()!!
    }

    /** The summary the closed host's screen opened (LiveFinishActivity, shown): its male and female count rows (the meet and 7-person rooms show the first, 上麦嘉宾). */
    fun summaryCounts(screen: android.app.Activity): Pair<String, String> {
        TestServer.until("summary") { Shadows.shadowOf(screen).peekNextStartedActivity()?.component?.className == com.alvevo.wedding.live.LiveFinishActivity::class.java.name }
        val summary = org.robolectric.Robolectric.buildActivity(com.alvevo.wedding.live.LiveFinishActivity::class.java, Shadows.shadowOf(screen).nextStartedActivity).setup()
        val count = { id: Int -> summary.get().findViewById<TextView>(id).text.toString() }
        return (count(R.id.live_finish_male_count) to count(R.id.live_finish_female_count)).also { summary.pause().stop().destroy() }
    }

    /** Whether a TextView under root holds part. */
    fun has(root: View, part: String) = LiveSupport.find(root) { it is TextView && it.text.contains(part) } != null
}
