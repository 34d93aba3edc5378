package com.alvevo.wedding.friends.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.banyutj.tj.R
import com.lormera.cp.model.MsgIMLinkCloseBean
import com.lormera.cp.model.MsgIMLinkTicketBean
import com.lormera.message.MsgUtil
import com.lormera.message.model.ConversationInfo2
import com.lormera.message.msgbean.MsgIMTextBean
import com.lormera.message.tencentim.conversation.ConversationManagerKit
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.UserUtils

/**
 * Pages friends by a server offset token. Each page's entries get their IM conversation's unread
 * count and last message before they are published to pageList.
 */
class FriendListViewModel(application: Application) : RlwViewModel<FriendInfoBean>(application) {
    private val service = FriendListService()
    private val currentUid: String = UserUtils.getUid()

    /**
     * Holds the previous page's next token, reset to "0" on refresh.
     */
    private var nextOffset: String = "0"

    val loadingStatus = MutableLiveData<Boolean>()

    val cancelResult = service.cancelResult

    private val uidSet = HashSet<String>()

    private val updatedStatus = MutableLiveData<Boolean>()

    fun cancel(uid: String) {
        service.cancel(listOf(uid))
    }

    override fun loadMore() {
        service.getFriendList(nextOffset) {
            pageOnResult(it, PageListType.APPEND)
        }
    }

    fun refreshConversations() {
        // Mode true replaces pageList with the current list once all its conversations have
        // reloaded.
        loadConversations(pageList, true)
        updatedStatus.postValue(true)
    }

    /**
     * 加载会话
     */
    private fun loadConversations(members: List<FriendInfoBean>?, mode: Boolean) {
        // With a null or empty list, no callback runs and pageList is not touched.
        if (members != null && members.isNotEmpty()) {
            // Counts outstanding callbacks, so pageList is set only when the last one returns,
            // whatever order they arrive in.
            var leftCount = members.size
            for (bean in members) {

                // 获取会话
                ConversationManagerKit.getInstance().loadByUid(bean.uid, object : ConversationManagerKit.LoadFriendConversationCallback {
                    override fun onResult(conversationInfo: ConversationInfo2?) {
                        // Without a conversation the entry keeps its previous fields; only the
                        // empty-content fallback below applies.
                        if (conversationInfo != null) {
                            bean.unRead = conversationInfo.unRead
                            bean.lastMessageTime = conversationInfo.lastMessageTime

                            // 解析出 bean对象
                            val parseCustomMsg = MsgUtil.parseCustomMsg(conversationInfo.lastMessage?.timMessage?.customElem?.data)
                            if (parseCustomMsg != null) {

                                bean.lastMessageType = parseCustomMsg.type

                                when (parseCustomMsg.type) {
                                    502 -> {
                                        val parseBean = MsgUtil.parseBean(parseCustomMsg, MsgIMTextBean::class.java)
                                        // A failed parse is treated as not self and gets the
                                        // received wording.
                                        if (parseBean != null && parseBean.isSelf()) {
                                            bean.lastMessageContent = StringUtils.getString(R.string.conversation_pic_send)
                                        } else {
                                            bean.lastMessageContent = StringUtils.getString(R.string.conversation_pic)
                                        }
                                    }
                                    1 -> {
                                        val parseBean = MsgUtil.parseBean(parseCustomMsg, MsgIMTextBean::class.java)
                                        if (parseBean != null && parseBean.isSelf()) {
                                            bean.lastMessageContent = StringUtils.getString(R.string.conversation_gift_send)
                                        } else {
                                            bean.lastMessageContent = StringUtils.getString(R.string.conversation_gift)
                                        }
                                    }
                                    1001 -> {
                                        val parseBean = MsgUtil.parseBean(parseCustomMsg, MsgIMLinkTicketBean::class.java)
                                        if (parseBean != null) {
                                            // isSelf chooses which of each pair of wordings is
                                            // shown.
                                            val isSelf = isSelfUid(parseBean.source_id)
                                            when (parseBean.reason) {
                                                // Reason 3 gives the unanswered wording. Every other
                                                // reason is shown as cancelled.
                                                3 -> {
                                                    bean.lastMessageContent = if (isSelf) {
                                                        "对方未应答"
                                                    } else {
                                                        "未应答"
                                                    }
                                                }
                                                else -> {
                                                    // 默认 已取消
                                                    bean.lastMessageContent = if (isSelf) {
                                                        "已取消"
                                                    } else {
                                                        "对方已取消"
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    1003 -> {
                                        val parseBean = MsgUtil.parseBean(parseCustomMsg, MsgIMLinkTicketBean::class.java)
                                        if (parseBean != null) {
                                            val isSelf = isSelfUid(parseBean.source_id)

                                            bean.lastMessageContent = if (isSelf) {
                                                "对方已拒绝"
                                            } else {
                                                "已拒绝"
                                            }
                                        }
                                    }
                                    1004 -> {
                                        val parseBean = MsgUtil.parseBean(parseCustomMsg, MsgIMLinkCloseBean::class.java)
                                        if (null != parseBean) {
                                            val timeString = TimeUtils.formatClock(false, parseBean.duration!!)

                                            // isUser picks the duration wording over the
                                            // interrupted wording, and isVoice picks call over
                                            // video.
                                            if (parseBean.isUser()) {
                                                if (parseBean.isVoice()) {
                                                    bean.lastMessageContent = "通话时长 $timeString"
                                                } else {
                                                    bean.lastMessageContent = "视频时长 $timeString"
                                                }
                                            } else {
                                                if (parseBean.isVoice()) {
                                                    bean.lastMessageContent = "通话中断 $timeString"
                                                } else {
                                                    bean.lastMessageContent = "视频中断 $timeString"
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        val parseBean = MsgUtil.parseBean(parseCustomMsg, MsgIMTextBean::class.java)
                                        // Empty or unparsable text falls back to the friend_liked
                                        // string.
                                        bean.lastMessageContent = if (TextUtils.isEmpty(parseBean?.text)) {
                                            StringUtils.getString(R.string.friend_liked)
                                        } else {
                                            parseBean?.text
                                        }
                                    }
                                }
                                // 最后一条消息时间
                                bean.lastMessageTime = parseCustomMsg.timestamp
                            }
                        }
                        // Any entry still without content, including one with no conversation,
                        // shows chat_history_clear.
                        if (TextUtils.isEmpty(bean.lastMessageContent)) {
                            bean.lastMessageContent = StringUtils.getString(R.string.chat_history_clear)
                        }
                        leftCount--
                        if (leftCount <= 0) {
                            // 最后一个会话完成后更新UI
                            if (mode) {
                                // Mode true replaces the list. Mode false appends to it.
                                pageList = members
                            } else {
                                pageList = pageList.plus(members)
                            }
                        }
                    }
                })
            }
        }
    }

    private fun isSelfUid(uid: String?): Boolean {
        // TextUtils.equals accepts null, so a null uid returns false because currentUid is a
        // non-null String.
        return TextUtils.equals(uid, currentUid)
    }

    private fun extractPage(
        page: FriendListBean,
        pageListType: PageListType
    ): List<FriendInfoBean> {
        // next becomes the offset for the following loadMore.
        nextOffset = page.next

        // Null members yields an empty page.
        page.members?.let {
            return it.toList()
        }
        return ArrayList()
    }

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, FriendListBean>,
        pageType: PageListType
    ) {
        pageEither(
            either, pageType, map = { page ->
                nextOffset = page.next
                extractPage(page, pageType).also {
                    when(pageType) {
                        PageListType.REFRESH -> {
                            // Conversation loading is asynchronous. The list returned here goes to
                            // pageEither now, and pageList is assigned again when loading
                            // finishes.
                            loadConversations(it, true)
                        }
                        PageListType.APPEND -> {
                            loadConversations(it, false)
                            pageList.orEmpty()
                        }
                        else -> {}
                    }
                }
            }, more = { it.more })
    }

    override fun refresh() {
        // Refresh always restarts from offset "0", discarding the paging position.
        nextOffset = "0"
        service.getFriendList(nextOffset) {
            pageOnResult(it, PageListType.REFRESH)
        }
    }
}
