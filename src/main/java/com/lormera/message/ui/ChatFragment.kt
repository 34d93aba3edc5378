/*
 * Runs a one-to-one chat screen. onViewCreated reads the chat arguments, binds a fragment-scoped
 * ChatViewModel (peer profile, intimacy, block state, banners, quick replies, balance) and a
 * MessageViewModel (paged history), and shows messages through one MessageAdapter in the recycler
 * view. New, modified and revoked IM messages arrive through the ChatMessageListener callbacks and
 * go straight into the adapter. EventBus events on the main thread drive the gift panel, the gift
 * fly animation, sound stopping and the invite status. Each listener added in onAttach or
 * onViewCreated is removed in onDetach, onDestroyView or onDestroy, so these lifecycle steps must
 * stay paired.
 */
package com.lormera.message.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.cp.CPActivity
import com.lormera.cp.linkApply
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkTicketBean
import com.lormera.finder.FinderEventsManager
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.buildImageMessage
import com.lormera.message.buildTextMessage
import com.lormera.message.chatadapter.MessageAdapter
import com.lormera.message.db.User
import com.lormera.message.dialog.ChatSweetDialog
import com.lormera.message.im.ChatMessageListener
import com.lormera.message.im.IMManager
import com.lormera.message.im.ui.GiftFragment
import com.lormera.message.im.ui.Scene
import com.lormera.message.model.ChatActivityViewModel
import com.lormera.message.model.ChatInfo2
import com.lormera.message.model.ChatViewModel
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageSubType
import com.lormera.message.model.MessageViewModel
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.InviteRealPersonEvent
import com.lormera.message.msgbean.MsgIntimacyValueBean
import com.lormera.message.parseCloudCustomData
import com.lormera.message.setInviteRealPersonStatus
import com.lormera.message.tencentim.chat.ChatTitleClickListener
import com.lormera.message.tencentim.chat.OnEmptySpaceClickListener
import com.lormera.message.tencentim.chat.input.InputLayout
import com.lormera.message.tencentim.conversation2.InviteRealPersonStatus
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.lormera.setting.blacklist.BlockStatusBean
import com.lormera.user.CYUserManager
import com.lormera.user.UserProfileActivity
import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.dialog.CenterDialogListener
import com.lormera.user.dialog.UserProfileSweetDialog
import com.lormera.user.profile.EnumUserProfileFrom
import com.lormera.user.violation.DialogViolation
import com.lormera.user.violation.ViolationType
import com.privelor.tj.friend.RemarksManager
import com.privelor.tj.message.gifemoji.bean.HotGifListBean
import com.privelor.tj.message.tencentim.chat.fastchat.bean.ImFastChatBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.finder.Finder
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MD5Util
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.ChatFragment2Binding
import com.alvevo.wedding.dispatch.model.CheckPayMessageEvent
import com.alvevo.wedding.dispatch.model.GiftSendSuccessEvent
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.dispatch.model.StopSoundEvent
import com.alvevo.wedding.gift.BigGiftManager
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.flystar.VoteSurface
import com.alvevo.wedding.live.model.BannerElementBean
import com.alvevo.wedding.upload.UploadPictureActivity
import com.alvevo.wedding.user.model.CYCustomBanner
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.user.ui.DialogUploadIMPicFragment
import com.alvevo.wedding.watch.EnterLiveHelper
import com.zenredex.lib.net.file.DownloadFile
import com.zenredex.lib.net.updownload.DownLoader
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter

/**
 * Implements the input layout callbacks, the IM message listener and WeakHandler.IHandler; the
 * last one is how delayed messages posted to mHandler come back into handleMessage.
 */
class ChatFragment : BaseFragment(), InputLayout.InputLayoutListener, InputLayout.ChatInputHandler, ChatMessageListener,
    WeakHandler.IHandler {
    companion object {
        val TAG: String = "chat_fragment"

        /**
         * Handler "what" posted 1500 ms after a successful gift send; handleMessage hides the gift
         * panel when it arrives, and onDestroyView drops any pending one.
         */
        const val MSG_WHAT_HIDE_GIFT_VIEW: Int = 291

        /**
         * Cleared from the handler in onDestroyView, together with the gift-hide message.
         */
        private val MSG_HIDE_FOLLOW_TIPS = 1001

        /**
         * Passed to the input layout as its limit and quoted in the exceedMaxLength toast, so both
         * use the same number.
         */
        const val MAX_INPUT_LENGTH = 1000

        /**
         * Argument keys read in onViewCreated; KEY_FIRST_AUDIO is instead used as the suffix of a
         * per-peer preference key.
         */
        const val KEY_SAVE_SEND = "key_save_send"

        const val KEY_FIRST_AUDIO = "key_first_audio"

        const val KEY_IS_DIALOG = "key_is_dialog"

        const val KEY_CHECK_NEXT = "key_check_next"

        const val KEY_FROM = "key_from"
    }

    /**
     * Activity-scoped, so it is shared with the host activity. It is fetched in onViewCreated just
     * before initView, because the title callbacks and the blocked observer write to it. It stays
     * null when there is no activity.
     */
    internal var chatActivityViewModel: ChatActivityViewModel? = null

    /**
     * Fragment-scoped model; it is null until onViewCreated, which is why every use goes through a
     * safe call.
     */
    internal var viewModel: ChatViewModel? = null

    /**
     * lateinit: any access before onViewCreated assigns it throws, and that includes the scroll
     * listener and the load observers.
     */
    internal lateinit var messageViewModel: MessageViewModel

    /**
     * Set in onCreateView. Because it is nullable, every view access tolerates a missing binding.
     */
    internal var mBinding: ChatFragment2Binding? = null

    /**
     * Cached gift panel. showGiftFragment creates it on first use and reuses it after that, and
     * the balance observer only refreshes it once it exists.
     */
    private var giftFragment: GiftFragment? = null

    /**
     * Only created when not in dialog mode; otherwise it stays null and big-gift playback calls on
     * it do nothing.
     */
    internal var giftEffectManager: GiftEffectManager? = null

    private var isDialog: Boolean = false

    private var checkNext: Boolean = false

    private var from: String? = null

    private var saveSend: Boolean = false

    private var mMoreDialog: CustomBottomDialog? = null

    private var msgMenuDialog: CustomBottomDialog? = null

    internal var mChatInfo: ChatInfo2? = null

    /**
     * Read from the "chatAction" argument. 1 opens the gift panel and 2 forces the keyboard open,
     * both after a delay; 0 means no action.
     */
    private var mAction: Int? = 0

    /**
     * Mirrors the IME visibility. The insets listener compares it with the new state so that
     * keyBoardShow/keyBoardHide run only when the state changes.
     */
    private var isKeyBoardShowing: Boolean = false

    private val mHandler: WeakHandler = WeakHandler(this)

    /**
     * Message at the last fully visible row at the moment a scroll triggered loading of an older
     * page.
     */
    internal var lastScrollMessage: MessageInfo? = null

    /**
     * False between onStart and onStop. The gift-success handler ignores events while it is true.
     */
    internal var isActivityStop: Boolean = false

    /**
     * Assigned in the init block so that the adapter exists before any view or lifecycle callback
     * touches it.
     */
    internal lateinit var messageAdapter: MessageAdapter

    internal var enterLiveHelper: EnterLiveHelper? = null

    /**
     * Gate for scroll-triggered paging. It is set false when a page load starts and set back to
     * true when loadResult emits, so only one scroll-triggered load runs at a time.
     */
    private var loadingFinished = true

    private var hasNext: Boolean = false

    /**
     * Passes 0 to the title when the global config hides unread counts. For example, a total of 7
     * shows as 0 while hiding is on and as 7 otherwise.
     */
    private val messageUnreadListener = object : MessageUnreadListener {
        override fun updateUnread(total: Long) {
            val unreadNum = if (GlobalConfigService.hideUnreadCount()) 0L else total
            mBinding?.chatTitleLayout?.updateUnreadNum(unreadNum)
        }
    }

    init {
        messageAdapter = MessageAdapter()
    }

    /**
     * Created lazily on the first gift-success event and then added to the root layout once.
     */
    private var voteSurface: VoteSurface? = null

    /**
     * Blocks a second startCPCall while one is starting. The review-switch branch clears it again
     * at once; the other branch leaves it set here and hands this fragment to the linkApply
     * handler.
     */
    internal var isCalling: Boolean = false

    /**
     * Reverse of keyBoardShow: it re-runs the quick-reply check, which may show the quick replies
     * again, and brings the banner back.
     */
    fun keyBoardHide() {
        isKeyBoardShowing = false
        mBinding?.inputLayout?.onKeyBoardHide()
        checkFastChatShowStatus()
        mBinding?.chatBannerView?.showBanner(true)
    }

    /**
     * While the keyboard is up, the quick replies and the banner are both hidden.
     */
    fun keyBoardShow() {
        isKeyBoardShowing = true
        mBinding?.inputLayout?.onKeyBoardShow()
        mBinding?.inputLayout?.hideFastChat()
        mBinding?.chatBannerView?.showBanner(false)
    }

    /**
     * The notice is made visible each time the view is built. Closing it only hides it for this
     * view instance; nothing is saved.
     */
    private fun initAvoidFraudView() {
        mBinding?.avoidFraudLayout?.apply {
            visibility = View.VISIBLE
        }
        mBinding?.avoidFraudLayout?.closeBtn?.setOnClickListener {
            mBinding?.avoidFraudLayout?.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Called from onViewCreated after viewModel and chatActivityViewModel are assigned; the
     * observers and callbacks set up here rely on both.
     */
    private fun initView() {
        initAvoidFraudView()

        observeBlock()

        observeFirstAudio()

        // Starts the title from the launch arguments; the profile and user observers replace it
        // once data loads.
        mChatInfo?.userTarget?.let {
            updateChatTitle(it.uid, it.nickname, it.avatar, it.isMale)
        }
        CYUserManager.getMeBaseInfo()?.let { user ->
            mBinding?.chatTitleLayout?.updateMyAvatar(user.avatar, user.isMale)
        }
        mBinding?.chatTitleLayout?.setTitleClickListener(object : ChatTitleClickListener {
            override fun onClickBack() {
                // Back does not finish anything directly; it sets the activity model's close flag
                // and leaves the rest to whoever observes it.
                chatActivityViewModel?.close?.value = true
            }

            override fun onClickMore() {
                // Goes through a lifecycle-bound launch, so the menu only opens while the fragment
                // is resumed.
                showMoreDialogPreRequest()
            }

            override fun onClickTarget() {
                // viewModel.uid is only set when the chat id is non-empty, so without an id the
                // title click does nothing.
                val uid = viewModel?.uid
                if (uid != null && activity != null) {
                    UserProfileActivity.startProfileActivity(
                        activity!!, uid,
                        EnumUserProfileFrom.Conversation
                    )
                }
            }

            override fun onClickSweet() {
                // Only works after the peer profile has loaded; a missing intimacy value is shown
                // as 0.
                viewModel?.userDetailData?.value?.let { info ->
                    FinderEventsManager.onIntimacyPopupClick()
                    ChatSweetDialog.newInstance(
                        activity,
                        info,
                        viewModel?.observableIntimacyValue?.value ?: 0
                    )?.show()
                }
            }
        })

        // Taps on empty space in the message list are forwarded to the input layout's own
        // empty-click handling.
        mBinding?.messageRecyclerView?.mEmptySpaceClickListener = object : OnEmptySpaceClickListener {
            override fun onClick() {
                mBinding?.inputLayout?.onClickEmpty()
            }
        }

        // Creating the decorator is what attaches the bounce effect to the list; the instance is
        // not kept.
        VerticalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter(mBinding?.messageRecyclerView))

        // Only in dialog mode does the input layout get the child fragment manager.
        if (isDialog) {
            mBinding?.inputLayout?.setFragmentManager(childFragmentManager)
        }

        mBinding?.inputLayout?.setMaxLength(MAX_INPUT_LENGTH)
        this.mBinding?.inputLayout?.setChatInputHandler(this)
        this.mBinding?.inputLayout?.setChatInfo(mChatInfo)
        this.mBinding?.inputLayout?.setInputLayoutListener(this)

        mBinding?.inputLayout?.setMessageHandler(object : InputLayout.MessageHandler {
            // Text sends build a text message and hand it to viewModel.sendIMMessage; if the
            // fragment is detached (no context) the message is dropped.
            override fun sendMessage(message: String) {
                val ctx = context ?: return
                viewModel?.sendIMMessage(ctx, buildTextMessage(message), false)
            }
        })

        mBinding?.voiceRecommendView?.initView(RecommendListener(this))

        // Bound to this fragment's lifecycle. Only events whose uid equals this chat's id update
        // the activity-level blocked flag.
        LiveDataBus.get().with("blocked", BlockStatusBean::class.java)
            .observe(this, Observer<BlockStatusBean> { result ->
                if (result != null && mChatInfo != null) {
                    if (TextUtils.equals(result.uid, mChatInfo?.id)) {
                        chatActivityViewModel?.observableBlocked?.value = result.blocked
                    }
                }
            })

        // The empty listener makes the overlay clickable, so taps on it do not reach the views
        // underneath.
        mBinding?.firstAudioLayout?.setOnClickListener {

        }

        val audioLayout = mBinding?.audioStatusView
        val audioActionView = mBinding?.inputLayout?.audioActionView
        val controlAudioView = mBinding?.audioControlView
        // The recorder is only set up when all three audio views exist in the binding.
        if (audioLayout != null && audioActionView != null && controlAudioView != null) {
            viewModel?.initRecorder(controlAudioView, audioActionView, audioLayout)
        }
    }

    /**
     * The observer gets this fragment so it can call back into it, for example showBlockConfirm.
     */
    private fun subscribeCheckBlockState() {
        viewModel?.observeCheckBlockRequest()?.observe(this, SubscribeCheckBlockStateObserver(this))
    }

    /**
     * OK calls viewModel.block(); the outcome comes back through the observers registered in
     * observeBlock.
     */
    internal fun showBlockConfirm() {
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText(StringUtils.getString(R.string.black_list_alert_title))
        dialog.setMessage(StringUtils.getString(R.string.black_list_alert_content))
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun onCLickOk() {
                viewModel?.block()
            }

            override fun onClickCancel() {}
            override fun Trigger(obj: Any?) {}
        })

        dialog.show()
    }

    private fun observeBlock() {
        viewModel?.observeBlockResult()?.observe(this, BlockObserver)
        viewModel?.observeCancelBlockResult()?.observe(this, UnblockObserver)
    }

    private fun subscribeGetReportStatus() {
        viewModel?.observerRevokeReportResult()?.observe(this, SubscribeGetReportStatusObserver)
    }

    /**
     * true shows the first-audio overlay. Any other value saves the per-peer flag, hides the
     * overlay and puts the list's bottom margin back to 0, undoing the 36 or 78 dp margin set by
     * the greet-list observer.
     */
    private fun observeFirstAudio() {
        viewModel?.firstAudio?.observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean?) {
                if (result == true) {
                    mBinding?.firstAudioLayout?.visibility = View.VISIBLE
                } else {
                    setFirstAudioByUid(mChatInfo?.id, false)
                    mBinding?.firstAudioLayout?.visibility = View.GONE
                    // 修改消息列表底部
                    (mBinding?.swipeToLoadLayout?.layoutParams as? RelativeLayout.LayoutParams?)?.apply {
                        bottomMargin = 0
                    }
                }
            }
        })
    }

    /**
     * Keeps time separators consistent when a message is removed. For example, in [TIME t1][A][B],
     * deleting A moves B's time into the separator. In [TIME][A][TIME], or when A is the last
     * item, the separator before A is removed along with A.
     */
    internal fun deleteMsgFromAdapter(messageInfo: MessageInfo?) {
        if (messageInfo == null) {
            return
        }
        val index = messageAdapter.indexOfMessage(messageInfo)

        val beforeMsg = messageAdapter.getItem(index - 1)
        val afterMsg = messageAdapter.getItem(index + 1)
        // 删除消息前的时间消息
        if (beforeMsg != null && beforeMsg.type == MessageSubType.TIME.value) {
            if (afterMsg != null && afterMsg.type != MessageSubType.TIME.value) {
                beforeMsg.msgTime = afterMsg.msgTime
            } else {
                messageAdapter.removeMessage(beforeMsg)
            }
        }
        messageAdapter.removeMessage(messageInfo)
    }

    /**
     * 更新用户头像，昵称
     */
    private fun updateChatTitle(uid: String?, nickname: String?, avatar: String?, isMale: Boolean?) {
        // Only forwards to the title layout; fields left null are passed through as they are.
        mBinding?.chatTitleLayout?.updateTargetAvatar(uid, nickname, avatar, isMale)
    }

    private fun showMoreDialogPreRequest() {
        // launchWhenResumed suspends until the fragment is resumed, so the report status is
        // fetched and the menu shown only in that state.
        this.lifecycleScope.launchWhenResumed { showMoreDialogAfterReportStatus() }
    }

    /**
     * Builds the "more" menu. The integer ids are what MoreDialogListener receives, so each id
     * must keep meaning the same action. The exposure event is sent every time the menu is shown.
     */
    internal fun showMoreDialog() {
        if (activity != null) {
            mMoreDialog = CustomBottomDialog(activity!!, MoreDialogListener(this))
        }
        val dataList = mutableListOf<CustomBottomDialogItem>()
        dataList.add(
            CustomBottomDialogItem(
                5,
                StringUtils.getString(R.string.remark_modify_title),
                true, true, false
            )
        )

        dataList.add(
            CustomBottomDialogItem(
                0,
                "查看资料",
                true, true, false
            )
        )

        dataList.add(
            CustomBottomDialogItem(
                1,
                "清空聊天记录",
                true, true, false
            )
        )

        // The revoke-report entry only appears when the view model says a report has already been
        // filed.
        if (viewModel?.isReported == true) {
            dataList.add(
                CustomBottomDialogItem(
                    4,
                    "撤销举报",
                    true, true, false
                )
            )
        }

        dataList.add(
            CustomBottomDialogItem(
                2,
                "举报",
                true, true, false
            )
        )

        // Block and unblock share id 3 and differ only by label, so which one applies has to come
        // from the current blocked state, not from the id.
        if (chatActivityViewModel?.isBlocked() == true) {
            dataList.add(
                CustomBottomDialogItem(
                    3,
                    "取消拉黑",
                    false, true, false
                )
            )
        } else {
            dataList.add(
                CustomBottomDialogItem(
                    3,
                    "拉黑",
                    false, true, false
                )
            )
        }
        mMoreDialog?.setItems(dataList)
        mMoreDialog?.show()
        eventRemarksExposure()
    }

    internal fun showMessageMenu(messageInfo: MessageInfo?) {
        if (messageInfo == null) {
            return
        }
        // Does nothing once the activity is finishing or destroyed, so the dialog is never
        // attached to a dying window.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        msgMenuDialog = CustomBottomDialog(activity!!, MessageMenuListener(this, messageInfo))
        val list = mutableListOf<CustomBottomDialogItem>()
        // 文本消息可复制
        if (messageInfo.type == 501) {
            list.add(
                CustomBottomDialogItem(
                    0,
                    StringUtils.getString(R.string.chat_msg_copy),
                    true, true, false
                )
            )
        }

        // Delete is offered for every message type; copy is added only for type 501.
        list.add(
            CustomBottomDialogItem(
                1,
                StringUtils.getString(R.string.chat_msg_delete),
                true, true, false
            )
        )
        msgMenuDialog?.setItems(list)
        msgMenuDialog?.show()
    }

    /**
     * Hides the quick replies when this peer is already marked as chatted, or when there are none.
     * Otherwise it hands the current list to the input layout. It runs on keyboard hide, on every
     * quick-reply update and at the end of onViewCreated.
     */
    private fun checkFastChatShowStatus() {
        if (hasChat()) {
            mBinding?.inputLayout?.hideFastChat()
            return
        }
        val fastChats = viewModel?.observeFastChats()?.value
        if (fastChats.isNullOrEmpty()) {
            mBinding?.inputLayout?.hideFastChat()
            return
        }
        mBinding?.inputLayout?.setFastChats(fastChats)
    }

    private fun getHasChatKey(): String {
        // One key per peer. Id "123" gives "fast_chat_haschat123"; a null id is rendered as "null"
        // by the string template, so all chats without an id share one key.
        return "fast_chat_haschat${mChatInfo?.id}"
    }

    /**
     * Internal so that collaborators can mark the peer as chatted, which from then on hides the
     * quick replies.
     */
    internal fun setHasChat(hasChat: Boolean) {
        PreferenceManager.setBoolean(getHasChatKey(), hasChat)
    }

    private fun hasChat(): Boolean {
        return PreferenceManager.getBoolean(getHasChatKey(), false)
    }

    /**
     * needRandom only decides whether the current user id is attached; the builder's own random
     * option is always turned off.
     */
    internal fun jumpToH5(url: String, withoutTopbar: Boolean = false, needRandom: Boolean = true) {
        JumpUtils.H5Inner
            .create(url)
            .setUserId(if (needRandom) UserUtils.getUserId() else "")
            .setHideTopbar(withoutTopbar)
            .setRandomEnabled(false)
            .setShare(false)
            .setWhite(true)
            .navigate()
    }

    private fun eventRemarksExposure() {
        val json = JSONObject()
        try {
            // put can only throw here for invalid JSON values; the event is still sent with
            // whatever the object holds.
            json.put("entry_exposure", "im私聊页")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Finder.onEventWithParams("remarks_entry_exposure", json)
    }

    /**
     * Built once per fragment instance; it is set on the adapter only outside dialog mode.
     */
    private val chatListListener = ChatListListener(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates; all wiring happens in onViewCreated, which runs after this returns.
        mBinding = ChatFragment2Binding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onInputAreaClick() {
        // Tapping the input area scrolls to the newest message.
        scrollToEnd()
    }

    override fun onShowVoice(show: Boolean) {
        viewModel?.apply {
            // Voice mode is saved as inputType 1 and text as 0. updateUser persists it, and the
            // observerUser observer restores voice mode once per view model.
            inputType = if (show) 1 else 0
            updateUser()
        }
    }


    private val customMsgListener = object : WedChatListener {
        // Reacts only to type 101 beans whose uid matches the open chat; all other custom messages
        // are ignored here.
        override fun onMessage(baseMsgBean: BaseCustomMsgBean?) {
            // 101: 亲密度变化消息
            if (baseMsgBean?.type == 101) {
                val bean = MsgIntimacyValueBean.parseFromBaseMsgBean(baseMsgBean)
                if (bean != null) {
                    val uid = bean.uid
                    if (TextUtils.equals(uid, viewModel?.uid)) {
                        viewModel?.updateIntimacyValue(bean)
                    }
                }
            }
        }
    }

    /**
     * Order matters: listeners are registered first, then the arguments are read, the view models
     * are created, chatActivityViewModel is fetched before initView, and the uid is assigned
     * before any load is started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WedChatManager.addMsgListener(customMsgListener)
        WDConversationUnreadManager.addUnreadListener(messageUnreadListener)
        IMManager.addChatMessageListener(this)
        // The soft keyboard coming and going (the window's IME insets) calls keyBoardShow/keyBoardHide.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Fires only on a real change, so repeated inset passes with the same IME state do
            // nothing.
            if (shown != isKeyBoardShowing) if (shown) keyBoardShow() else keyBoardHide()
            // Hands the insets on so that child views still receive them.
            ViewCompat.onApplyWindowInsets(v, insets)
        }

        mChatInfo = arguments?.getParcelable("chatInfo")
        this.isDialog = arguments?.getBoolean(KEY_IS_DIALOG, false) ?: false
        this.checkNext = arguments?.getBoolean(KEY_CHECK_NEXT, false) ?: false
        this.from = arguments?.getString(KEY_FROM)
        this.saveSend = arguments?.getBoolean(KEY_SAVE_SEND, false) ?: false
        this.mAction = arguments?.getInt("chatAction", 0)
        // The first-audio overlay needs all three: a non-male user, the remote switch on, and a
        // per-peer preference that has not been cleared yet. It also requires that no messages
        // exist yet, which is added when firstAudio is assigned.
        val shouldShowFirstAudioView = !UserUtils.isMale()
                && AppConfigService.getImFemaleFirstChatSwitch()
                && isFirstAudioByUid(mChatInfo?.id)
        activity?.let {
            enterLiveHelper = EnterLiveHelper(it)
        }

        this.viewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
        viewModel?.onCreate()

        this.messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        this.viewModel?.from = from
        this.viewModel?.saveSend = saveSend
        this.messageAdapter.setUserId(mChatInfo?.id)
        this.messageAdapter.setNickname(mChatInfo?.chatName)

        // Full-screen mode only; in dialog mode big-gift effects are skipped.
        if (!isDialog) {
            mBinding?.root?.let { rootView ->
                this.giftEffectManager = GiftEffectManager(rootView)
            }

        }

        // Tapping the area around the gift panel closes it.
        this.mBinding?.giftContainerLayout?.setOnClickListener { hideGiftFragment() }
        this.mBinding?.messageRecyclerView?.also { recyclerView ->
            recyclerView.addItemDecoration(MessageItemDecoration())
            recyclerView.adapter = this.messageAdapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibilityPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Example: the user scrolls up (dy < 0), the last fully visible row is 7
                        // (below 10), hasMore is true and no load is running, so the message at
                        // row 7 is recorded and the older page is requested. Row -1 (nothing fully
                        // visible) never triggers a load.
                        if (messageViewModel.hasMore && loadingFinished
                            && dy < 0 && -1 < lastVisibilityPosition && lastVisibilityPosition < 10
                        ) {
                            lastScrollMessage = messageViewModel.findMessageInfoByPosition(lastVisibilityPosition)
                            loadingFinished = false
                            messageViewModel.loadMessages(false)
                            LivingLog.debug(TAG,"onScrolled-----lastVisibilityPosition:$lastVisibilityPosition  dy:$dy")
                        }
                    }
                }
            })
        }

        this.mBinding?.swipeToLoadLayout?.setOnRefreshListener(ChatFragmentRefreshListener)

        this.messageViewModel.isLoading.observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean?) {
                // Drives the refresh spinner from the loading state; a null value would throw on
                // !!.
                this@ChatFragment.mBinding?.swipeToLoadLayout?.setRefreshing(result!!)
            }
        })

        this.messageViewModel.localLoadResult.observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean?) {
                // Once the local history has loaded, the stored user record for the peer is
                // fetched.
                viewModel?.getDbUser()
            }
        })

        this.messageViewModel.loadResult.observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean?) {
                // Any loadResult emission, success or not, reopens the paging gate.
                loadingFinished = true
                LivingLog.debug(TAG,"onScrolled----loadingFinished")
            }
        })

        this.messageViewModel.loadSuccess.observe(this, MessageListObserver(this))


        viewModel?.observerUser?.observe(this, object : Observer<User?> {
            override fun onChanged(user: User?) {
                // hasLoadInputType makes the saved voice mode apply only once per view model, not
                // on every user update.
                if (viewModel?.hasLoadInputType == false) {
                    viewModel?.hasLoadInputType = true
                    if (viewModel?.inputType == 1) {
                        mBinding?.inputLayout?.showAsVoice()
                    }
                }
            }
        })

        this.viewModel?.userDetailData?.observe(this, object : Observer<CYUserAllInfoBean?> {
            override fun onChanged(user: CYUserAllInfoBean?) {
                // Each profile delivery inserts the user card into the list and refreshes the
                // title with the server data.
                messageAdapter.insertUserCard(user!!)
                this@ChatFragment.mBinding?.chatTitleLayout?.updateTargetAvatar(user.uid, user.nickname, user.avatar, user.isMale())
            }
        })

        viewModel?.observableIntimacyValue?.observe(this, object : Observer<Int?> {
            override fun onChanged(value: Int?) {
                this@ChatFragment.mBinding?.chatTitleLayout?.updateSweet(mChatInfo?.id ?: "", value!!)
            }
        })

        // Must be assigned before initView, whose callbacks write close and blocked flags into it.
        chatActivityViewModel =
            if (activity == null) null else ViewModelProviders.of(activity!!).get(
                ChatActivityViewModel::class.java
            )

        initView()

        viewModel?.observeChatFreeTimes()?.observe(this, object : Observer<Long?> {
            override fun onChanged(value: Long?) {
                // A positive count puts a hint containing the number into the text input; zero
                // clears the hint. A null value would throw on !!.
                if (value!! > 0) {
                    mBinding?.inputLayout?.mTextInput?.hint = "\u514d\u8d39\u6b21\u6570*$value"
                } else {
                    mBinding?.inputLayout?.mTextInput?.hint = ""
                }
            }
        })
        viewModel?.observeChatBanner()?.observe(this, object : Observer<List<CYCustomBanner>> {
            override fun onChanged(t: List<CYCustomBanner>?) {
                // Banners become BannerElementBean items that carry only image and jump URL; a
                // missing image becomes an empty string and a null list shows no banners.
                mBinding?.chatBannerView?.updateBannerView(activity, t?.map { item ->
                    BannerElementBean("", item.image ?: "", item.jumpUrl, "")
                } ?: emptyList())
            }
        })
        // Every change to the quick-reply list re-runs the show/hide decision.
        viewModel?.observeFastChats()?.observe(this, object : Observer<ArrayList<ImFastChatBean>> {
            override fun onChanged(refresh: ArrayList<ImFastChatBean>?) {
                checkFastChatShowStatus()
            }
        })

        // Second observer on the same user data. It keeps the title and the adapter's peer
        // identity in sync, and refreshes all rows because the avatar and nickname appear on each
        // of them.
        viewModel?.observerUser?.observe(this, object : Observer<User?> {
            override fun onChanged(user: User?) {
                updateChatTitle(user?.uid, user?.nickname, user?.avatar, user?.isMale)
                if (user != null) {
                    messageAdapter.setNickname(user.nickname)
                    messageAdapter.setUserInfo(user.avatar, user.gender, user.age, null,null)
                    messageAdapter.notifyDataSetChanged()
                }
            }
        })

        viewModel?.observableBalanceData?.observe(this, object : Observer<Long?> {
            override fun onChanged(t: Long?) {
                // The balance is only forwarded when a gift panel exists; a null value would throw
                // on !!.
                if (this@ChatFragment.giftFragment != null) {
                    val gFragment = this@ChatFragment.giftFragment
                    if (gFragment != null) {
                        gFragment.refreshBalance(t!!)
                    }
                }
            }
        })

        // Only acts while the first-audio overlay is on. An empty greet list gives a 138 dp
        // overlay and a 36 dp list margin with recommendations hidden; a non-empty list gives 200
        // dp and 78 dp and shows the recommendations.
        viewModel?.observableGreetList?.observe(this, object : Observer<List<GreetInfoBean>> {
            override fun onChanged(result: List<GreetInfoBean>?) {
                val firstAudio = viewModel?.firstAudio?.value == true
                if (firstAudio) {
                    if (result.isNullOrEmpty()) {
                        this@ChatFragment.mBinding?.firstAudioLayout?.layoutParams?.height = DisplayUtils.dip2px(138F)
                        // 修改消息列表底部
                        (mBinding?.swipeToLoadLayout?.layoutParams as? RelativeLayout.LayoutParams?)?.apply {
                            bottomMargin = DisplayUtils.dip2px(36F)
                        }
                        this@ChatFragment.mBinding?.voiceRecommendView?.visibility = View.GONE
                    } else {
                        this@ChatFragment.mBinding?.firstAudioLayout?.layoutParams?.height = DisplayUtils.dip2px(200F)
                        // 修改消息列表底部
                        (mBinding?.swipeToLoadLayout?.layoutParams as? RelativeLayout.LayoutParams?)?.apply {
                            bottomMargin = DisplayUtils.dip2px(78F)
                        }
                        this@ChatFragment.mBinding?.voiceRecommendView?.visibility = View.VISIBLE
                        this@ChatFragment.mBinding?.voiceRecommendView?.update(result)
                    }
                }
            }
        })

        viewModel?.canPic?.observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean?) {
                // Enables or disables the picture button from the permission flag.
                this@ChatFragment.mBinding?.inputLayout?.updateSendPic(result!!)
            }
        })

        this.messageViewModel.femaleDashanGiftTime.observe(this, object : Observer<Long?> {
            override fun onChanged(t: Long?) {
                // Passes the latest greeting-gift time to the adapter for its rows.
                messageAdapter.setLastDashanGiftTime(t!!)
            }
        })

        // Without a chat id nothing is loaded. Otherwise both view models get the id, the spinner
        // starts, and the profile, local history and remote history are requested in that order.
        if (!TextUtils.isEmpty(mChatInfo?.id)) {
            this.messageViewModel.userId = mChatInfo!!.id
            this.viewModel?.uid = mChatInfo!!.id
            this.mBinding?.swipeToLoadLayout?.setLoadMoreEnabled(true)
            this.mBinding?.swipeToLoadLayout?.setRefreshing(true)
            this.viewModel?.loadOtherProfileData()
            this.messageViewModel.loadLocalMessages()
            this.messageViewModel.loadMessages()
        }

        // Evaluated right after the loads are started. updateFirstAudioState re-applies the
        // has-message check later and can only turn the flag off.
        this.viewModel?.firstAudio?.value = shouldShowFirstAudioView && !messageViewModel.alreadyHasMessage()

        mBinding?.inputLayout?.onViewCreated()

        mBinding?.inputLayout?.setIsDialog(this.isDialog)

        // The callback receives this fragment so that view-model results can reach the fragment's
        // internal methods.
        viewModel?.setViewModelListener(ChatViewModelCallback(this))

        if (!isDialog) {
            messageAdapter.listListener = chatListListener

            // The gift flow is collected in lifecycleScope, so it stops when the fragment is
            // destroyed.
            lifecycleScope.launch { collectGiftFlow() }
        }

        // Greet list and chat-prepare info both need the peer uid; the gender sent is the current
        // user's.
        mChatInfo?.id?.let { uid ->
            viewModel?.apply {
                getGreetList()
                getImChatPrepareInfo(uid, UserUtils.getGender())
            }
        }

        // These subscriptions and requests run on every view creation, after the observers above
        // are in place.
        subscribeCheckBlockState()
        subscribeGetReportStatus()
        viewModel?.getMyBalance()
        viewModel?.checkBlocked()


        // Runs after 300 ms: 1 opens the gift panel and hides the keyboard, 2 forces the keyboard
        // open, and any other positive value does nothing.
        if (mAction!! > 0) {
            ThreadUtils.postDelayed(
                {
                    if (mAction == 1) {
                        showGiftFragment(from ?: "unknown")
                        mBinding?.inputLayout?.hideSoftInput()
                    } else if (mAction == 2) {
                        mBinding?.inputLayout?.forceShowInput()
                    }
                }, 300
            )
        }
        // Final quick-reply check with whatever list is cached at this point.
        checkFastChatShowStatus()
    }

    override fun onStart() {
        super.onStart()
        // Lets the gift-success handler run again after the fragment becomes visible.
        isActivityStop = false
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.onPause()
    }

    override fun onStop() {
        super.onStop()
        // From here on, gift animations are ignored until onStart runs again.
        isActivityStop = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A picker result is accepted only with RESULT_OK and an open chat. The chosen path is
            // sent as an image message; width and height are only logged.
            30 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                val path = data?.getStringExtra("choose_result_path")
                val width = data?.getIntExtra("upload_pic_width", 0) ?: 0
                val height = data?.getIntExtra("upload_pic_height", 0) ?: 0
                LivingLog.debug(TAG, "onSuccess: $data, width:${width}, height:${height}" + "   path:$path")
                mChatInfo ?: return
                if (path != null) {
                    context?.let {
                        viewModel?.sendIMMessage(it, buildImageMessage(path), false)
                    }
                }
            }
        }
    }

    /**
     * Pairs with onAttach: the EventBus and remark listeners are removed here.
     */
    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
        RemarksManager.getInstance().removeRemarkListener(this.remarkListener)
    }

    /**
     * IM listeners and pending handler messages are cleared together with the view, so no later
     * callback reaches views that are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        WedChatManager.removeMsgListener(customMsgListener)
        IMManager.removeChatMessageListener(this)
        mHandler.removeMessages(MSG_HIDE_FOLLOW_TIPS)
        mHandler.removeMessages(MSG_WHAT_HIDE_GIFT_VIEW)
    }

    private val remarkListener = object : RemarksManager.RemarkListener {
        // Edits for other uids are ignored. For the current peer, the title is set again from the
        // loaded user data.
        override fun onRemarkEdit(uid: String?, remark: String?) {
            val user = viewModel?.observerUser?.value
            if (!TextUtils.equals(uid, user?.uid)) {
                return
            }
            updateChatTitle(user?.uid, user?.nickname, user?.avatar, user?.isMale)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isRegistered check keeps a repeated attach from registering twice, which EventBus
        // rejects.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }
        RemarksManager.getInstance().addRemarkListener(remarkListener)
    }

    /**
     * Releases the view model and the adapter. The unread listener added in onViewCreated is
     * removed here rather than in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        msgMenuDialog = null
        viewModel?.onRelease()
        messageAdapter.release()
        WDConversationUnreadManager.removeUnreadListener(messageUnreadListener)
    }

    override fun exceedMaxLength() {
        // The toast quotes the same limit that was passed to setMaxLength.
        ToastUtils.showShortAppToast("最多可以发送${MAX_INPUT_LENGTH}字")
    }

    /**
     * Does nothing when there is no activity or it is finishing. Camera capture uses request 32
     * with a crop path; the local album uses 31.
     */
    override fun onClickPhotoAlbum() {
        if (activity != null && !activity!!.isFinishing) {
            val dialog = DialogUploadIMPicFragment()
            dialog.setPickListener(object : DialogUploadIMPicFragment.PickListener {
                override fun onPickCamera() {
                    UploadPictureActivity.startFromFragment(
                        activity!!,
                        this@ChatFragment,
                        32,
                        true,
                        FileUtils.getCropImagePath(),
                        false
                    )
                }

                override fun onPickLocal() {
                    UploadPictureActivity.startFromFragment(
                        activity!!,
                        this@ChatFragment,
                        31,
                        null,
                        null,
                        false
                    )
                }
            })
            val fragmentManager = activity!!.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Any earlier "select_pic" dialog is removed in the same transaction that shows the
            // new one, so two never stack.
            val prev = fragmentManager.findFragmentByTag("select_pic")
            prev?.let {
                transaction.remove(it)
            }
            dialog.show(transaction, "select_pic")
        }
    }

    override fun onClickVoice() {
        // The voice call goes ahead only after the intimacy check passes and the peer user has
        // loaded.
        if (checkIntimacy(AppConfigService.getVoiceIntimacyLimit(), true)) {
            viewModel?.observerUser?.value?.let { user ->
                startCPCall(user, true)
            }
        }
    }

    override fun onClickVideo() {
        // Same gate as voice, but with the video intimacy limit.
        if (checkIntimacy(AppConfigService.getVideoIntimacyLimit(), false)) {
            viewModel?.observerUser?.value?.let { user ->
                startCPCall(user, false)
            }
        }
    }

    /**
     * With the review switch on, linkApply is skipped and the call starts at once with a freshly
     * built ticket. Otherwise linkApply runs with a handler that receives this fragment, the call
     * type, the user and the source label.
     */
    private fun startCPCall(user: User, isVoice: Boolean) {
        if (activity == null || isCalling) {
            return
        }

        this.isCalling = true

        val uid = user.uid
        val from = if (isVoice) {
            "私信_语音拨打"
        } else {
            "私信_视频拨打"
        }
        if (AppConfigService.getShenHeSwitch()) {
            this.isCalling = false
            startCall(user, CPLinkTicketBean.buildCPLinkTicketBean(), isVoice, from)
        } else {
            linkApply(
                activity!!, uid, isVoice, from,
                StartCPCallEitherHandler(this, isVoice, user, from)
            )
        }
    }

    internal fun startCall(user: User, ticket: CPLinkTicketBean, isVoice: Boolean, from: String) {
        if (activity != null) {
            // Always starts the call with false as its first flag; nothing happens when the
            // fragment has no activity.
            CPActivity.startCall(
                activity!!, false, CPCallBean(
                    user.uid, user.nickname, user.avatar, user.isMale,
                    ticket, isVoice, true
                ), from
            )
        }
    }

    /**
     * Male users always pass. Others need intimacy at or above the limit: with a limit of 10 and a
     * value of 6, a tracking event is sent, the sweet dialog opens with gift and input shortcuts,
     * and false is returned. If the profile has not loaded, false is returned without the dialog.
     * A value of 10 passes.
     */
    private fun checkIntimacy(needIntimacyVal: Int, isVoice: Boolean): Boolean {
        if (UserUtils.isMale()) {
            return true
        } else if ((viewModel?.observableIntimacyValue?.value ?: 0) < needIntimacyVal) {
            viewModel?.userDetailData?.value?.let { userInfo ->
                if (!isVoice) {
                    FinderEventsManager.onVideoCallClick(
                        true,
                        false,
                        "亲密度不够"
                    )
                } else {
                    FinderEventsManager.onCallClick(
                        true,
                        false,
                        "亲密度不够"
                    )
                }
                // The dialog gets the current intimacy copied into the profile bean first; a
                // missing value counts as 0.
                userInfo.initmacyVal = viewModel?.observableIntimacyValue?.value ?: 0
                UserProfileSweetDialog.newInstance(activity, userInfo.uid, isVoice)?.also {
                    it.listener = object : CenterDialogListener {
                        override fun showGift() {
                            showGiftFragment("UserProfileSweetDialog")
                        }

                        override fun showInput() {
                            mBinding?.inputLayout?.forceShowInput()
                        }
                    }
                }?.show()
            }
            return false
        } else {
            return true
        }
    }


    /**
     * Key is own user id + peer uid + KEY_FIRST_AUDIO, so the same peer has separate flags for
     * different logged-in accounts.
     */
    private fun setFirstAudioByUid(uid: String?, first: Boolean) {
        PreferenceManager.setBoolean(UserUtils.getUserId() + uid + KEY_FIRST_AUDIO, false)
    }

    /**
     * A key that was never written reads as true, so a new peer counts as a first audio chat.
     */
    private fun isFirstAudioByUid(uid: String?): Boolean {
        return PreferenceManager.getBoolean(UserUtils.getUserId() + uid + KEY_FIRST_AUDIO, true)
    }

    /**
     * 显示礼物面板
     */
    override fun showGiftFragment(from: String) {
        var gFragment = giftFragment

        if (gFragment == null) {
            gFragment = GiftFragment.newInstance(mChatInfo?.id!!, Scene.IM)
        }

        gFragment?.also { fragment ->
            mBinding?.giftContainerLayout?.visibility = View.VISIBLE
            childFragmentManager
                ?.beginTransaction()
                ?.replace(R.id.gift_fragment_container, fragment)?.commitAllowingStateLoss()
            fragment.refreshBackpackAndAccount()
            fragment.from = from
        }
        giftFragment = gFragment
    }

    /**
     * Hides the container and hides the panel within the transaction.
     */
    private fun hideGiftFragment() {
        mBinding?.giftContainerLayout?.visibility = View.GONE
        childFragmentManager?.beginTransaction().let { transaction ->
            if (giftFragment != null && transaction != null) {
                transaction.hide(giftFragment!!)
            }
        }
    }

    /**
     * The quick reply's msgId is copied onto the text message so the sent message stays linked to
     * its quick reply.
     */
    override fun sendFastChat(model: ImFastChatBean?) {
        if (model == null) {
            return
        }
        val msg = model.msg
        if (msg != null) {
            val info = buildTextMessage(msg)
            info.fastChatMsgId = model.msgId
            context?.let {
                viewModel?.sendIMMessage(it, info, false)
            }
        }
    }

    /**
     * Downloads the GIF and sends it as an image message. Empty URLs show a toast. A download with
     * no path, or a file that does not exist, is silently dropped.
     */
    override fun sendGif(bean: HotGifListBean.EmojiBean?) {
        if (bean == null) {
            return
        }
        val gif = bean.origin?.gif
        if (gif.isNullOrEmpty()) {
            ToastUtils.showShortAppToast(StringUtils.getString(R.string.gifemoji_invalid_url))
            return
        }
        val listener = object : DownLoader.SimpleDownloadListener() {
            override fun onDownLoadComplete(downloadFile: DownloadFile?) {
                val path = downloadFile?.path
                if (path.isNullOrEmpty()) {
                    return
                }
                if (!File(path).exists()) {
                    return
                }
                if (context != null) {
                    viewModel?.sendIMMessage(context!!, buildImageMessage(path), false)
                }
            }

            override fun onDownloadFail(downloadFile: DownloadFile?) {
                super.onDownloadFail(downloadFile)
            }
        }
        // The file name is the MD5 of the URL, so the same GIF URL always maps to the same local
        // file.
        DownLoader.create()
            .setUrl(gif)
            .setFilePath(FileUtils.getDownloadPath() + MD5Util.md5(gif) + ".gif")
            .setListener(listener)
            .start()
    }

    /**
     * Can only clear the flag. If it is true and messages now exist, it becomes false; a false or
     * null value stays false.
     */
    internal fun updateFirstAudioState() {
        viewModel?.firstAudio?.let {
            it.value = !messageViewModel.alreadyHasMessage() && (it.value ?: false)
        }
    }

    /**
     * Plays the newest big gift in the list only if BigGiftManager has no record of its id; in
     * dialog mode there is no effect manager, so nothing plays.
     */
    internal fun checkPlayLastBigGiftMessage() {
        val lastBigGift = messageAdapter.findLastBigGift() ?: return
        if (!BigGiftManager.isPlayed(lastBigGift.msgId!!)) {
            giftEffectManager?.onGift(lastBigGift.convertMsgGiftBean())
        }
    }

    override fun handleMessage(msg: Message?) {
        // Only the gift-hide message is handled; any other "what" is ignored.
        if (msg?.what == MSG_WHAT_HIDE_GIFT_VIEW) {
            hideGiftFragment()
        }
    }

    /**
     * Lets the input layout query the keyboard state kept by the insets listener.
     */
    override fun isKeyBoardShowing(): Boolean {
        return this.isKeyBoardShowing
    }

    override fun getChatUid(): String? {
        return this.viewModel?.uid
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(stopEvent: StopSoundEvent) {
        // The list is redrawn only when a sound was actually stopped.
        if (messageAdapter.stopCurrentSound()) {
            messageAdapter.notifyDataSetChanged()
        }
    }

    // -------------------------------------------------------------------------------------
    // 消息事件分发
    // -------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OpenGiftPanelEvent) {
        // Only type 2 opens the panel, with "scheme" as its source.
        if (event.type == 2) {
            showGiftFragment("scheme")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: InviteRealPersonEvent) {
        // Saves the invited status for the event's uid and then redraws the invite message rows.
        setInviteRealPersonStatus(event.uid, InviteRealPersonStatus.INVITED)
        messageAdapter.updateInviteRealPersonMessage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(payEvent: CheckPayMessageEvent) {
        if (!TextUtils.equals(payEvent.uid, viewModel?.uid)) {
            return
        }
    }


    /**
     * Ignored when there is no activity, it is finishing, the fragment is stopped, or the event
     * has no gift ids. The surface is created once: full size, pinned to the bottom-right with a
     * -16 dp right margin, and drawn on top. A successful send schedules the panel to hide 1500 ms
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(giftSendSuccessEvent: GiftSendSuccessEvent) {
        if (activity == null || activity?.isFinishing == true || isActivityStop) {
            return
        }

        if (giftSendSuccessEvent.getGiftIds() == null) {
            return
        }

        if (voteSurface == null) {
            voteSurface = VoteSurface(activity)
            voteSurface?.apply {
                setZOrderMediaOverlay(true)
                setZOrderOnTop(true)
                layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .apply {
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            setMargins(0, 0, Resource.dp2px(-16), 0)
                        }
                mBinding?.root?.addView(this)
            }
        }

        voteSurface?.let {
            it.addGift(giftSendSuccessEvent.getUrl(), giftSendSuccessEvent.getGiftIds())
            if (giftSendSuccessEvent.isSuccess()) {
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_GIFT_VIEW, 1500L)
            }
        }
    }


    /**
     * Nothing happens until chat info exists. The message view model turns the IM message into
     * list items, and only a non-empty result is appended and scrolled to.
     */
    override fun onRecvNewChatMessage(msg: V2TIMMessage) {
        if (mChatInfo == null) {
            return
        }

        val messageInfoList = this.messageViewModel.addNewMessage2(msg)

        if (!messageInfoList.isNullOrEmpty()) {
            messageAdapter.addNewMessage(messageInfoList)
            scrollToEnd()
        }
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
        // Only modifications whose cloud custom data parses into a bean update the adapter.
        val bean = parseCloudCustomData(msg.cloudCustomData)
        if (bean != null) {
            messageAdapter.modifyMessage(bean, msg)
        }
    }

    override fun onRecvMessageRevoked(msgId: String) {
        // The adapter looks up the revoked message by its id.
        messageAdapter.revokedMessage(msgId)
    }

    internal fun scrollToEnd() {
        LivingLog.debug(TAG, "scrollToEnd-----------")
        val count = this.messageAdapter.itemCount
        // Does nothing on an empty list; otherwise it jumps to the last item without animation.
        if (count > 0) {
            this.mBinding?.messageRecyclerView?.scrollToPosition(count - 1)
        }
    }

    internal fun showUploadAvatar() {
        val transaction = childFragmentManager
            .beginTransaction()
        // Any earlier avatar dialog is removed in the same transaction, so only one is ever shown.
        val prev = childFragmentManager
            .findFragmentByTag("chat_select_avatar")
        prev?.let {
            transaction.remove(it)
        }
        DialogUploadAvatarFragment().show(transaction, "chat_select_avatar")
    }

    internal fun showViolationDialog(uid: String) {
        // Uses the activity's fragment manager. Any earlier violation dialog is replaced, and
        // nothing is shown when there is no activity.
        val dialog = DialogViolation.newInstance(uid, ViolationType.Content_Type_IM.value)
        val fragmentManager = activity?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        if (transaction != null) {
            val prev = fragmentManager.findFragmentByTag("dialog_violation")
            prev?.let {
                transaction.remove(it)
            }
            dialog.show(transaction, "dialog_violation")
        }
    }

    internal fun showRevokeReportConfirmDialog() {
        // Only OK acts, by calling viewModel.revokeReport(); cancel and Trigger do nothing.
        val dialog = CustomDialogNew(context)
        dialog.setTitleText(StringUtils.getString(R.string.revoke_user_dialog_title))
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun onCLickOk() {
                viewModel?.revokeReport()
            }

            override fun onClickCancel() {

            }

            override fun Trigger(obj: Any?) {

            }

        })

        dialog.show()
    }
}
