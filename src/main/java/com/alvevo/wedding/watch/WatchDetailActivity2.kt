package com.alvevo.wedding.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityWatchDetail2Binding
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.ui.WatchDetailItemFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Watches 3-person rooms: a vertical pager of WatchDetailItemFragment, one page per live id. The
 * room asked for is the first page; the wrapper view model appends the ids of the live list, so
 * swiping moves to the next room. Room messages go to the page on screen.
 */
class WatchDetailActivity2 : SnackBarActivity(), WatchMessageListener {

    private lateinit var binding: ActivityWatchDetail2Binding
    private lateinit var wrapperViewModel: WatchDetailWrapperViewModel
    private val messageManager = WatchMessageManager(this)

    /** Set by the item fragment while its invite snackbar is on screen. */
    var snackbarShowing = false

    // Extras for the first page only; later pages are entered by live id alone.
    private var liveInfo: LiveInfoBean? = null
    private var inviteInfo: MsgLinkInviteBean? = null
    private var recFrom: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityWatchDetail2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        wrapperViewModel = ViewModelProviders.of(this).get(WatchDetailWrapperViewModel::class.java)
        parseIntent(intent)

        binding.watchViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.watchViewPager.offscreenPageLimit = 1
        binding.watchViewPager.adapter = PageAdapter()
        binding.watchViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                wrapperViewModel.page = position
                // Near the end of the list, the next page of ids is fetched.
                if (inviteInfo == null && position >= wrapperViewModel.liveIds.size - 2) {
                    wrapperViewModel.getLiveList()
                }
            }
        })
        wrapperViewModel.liveIdsUpdated.observe(this) {
            binding.watchViewPager.adapter?.notifyDataSetChanged()
        }
        // The item fragment turns swiping off (false) while its gift panel or a dialog needs the touches.
        wrapperViewModel.loadingState.observe(this) { enabled ->
            binding.watchViewPager.isUserInputEnabled = enabled != false
        }
        // Invites and rooms entered by apply stay on their one room.
        if (inviteInfo == null) {
            wrapperViewModel.getLiveList()
        }
        messageManager.registerListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        messageManager.unregisterListener()
    }

    private fun parseIntent(intent: Intent) {
        var liveId: String? = intent.getStringExtra(KEY_ENTER_LIVE_ID)
        inviteInfo = null
        liveInfo = null
        if (intent.hasExtra(KEY_ENTER_INVITE_INFO)) {
            inviteInfo = intent.getParcelableExtra(KEY_ENTER_INVITE_INFO)
            liveId = inviteInfo?.live_id
        }
        if (intent.hasExtra(KEY_ENTER_LIVE_INFO)) {
            liveInfo = intent.getParcelableExtra(KEY_ENTER_LIVE_INFO)
            liveId = liveInfo?.live_id
        }
        recFrom = intent.getStringExtra(KEY_REC_FROM)
        wrapperViewModel.liveIds.clear()
        wrapperViewModel.page = 0
        if (!TextUtils.isEmpty(liveId)) {
            wrapperViewModel.liveIds.add(liveId!!)
            EventManager.onEventWithParams("audience_watch_livestreaming",
                intent.getIntExtra(KEY_ENTER_LIVE_TYPE, liveInfo?.live_type ?: 0).toString(), liveId,
                liveInfo?.matchmaker_info?.uid ?: inviteInfo?.operate_by?.uid ?: "")
        } else {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // returnToLive brings this screen back with no room in the intent: the page on screen stays.
        if (intent == null || !(intent.hasExtra(KEY_ENTER_LIVE_ID) || intent.hasExtra(KEY_ENTER_INVITE_INFO) ||
                    intent.hasExtra(KEY_ENTER_LIVE_INFO))) return
        setIntent(intent)
        parseIntent(intent)
        // A new adapter drops the old pages, so the room asked for starts fresh on page 0.
        binding.watchViewPager.adapter = PageAdapter()
        binding.watchViewPager.setCurrentItem(0, false)
    }

    /** The page on screen, once the pager has added it. */
    private fun currentFragment(): WatchDetailItemFragment? =
        supportFragmentManager.findFragmentByTag("f" + binding.watchViewPager.adapter?.getItemId(binding.watchViewPager.currentItem))
                as? WatchDetailItemFragment

    override fun onMessage(msg: BaseCustomMsgBean) {
        currentFragment()?.handleCustomMessage(msg)
    }

    override fun onBackPressed() {
        val fragment = currentFragment()
        if (fragment == null) {
            super.onBackPressed()
        } else {
            fragment.showExitDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: ClosePlayEvent?) {
        // Entering a room of another kind closes this screen.
        if (bean != null && bean.playType != PlayEventType.TYPE_NORMAL.ordinal) {
            finish()
        }
    }

    private inner class PageAdapter : FragmentStateAdapter(this@WatchDetailActivity2) {
        private val ids = wrapperViewModel.liveIds

        override fun getItemCount(): Int = ids.size

        override fun getItemId(position: Int): Long = ids[position].hashCode().toLong()

        override fun containsItem(itemId: Long): Boolean = ids.any { it.hashCode().toLong() == itemId }

        override fun createFragment(position: Int): Fragment {
            val first = position == 0
            return WatchDetailItemFragment.newInstance(
                position,
                ids[position],
                liveInfo = if (first) liveInfo else null,
                inviteInfo = if (first) inviteInfo else null,
                recFrom = if (first) recFrom else null
            )
        }
    }

    companion object {
        private const val KEY_ENTER_LIVE_INFO = "enter_live_info"
        private const val KEY_ENTER_LIVE_ID = "enter_live_id"
        private const val KEY_ENTER_LIVE_TYPE = "enter_live_type"
        private const val KEY_ENTER_INVITE_INFO = "enter_invite_info"
        private const val KEY_REC_FROM = "key_rec_from"

        fun startWatchDetail(context: Context, liveInfo: LiveInfoBean, recFrom: String?) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra(KEY_ENTER_LIVE_INFO, liveInfo)
            recFrom?.let { intent.putExtra(KEY_REC_FROM, it) }
            context.startActivity(intent)
        }

        fun start(context: Context, liveId: String?, liveType: Int?) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra(KEY_ENTER_LIVE_ID, liveId)
            liveType?.let { intent.putExtra(KEY_ENTER_LIVE_TYPE, it) }
            context.startActivity(intent)
        }

        fun startWithInvite(context: Context, inviteBean: MsgLinkInviteBean) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra(KEY_ENTER_INVITE_INFO, inviteBean)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        /** The user is already in this room: bring the screen back without re-entering. */
        fun returnToLive(context: Context, liveInfo: LiveInfoBean) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
        }

        /** The invite snackbar was accepted: the invited room opens, linking on entry. */
        fun openLinkRoom(activity: WatchDetailActivity2, invite: MsgLinkInviteBean) {
            startWithInvite(activity, invite)
        }
    }
}
