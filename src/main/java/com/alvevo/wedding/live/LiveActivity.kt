package com.alvevo.wedding.live

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.WindowManager
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.ActivityLiveBinding
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.LiveViewModel
import com.alvevo.wedding.live.ui.DialogLinkAccept
import com.alvevo.wedding.live.ui.LiveHostListener
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.watch.ui.UserEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.lormera.message.ChatEntityUtil
import com.lormera.message.ClickUserListener
import com.lormera.message.im.startChatDialog
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgForceCloseBean
import com.lormera.message.msgbean.MsgLinkApplyBean
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.lormera.message.msgbean.MsgPKBean
import com.alvevo.wedding.baseui.CustomAlertDialog
import com.lormera.user.UserProfileActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host's 3-person video or voice room (normal, exclusive, exclusive voice). It joins the TRTC
 * room with the prepared stream; once joined the live is started on the server, the host's card,
 * banner and link applies show, and the room's messages are followed. Closing (or a force close
 * from the server) stops the live and opens the live-ended summary. Opened again while live, it
 * returns to the running room. The room's events (force close, balance, barrages) come over the event bus
 * SnackBarActivity registers the screen on. The room chat lists barrages, gifts, seat applies and entries, as the watch
 * screen's does, and a line's tap opens its sender's mini card; the bottom bar's input sends the host's own lines.
 */
class LiveActivity : SnackBarActivity(), LiveViewListener, LiveHostListener, InputDialogListener {

    private lateinit var binding: ActivityLiveBinding
    private lateinit var viewModel: LiveViewModel
    private var stopping = false
    private var cameraWidget: LiveCameraEffectWidget? = null
    private val chatEntities = ArrayList<TCChatEntity>()
    private val chatAdapter by lazy { TCChatMsgListAdapter(this, chatEntities).apply { setOnItemClickListener { showMiniCard(it.uid) } } }
    private val inputDialog by lazy { InputDialogFragment(this) }
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(uid: String) = UserProfileActivity.startActivity(this@LiveActivity, uid, TAG)
    }
    /** A mini card's actions: a gift from the panel, @ in the input, a chat over the room. */
    private val miniCardCallback = object : MiniCardCallback {
        override fun onUserInfoAction(user: UserInfoBean) = viewModel.showGiftPanel(user)
        override fun onUserInfoClick(user: UserInfoBean) = viewModel.showGiftPanel(user)
        override fun onUserIdClick(userId: String) = showInput(userId)
        override fun onMiniCardClick(user: UserMiniCardBean) = startChatDialog(user.uid, user.nickname ?: "", user.toOperatorBean(), supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        val prepareBean: LivePrepareBean? = intent.getParcelableExtra(KEY_PREPARE)
        if (prepareBean == null) {
            // opened without a prepared live and no room of this screen running: nothing to show
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityLiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(LiveViewModel::class.java)
        viewModel.prepareData.value = prepareBean
        viewModel.liveTypeData.value = intent.getIntExtra(KEY_LIVE_TYPE, LiveTypeBean.LIVE_TYPE_NORMAL.value)
        viewModel.privateRoom = intent.getBooleanExtra(KEY_PUSH_SINGLE, false)
        viewModel.pendingType = intent.getIntExtra(KEY_SHARE_TYPE, -1)
        viewModel.init(binding.root, this)
        binding.liveTopHost.setListener(this)
        binding.liveClose.setOnClickListener { confirmClose() }
        binding.liveLinkApplyContainer.setOnClickListener { ToastUtils.showShortToast(AppEnv.getContext(), binding.liveLinkApplyTitle.text.toString()) }
        binding.layoutBottom.liveBottomShare.setOnClickListener { showShareDialog() }
        binding.layoutBottom.btnMessageInput.setOnClickListener { showInput(null) }
        binding.lvChatMsg.adapter = chatAdapter
        binding.livePkContainer.setPkListener({ viewModel.pkMatch() }, { viewModel.pkCancel() })
        subscribe()
        viewModel.addMessageListener()
        viewModel.registerWalletListener()
        viewModel.loadMyBalance()
        viewModel.fetchGiftActivity()
        if (viewModel.liveTypeData.value != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            binding.linkLiveView0.post { startCamera() }
        }
        viewModel.enterRoom(prepareBean.sn ?: "")
    }

    /** The host's camera (with the beauty the host set) drawn on the host's seat. */
    private fun startCamera() {
        val seatView = binding.linkLiveView0
        val renderItemInfo = RenderItemInfo().apply {
            uid = UserUtils.getUid()
            renderType = RenderItemInfo.RenderType.LiveTX
            frontCamera = true
            isGestureFind = false
            isForceFaceFind = true
        }
        cameraWidget = LiveCameraEffectWidget(false, renderItemInfo, true, true, WidgetZorder.normal_video.ordinal).also { widget ->
            widget.setActivity(this)
            VideoRenderEngine.addWidget(widget, seatView.getRenderView().getTargetSurface(), Rect(0, 0, seatView.width, seatView.height), DisplayMode.CLIP)
            widget.startCamera()
        }
        seatView.startPreview()
        viewModel.meiyanBean.observe(this) { cameraWidget?.setBeautyParams(it) }
    }

    private fun subscribe() {
        viewModel.liveInfoResultData.observe(this) { either ->
            either?.either({ failure ->
                LivingLog.error(TAG, "start live failed: $failure")
                ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
                viewModel.exitRoom()
                finish()
            }, { info ->
                viewModel.liveInfoData.value = info
                viewModel.liveId = info.live_id
                viewModel.roomActive = true
                binding.liveTopHost.bind(UserManager.getMyUserItem().toInfoBean(), info.live_id)
                viewModel.getLiveBanner()
                viewModel.refreshConfig()
                viewModel.getPKInfo()
                info.live_id?.let { liveId ->
                    if (viewModel.pendingType >= 0) viewModel.doStartShare(this, liveId)
                }
            })
        }
        // a viewer's seat apply: the host takes it or turns it down (its ticket goes as the link id)
        viewModel.linkApplyData.observe(this) { bean ->
            bean?.let {
                ChatEntityUtil.fromLinkApply(it)?.let(::addChat)
                showLinkAcceptDialog(it)
            }
        }
        viewModel.giftMsgData.observe(this) { gift -> gift?.let { addChat(ChatEntityUtil.fromGift(it, clickUserListener)) } }
        // a viewer came in: her line in the room chat and the entry band, as in the other hosts' rooms
        viewModel.enterRoomData.observe(this) { bean ->
            val user = bean?.operate_by ?: return@observe
            ChatEntityUtil.fromUserEnter(bean)?.let(::addChat)
            binding.userEnterView.showUserEnter(UserEnterBean(user, bean.live_id ?: "", user.uid == UserUtils.getUid(), user.privilege?.enter_effect, bean.enter_effect_text))
        }
        viewModel.pkInfoData.observe(this) { binding.livePkContainer.bind(it) }
        viewModel.appliedCountData.observe(this) { count ->
            binding.liveLinkApplyTitle.text = "申请上麦 ${count ?: 0}"
        }
        viewModel.achievementData.observe(this) { either ->
            val info = viewModel.liveInfoData.value
            either?.either({ failure -> LivingLog.error(TAG, "stop live: $failure") }, { achievement ->
                LiveFinishActivity.start(this, achievement, info?.live_id, info?.live_type, viewModel.closeText)
            })
            finish()
        }
    }

    /** A room chat line; past 1000 lines the oldest go, down to 900, as on the watch screen. */
    private fun addChat(entity: TCChatEntity) {
        if (chatEntities.size > 1000) chatEntities.subList(0, chatEntities.size - 900).clear()
        chatEntities.add(entity)
        chatAdapter.notifyDataSetChanged()
        binding.lvChatMsg.scrollToPosition(chatEntities.size - 1)
    }

    /** The input sheet, with text (a mini card's @ name) typed in. */
    private fun showInput(text: String?) {
        inputDialog.setPresetText(text)
        if (supportFragmentManager.findFragmentByTag("dialog_input") == null) inputDialog.show(supportFragmentManager, "dialog_input")
    }

    /** The card of a chat line's sender; the host may silence or kick her there. */
    private fun showMiniCard(uid: String?) {
        uid ?: return
        DialogMiniCardFragment(uid, UserUtils.getUid(), viewModel.liveId, miniCardCallback, viewModel.liveTypeData.value).show(supportFragmentManager, "dialog_mini_card")
    }

    private fun showLinkAcceptDialog(bean: MsgLinkApplyBean) {
        val seat = LinkSeat(bean.seat_id ?: 0, bean.ticket_id, bean.operate_by, null, null)
        DialogLinkAccept(this, object : ConfirmDialogListener {
            override fun onClickOk() {
                viewModel.linkOperate(seat, true)
            }

            override fun onClickCancel() {
                viewModel.linkOperate(seat, false)
            }
        }).apply {
            setApplyBean(bean)
            show()
        }
    }

    /** Shares the running room to the chosen WeChat target. */
    private fun showShareDialog() {
        if (viewModel.liveId == null) return
        ShareDialog(this, object : ShareClickListener {
            override fun onShareSelected(type: WDShareType) {
                viewModel.doShare(this@LiveActivity, type.ordinal)
            }
        }).show()
    }

    private fun confirmClose() {
        ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onClickOk() {
                stopLive()
            }

            override fun onClickCancel() {
            }
        }).apply {
            setTitle("")
            setContent("确定要结束直播吗？")
            setCancel("取消")
            setSure("结束")
            show()
        }
    }

    private fun stopLive() {
        if (stopping) return
        stopping = true
        if (viewModel.liveInfoData.value == null) {
            viewModel.exitRoom()
            finish()
        } else {
            viewModel.stopLive()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForceClose(msg: MsgForceCloseBean) {
        msg.text?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) }
        stopLive()
    }

    /** A viewer's (or the host's own) barrage in this room. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBarrage(msg: MsgBarrageBean) {
        ChatEntityUtil.fromBarrage(msg)?.let(::addChat)
    }

    /** A PK began (430), its scores moved (431) or it ended (432, 435). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPK(msg: MsgPKBean) {
        val info = msg.pk_info ?: return
        if (msg.type == 430) binding.livePkAnim.startPKAnim(info)
        viewModel.pkInfoData.value = info
    }

    /** A guest's link stopped for want of balance: the server's words, OK only closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnough(msg: MsgLinkBalanceNoEnoughBean) {
        CustomAlertDialog(this, LiveActivityBalanceNotEnoughDialogListener()).apply {
            setContent(msg.text ?: "")
            show()
        }
    }

    override fun onBackPressed() {
        if (!::viewModel.isInitialized) {
            super.onBackPressed()
            return
        }
        if (viewModel.checkLiveState() == true) return
        confirmClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraWidget?.let {
            it.stopCamera()
            VideoRenderEngine.removeWidget(it)
        }
        if (::viewModel.isInitialized) {
            viewModel.removeMessageListener()
            viewModel.release()
        }
    }

    override fun onTextSend(content: String) {
        viewModel.sendBarrage(content)
    }

    override fun sendMessage(content: String) {
        onTextSend(content)
        inputDialog.dismiss()
    }

    override fun onDismiss() {
    }

    override fun onOptionSelected(position: Int) {
    }

    override fun onCustomMsg(msgBean: BaseCustomMsgBean) {
        LivingLog.d(TAG, "custom message ${msgBean.type}")
    }

    override fun onUserInfoClick(userInfoBean: UserInfoBean) {
        UserProfileActivity.startActivity(this, userInfoBean.uid, TAG)
    }

    override fun onUserFollow(userInfoBean: UserInfoBean) {
        UserProfileActivity.startActivity(this, userInfoBean.uid, TAG)
    }

    override fun onLiveClose() {
        stopLive()
    }

    override fun onRefresh() {
        viewModel.checkLiveInfo()
    }

    override fun onHostFollowClick(userInfoBean: UserInfoBean) {
        onUserInfoClick(userInfoBean)
    }

    override fun onHostAvatarClick(userBase: UserInfoBean) {
        onUserInfoClick(userBase)
    }

    companion object {
        private const val TAG = "LiveActivity"
        private const val KEY_PREPARE = "key_prepare_bean"
        private const val KEY_LIVE_TYPE = "key_live_type"
        private const val KEY_PUSH_SINGLE = "key_push_single"
        private const val KEY_SHARE_TYPE = "key_share_type"

        /** Opens the room for a prepared live of liveType; shareType is the WDShareType ordinal to share the start to (-1 none). */
        @JvmStatic
        fun startLive(context: Context, prepareBean: LivePrepareBean, liveType: Int, pushSingle: Boolean, shareType: Int) {
            context.startActivity(Intent(context, LiveActivity::class.java).apply {
                putExtra(KEY_PREPARE, prepareBean)
                putExtra(KEY_LIVE_TYPE, liveType)
                putExtra(KEY_PUSH_SINGLE, pushSingle)
                putExtra(KEY_SHARE_TYPE, shareType)
            })
        }
    }
}
