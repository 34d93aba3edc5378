package com.alvevo.wedding.proom.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import com.banyutj.tj.R
import com.lormera.message.msgbean.BaseCustomMsgBean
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
import com.alvevo.wedding.watch.WatchMessageListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The viewer's screen of a 7-person / angel / encrypted room: hosts one ProomWatchFragment, hands it the room's
 * messages, back presses and results, and enters another room in place when a new intent names one.
 */
class ProomWatchActivity : SnackBarActivity(), WatchMessageListener {

    private var fragment: ProomWatchFragment? = null
    private var liveId: String? = null
    private var netRetryPending = false
    private val messageManager = ProomWatchMessageManager(this)

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, false, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_proom_watch)
        val id = intent.getStringExtra(KEY_LIVE_ID)
        val liveInfo: LiveInfoBean? = intent.getParcelableExtra(KEY_LIVE_INFO)
        liveId = liveInfo?.live_id ?: id
        liveId?.let {
            fragment = ProomWatchFragment.newInstance(0, it, liveInfo, null, null, null, intent.getStringExtra(KEY_REC_FROM), null, null).also { f ->
                supportFragmentManager.beginTransaction().add(R.id.proom_watch_root, f, "proom_fragment").commitAllowingStateLoss()
            }
        } ?: finish()
        messageManager.register()
        NetworkStateManager.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        messageManager.unregister()
        NetworkStateManager.getInstance().unregister(this)
    }

    override fun onMessage(msg: BaseCustomMsgBean) {
        fragment?.onHandleMessage(msg)
    }

    override fun onBackPressed() {
        fragment?.onBackPressedClick() ?: super.onBackPressed()
    }

    /** Another room: entered in the same fragment; the room already shown is left as it is. */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        val liveInfo: LiveInfoBean? = intent.getParcelableExtra(KEY_LIVE_INFO)
        val id = liveInfo?.live_id ?: intent.getStringExtra(KEY_LIVE_ID) ?: return
        if (TextUtils.equals(id, liveId)) return
        liveId = id
        fragment?.switchLive(id, null, null, null, intent.getStringExtra(KEY_REC_FROM), null, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /** Another kind of room starts playing: this one closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: ClosePlayEvent?) {
        if (bean != null && bean.playType != PlayEventType.TYPE_MULTI.ordinal) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        when (netWorkBean?.state) {
            0 -> {
                netRetryPending = true
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.live_fail_net))
            }
            2, 3, 4 -> if (netRetryPending) {
                netRetryPending = false
                fragment?.refreshLive()
            }
        }
    }

    companion object {
        private const val KEY_LIVE_ID = "enter_live_id"
        private const val KEY_LIVE_TYPE = "enter_live_type"
        private const val KEY_LIVE_INFO = "enter_live_info"
        private const val KEY_REC_FROM = "key_rec_from"

        @JvmStatic
        fun start(context: Context, liveId: String?, liveType: Int?) {
            val intent = Intent(context, ProomWatchActivity::class.java)
            intent.putExtra(KEY_LIVE_ID, liveId)
            liveType?.let { intent.putExtra(KEY_LIVE_TYPE, it) }
            context.startActivity(intent)
        }

        /** enterFrom: where the viewer came from (the rec-from of the watch reports). */
        @JvmStatic
        fun startProomWatch(context: Context, liveInfo: LiveInfoBean, enterFrom: String?) {
            val intent = Intent(context, ProomWatchActivity::class.java)
            intent.putExtra(KEY_LIVE_INFO, liveInfo)
            enterFrom?.let { intent.putExtra(KEY_REC_FROM, it) }
            context.startActivity(intent)
        }
    }
}
