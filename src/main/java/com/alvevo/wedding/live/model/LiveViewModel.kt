/*
 * Backs a live broadcast screen by holding LiveData that the UI observes and filling it from
 * service callbacks, the cloud engine, the hold-on manager, the wallet listener and incoming chat
 * messages. init must run first: it wires the cloud engine and builds the link, view and hold-on
 * managers, and the many calls made through those nullable managers do nothing until then.
 * Incoming custom messages go through customMsgListener, which dispatches on a numeric type and,
 * in many branches, drops messages whose live id differs from liveId. Each handled message is
 * published to LiveData, forwarded to a manager, or posted on the global event bus. Link sessions
 * switch the engine's publishing through onLinkStarted and onLinkEnded, and release together with
 * removeMessageListener undoes the registrations made here.
 */
package com.alvevo.wedding.live.model

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.model.MessageActionService
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgContributionsBean
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgForceCloseBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgLinkApplyBean
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgLinkUserCancelBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgPKAutoBean
import com.lormera.message.msgbean.MsgPKBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.lormera.message.msgbean.MsgQuitSingleHoodBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSystemBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TCloudListener
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.contribution.model.GetLinkContributionService
import com.alvevo.wedding.friends.IsFriendsService
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.request.GiftGetActivityRequest
import com.alvevo.wedding.live.HoldOnListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.LinkLiveManager
import com.alvevo.wedding.live.LiveViewListener
import com.alvevo.wedding.live.LiveViewManager
import com.alvevo.wedding.share.ShareListener
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean
import com.alvevo.wedding.wallet.model.WalletListener
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.model.LiveBannerService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.tencent.trtc.TRTCCloudDef

/**
 * Acts as its own cloud engine listener, hold-on listener and wallet listener, so callbacks from
 * all three arrive on the methods overridden below and update the same LiveData fields.
 */
class LiveViewModel : ViewModel(), TCloudListener, HoldOnListener, WalletListener {

    companion object

    // 对外数据
    val prepareData = MutableLiveData<LivePrepareBean>()
    /**
     * Read by enterRoom to choose video or audio and by onEnterRoomSuccess as the live type sent
     * on start; updated when an exclusive switch succeeds.
     */
    val liveTypeData = MutableLiveData<Int>()
    /**
     * Supplies live_id to stopLive, kicks, mutes, banner, barrage and contribution calls; each of
     * them does nothing, or sends a null id in linkMuteGuest, while this holds no value.
     */
    val liveInfoData = MutableLiveData<LiveInfoBean>()
    val userDetailData = MutableLiveData<UserDetailBean>()
    val enterRoomData = MutableLiveData<MsgEnterRoomBean>()
    val giftMsgData = MutableLiveData<MsgGiftBean>()
    val sayHelloData = MutableLiveData<MsgSayHelloBean>()
    val linkApplyData = MutableLiveData<MsgLinkApplyBean>()
    val linkSyncData = MutableLiveData<MsgLinkSyncBean>()
    val bannerData = MutableLiveData<LiveBannerBean>()
    /**
     * Written only by checkLiveInfo, which wraps both outcomes into a new Either.
     */
    val liveInfoEither = MutableLiveData<Either<Failure, LiveInfoBean>>()
    /**
     * Updated from two message types: link applications (201) and user cancellations (223).
     */
    val appliedCountData = MutableLiveData<Int>()
    val micStateData = MutableLiveData<Boolean>()
    /**
     * Read with a false default by onLinkEnded when the single stream is restarted.
     */
    val linkMuteState = MutableLiveData<Boolean>()
    val linkMuteVideoState = MutableLiveData<Boolean>()
    val meiyanBean = MutableLiveData<Map<String, Float>>()
    /**
     * Maps uid to friend flag. checkIsFriends replaces the whole map, while setFriendState copies
     * it and changes one entry.
     */
    val friendMapData = MutableLiveData<Map<String, Boolean>>()
    /**
     * Set to the configured default gift once the gift panel loads; sendGiftTo sends nothing while
     * this is empty.
     */
    val selectedGiftData = MutableLiveData<GiftBean>()
    val videoFlagData = MutableLiveData<Boolean>()
    val pkFlagData = MutableLiveData<Boolean>()
    /**
     * Filled both by contribution messages for the current live and by checkLinkContributions.
     */
    val contributionsData = MutableLiveData<ContributionsBean>()
    val giftCategory = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    /**
     * The PK methods change the held object in place and then assign it back to itself, which is
     * what notifies observers.
     */
    val pkInfoData = MutableLiveData<PKInfoBean>()
    val balanceData = MutableLiveData<Long>()

    /**
     * The same engine instance is handed to VideoRenderEngine and LinkLiveManager in init, so room
     * and stream calls here affect what both of them use.
     */
    private var cloudEngine = TXLiveCloudEngine()

    private var liveViewListener: LiveViewListener? = null
    private var linkLiveManager: LinkLiveManager? = null
    private var liveViewManager: LiveViewManager? = null
    private var holdOnManager: HoldOnManager? = null

    /**
     * Guards onLinkStarted and onLinkEnded so each acts only once per transition; repeated calls
     * in the same state return at once.
     */
    private var linkEngineOn = false

    private val liveService = LiveService()
    private val linkService = LiveLinkService()
    private val linkInviteService = LinkInviteService()
    private val messageService = MessageActionService()
    private val switchTypeService = LiveSwitchTypeService()
    private val autoInviteService = LinkAutoInviteService()
    private val isFriendsService = IsFriendsService()
    private val linkContributionService = GetLinkContributionService()
    private val shareService = ShareService()
    private val bannerService = LiveBannerService()
    private val backpackService = BackpackService()

    private val configService = LiveConfigService()
    private val pkService = LivePKService()

    // 加入的上下文数据
    var pendingType = -1
    /**
     * Filters incoming messages through isCurrentLive and supplies the id for sharing.
     */
    var liveId: String? = null
    var roomActive = false
    var linkFlag = false
    var privateRoom = false
    var seatIndex: Int = 0
    /**
     * Holds the text of the last force-close message for the current live.
     */
    var closeText: String? = null

    /**
     * Registered by addMessageListener and removed by removeMessageListener. Null messages and
     * types not listed below are ignored.
     */
    private val customMsgListener = object : WedChatListener {

        override fun onMessage(baseCustomMsgBean: BaseCustomMsgBean?) {
            if (baseCustomMsgBean == null) {
                return
            }
            // 按消息类型分发
            when (baseCustomMsgBean.type) {
                // Parsed as MsgBarrageBean and reposted on the global bus only when its live id
                // matches; the other bus-only branches follow the same pattern.
                31 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgBarrageBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                // Published without any live id check, so enter-room messages from any room reach
                // the observers.
                21 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgEnterRoomBean::class.java)
                    if (msg != null) {
                        enterRoomData.value = msg
                    }
                }
                37 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgSystemBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                201 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgLinkApplyBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        linkApplyData.value = msg
                        // The application count is published alongside the application itself so
                        // observers can update a counter without reading the bean.
                        appliedCountData.value = msg.applied_count
                    }
                }
                50 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgEmotionBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                207 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgLinkSyncBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        linkSyncData.value = msg
                        // After each seat sync, friendship is looked up for the seated users,
                        // which refreshes friendMapData.
                        checkIsFriends(msg.seats)
                    }
                }
                223 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgLinkUserCancelBean::class.java)
                    if (msg != null) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                        // The cancellation is posted and the application count updated without a
                        // live id check.
                        appliedCountData.value = msg.applied_count
                    }
                }
                205 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgLinkUserRejectBean::class.java)
                    if (msg != null) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                4 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgPrivateInfoBean::class.java)
                    if (msg != null) {
                        // Handed straight to the view manager; this does nothing before init.
                        liveViewManager?.onPrivateInfo(msg)
                    }
                }
                32 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgRoomFriendBean::class.java)
                    if (msg != null) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                41 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgJoinSingleHoodBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                42 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgQuitSingleHoodBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                38 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgContributionsBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        contributionsData.value = msg.contributions
                    }
                }
                51 -> {
                    // Parsed through MsgGiftBean's own factory rather than MsgUtil, then sent both
                    // to observers and to the view manager.
                    val msg = MsgGiftBean.parseFromBaseMsgBean(baseCustomMsgBean)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        giftMsgData.value = msg
                        liveViewManager?.onGiftMsg(msg)
                    }
                }
                33 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgSayHelloBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        sayHelloData.value = msg
                    }
                }
                5 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgForceCloseBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        // closeText is stored before the post, so bus subscribers that read it see
                        // this message's text.
                        closeText = msg.text
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                71 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgRoomShareBean::class.java)
                    if (msg != null) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                // Four type codes share MsgPKBean. The envelope timestamp is copied into pk_info
                // when pk_info is present.
                430, 431, 432, 435 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgPKBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        msg.pk_info?.timestamp = msg.timestamp
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                436 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgPKAutoBean::class.java)
                    if (msg != null && isCurrentLive(msg.live_id)) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                34 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgLinkSuccessBean::class.java)
                    if (msg != null) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                35 -> {
                    val msg = MsgUtil.parseBean(baseCustomMsgBean, MsgLinkBalanceNoEnoughBean::class.java)
                    if (msg != null) {
                        EventBusManager.getInstance().getGlobalBus().post(msg)
                    }
                }
                // Passed raw to the screen listener, without parsing and without a live id check.
                1002 -> {
                    liveViewListener?.onCustomMsg(baseCustomMsgBean)
                }
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal. With liveId "a", a message for "a" matches but
     * one with a null id does not. With liveId null, only messages with a null id match.
     */
    private fun isCurrentLive(msgLiveId: String?): Boolean {
        return TextUtils.equals(msgLiveId, liveId)
    }

    /**
     * Collects seat uids, skipping seats without user info and the current user. For seats [me,
     * u1, no user], only [u1] is sent. No request is made when the list ends up empty. Failures
     * are ignored, and success replaces the whole friend map.
     */
    private fun checkIsFriends(seats: List<LinkSeat>?) {
        val myUid = UserUtils.getUserUid()
        val uids = seats?.mapNotNull { it.user_info?.uid }
            ?.filter { TextUtils.equals(it, myUid).not() } ?: emptyList()
        if (uids.isNotEmpty()) {
            isFriendsService.checkIsFriends(uids) { result ->
                result.either(
                    fnL = {},
                    fnR = { results ->
                        friendMapData.value = results
                    }
                )
            }
        }
    }

    /**
     * Copies the current map into a new HashMap before changing one entry, so the previous value
     * is not mutated and observers receive a new instance.
     */
    fun setFriendState(uid: String, isFriend: Boolean) {
        val map = HashMap<String, Boolean>()
        friendMapData.value?.let { map.putAll(it) }
        map[uid] = isFriend
        friendMapData.value = map
    }

    /**
     * Unknown uids, or a map that was never loaded, count as not friends.
     */
    fun isFriend(uid: String): Boolean {
        return friendMapData.value?.get(uid) ?: false
    }

    // 礼物
    fun loadGiftData() {
        // The panel is requested only while no category has been stored, so once it arrives later
        // calls do nothing.
        if (giftCategory.value == null) {
            GiftDataSource.loadGiftPanel(getGiftListener)
        }
    }

    /**
     * Stores the panel, then preselects the configured default gift. When no default id is
     * configured or the panel lacks that gift, the current selection is left as it is. release
     * unregisters this listener.
     */
    private val getGiftListener = object : GetGiftPanelListener {
        override fun onGetGiftPanel(giftPanelData: GiftCategory) {
            giftCategory.value = giftPanelData
            GlobalConfigService.getDefaultGiftId()?.let { config ->
                val gift = giftPanelData.getGift(config)
                if (gift != null) {
                    selectedGiftData.value = gift
                }
            }
        }
    }

    /**
     * On failure, observers get a BackpackBean(null, -1) placeholder instead of no update.
     */
    fun loadBackpackData() {
        backpackService.getBackpack {
            it.either(
                fnL = {
                    backpackData.value = BackpackBean(null, -1)
                },
                fnR = { data ->
                    backpackData.value = data
                }
            )
        }
    }

    fun fetchGiftActivity() {
        val request = GiftGetActivityRequest()
        HttpEngineFactory.createOkHttpEngine().apply {
            this.request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                    LivingLog.debug("live-view", "---giftActivity---data:${httpResponse.data}")

                    // Only code 200 is treated as success and its data cast to GiftActivityBean;
                    // any other code clears the value to null.
                    if (httpResponse.code == 200) {
                        val data = httpResponse.data as GiftActivityBean
                        giftActivityData.value = data
                    } else {
                        giftActivityData.value = null
                    }
                }
            })
            release()
        }
    }

    /**
     * Requests PK info for the signed-in user and publishes whatever the callback delivers.
     */
    fun getPKInfo() {
        val uid = UserUtils.getUserUid()
        pkService.getPKInfo(uid) { pkInfo ->
            pkInfoData.value = pkInfo
        }
    }

    /**
     * The balance arrives through onGetWallet, and only while registerWalletListener is in effect;
     * release removes the listener.
     */
    fun loadMyBalance() {
        BalanceService.loadBalance()
    }

    fun registerWalletListener() {
        BalanceService.addListener(this)
    }

    /**
     * A null amount leaves balanceData unchanged; otherwise the amount is converted with toLong.
     */
    override fun onGetWallet(wallet: WalletBalanceBean) {
        wallet.amount?.let {
            balanceData.value = it.toLong()
        }
    }

    /**
     * Unlike checkIsFriends, this merges a single result through setFriendState, so other entries
     * are kept. A uid absent from the result changes nothing.
     */
    fun checkIsFriend(uid: String) {
        isFriendsService.checkIsFriends(listOf(uid)) { result ->
            result.either(
                fnL = {},
                fnR = { results ->
                    results[uid]?.let { setFriendState(uid, it) }
                }
            )
        }
    }

    /**
     * On failure the server message is shown. On success the type is written both into the held
     * LiveInfoBean, in place and without notifying, and into liveTypeData. A toast and an event
     * are emitted only for the two exclusive types.
     */
    private fun onResultSwitchExclusice(result: Either<Failure.FailureCodeMsg, LiveInfoBean>) {
        result.either(
            fnL = { failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            },
            fnR = { data ->
                liveInfoData.value?.live_type = data.live_type
                liveTypeData.value = data.live_type
                if (data.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已成功切换至视频专属房间")
                    EventManager.onEvent("change_exclusive__success", "视频房")
                } else if (data.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已成功切换至语音专属房间")
                    EventManager.onEvent("change_exclusive__success", "语音房")
                }
            }
        )
    }

    /**
     * Nothing is requested until liveInfoData holds a value.
     */
    fun switchExclusiveLive(type: Int) {
        liveInfoData.value?.let {
            switchTypeService.switchType(it.live_id, type) { either ->
                onResultSwitchExclusice(either)
            }
        }
    }

    /**
     * Each access returns the service's own LiveData, so observers subscribe directly to the
     * service's data.
     */
    val configData: MutableLiveData<LiveConfigBean>
        get() {
            return configService.getConfigData()
        }

    fun refreshConfig() {
        configService.loadConfig()
    }

    val linkResultData: MutableLiveData<Either<Failure, Boolean>>
        get() {
            return linkService.getLinkResult()
        }

    val achievementData: MutableLiveData<Either<Failure, LiveAchievementBean>>
        get() {
            return liveService.getAchievementData()
        }

    val liveInfoResultData: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() {
            return liveService.getLiveInfoData()
        }

    val linkInviteTextData: MutableLiveData<Either<Failure, String>>
        get() {
            return linkInviteService.getInviteText()
        }

    val linkInviteResultData: MutableLiveData<Either<Failure, LinkInviteResultBean>>
        get() {
            return linkInviteService.getInviteResult()
        }

    /**
     * The order matters: the engine is registered with VideoRenderEngine and given this listener
     * before the link manager is built around it. rootView.context must be a FragmentActivity,
     * because the cast throws otherwise.
     */
    fun init(rootView: View, liveViewListener: LiveViewListener) {
        this.liveViewListener = liveViewListener
        VideoRenderEngine.setCloudEngine(this.cloudEngine)
        this.cloudEngine.setCloudListener(this)
        this.linkLiveManager = LinkLiveManager(rootView, this.cloudEngine)
        this.liveViewManager = LiveViewManager(rootView, liveViewListener)
        this.holdOnManager = HoldOnManager(this)
        holdOnManager?.attach(rootView.context as FragmentActivity)
    }

    /**
     * Exits the room first, while the cloud listener is still attached, then detaches listeners.
     * The chat listener is removed separately through removeMessageListener.
     */
    fun release() {
        exitRoom()
        liveViewManager?.release()
        cloudEngine.setCloudListener(null)
        GiftDataSource.removeListener(getGiftListener)
        BalanceService.removeListener(this)
    }

    /**
     * Skipped when liveId is null or empty; otherwise both outcomes are republished through
     * liveInfoEither.
     */
    fun checkLiveInfo() {
        if (!TextUtils.isEmpty(liveId)) {
            liveService.getLiveInfo(liveId!!) {
                it.either(
                    fnL = { failure ->
                        liveInfoEither.value = Either.Left(failure)
                    },
                    fnR = { data ->
                        liveInfoEither.value = Either.Right(data)
                    }
                )
            }
        }
    }

    /**
     * The uid is converted with toInt, so a non-numeric uid throws NumberFormatException. Video is
     * chosen unless the type is the exclusive voice type, so an unset liveTypeData also means
     * video. Entering the room also stops any hold-on and marks the hold-on manager as living.
     */
    fun enterRoom(streamId: String) {
        val userId = UserUtils.getUserUid()
        val isVideo = liveTypeData.value != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        val roomInfo = TXRoomInfo(
            userId,
            userId.toInt(),
            streamId,
            UserUtils.getUserTimSign(),
            20,
            TXVideoConfig.COMMON_CONFIG,
            isVideo
        )
        cloudEngine.enterRoom(roomInfo)
        holdOnManager?.stopHoldOn()
        holdOnManager?.setLiving(true)
    }

    fun exitRoom() {
        cloudEngine.exitRoom()
    }

    /**
     * Asks the server to stop the live only when liveInfoData holds a value.
     */
    fun stopLive() {
        liveInfoData.value?.let {
            liveService.stopLive(it.live_id)
        }
    }

    override fun onCloudError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
    }

    override fun onConnectionRecovery() {
    }

    override fun onExitRoomSuccess(reason: Int) {
    }

    override fun onRemoteUserLeaveRoom(reason: Int, userId: String?) {
    }

    /**
     * Volume reports are forwarded to the link manager, which is absent before init.
     */
    override fun onUserVoiceVolume(list: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        linkLiveManager?.onUserVoiceVolume(list)
    }

    /**
     * Once the room is entered, the live is started on the server with the prepared sn. The type
     * defaults to normal, and nothing happens if prepareData is empty.
     */
    override fun onEnterRoomSuccess() {
        prepareData.value?.let {
            liveService.startLive(liveTypeData.value ?: LiveTypeBean.LIVE_TYPE_NORMAL.value, it.sn, privateRoom)
        }
    }

    /**
     * Reports false before init, when there is no link manager.
     */
    override fun isLinking(): Boolean {
        return linkLiveManager?.isLinking() ?: false
    }

    override fun onHoldOn() {
        linkHoldOn()
    }

    /**
     * When hold-on times out, the live is stopped on the server, the room exited, and message
     * handling removed, which also releases the link manager.
     */
    override fun onHoldOnTimeout() {
        stopLive()
        exitRoom()
        removeMessageListener()
    }

    /**
     * Starts or stops the hold-on manager's hold-on; this does nothing before init.
     */
    fun setHoldOn(holdOn: Boolean) {
        if (holdOn) {
            holdOnManager?.startHoldOn()
        } else {
            holdOnManager?.stopHoldOn()
        }
    }

    fun updateHoldOnState(state: Int) {
        holdOnManager?.updateState(state)
    }

    /**
     * Starts link mode in the manager, stops the single outgoing stream, then changes the engine's
     * publish options.
     */
    fun onLinkStarted() {
        if (this.linkEngineOn) {
            return
        }
        this.linkEngineOn = true
        startLinkLive()
        cloudEngine.onStreamStop()
        cloudEngine.setPublishOptions(true, true, true)
    }

    /**
     * Resets link mode and restarts the single stream from prepareData's forward_sn, using "" when
     * it is null, with the saved mute states. Publish options are then set with the saved video
     * mute.
     */
    fun onLinkEnded() {
        if (!this.linkEngineOn) {
            return
        }
        this.linkEngineOn = false
        resetLinkLive()
        prepareData.value?.let {
            cloudEngine.onStreamStart(
                it.forward_sn ?: "",
                this.linkMuteState.value ?: false,
                this.linkMuteVideoState.value ?: false
            )
        }
        cloudEngine.setPublishOptions(false, this.linkMuteVideoState.value ?: false, false)
    }

    fun startLinkLive() {
        linkLiveManager?.startLink()
    }

    fun resetLinkLive() {
        linkLiveManager?.reset()
    }

    fun linkHoldOn() {
        linkLiveManager?.holdOn()
    }

    fun setLinkMute(mute: Boolean) {
        linkLiveManager?.setMute(mute)
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        linkLiveManager?.showEmotion(emotionMsg)
    }

    /**
     * Returns null before init; otherwise the manager's seat map.
     */
    fun getLinkSeats(): HashMap<Int, LinkSeat>? {
        return linkLiveManager?.getSeatMap()
    }

    /**
     * Both the live info and a seat for this uid are required; the outcome is shown as a toast
     * either way.
     */
    fun linkKick(uid: String) {
        val seat = linkLiveManager?.getSeatByUid(uid)
        val info = liveInfoData.value
        if (info != null && seat != null) {
            linkService.kick(info.live_id, seat.link_id) { either ->
                either.either(
                    fnL = {
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    },
                    fnR = {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已成功抱下麦")
                    }
                )
            }
        }
    }

    /** The guest's menu: her seat's mic off (mute) or on. */
    fun linkMuteGuest(uid: String, mute: Boolean) {
        // Returns at once when the uid has no seat. Only failures are reported, as a toast.
        val seat = linkLiveManager?.getSeatByUid(uid) ?: return
        linkService.mute(liveInfoData.value?.live_id, seat.link_id, mute) { either ->
            either.either(fnL = { ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, fnR = {})
        }
    }

    fun linkOperate(linkSeat: LinkSeat, accept: Boolean) {
        liveInfoData.value?.let {
            // The elvis return leaves the whole method when link_id is null, so neither the
            // request nor the hold-on linking flag is updated.
            val bean = LinkIdBean(it.live_id, linkSeat.link_id ?: return)
            linkService.linkOperate(bean, accept)
            holdOnManager?.setLinking(accept)
        }
    }

    fun acceptInvite(roomId: String, ticketId: String) {
        linkInviteService.acceptInvite(roomId, ticketId, false)
    }

    fun inviteLink(roomId: String, inviteType: Int, text: String?) {
        linkInviteService.invite(roomId, inviteType, null, text, null, false)
    }

    fun refreshLive() {
        this.liveViewListener?.onRefresh()
    }

    fun showUserCard(userInfoBean: UserInfoBean) {
        this.liveViewListener?.onUserInfoClick(userInfoBean)
    }

    /**
     * Null before init, otherwise the view manager's own state check.
     */
    fun checkLiveState(): Boolean? {
        return liveViewManager?.checkState()
    }

    fun showLiveOptions(liveId: String, authorId: String) {
        liveViewManager?.showLiveOptions(liveId, authorId)
    }

    fun showUserInfo(userInfoBean: UserInfoBean) {
        liveViewManager?.showUserInfo(userInfoBean)
    }

    fun showUserMenu(uid: String) {
        liveViewManager?.showUserMenu(uid)
    }

    /**
     * The backpack tab is opened only when showBackpack is passed as true.
     */
    fun showGiftPanel(userInfoBean: UserInfoBean?, showBackpack: Boolean = false) {
        liveViewManager?.showGiftPanel(userInfoBean, showBackpack)
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        liveViewManager?.setGiftPanelListener(giftPanelListener)
    }

    /**
     * Requests contributions only when a live id exists and the link manager reports at least one
     * uid; the result replaces contributionsData.
     */
    fun checkLinkContributions() {
        liveInfoData?.value?.live_id?.let { liveId ->
            val ids = linkLiveManager?.getLinkUids()
            if (ids != null && ids.isNotEmpty()) {
                linkContributionService.getContributions(liveId, ids) { contributionsData.value = it }
            }
        }
    }

    /**
     * A failure clears bannerData to null, so observers hide any earlier banner.
     */
    fun getLiveBanner() {
        liveInfoData.value?.live_id?.let { liveId ->
            bannerService.getBannerWithCallback(liveId) { either ->
                either.either(
                    fnL = {
                        bannerData.value = null
                    },
                    fnR = { livebanner ->
                        bannerData.value = livebanner
                    }
                )
            }
        }
    }

    /**
     * On success the state is reset to PK_STATE_UNSPECIFIED's ordinal. If no PK info was loaded,
     * the self-assignment publishes null.
     */
    fun pkCancel() {
        pkService.cancel { success ->
            if (success) {
                pkInfoData.value?.state = PKStatus.PK_STATE_UNSPECIFIED.ordinal
                pkInfoData.value = pkInfoData.value
            }
        }
    }

    fun pkMatch() {
        pkService.match { success ->
            if (success) {
                // A PK already in progress keeps its state: return@match leaves only the callback
                // lambda.
                if (pkInfoData.value?.state == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
                    return@match
                }
                pkInfoData.value?.state = PKStatus.PK_STATE_MATCHING.ordinal
                pkInfoData.value = pkInfoData.value
            }
        }
    }

    fun closeLive() {
        this.liveViewListener?.onLiveClose()
    }

    /**
     * Sends nothing unless a gift has been selected; this does nothing before init.
     */
    fun sendGiftTo(userInfoBean: UserInfoBean) {
        selectedGiftData.value?.let { gift ->
            liveViewManager?.sendGift(userInfoBean, gift)
        }
    }

    /**
     * Sent only when liveInfoData has a live id; otherwise the text is dropped.
     */
    fun sendBarrage(text: String) {
        liveInfoData.value?.live_id?.let { liveId ->
            messageService.sendBarrage(liveId, text)
        }
    }

    /**
     * The share target comes from pendingType, which must be set before this call. On success only
     * the two WX types share, and any other value does nothing. A failure shows the server
     * message.
     */
    fun doStartShare(context: Activity, liveId: String) {
        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVE_START.ordinal, liveId) {
            it.either(
                fnL = { failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                },
                fnR = { shareContent ->
                    if (pendingType == WDShareType.WX.ordinal) {
                        ShareUtil.shareContentToWxSession(context, shareContent, startShareListener)
                    } else if (pendingType == WDShareType.WX_GROUP.ordinal) {
                        ShareUtil.shareContentToWxTimeline(context, shareContent, startShareListener)
                    }
                }
            )
        }
    }

    /** Shares the running room (the living source) to the chosen WeChat target; liveShareListener reports it. */
    fun doShare(context: Activity, type: Int) {
        // Returns without sharing when liveId is null. The type is stored on the listener first so
        // that onShareResult can read it when the share completes.
        val id = liveId ?: return
        liveShareListener.setShareType(type)
        shareService.shareLiving(context, id, type, { ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, listener = liveShareListener)
    }

    private val liveShareListener = object : ShareListener() {
        // Reports the living share to the server, ignoring the reply, then logs a success event
        // chosen by the stored share type.
        override fun onShareResult(shareResult: ShareResult?) {
            if (liveId != null) {
                shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId!!) { entityEither ->
                    entityEither.either(
                        fnL = {}, fnR = {}
                    )
                }
            }
            if (getShareType() == WDShareType.WX.ordinal) {
                EventManager.onEvent("share_content_success", "weixinhaoyou")
            } else if (getShareType() == WDShareType.WX_GROUP.ordinal) {
                EventManager.onEvent("share_content_success", "circle")
            }
        }
    }

    private val startShareListener = object : ShareCallBackListener {
        // Reports a start share to the server when liveId is set; the reply is ignored.
        override fun onShareResult(shareResult: ShareResult?) {
            if (liveId != null) {
                shareService.shareResult(ShareSource.SHARE_TYPE_LIVE_START.ordinal, liveId!!) { entityEither ->
                    entityEither.either(
                        fnL = {},
                        fnR = {}
                    )
                }
            }
        }
    }

    fun addMessageListener() {
        WedChatManager.addMsgListener(customMsgListener)
    }

    /**
     * Also releases the link manager, which is why the hold-on timeout path calls this.
     */
    fun removeMessageListener() {
        linkLiveManager?.release()
        WedChatManager.removeMsgListener(customMsgListener)
    }

}
