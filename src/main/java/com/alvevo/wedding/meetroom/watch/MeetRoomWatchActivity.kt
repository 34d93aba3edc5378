/*
 * Hosts one watch fragment for a meet-room live stream, chosen from intent extras that carry a
 * live id, full live info or a link invite. onCreate parses the launching intent, adds the
 * fragment built from those fields, then starts listening for custom messages and network state.
 * onNewIntent parses again and, for a different room id, asks the existing fragment to enter that
 * room in place. Custom messages, back presses, activity results and network recovery are passed
 * on to the fragment. The gift panel, gift id, dot source and enter bean are cleared once handed
 * to the fragment, so a later entry does not reuse them.
 */
package com.alvevo.wedding.meetroom.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.WindowManager
import com.banyutj.tj.R
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.network.NetWorkBean
import com.alvevo.wedding.network.NetworkStateManager
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.WatchMessageListener
import com.alvevo.wedding.watch.bean.LiveEnterBean
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeetRoomWatchActivity : SnackBarActivity(), WeakHandler.IHandler, WatchMessageListener {

    private var fragment: MeetRoomWatchFragment? = null
    private var liveInfo: LiveInfoBean? = null
    private var inviteInfo: MsgLinkInviteBean? = null
    private var giftPanel: String? = null
    private var giftId: String? = null
    /**
     * Set when the connection is reported lost and cleared after the fragment is told of recovery.
     */
    private var netRetryPending = false
    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null
    /**
     * Read-only view of mLiveId, which parseIntent uses to compare the room before and after a new
     * intent.
     */
    private val liveId: String?
        get() = mLiveId

    /**
     * Overwritten in parseIntent by the id extra, then the invite, then the live info, so the last
     * of these present in the intent wins.
     */
    private var mLiveId: String? = ""

    private val messageManager: MeetRoomWatchMessageManager =
        MeetRoomWatchMessageManager(this)

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, false, 0)

    override fun handleMessage(msg: Message?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_meetroom_watch)
        // Must run before showFragment, which builds the fragment from the fields filled here;
        // reload is false, so no enterRoom call is made.
        parseIntent(intent, false)
        showFragment()
        messageManager.registerMsgListener()
        NetworkStateManager.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        messageManager.unregisterMsgListener()
        NetworkStateManager.getInstance().unregister(this)
    }

    /**
     * Unregisters the message listener and suspends the fragment's link as soon as the activity
     * starts finishing, rather than waiting for onDestroy.
     */
    override fun finish() {
        super.finish()
        messageManager.unregisterMsgListener()
        fragment?.suspendLink()
    }

    private fun parseIntent(intent: Intent, reload: Boolean) {
        var uid = ""

        // Captures the id of the room already shown before the extras below overwrite mLiveId; it
        // is null on the first parse.
        val tempLiveId = if (reload) liveId else null
        if (intent.hasExtra(KEY_ENTER_LIVE_ID)) {
            mLiveId = intent.getStringExtra(KEY_ENTER_LIVE_ID)
        }
        val tempLiveType = if (intent.hasExtra(KEY_ENTER_LIVE_TYPE)) {
            intent.getIntExtra(KEY_ENTER_LIVE_TYPE, 0)
        } else {
            0
        }
        var liveType = tempLiveType
        // An invite overrides the id and type, takes the uid from its operator and drops any
        // earlier live info.
        if (intent.hasExtra(KEY_ENTER_INVITE_INFO)) {
            inviteInfo = intent.getParcelableExtra(KEY_ENTER_INVITE_INFO)
            mLiveId = inviteInfo?.live_id
            liveType = inviteInfo?.live_type ?: 0
            uid = inviteInfo?.operate_by?.uid ?: ""
            liveInfo = null
        } else {
            // Reset when the intent carries no invite, so a later intent does not keep the
            // previous one.
            inviteInfo = null
        }
        // Checked last, so live info wins. For example, an intent with both an invite and live
        // info takes its id, type and uid from the live info and keeps liveInfo set.
        if (intent.hasExtra(KEY_ENTER_LIVE_INFO)) {
            liveInfo = intent.getParcelableExtra(KEY_ENTER_LIVE_INFO)
            mLiveId = liveInfo?.live_id
            liveType = liveInfo?.live_type ?: 0
            uid = liveInfo?.matchmaker_info?.uid ?: ""
        }
        // These optional extras replace a field only when present; otherwise the field keeps its
        // earlier value, which is null once it has been used.
        if (intent.hasExtra(KEY_ENTER_GIFT_PANEL)) {
            giftPanel = intent.getStringExtra(KEY_ENTER_GIFT_PANEL)
        }
        if (intent.hasExtra(KEY_ENTER_GIFT_ID)) {
            giftId = intent.getStringExtra(KEY_ENTER_GIFT_ID)
        }
        if (intent.hasExtra(KEY_REC_FROM)) {
            recFrom = intent.getStringExtra(KEY_REC_FROM)
        }
        if (intent.hasExtra(KEY_DOT_FROM)) {
            dotFrom = intent.getStringExtra(KEY_DOT_FROM)
        }
        if (intent.hasExtra(KEY_ENTER_BEAN)) {
            enterBean = intent.getParcelableExtra(KEY_ENTER_BEAN)
        }
        // A new intent for the room already shown changes nothing; another room is entered in place
        var enter = false
        if (reload) {
            // TextUtils.equals treats two nulls as equal. With room "A" shown, a new intent for
            // "A" drops liveInfo and returns before the analytics event; an intent for "B" goes on
            // with enter set.
            if (TextUtils.equals(tempLiveId, liveId)) {
                liveInfo = null
                return
            }
            enter = true
        }

        // Logged on the first parse and on a room switch, but not for a repeat intent for the same
        // room.
        EventManager.onEventWithParams("audience_watch_livestreaming", liveType.toString(), liveId, uid)
        if (enter) {
            // With a null id, enterRoom is not called and the one-shot fields are kept.
            liveId?.let {
                fragment?.enterRoom(it, inviteInfo, giftPanel, giftId, recFrom, dotFrom, enterBean)
                giftPanel = null
                giftId = null
                dotFrom = null
                enterBean = null
            }
        }
    }

    /**
     * Does nothing when liveId is null; mLiveId starts as an empty string, so it is null only if
     * an extra set it so.
     */
    private fun showFragment() {
        liveId?.also {
            val transaction = supportFragmentManager.beginTransaction()
            fragment = MeetRoomWatchFragment.newInstance(
                0,
                it,
                liveInfo,
                inviteInfo,
                giftPanel,
                giftId,
                recFrom,
                dotFrom,
                enterBean
            )
            fragment?.let {
                transaction.add(R.id.meetroom_watch_root, it, "meetroom_fragment")
                // commitAllowingStateLoss lets the add go through even after the activity state
                // has been saved.
                transaction.commitAllowingStateLoss()
            }
            giftPanel = null
            giftId = null
            dotFrom = null
            enterBean = null
        }
    }

    override fun onMessage(baseMsg: BaseCustomMsgBean) {
        fragment?.handleCustomMessage(baseMsg)
    }

    /**
     * The default back handling is not run here; the fragment's confirmExit handles the press
     * instead.
     */
    override fun onBackPressed() {
        fragment?.confirmExit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        parseIntent(intent, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: ClosePlayEvent?) {
        // Any close event whose play type is not TYPE_MEET finishes this screen; a meet-type close
        // event leaves it open.
        if (bean != null && bean.playType != PlayEventType.TYPE_MEET.ordinal) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        if (netWorkBean == null) {
            return
        }
        // 0: connection lost; 2, 3, 4: connection back, so a lost connection is recovered once
        when (netWorkBean.state) {
            0 -> {
                netRetryPending = true
                // A toast is shown each time a loss is reported, even if one is already pending.
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.live_fail_net)
                )
            }
            2, 3, 4 -> {
                if (netRetryPending) {
                    fragment?.onNetworkRecovered()
                    netRetryPending = false
                }
            }
        }
    }

    companion object {
        /**
         * Extra keys shared by the start methods below and parseIntent.
         */
        private const val KEY_ENTER_LIVE_INFO: String = "enter_live_info"
        private const val KEY_ENTER_LIVE_ID: String = "enter_live_id"
        private const val KEY_ENTER_LIVE_TYPE: String = "enter_live_type"
        private const val KEY_ENTER_INVITE_INFO: String = "enter_invite_info"
        private const val KEY_ENTER_GIFT_PANEL: String = "enter_gift_panel"
        private const val KEY_ENTER_GIFT_ID: String = "enter_gift_id"
        private const val KEY_REC_FROM: String = "key_rec_from"
        private const val KEY_DOT_FROM: String = "key_dot_from"
        private const val KEY_ENTER_BEAN: String = "key_enter_bean"

        @JvmStatic
        fun startByLiveInfo(context: Context, liveInfo: LiveInfoBean, recFrom: String?) {
            val intent = Intent(context, MeetRoomWatchActivity::class.java)
            intent.putExtra(KEY_ENTER_LIVE_INFO, liveInfo)
            recFrom?.also {
                intent.putExtra(KEY_REC_FROM, recFrom)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startByLiveId(context: Context, liveId: String, liveType: Int?) {
            val intent = Intent(context, MeetRoomWatchActivity::class.java)
            intent.putExtra(KEY_ENTER_LIVE_ID, liveId)
            liveType?.also {
                intent.putExtra(KEY_ENTER_LIVE_TYPE, it)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startByInvite(
            context: Context,
            inviteBean: MsgLinkInviteBean,
            giftPanel: String? = null,
            giftId: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ) {
            val intent = Intent(context, MeetRoomWatchActivity::class.java)
            intent.putExtra(KEY_ENTER_INVITE_INFO, inviteBean)
            giftPanel?.also {
                intent.putExtra(KEY_ENTER_GIFT_PANEL, it)
            }
            // The gift id is put only when it is non-empty, while the other optional values are
            // only checked for null.
            if (!TextUtils.isEmpty(giftId)) {
                intent.putExtra(KEY_ENTER_GIFT_ID, giftId)
            }
            dotFrom?.also {
                intent.putExtra(KEY_DOT_FROM, it)
            }
            enterBean?.also {
                intent.putExtra(KEY_ENTER_BEAN, it)
            }
            context.startActivity(intent)
        }
    }
}
