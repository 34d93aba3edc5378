package com.alvevo.wedding.live

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveViewModel
import com.alvevo.wedding.live.ui.LinkViewConfig
import com.alvevo.wedding.live.ui.LiveLinkView
import com.alvevo.wedding.live.ui.LiveLinkViewListener
import com.alvevo.wedding.user.model.UserInfoBean
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.UserOperatorBean
import com.tencent.trtc.TRTCCloudDef

/**
 * The three seats of the host's 3-person room (seat 0 the host, 1 and 2 the guests). It follows
 * the room's seat syncs: a guest who takes a seat is played over RTC in that seat's view, a guest
 * who leaves is stopped. Taps on a guest seat open the gift panel or the user's card; a long tap
 * the user's menu (kick, mute).
 */
class LinkLiveManager(rootView: View, private val cloudEngine: TXLiveCloudEngine) : LiveLinkViewListener {

    private val activity = rootView.context as FragmentActivity
    private val viewModel = ViewModelProviders.of(activity).get(LiveViewModel::class.java)
    private val myUid = UserUtils.getUserUid()
    private val linkViews: List<LiveLinkView> = listOf(
        rootView.findViewById(R.id.link_live_view_0),
        rootView.findViewById(R.id.link_live_view_1),
        rootView.findViewById(R.id.link_live_view_2)
    )
    private val seatMap = HashMap<Int, LinkSeat>()
    private var linking = false

    private val syncObserver = Observer<MsgLinkSyncBean> { msg -> msg?.let { onSeats(it.seats ?: emptyList()) } }
    private val infoObserver = Observer<LiveInfoBean> { info -> info?.seats?.let { onSeats(it) } }
    private val contributionObserver = Observer<ContributionsBean> { c -> linkViews.forEach { it.setContributions(c) } }
    private val friendObserver = Observer<Map<String, Boolean>> { m -> linkViews.forEach { it.updateUserStates(m ?: emptyMap()) } }

    init {
        linkViews.forEachIndexed { index, view -> view.setup(LinkViewConfig(true, index, false), index == 0, index == 1, this) }
        viewModel.linkSyncData.observe(activity, syncObserver)
        viewModel.liveInfoData.observe(activity, infoObserver)
        viewModel.contributionsData.observe(activity, contributionObserver)
        viewModel.friendMapData.observe(activity, friendObserver)
    }

    private fun onSeats(seats: List<LinkSeat>) {
        // seat 0 is the host's own (her camera is drawn there): bound so that her taps reach her own options
        seats.firstOrNull { it.seat_id == 0 && it.user_info != null }?.let { linkViews[0].bindSeat(it, myUid) }
        val guests = seats.filter { it.seat_id in 1..2 && it.user_info != null }
        // guests that left are stopped and their seat cleared
        seatMap.values.filter { old -> guests.none { it.seat_id == old.seat_id && uid(it) == uid(old) } }.forEach { old ->
            uid(old)?.let { cloudEngine.stopPlayRtc(it) }
            linkViews[old.seat_id].reset()
        }
        // guests who stay on their seat keep playing; everyone else is started in their seat's view
        val staying = seatMap.values.filter { old -> guests.any { it.seat_id == old.seat_id && uid(it) == uid(old) } }.map { it.seat_id }.toSet()
        seatMap.clear()
        guests.forEach { seat ->
            seatMap[seat.seat_id] = seat
            val view = linkViews[seat.seat_id]
            view.bindSeat(seat, myUid)
            if (!staying.contains(seat.seat_id)) {
                uid(seat)?.let { cloudEngine.startPlayRtc(it, view.getVideoView()) }
            }
        }
        if (guests.isEmpty()) viewModel.onLinkEnded() else viewModel.onLinkStarted()
    }

    private fun uid(seat: LinkSeat): String? = seat.user_info?.uid

    private fun info(user: UserOperatorBean): UserInfoBean = UserInfoBean(user.uid, user.nickname, user.avatar, user.gender)

    fun isLinking(): Boolean = linking

    /** The link began: the guests get the host's camera. */
    fun startLink() {
        linking = true
        cloudEngine.muteLocalVideo(false)
    }

    /** No guest is left: the guest seats are cleared. */
    fun reset() {
        linking = false
        seatMap.values.forEach { seat -> uid(seat)?.let { cloudEngine.stopPlayRtc(it) } }
        seatMap.clear()
        linkViews[1].reset()
        linkViews[2].reset()
    }

    /** The host left the screen during a link: the guests no longer get the host's camera. */
    fun holdOn() {
        cloudEngine.muteLocalVideo(true)
    }

    fun setMute(mute: Boolean) {
        cloudEngine.muteLocalAudio(mute)
    }

    fun showEmotion(emotion: MsgEmotionBean) {
        val uid = emotion.operate_by?.uid
        if (TextUtils.equals(uid, myUid)) {
            linkViews[0].showEmotion(emotion)
        } else {
            seatMap.values.firstOrNull { TextUtils.equals(uid(it), uid) }?.let { linkViews[it.seat_id].showEmotion(emotion) }
        }
    }

    fun onUserVoiceVolume(list: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        list?.filter { it.volume > 20 }?.forEach { info ->
            // the local user comes with an empty user id
            if (TextUtils.isEmpty(info.userId) || TextUtils.equals(info.userId, myUid)) {
                linkViews[0].showVoiceWave()
            } else {
                seatMap.values.firstOrNull { TextUtils.equals(uid(it), info.userId) }?.let { linkViews[it.seat_id].showVoiceWave() }
            }
        }
    }

    fun getSeatMap(): HashMap<Int, LinkSeat> = seatMap

    fun getSeatByUid(uid: String): LinkSeat? = seatMap.values.firstOrNull { TextUtils.equals(uid(it), uid) }

    fun getLinkUids(): List<String> = seatMap.values.mapNotNull { uid(it) }

    fun release() {
        seatMap.values.forEach { seat -> uid(seat)?.let { cloudEngine.stopPlayRtc(it) } }
        seatMap.clear()
        viewModel.linkSyncData.removeObserver(syncObserver)
        viewModel.liveInfoData.removeObserver(infoObserver)
        viewModel.contributionsData.removeObserver(contributionObserver)
        viewModel.friendMapData.removeObserver(friendObserver)
    }

    private fun seatUser(pos: Int): UserOperatorBean? = seatMap[pos]?.user_info

    override fun onSelfOperateClick(pos: Int) {
        viewModel.liveInfoData.value?.live_id?.let { viewModel.showLiveOptions(it, myUid) }
    }

    override fun onGiftClick(pos: Int) {
        seatUser(pos)?.let { viewModel.showGiftPanel(info(it)) }
    }

    override fun onBeautyClick(pos: Int) {
        viewModel.liveInfoData.value?.live_id?.let { viewModel.showLiveOptions(it, myUid) }
    }

    override fun onFollowClick(pos: Int) {
        seatUser(pos)?.let { viewModel.showUserInfo(info(it)) }
    }

    override fun onUserInfoClick(pos: Int) {
        seatUser(pos)?.let { viewModel.showUserCard(info(it)) }
    }

    override fun onAvatarClick(pos: Int) {
        seatUser(pos)?.let { viewModel.showUserCard(info(it)) }
    }

    override fun onSettingClick(pos: Int) {
        seatUser(pos)?.uid?.let { viewModel.showUserMenu(it) }
    }

    override fun onApplyClick(pos: Int) {
        // the host does not apply for a seat
    }
}
