/*
 * Shows a one-to-one chat thread in a compact layout and lets the user reply with typed text or
 * quick-reply chips. The peer's ChatInfo2 comes from the "chatInfo" argument. MessageViewModel
 * loads history into MessageAdapter, and ChatViewModel sends messages and reports back through a
 * ChatViewModelListener. Incoming and revoked IM messages arrive through the ChatMessageListener
 * callbacks, which are registered in onViewCreated and removed in onDestroyView. bindStates writes
 * account states into the shared mChatInfo and then reloads history. Every send first passes an
 * avatar check that can open an upload dialog instead.
 */
package com.lormera.message.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.banyutj.tj.R
import com.lormera.finder.SpecialReChargeFrom
import com.lormera.greet.GreetSettingActivity
import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.chatadapter.MessageAdapter
import com.lormera.message.im.ChatMessageListener
import com.lormera.message.im.IMManager
import com.lormera.message.im.LoadMessageListener
import com.lormera.message.model.ChatInfo2
import com.lormera.message.model.ChatViewModel
import com.lormera.message.model.ChatViewModelListener
import com.lormera.message.model.IMRecommendBean
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageInfo2
import com.lormera.message.model.MessageViewModel
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.FriendshipBean
import com.lormera.message.tencentim.chat.OnEmptySpaceClickListener
import com.lormera.user.UserProfileActivity
import com.lormera.user.profile.EnumUserProfileFrom
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.ChatListFragmentBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountStatesBean
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.user.ui.GalleryThumbItemDecoration
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.tencent.imsdk.v2.V2TIMMessage

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the IM message listener and as the click target for the quick-reply adapter, so both
 * feed into sendMessage or the message list.
 */
class ChatListFragment : BaseFragment(), ChatMessageListener, IMRecommendClickListener{
    /**
     * Null before onCreateView and after onDestroyView, so every view access goes through a safe
     * call.
     */
    var mBinding: ChatListFragmentBinding? = null
    var viewModel: ChatViewModel? = null
    /**
     * Assigned in onViewCreated; calling bindStates earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var messageViewModel: MessageViewModel
    public var messageAdapter = MessageAdapter()
    /**
     * These flags are handed to the top-level loadChatMessages, which updates them. isMore starts
     * true, and once it is false loadChatMessages only clears isLoading and returns.
     */
    private val isLoading = AtomicBoolean(false)
    private val isMore = AtomicBoolean(true)
    private var recommendAdapter = IMRecommendAdapter(this)

    /**
     * Peer data shared by the send gate, the block callback and bindStates; it stays null if the
     * argument is missing.
     */
    private var mChatInfo: ChatInfo2? = null
    /**
     * 状态更新
     */
    fun bindStates(accountStatesBean: AccountStatesBean?) {
        // A null bean or a null or empty state list gives a size of 0 and skips the loop.
        if ((accountStatesBean?.getStates()?.size ?: 0) > 0) {
            for (state in accountStatesBean?.getStates()!!) {
                // Only the state whose uid equals the peer id is applied, and the break means a
                // second matching entry is ignored.
                if (TextUtils.equals(state.getUid(), mChatInfo?.getId())) {
                    // Nullable flags keep their current value when absent, but roomId and online
                    // below are overwritten even with null.
                    if (state.is_blocked() != null) {
                        mChatInfo?.isBlocked = state.is_blocked()
                    }
                    mChatInfo?.roomId = state.getLive_id()
                    if (state.getLive_type() != null) {
                        mChatInfo?.roomType = state.getLive_type()
                    }
                    messageAdapter.setLiveInfo(state.getLive_id(), state.getLive_type())
                    mChatInfo?.online = state.getOnline()
                    if (state.getOnline_status() != null) {
                        mChatInfo?.onlineStatus = state.getOnline_status()
                    }
                    // Friendship, prentice and like flags are skipped for UIDs that
                    // MsgUtil.isSpecifiedUID picks out.
                    if (!MsgUtil.isSpecifiedUID(mChatInfo?.getId())) {
                        if (state.getFriendship() != null) {
                            mChatInfo?.friendshipBean = FriendshipBean(
                                state.getFriendship().is_friend(),
                                state.getFriendship().getActive(),
                                state.getFriendship().getPassive()
                            )
                        }
                        if (state.getPrentice() != null) {
                            mChatInfo?.userTarget?.setPrentice(state.getPrentice())
                        }
                        // The same fact is stored from both sides with the roles swapped:
                        // is_liked_passive true sets mySelf liked_active and userTarget
                        // liked_passive to true.
                        if (state.is_liked_passive() != null) {
                            mChatInfo?.mySelf?.set_liked_active(state.is_liked_passive())
                            mChatInfo?.userTarget?.set_liked_passive(state.is_liked_passive())
                        }
                        if (state.is_liked_active() != null) {
                            mChatInfo?.mySelf?.set_liked_passive(state.is_liked_active())
                            mChatInfo?.userTarget?.set_liked_active(state.is_liked_active())
                        }
                    }
                    // History is reloaded each time a matching state is applied.
                    messageViewModel.userId = mChatInfo?.getId()
                    messageViewModel.loadMessages()
                    break
                }
            }
        }
    }

    /**
     * Needs mBinding, so it runs from onViewCreated after inflation. Tapping the input scrolls to
     * the newest message, sending goes through the avatar gate, and tapping empty list space
     * closes the keyboard.
     */
    private fun initViews() {
        mBinding?.chatInput?.let {
            it.setFragmentManager(childFragmentManager);
            it.setChatInputListener(object :ChatInputLayoutListener {
                override fun onInputAreaClick() {
                    scrollToEnd()
                }

                override fun onSendText(text: String) {
                    sendMessage(text)
                }

                override fun onShowFace(isShow: Boolean) {

                }

            });
        }
        mBinding?.swipeTarget?.mEmptySpaceClickListener = object :OnEmptySpaceClickListener {
            override fun onClick() {
                mBinding?.chatInput?.hideSoftInput()
            }
        }
        mBinding?.quickChatAdd?.setOnClickListener {
            EventManager.trackEvent("halfmessage_replyadd_click");
            startActivity(Intent(activity, GreetSettingActivity::class.java))
        }
    }

    /**
     * Scrolls to the last adapter position, for example position 4 when there are 5 items; an
     * empty list is left alone.
     */
    fun scrollToEnd() {
        val itemCount = messageAdapter.getItemCount()
        if (itemCount > 0) {
            mBinding?.swipeTarget?.scrollToPosition(itemCount - 1)
        }
    }

    /**
     * Any dialog already showing under the same tag is removed in the same transaction, so
     * repeated calls leave a single dialog.
     */
    private fun showUploadAvatar() {
        val fragment: DialogFragment = DialogUploadAvatarFragment()
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val previousFragment = fm.findFragmentByTag("chat_select_avatar")
        if (previousFragment != null) {
            transaction.remove(previousFragment)
        }
        fragment.show(transaction, "chat_select_avatar")
    }

    /**
     * Failures are dropped by the empty left branch; only successful states reach bindStates.
     */
    private fun subscribeUserStates(liveData: LiveData<Either<Failure, AccountStatesBean>>?) {
        liveData?.observe(this, Observer {
            it?.either({}, {
                bindStates(it)
            })
        })
    }

    /**
     * Does nothing without mChatInfo. The list callbacks are empty, so this path only toasts on
     * error and refreshes the stored user from the database on either result.
     */
    fun loadChatMessages(lastMessage: MessageInfo2?) {
        mChatInfo?.let {
            if (!isMore.get()) {
                isLoading.set(false)
                return
            }
            com.lormera.message.im.loadChatMessages(
                lastMessage, it, isLoading, isMore,
                object : LoadMessageListener {
                    override fun addMessageList(
                        msgs: List<MessageInfo2>,
                        front: Boolean
                    ) {

                    }

                    override fun updateMessageInfo(message: MessageInfo2) {

                    }

                    override fun resendMessageInfo(message: MessageInfo2) {

                    }

                    override fun onError(module: String, errCode: Int, errMsg: String) {
                        // The callbacks are posted through ThreadUtils before the toast and
                        // view-model calls are made.
                        ThreadUtils.post(Runnable {
                            ToastUtils.showLongToast(AppEnv.getContext(), errMsg)
                            lastMessage.let {
                                viewModel?.getDbUser()
                            }
                        })
                    }

                    override fun onSuccess() {
                        ThreadUtils.post(Runnable {
                            viewModel?.getDbUser()
                        })
                    }
                }
            )
        }
    }

    /**
     * Quick replies are logged separately and then follow the same gated send path as typed text.
     */
    override fun onClickRecommend(bean: IMRecommendBean) {
        EventManager.trackEvent("halfmessage_quickreply_allclick")
        sendMessage(bean.text)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is not attached to the container here; the fragment framework adds the
        // returned root.
        mBinding = ChatListFragmentBinding.inflate(inflater, container, false)
        return mBinding?.getRoot()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // These pair with the registrations in onViewCreated. mBinding is cleared so delayed
        // runnables see null and skip the view.
        WedChatManager.removeMsgListener(customMsgListener)
        IMManager.removeChatMessageListener(this)
        mBinding = null
    }

    /**
     * Listeners are registered first so messages arriving during setup are delivered. View models
     * come from this fragment's scope, and the soft keyboard opens last, after a delay.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WedChatManager.addMsgListener(customMsgListener)
        IMManager.addChatMessageListener(this)

        // May be null; most later steps use safe calls and then skip peer-specific work.
        mChatInfo = arguments?.getParcelable("chatInfo") as ChatInfo2?
        viewModel = ViewModelProviders.of(this).get(
            ChatViewModel::class.java
        )
        messageViewModel = ViewModelProviders.of(this).get(
            MessageViewModel::class.java
        )

        mBinding?.apply {
            quickChatRecyclerView.apply {
                addItemDecoration(GalleryThumbItemDecoration(DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(16f)))
                layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
                adapter = recommendAdapter
            }
        }

        initViews()

        // With an empty or missing id, viewModel.uid is not set, the block check does not run and
        // the profile click does nothing.
        if (!TextUtils.isEmpty(mChatInfo?.getId())) {
            viewModel?.uid =
                mChatInfo!!.getId()
            
            messageAdapter.setUserId(mChatInfo?.getId())
            messageAdapter.setNickname(if(mChatInfo != null) mChatInfo!!.getChatName() else null)
            mBinding?.chatNickname?.text = mChatInfo?.getChatName()
            // Whether the peer is blocked is read as the chat screen reads it.
            viewModel?.observeCheckBlockRequest()?.observe(viewLifecycleOwner, Observer {
                // Any result other than true from updateBlocked, including null, stores false.
                it.either({}, { mChatInfo?.isBlocked = viewModel?.updateBlocked(it) == true })
            })
            viewModel?.checkBlocked()
        }

        mBinding?.swipeTarget?.let {
            it.addItemDecoration(MessageItemDecoration())
            it.adapter = messageAdapter
        }

        // Pull-to-refresh reloads the whole history through the view model.
        mBinding?.swipeToLoadLayout?.setOnRefreshListener {
            messageViewModel.loadMessages()
        }
        // The chat's history loads as ChatFragment's does (bindStates reloads it once a state arrives).
        messageViewModel.userId = mChatInfo?.getId()
        messageViewModel.isLoading.observe(viewLifecycleOwner, Observer {
            mBinding?.swipeToLoadLayout?.setRefreshing(it)
        })
        // Each success replaces the adapter contents with the full list. Load-more is switched off
        // once hasMore is false, and nothing here switches it back on.
        messageViewModel.loadSuccess.observe(viewLifecycleOwner, Observer {
            messageAdapter?.update(messageViewModel.messageList)
            if (!messageViewModel.hasMore) {
                mBinding?.swipeToLoadLayout?.setLoadMoreEnabled(false)
            }
            // When the model asks to scroll to the end, the stored user is refreshed and, if any
            // messages exist, the scroll runs 200 ms later.
            if (messageViewModel.scrollEnd) {
                viewModel?.getDbUser()
                if (messageViewModel.messageList.size > 0) {
                    ThreadUtils.postDelayed({
                        scrollToEnd()
                    }, 200)
                }
            }
        })
        // Initial history load; results arrive through the loadSuccess observer registered above.
        messageViewModel.loadMessages()

        // 代理给ViewModel
        viewModel?.setViewModelListener(object : ChatViewModelListener {
            override fun onSendIMMessageSuccess() {
            }
            // Reads mChatInfo, which the block check and bindStates keep updated.
            override fun isBlocked(): Boolean {
                return mChatInfo?.isBlocked == true
            }

            override fun stopCurrentSound() {

            }

            // Messages sent from here are appended and scrolled into view at once.
            override fun addMessage(message: MessageInfo) {
                messageAdapter?.addMessage(message)
                scrollToEnd()
            }

            override fun updateMessage(message: MessageInfo) {
                messageAdapter?.updateMessage(message)
            }

            override fun showAvatarUpload() {
            }

            // The recharge screen gets the IM source, a title from the string resource and the
            // peer uid as callee.
            override fun showRecharge(tittleText: String) {
                activity?.let {
                    HalfRechargeActivity.startHalfRechargeWithCallee(
                        it,
                        SpecialReChargeFrom.FROM_IM.value,
                        StringUtils.getString(R.string.recharge_title_im),
                        false, false, viewModel?.uid
                    )
                    tryShowPaymentMessage()
                }
            }
        })

        mBinding?.baseInfoLayout?.setOnClickListener {
            // Opens the profile only when the uid was set from a non-empty peer id.
            if (!TextUtils.isEmpty(viewModel?.uid)) {
                UserProfileActivity.startProfileActivity(
                    it.context,
                    viewModel?.uid!!,
                    EnumUserProfileFrom.Conversation
                )
                EventManager.trackEventWithTag("enter_personal", "halfmessage_dialog_box_touxiang");
            }
        }

        // mBinding is read again when the delayed call runs, so a view destroyed within the 300 ms
        // is skipped.
        mBinding?.root?.postDelayed(Runnable {
            mBinding?.chatInput?.showSoftInput()
        }, 300)
    }

    /**
     * The adapter locates the revoked message by its ID.
     */
    override fun onRecvMessageRevoked(msgID: String) {
        messageAdapter.revokedMessage(msgID)
    }

    /**
     * Ignored until mChatInfo is set. addNewMessage2 returns the entries to show, and an empty
     * result leaves the list and scroll position unchanged.
     */
    override fun onRecvNewChatMessage(msg: V2TIMMessage) {
        mChatInfo?.apply {
            msg?.let {
                val msgList = messageViewModel.addNewMessage2(it)
                if (msgList.isNotEmpty()) {
                    messageAdapter.addNewMessage(msgList)
                    scrollToEnd()
                }
            }
        }
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
    }

    /**
     * Stored in a field so the same instance is passed to addMsgListener and removeMsgListener.
     */
    private val customMsgListener = object :
        WedChatListener {
        override fun onMessage(customMsgBean: BaseCustomMsgBean?) {

        }
    }

    /**
     * 发送 文本
     * @param text
     */
    fun sendMessage(text: String?) {
        // Every attempt is logged before the gate, including blocked ones.
        EventManager.trackEvent("halfmessage_send")
        // Sending is refused only when the user is not ID-verified and has neither an avatar nor
        // one under review; a verified user without an avatar can still send.
        if (!UserManager.isIdVerified() && TextUtils.isEmpty(UserUtils.getAvatar())
            && TextUtils.isEmpty(UserUtils.getReviewingAvatar())
        ) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "上传正脸照设为头像后才能发消息哦"
            )
            showUploadAvatar()
            return
        }
        // Without mChatInfo nothing is sent. The event name is handed to sendIm together with the
        // text.
        mChatInfo?.let {
            viewModel?.sendIm(
                text, null, "halfmessage_send_success",
                null, null, null, null, false
            )
        }
    }

    private fun tryShowPaymentMessage() {
    }





}
