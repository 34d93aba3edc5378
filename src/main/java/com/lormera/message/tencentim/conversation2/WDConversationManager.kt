/*
 * Keeps an in-memory list of one-to-one chat conversations taken from the Tencent IM SDK and
 * pushes it to registered listeners. Conversations arrive in two ways: by paged loading
 * (preloadConversation, then loadConversation, then onLoadConversationListener) or by refresh
 * batches sent through newConversationFlow. Both paths convert each V2TIMConversation with
 * serverList2ConversationList, fill in peer user info with mergeUserInfo, and then merge the
 * result into wdConversationMap in handleNewConversation. After each merge the flat list is
 * rebuilt, split into replied and unreplied lists or simply sorted, sent to listeners, and scanned
 * for unread entries. Reply, hide and top-weight flags are stored in PreferenceManager under keys
 * that begin with the current uid.
 */
package com.lormera.message.tencentim.conversation2

import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.message.MsgUtil
import com.lormera.message.model.LocalStatus
import com.lormera.message.msgbean.MsgIMBean
import com.lormera.message.msgbean.MsgIMCardNotifyBean
import com.lormera.message.msgbean.MsgIMGiftBean
import com.lormera.message.msgbean.MsgIMIntimacyLevelChangedBean
import com.lormera.message.msgbean.MsgIMSystemBean
import com.lormera.message.msgbean.UserOperatorBean
import com.lormera.cp.model.MsgIMLinkTicketBean
import com.lormera.message.parseCloudCustomData
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.CYUserInfoMap
import com.alvevo.wedding.user.model.UserService
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Process-wide singleton: every field below is shared by all callers, and onLogout clears most of
 * it.
 */
object WDConversationManager {
    private const val TAG = "WDConversationManager"
    private const val FAKE_SWEET_OC = 100
    /**
     * Measured in seconds, so 24 * 3600 = 86400 seconds, one day; getMaleUnReplyIntervalTime falls
     * back to it when the configured value is -1.
     */
    private const val DEFAULT_MALE_UNREPLY_TIME: Long = 24 * 3600

    const val UNREPLY_CONVERSATION_GROUP = "unreply_conversation_group"

    private var isPreLoad = false//标记本次登录是否已经预加载过会话
    private var isMale = false//标识当前是否是男端

    /**
     * Wall-clock milliseconds of the last preload that actually ran; here it is only written to
     * the preload log line.
     */
    private var lastPreloadTime: Long = 0

    private const val MAX_CONVERSATION_SIZE = 3 * 1000
    /**
     * In seconds; preloadConversation sets it to now minus 7 * 24 * 3600 = 604800 seconds, and
     * only when shouldCheckExpire is true.
     */
    private var expireTime: Long = 0 //失效时间

    /**
     * 是否需要检查失效会话
     */
    private var shouldCheckExpire = false

    /**
     * 分页获取 每页大小
     */
    private val pageSize = 100

    /**
     * 所有会话
     */
    private val wdConversationMap = HashMap<String, WDConversationInfo>()
    /**
     * Flat list rebuilt from wdConversationMap.values on every merge. The map is keyed by the peer
     * user id (info.id), so a newer entry with the same id replaces the older one instead of
     * adding a duplicate.
     */
    private val wdConversationList = ArrayList<WDConversationInfo>()

    /**
     * 已回复会话列表
     */
    private val wdFemaleConversationList = ArrayList<WDConversationInfo>()

    /**
     * 未回复会话列表
     */
    private val wdFemaleNoReplyConversationList = ArrayList<WDConversationInfo>()

    /**
     * Backs getUserList, which mergeUserInfo calls to fetch nickname, avatar, gender, VIP and
     * level data.
     */
    private val userService: UserService = UserService()

    // 会话过期的列表 key：会话ID， value：会话
    private val expireConversationList = HashMap<String, WDConversationInfo>()

    // 待删除的失效会话数量
    private var deleteExpireCount = 0

    /**
     * 会话接收者
     */
    private val conversationGetListeners = ArrayList<ConversationGetListener>()
    /**
     * Each receives every merged batch through onNewConversation, after user info is filled in,
     * and receives deleteConversation when deleteConversationFromList removes an entry.
     */
    private val newMsgListeners = ArrayList<ConversationChangeListener>()

    /**
     * Fed by onConversationGet only while showUnReplyConversation() is true; each listener also
     * gets a snapshot as soon as it is added.
     */
    private val unReplyConversationGetListeners = ArrayList<ConversationGetListener>()

    /**
     * 未读会话
     */
    private val unreadConversationList = ArrayList<WDConversationInfo>()

    /**
     * A single slot: setting a new listener replaces the old one. It receives
     * unreadConversationList after every recalculation, except while
     * AppConfigService.getShenHeSwitch() is true.
     */
    private var unreadConversationListener: ConversationUnreadListener? = null

    //排序比较器
    private var comparator: Comparator<WDConversationInfo> = ConversationTopWeightComparator()

    //未回复列表按时间排序的比较器
    private var noReplyComparator: Comparator<WDConversationInfo> = ConversationTimeComparator()

    /**
     * Set to true once the final page of a paged load has been merged; cleared by onLogout.
     */
    private var hasLoad = false

    /**
     * 分页加载到的会话处理
     */
    private val onLoadConversationListener = object {
        // needLoadMore is the opposite of the SDK's isFinished flag. Pages are converted with
        // handleSpecial set to true and merged with filterUnReply set to false, so a female user
        // gets user info for every conversation in a page, not only the replied ones.
        fun onLoadList(list: List<V2TIMConversation>?, needLoadMore: Boolean) {
            //解析会话列表数据
            val conversations: List<WDConversationInfo> = serverList2ConversationList(list, true)

            // The cache is updated only inside the callback, after user info is merged. hasLoad
            // becomes true once the last page's lookup has finished. Pages whose lookup fails
            // reach the cache without refreshed user info.
            mergeUserInfo(conversations, false) {
                handleNewConversation(conversations)
                if (!needLoadMore) {
                    hasLoad = true
                }
            }
        }
    }

    /**
     * Has no replay and no buffer, so emit suspends until the single collector started in init
     * takes the list.
     */
    private val newConversationFlow: MutableSharedFlow<List<V2TIMConversation>> = MutableSharedFlow()

    init {
        // 处理刷新得到的新会话
        GlobalScope.launch {
            // Refresh batches are also converted with handleSpecial set to true, but they are
            // merged with filterUnReply set to true. For a female user who has passed real-person
            // verification, only conversations judged as replied get their user info looked up.
            newConversationFlow.collect { list ->
                val conversations = serverList2ConversationList(list, true)
                mergeUserInfo(conversations, true) {
                    handleNewConversation(conversations)
                }
            }
        }
    }

    /**
     * One shared placeholder entry with default fields. It stands for the unreplied group in the
     * list sent to conversationGetListeners. Because the same instance is used every time, the
     * contains() check can stop it being inserted twice.
     */
    private val noReplyConversation: WDConversationInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        WDConversationInfo()
    }

    /**
     * Sum of unRead over the unreplied list, written by calcFemaleConversations and returned by
     * getNoReplyUnread.
     */
    private var noReplyUnreadCount: Long = 0

    @JvmStatic
    fun saveConversationTopWeight(conversationId: String, topWeight: Long) {
        // The key is the current uid, an underscore, then the conversation id, so each logged-in
        // account keeps its own weights.
        val key = UserUtils.getUid() + "_" + conversationId
        PreferenceManager.putLong(key, topWeight)
    }

    /**
     * 获取置顶优先级
     */
    @JvmStatic
    fun getConversationTopWeight(conversationId: String): Long {
        // Returns 0 when no weight was ever saved for this account and conversation.
        val key = UserUtils.getUid() + "_" + conversationId
        return PreferenceManager.getLong(key, 0L)
    }

    /**
     * 保存会话是否已隐藏
     */
    @JvmStatic
    fun saveConversationHideStatus(conversationId: String, hide: Boolean) {
        // The "_hide_" infix keeps hide flags apart from the plain uid_id keys used for top weight
        // and reply status.
        val key = UserUtils.getUid() + "_hide_" + conversationId
        PreferenceManager.putBoolean(key, hide)
    }

    /**
     * 获取会话是否已隐藏
     */
    @JvmStatic
    fun getConversationHideStatus(conversationId: String): Boolean {
        val key = UserUtils.getUid() + "_hide_" + conversationId
        // A conversation never hidden under this account reads as false.
        return PreferenceManager.getBoolean(key, false)
    }

    /**
     * 保存会话是否已经回复
     */
    @JvmStatic
    fun saveConversationReplyStatus(conversationId: String, isReply: Boolean) {
        // Callers here pass the peer user id (info.id or timConversation.userID), not the SDK
        // conversation id.
        val key = UserUtils.getUid() + "_" + conversationId
        PreferenceManager.putBoolean(key, isReply)
        LivingLog.log("UserManager", "saveConversationReplyStatus key:$key $isReply ")
    }

    /**
     * 获取会话是否已经回复
     */
    @JvmStatic
    fun getConversationReplyStatus(conversationId: String): Boolean {
        val key = UserUtils.getUid() + "_" + conversationId
        // A missing entry reads as false, so a conversation counts as not replied until
        // setConversationReplyStatus stores true.
        val isReply = PreferenceManager.getBoolean(key, false)
        LivingLog.log("UserManager", "getConversationReplyStatus key:$key $isReply ")
        return isReply
    }

    /**
     * Returns seconds, for comparison with now minus lastMessageTime. A configured value of -1
     * means 86400; any other value is used as given, so a configured 3600 makes the limit one
     * hour.
     */
    private fun getMaleUnReplyIntervalTime(): Long {
        val hide = AppConfigService.getHideUnansweredSecond()
        return if (hide == -1L) {
            DEFAULT_MALE_UNREPLY_TIME
        } else {
            return hide
        }
    }

    /**
     * Builds a new list on every call. In grouped mode it holds the replied list plus
     * noReplyConversation, which is added only when the unreplied list is non-empty, and the whole
     * list is sorted with comparator. In flat mode it is a copy of wdConversationList. Example: 3
     * replied and 2 unreplied conversations give listeners 4 entries.
     */
    private fun onConversationGet() {
        val conversations = mutableListOf<WDConversationInfo>()
        if (showUnReplyConversation()) {
            conversations.addAll(wdFemaleConversationList)
            for (listener in unReplyConversationGetListeners) {
                // Unreplied listeners get the internal list itself, which the next
                // calcFemaleConversations clears and refills.
                listener.onGetConversation(wdFemaleNoReplyConversationList)
            }
            if (wdFemaleNoReplyConversationList.isNotEmpty()) {
                if (conversations.contains(noReplyConversation).not()) {
                    conversations.add(0, noReplyConversation)
                }
            }
            conversations.sortWith(comparator)
        } else {
            conversations.addAll(wdConversationList)
        }
        for (listener in conversationGetListeners) {
            listener.onGetConversation(conversations)
        }
    }

    /**
     * Always returns null, so a conversation without a last message never reaches the cache.
     */
    private fun parseEmptyConversationInfo(timConversation: V2TIMConversation): WDConversationInfo? {
        return null
    }

    /**
     * Returns null when the last message is a custom type that is not shown, or when a peer
     * message carries the hideConversation flag. Otherwise it returns a filled info. Along the way
     * it may persist reply and hide status and mark the conversation read on the server.
     */
    private fun parseLastMessage(timConversation: V2TIMConversation, timMessage: V2TIMMessage): WDConversationInfo? {
        val info = WDConversationInfo()
        info.id = timConversation.userID
        info.conversationId = timConversation.conversationID
        info.lastMessageTime = timMessage.timestamp
        info.unRead = timConversation.unreadCount
        info.title = timConversation.showName
        info.lastMsgId = timMessage.msgID
        info.topWeight = getConversationTopWeight(timConversation.conversationID)
        info.avatar = timConversation.faceUrl
        if (MsgUtil.isSpecifiedUID(timConversation.userID)) {
            // A fixed weight close to Long.MAX_VALUE replaces any saved weight for specified uids.
            info.topWeight = Long.MAX_VALUE - 20
        }
        // Text, image and sound messages set desc and record reply status. Custom messages go to
        // parseCustomMessage. Any other type returns early from parseUnknownMessage, so it skips
        // cloud data, hide handling and red-dot logic.
        when (timMessage.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                val elem = timMessage.textElem
                info.desc = elem.text
                setConversationReplyStatus(timConversation.userID, timMessage)
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                info.desc = "[图片]"
                setConversationReplyStatus(timConversation.userID, timMessage)
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                info.desc = "[语音]"
                setConversationReplyStatus(timConversation.userID, timMessage)
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                // parseCustomMessage returns false only for the custom types it excludes; these
                // are marked read and dropped.
                val success: Boolean = parseCustomMessage(info, timMessage)
                if (!success) {
                    //不展示的自定义消息，标记已读后忽略
                    markUnknownMessageAsRead(timConversation, timMessage)
                    return null
                }
            }

            else -> {
                // 暂时只处理 上面的类型 其他类型暂时不支持 等待处理
                return parseUnknownMessage(timConversation, timMessage)
            }
        }
        // Guarantees an imBean to hold the cloud data. Text, image and sound messages never set
        // one earlier, so they always get a blank MsgIMBean here.
        if (info.imBean == null) {
            info.imBean = MsgIMBean()
        }
        // When parseCloudCustomData yields data, its income, tips, sender, receiver and hidden
        // fields overwrite those on imBean.
        val customData = parseCloudCustomData(timMessage.cloudCustomData)
        if (customData != null) {
            info.imBean?.income = customData.income
            info.imBean?.tips = customData.tips
            info.imBean?.operate_by = customData.sender
            info.imBean?.receiver = customData.receiver
            info.imBean?.hidden = customData.hidden
        }
        // Hiding applies only to messages from the peer. The hide flag is saved on the IO
        // dispatcher, any unread count is cleared on the server, and the conversation is dropped
        // from this batch.
        if (info.imBean?.hidden?.hideConversation == true && timMessage.isSelf == false) {
            GlobalScope.launch(Dispatchers.IO) {
                saveConversationHideStatus(info.conversationId, true)
            }
            if (timConversation.unreadCount > 0) {
                markMessageAsRead(timConversation.userID ?: "")
            }
            return null
        } else {
            info.lastMsgStatus = timMessage.status
            info.isLastMsgSelf = timMessage.isSelf
            // The red description marker is set only for incoming messages. Voice messages count
            // as unread when localCustomData equals LocalStatus.UnRead.status; all other types use
            // the SDK's isRead flag.
            if (!timMessage.isSelf) {
                if (timMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                    if (TextUtils.equals(timMessage.localCustomData, LocalStatus.UnRead.status)) {
                        info.redDesc = true
                    }
                } else {
                    if (!timMessage.isRead) {
                        info.redDesc = true
                    }
                }
            }
            info.lastMsgId = timMessage.msgID
            // A conversation the user hid stays hidden only while it has no unread messages. A new
            // unread message shows it again and clears the stored hide flag, so later loads show
            // it too.
            if (getConversationHideStatus(timConversation.conversationID) == true) {
                if (timConversation.unreadCount <= 0) {
                    // 用户已隐藏历史会话，且无未读
                    info.isHidden = true
                } else {
                    // 隐藏的会话有未读消息，重新显示
                    info.isHidden = false
                    saveConversationHideStatus(timConversation.conversationID, false)
                }
            }
            return info
        }
    }

    /**
     * 处理自定义信息
     */
    private fun parseCustomMessage(info: WDConversationInfo, timMessage: V2TIMMessage): Boolean {
        // Returns false only for types 1000, 1005 and 1004. When MsgUtil.parseCustomMsg returns
        // null, the result is true with desc left unset and no reply status recorded.
        val customElem = timMessage.customElem
        val baseMsgBean = MsgUtil.parseCustomMsg(customElem.data)
        if (baseMsgBean != null) {
            if (baseMsgBean.type == 1000
                || baseMsgBean.type == 1005
                || baseMsgBean.type == 1004
            ) {
                // 这些类型不在会话列表中展示
                return false
            } else {
                // Reply status is recorded by default; only the female call-message case below
                // turns it off.
                var updateReplyStatus = true

                //女端特殊处理：系统发起且邀请方是自己的通话不计为回复
                if (!isMale && (baseMsgBean.type == 1006 || baseMsgBean.type == 1001 || baseMsgBean.type == 1003 || baseMsgBean.type == 1007)) {
                    val imLinkTicketBean = MsgUtil.parseBean(baseMsgBean, MsgIMLinkTicketBean::class.java)
                    val linkIsMe = linkIsMe(imLinkTicketBean?.inviter?.uid)
                    if (imLinkTicketBean != null && imLinkTicketBean.isCallBySystem() && linkIsMe) {
                        updateReplyStatus = false
                    }
                }

                if (updateReplyStatus) {
                    // info.id was copied from timConversation.userID in parseLastMessage, so a
                    // null user id throws here.
                    setConversationReplyStatus(info.id!!, timMessage)
                }

                when (baseMsgBean.type) {
                    // Uses the "sent" string resource for a gift the current user sent and the
                    // plain one for a gift received; the gift name may be null if parsing failed.
                    1 -> {
                        // 礼物
                        val imGiftBean = MsgIMGiftBean.parseFromBaseMsgBean(baseMsgBean, timMessage.msgID)
                        if (timMessage.isSelf) {
                            info.desc = StringUtils.getString2(R.string.conversation_gift_send, imGiftBean?.gift?.giftname)
                        } else {
                            info.desc = StringUtils.getString2(R.string.conversation_gift, imGiftBean?.gift?.giftname)
                        }
                        info.imBean = imGiftBean
                    }
                    // The wording depends on voice versus video and on whether the current user
                    // was the inviter. Example: a voice ticket whose inviter uid equals
                    // UserUtils.getUid() gives "[语音通话]"; any other inviter gives "[未接听语音通话]". A
                    // null ticket takes the video branch.
                    1001, 1006 -> {
                        //通话记录，自己发起的通话直接标记为已读
                        val imLinkTicketBean = MsgUtil.parseBean(baseMsgBean, MsgIMLinkTicketBean::class.java)
                        var desc = ""
                        val linkByMe = linkIsMe(imLinkTicketBean?.inviter?.uid)
                        if (imLinkTicketBean?.isVoice() == true) {
                            if (linkByMe) {
                                desc = "[语音通话]"
                            } else {
                                desc = "[未接听语音通话]"
                            }
                        } else {
                            if (linkByMe) {
                                desc = "[视频通话]"
                            } else {
                                desc = "[未接听视频通话]"
                            }
                        }
                        info.desc = desc
                        info.imBean = imLinkTicketBean
                        // Only calls the server when the conversation still has unread messages.
                        if (linkByMe && info.unRead > 0) {
                            markMessageAsRead(info.id!!)
                        }
                    }
                    1003, 1007 -> {
                        // 语音、视频通话
                        val imLinkTicketBean = MsgUtil.parseBean(baseMsgBean, MsgIMLinkTicketBean::class.java)
                        if (imLinkTicketBean?.isVoice() == true) {
                            info.desc = "[语音通话]"
                        } else {
                            info.desc = "[视频通话]"
                        }
                        info.imBean = imLinkTicketBean
                        //自己发起的通话直接标记已读
                        if (linkIsMe(imLinkTicketBean?.inviter?.uid) && info.unRead > 0) {
                            markMessageAsRead(info.id!!)
                        }
                        // Returning here has the same result as falling through to the final
                        // return true.
                        return true
                    }
                    4 -> {
                        // 卡片通知
                        val cardNotify = MsgIMCardNotifyBean.parseFromBaseMsgBean(baseMsgBean)
                        // An unparsable card leaves an empty description rather than null.
                        val title = cardNotify?.title ?: ""
                        info.desc = title
                        info.imBean = cardNotify
                    }
                    3 -> {
                        // 亲密度变化
                        val intimacyLevelBean = MsgIMIntimacyLevelChangedBean.parseFromBaseMsgBean(baseMsgBean)
                        // desc stays null when the intimacy bean cannot be parsed.
                        val title = intimacyLevelBean?.text
                        info.desc = title
                        info.imBean = intimacyLevelBean
                    }
                    2 -> {
                        // 系统提示
                        val systemBean = MsgIMSystemBean.parseFromBaseMsgBean(baseMsgBean)
                        // desc stays null when the system bean cannot be parsed.
                        info.desc = systemBean?.text
                        info.imBean = systemBean
                    }
                    else -> {
                        //暂时不支持的类型
                        val imBean = MsgUtil.parseBean(baseMsgBean, MsgIMBean::class.java)
                        // For types not listed above, any target user in the bean overrides the
                        // title and avatar, and the raw type, timestamp and data are written to
                        // the "im-no" log.
                        val targetUser: UserOperatorBean? = imBean?.getTargetUser()
                        setTargetInfo(targetUser, info)
                        info.desc = StringUtils.getString2(R.string.not_support_message)
                        info.imBean = imBean
                        setConversationReplyStatus(info.id!!, timMessage)
                        LogManager.getInstance().log("im-no", "type:${baseMsgBean.type}, time:${baseMsgBean.timestamp}, data:${baseMsgBean.data}")
                        return true
                    }
                }
            }
        }
        // Reached when the custom payload could not be parsed, or after the gift, 1001/1006, card,
        // intimacy and system branches.
        return true
    }

    // 解析未知的最后消息
    private fun parseUnknownMessage(timConversation: V2TIMConversation, timMessage: V2TIMMessage): WDConversationInfo {
        val info = WDConversationInfo()
        info.id = timConversation.userID
        info.conversationId = timConversation.conversationID
        info.lastMessageTime = timMessage.timestamp
        info.unRead = timConversation.unreadCount
        info.title = timConversation.showName
        info.avatar = timConversation.faceUrl
        info.desc = "[升级后查看]"
        info.targetUser = UserOperatorBean(timConversation.userID, timConversation.showName, null, null, null, null, null, null, null, null)
        info.lastMsgId = timMessage.msgID
        return info
    }

    /**
     * 发起方是我吗
     */
    private fun linkIsMe(sourceId: String?): Boolean {
        // TextUtils.equals treats two nulls as equal, so a null inviter uid matches only when
        // getUid() is also null.
        return TextUtils.equals(sourceId, UserUtils.getUid())
    }

    /**
     * Nickname and avatar are overwritten only when non-empty. isMale and level_plate are always
     * copied when a target user exists.
     */
    private fun setTargetInfo(targetUser: UserOperatorBean?, info: WDConversationInfo) {
        if (targetUser != null) {
            if (!TextUtils.isEmpty(targetUser.nickname)) {
                info.title = targetUser.nickname!!
            }
            if (!TextUtils.isEmpty(targetUser.avatar)) {
                info.avatar = targetUser.avatar
            }
            info.isMale = targetUser.isMale
            info.level_plate = targetUser.level_plate
        }
    }

    /**
     * 计算已回复、未回复会话列表
     */
    internal fun calcFemaleConversations() {
        // The split uses each conversation's isReplied field (set by mergeUserInfo). The two lists
        // are sorted with different comparators.
        wdFemaleConversationList.clear()
        wdFemaleNoReplyConversationList.clear()
        // Example: unreplied conversations with unread counts 2 and 5 make noReplyUnreadCount 7.
        // Callers rebuild wdConversationList before calling, because the split reads it directly.
        var noReplyUnread = 0L
        for (conversation in wdConversationList) {
            if (conversation.isReplied) {
                wdFemaleConversationList.add(conversation)
            } else {
                wdFemaleNoReplyConversationList.add(conversation)
                noReplyUnread += conversation.unRead.toLong()
            }
        }
        noReplyUnreadCount = noReplyUnread
        Collections.sort(wdFemaleConversationList, comparator)
        Collections.sort(wdFemaleNoReplyConversationList, noReplyComparator)
    }

    /**
     * 是否展示未回复分组
     */
    internal fun showUnReplyConversation(): Boolean {
        // Male users always get the grouped view. Female users get it only once
        // UserUtils.isRealPersonVerify() returns true; otherwise callers use the flat
        // wdConversationList.
        if (isMale) {
            return true
        }
        return if (isMale) {
            true
        } else if (UserUtils.isRealPersonVerify()) {
            true
        } else {
            false
        }
    }

    /**
     * 标记会话消息为已读
     */
    private fun markUnknownMessageAsRead(timConversation: V2TIMConversation, timMessage: V2TIMMessage?) {
        // The SDK is called only when there is something unread; timMessage is used only in the
        // log lines and may be null.
        if (timConversation.unreadCount > 0) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(timConversation.userID, object : V2TIMCallback {
                override fun onError(code: Int, desc: String?) {
                    LogManager.getInstance().log(TAG, "markUnknownMessageAsRead onError => ${timConversation.userID}, ${timMessage?.msgID}, $code, $desc")
                }

                override fun onSuccess() {
                    LogManager.getInstance().log(TAG, "markUnknownMessageAsRead onSuccess => ${timConversation.userID}, ${timMessage?.msgID}")
                }
            })
        }
    }

    private fun isReplied(conversation: WDConversationInfo?): Boolean {
        if (conversation == null) {
            return false
        }
        // For a male user, a stored true means replied. A stored false still counts as replied
        // while the last message is younger than the interval, both measured in seconds. Example:
        // with an interval of 86400, a last message 3600 seconds old counts as replied and one
        // 90000 seconds old does not. Special uids and any positive sweet_oc always count as
        // replied.
        var isReply: Boolean = getConversationReplyStatus(conversation.id!!)
        //男端：超过未回复间隔时间且没有回复过，判为未回复
        if (isMale) {
            val now = System.currentTimeMillis() / 1000
            if (!isReply && now - conversation.lastMessageTime >= getMaleUnReplyIntervalTime()) {
                isReply = false
            } else {
                isReply = true
            }
        }
        //特殊uid视为已回复
        if (MsgUtil.isSpecialUID(conversation.id!!)) {
            return true
        }
        return (conversation.sweet_oc ?: 0) > 0 || isReply
    }

    /**
     * Only ever stores true and never clears the flag. A male user counts as having replied once
     * his own message is last; a female user counts once the peer's message is last. Specified
     * uids are skipped in both cases.
     */
    private fun setConversationReplyStatus(id: String, timMessage: V2TIMMessage) {
        if (isMale) {
            //男端如果最后一条消息是自己的，则把当前用户设置为回复过
            if (timMessage.isSelf && !MsgUtil.isSpecifiedUID(id)) {
                //非特定uid才进行设置
                saveConversationReplyStatus(id, true)
            }
        } else {
            //女端如果最后一条消息是对方，则把当前用户设置为回复过，特殊id不处理
            if (!timMessage.isSelf && !MsgUtil.isSpecifiedUID(id)) {
                saveConversationReplyStatus(id, true)
            }
        }
    }

    fun isPreLoad(): Boolean {
        return isPreLoad
    }

    fun setPreLoad(preLoad: Boolean) {
        isPreLoad = preLoad
    }

    fun isMale(): Boolean {
        return isMale
    }

    fun setMale(male: Boolean) {
        // preloadConversation overwrites this with UserManager.isMale, so a value set here lasts
        // only until the next preload.
        isMale = male
    }

    /**
     * Passing null removes every get-conversation listener.
     */
    fun removeGetConversationListener(conversationGetListener: ConversationGetListener?) {
        if (conversationGetListener != null) {
            if (WDConversationManager.conversationGetListeners.contains(conversationGetListener)) {
                WDConversationManager.conversationGetListeners.remove(conversationGetListener)
            }
        } else {
            WDConversationManager.conversationGetListeners.clear()
        }
    }

    /**
     * Passing null removes every new-message listener.
     */
    fun removeNewMsgListener(conversationChangeListener: ConversationChangeListener?) {
        if (conversationChangeListener != null) {
            if (WDConversationManager.newMsgListeners.contains(conversationChangeListener)) {
                WDConversationManager.newMsgListeners.remove(conversationChangeListener)
            }
        } else {
            WDConversationManager.newMsgListeners.clear()
        }
    }

    /**
     * 设置未读会话监听
     */
    fun setUnreadConversationListener(l: ConversationUnreadListener?) {
        unreadConversationListener = l
    }

    /**
     * A failed lookup calls onResult with null; on success the data is forwarded, and that data
     * may itself be null.
     */
    internal fun getUserList(uids: List<String>, onResult: (CYUserInfoMap?) -> Unit) {
        userService.getUserList(uids) { result ->
            // A failed lookup calls onResult with null.
            result.either({
                LogManager.getInstance().log(TAG, "getUserList,errNo:${it.code} ,msg:${it.message ?: "error"}")
                onResult(null)
            }, { data: CYUserInfoMap? ->
                onResult(data)
            })
        }
    }

    /**
     * 删除消息
     */
    fun deleteMessages(timMessage: V2TIMMessage, desc: String) {
        // The callback only logs; desc appears only in those log lines.
        V2TIMManager.getMessageManager().deleteMessages(listOf(timMessage), object : V2TIMCallback {
            override fun onError(code: Int, errorDesc: String?) {
                LogManager.getInstance().log(TAG, "deleteMessages onError => $desc, $code, $errorDesc")
            }

            override fun onSuccess() {
                LogManager.getInstance().log(TAG, "deleteMessages onSuccess => $desc")
            }
        })
    }

    /**
     * 删除管理员会话
     */
    fun deleteAdminConversation() {
        LogManager.getInstance().log(TAG, "deleteAdminConversation")
        // Deletes the SDK conversation with this fixed id. The local cache is not changed here.
        V2TIMManager.getConversationManager().deleteConversation("c2c_administrator", object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().log(TAG, "deleteAdminConversation onError => $code, $desc")
            }

            override fun onSuccess() {
                LogManager.getInstance().log(TAG, "deleteAdminConversation onSuccess")
            }
        })
    }

    /**
     * 删除会话
     */
    fun deleteConversation(conversationID: String, onResult: (Boolean) -> Unit) {
        LogManager.getInstance().log(TAG, "deleteConversation:conversationID:$conversationID")
        // Removes the conversation on the SDK side only. onResult reports true or false, and
        // callers use deleteConversationFromList to update the cache.
        V2TIMManager.getConversationManager().deleteConversation(conversationID, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().log(TAG, "deleteConversation onError => $conversationID, $code, $desc")
                onResult(false)
            }

            override fun onSuccess() {
                onResult(true)
            }
        })
    }

    /**
     * 从缓存中删除会话并通知监听者
     */
    internal fun deleteConversationFromList(conversationId: String?) {
        // Looks up wdConversationMap, which is keyed by info.id. Ids that are not cached are
        // ignored and produce no listener callbacks.
        if (conversationId.isNullOrEmpty()) {
            return
        }
        val targetConv: WDConversationInfo = wdConversationMap[conversationId] ?: return
        deleteCacheConversation(targetConv)
        for (listener in newMsgListeners) {
            listener.deleteConversation(targetConv)
        }
    }

    /**
     * The key is the peer user id, matching how handleNewConversation fills the map.
     */
    fun findConversationById(uid: String): WDConversationInfo? {
        return wdConversationMap[uid]
    }

    /**
     * Filters in this order. While getShenHeSwitch() is true, only conversations whose last
     * message was sent by the current user pass. Non-C2C conversations are deleted on the server.
     * Administrator conversations are marked read. A conversation with no last message is marked
     * read. Specified uids are skipped unless handleSpecial is true. A deleted last message is
     * marked read. Each of these returns null, and only what remains reaches parseLastMessage.
     */
    fun timConversation2ConversationInfo(timConversation: V2TIMConversation, handleSpecial: Boolean): WDConversationInfo? {
        if (AppConfigService.getShenHeSwitch()) {
            val lastMessage = timConversation.lastMessage
            if (lastMessage == null || lastMessage.isSelf == false) {
                // 审核状态下，只展示本人发送的消息
                return null
            }
        }
        if (timConversation.type != V2TIMConversation.V2TIM_C2C) {
            //我们的会话类型是C2C，所以将非C2C会话删除
            deleteConversation(timConversation.conversationID) { }
            return null
        }
        if (MsgUtil.isAdministrator(timConversation.userID)) {
            //管理员会话不处理
            if (timConversation.unreadCount > 0) {
                // 服务器状态置为已读，保持和本地一致
                markMessageAsRead(timConversation.userID ?: "")
            }
            return null
        }
        if (timConversation.lastMessage == null) {
            //没有拿到消息，不处理，但是要告诉服务器是已读状态
            markUnknownMessageAsRead(timConversation, timConversation.lastMessage)
            // Always null.
            return parseEmptyConversationInfo(timConversation)
        }
        //非特殊处理时，不显示特定uid的会话
        if (!handleSpecial && MsgUtil.isSpecifiedUID(timConversation.userID)) {
            return null
        }

        //如果最后一条的状态是已删除 就不要显示这个会话了
        val lastMessage = timConversation.lastMessage!!
        if (lastMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
            markUnknownMessageAsRead(timConversation, lastMessage)
            return null
        }
        return parseLastMessage(timConversation, lastMessage)
    }

    private fun handleNewConversation(infos: List<WDConversationInfo>) {
        // An empty batch changes nothing and triggers no callbacks. Infos with a null id are never
        // put in the map, so they do not appear in the rebuilt list. The split or sort runs before
        // onConversationGet so that listeners receive ordered data, and unread entries are
        // recalculated last.
        if (infos.isNotEmpty()) {
            for (info in infos) {
                info.id?.also { id ->
                    wdConversationMap[id] = info
                }
            }
            wdConversationList.clear()
            wdConversationList.addAll(wdConversationMap.values)
            if (showUnReplyConversation()) {
                calcFemaleConversations()
            } else {
                wdConversationList.sortWith(comparator)
            }
            onConversationGet()
            calcUnreadConversations()
        }
    }

    /**
     * 刷新会话，交给会话流处理
     */
    fun onRefreshConversation(list: List<V2TIMConversation>?, from: String) {
        // A null list becomes an empty batch. It passes through the collector and mergeUserInfo,
        // and handleNewConversation then ignores it.
        GlobalScope.launch {
            newConversationFlow.emit(list ?: emptyList())
        }
    }

    /**
     * 标记所有单聊会话消息为已读
     */
    fun markAllMessageAsRead() {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(null, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().log(TAG, "markAllMessageAsRead onError => $code, $desc")
            }

            override fun onSuccess() {
                LogManager.getInstance().log(TAG, "markAllMessageAsRead onSuccess")
            }
        })
    }

    /**
     * 标记会话已读
     */
    fun markMessageAsRead(chatId: String) {
        // Callers pass either a peer user id or, from mergeUserInfo, a conversation id; any
        // failure is only logged.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatId, object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().log(TAG, "markMessageAsRead onError => $code, $desc")
            }

            override fun onSuccess() {
                LogManager.getInstance().log(TAG, "markMessageAsRead onSuccess")
            }
        })
    }

    //为会话补充用户信息
    fun mergeUserInfo(
        originInfos: List<WDConversationInfo>,
        filterUnReply: Boolean = true,
        onResult: () -> Unit
    ) {
        // Returns immediately; the work runs in a GlobalScope coroutine, and onResult runs later
        // inside the getUserList callback. Administrator conversations are marked read and get no
        // user info, but they stay in originInfos. Every other entry gets isReplied set. Special
        // uids get no user info.
        GlobalScope.launch {
            // 筛选需要获取用户信息的uid
            val need = mutableListOf<String>()
            val normalList = mutableListOf<WDConversationInfo>()
            var isFemale = !isMale
            // Example: a female user who is not verified, with filterUnReply true, ends up with
            // isFemale false, so every conversation gets user info exactly as for a male user.
            if (isFemale && filterUnReply) {
                isFemale = UserUtils.isRealPersonVerify()
            }
            val badConversationList = mutableListOf<WDConversationInfo>()
            originInfos.forEach {
                if (it.id.isNullOrEmpty().not() && MsgUtil.isAdministrator(it.id!!)) {
                    //管理员会话不处理
                    badConversationList.add(it)
                    return@forEach
                }
                it.isReplied = isReplied(it)
                if (it.id.isNullOrEmpty().not() && !MsgUtil.isSpecialUID(it.id ?: "")) {
                    if (isFemale) {
                        if (filterUnReply) {
                            // isReplied is evaluated again here rather than reusing the value just
                            // stored on the entry.
                            if (isReplied(it) == true) {
                                need.add(it.id ?: "")
                                normalList.add(it)
                            }
                        } else {
                            need.add(it.id ?: "")
                            normalList.add(it)
                        }
                    } else {
                        need.add(it.id ?: "")
                        normalList.add(it)
                    }
                }
            }
            badConversationList.forEach {
                markMessageAsRead(it.conversationId ?: "")
            }
            // onResult runs once the lookup finishes. On an error or null data the batch is
            // passed on without refreshed user info. The lookup is still issued when need is
            // empty.
            getUserList(need) { result ->
                val userInfoMap = result?.infos ?: emptyMap()
                // isMale, vip and level_plate are always overwritten for a matched uid. Avatar and
                // title are overwritten only when the returned values are non-empty.
                if (userInfoMap.isNotEmpty()) {
                    for (conversationInfo in normalList) {
                        val cyUserInfo = userInfoMap[conversationInfo.id ?: ""]
                        if (cyUserInfo != null) {
                            conversationInfo.isMale = cyUserInfo.isMale
                            conversationInfo.vip = cyUserInfo.isVip == true
                            conversationInfo.level_plate = cyUserInfo.level_plate
                            if (!TextUtils.isEmpty(cyUserInfo.avatar)) {
                                conversationInfo.avatar = cyUserInfo.avatar
                            }
                            if (!TextUtils.isEmpty(cyUserInfo.nickname)) {
                                conversationInfo.title = cyUserInfo.nickname
                            }
                        }
                    }
                }

                //通知新消息
                onNewMsg(originInfos)
                onResult.invoke()
            }
        }
    }

    private fun onNewMsg(infos: List<WDConversationInfo>) {
        for (listener in newMsgListeners) {
            listener.onNewConversation(infos)
        }
    }

    /**
     * A listener already registered is ignored. A new one immediately receives a snapshot built
     * the same way as in onConversationGet, but the unreplied listeners are not notified.
     */
    fun addGetConversationListener(conversationGetListener: ConversationGetListener?) {
        if (conversationGetListener != null) {
            if (WDConversationManager.conversationGetListeners.contains(conversationGetListener)) {
                return
            }
            WDConversationManager.conversationGetListeners.add(conversationGetListener)
            //立即回调当前会话列表
            val conversations = mutableListOf<WDConversationInfo>()
            if (showUnReplyConversation()) {
                conversations.addAll(wdFemaleConversationList)
                if (wdFemaleNoReplyConversationList.isNotEmpty()) {
                    if (conversations.contains(noReplyConversation).not()) {
                        conversations.add(0, noReplyConversation)
                    }
                }
                conversations.sortWith(comparator)
            } else {
                conversations.addAll(wdConversationList)
            }
            conversationGetListener.onGetConversation(conversations)
        }
    }

    /**
     * Adding the same listener twice has no effect, and null is ignored.
     */
    fun addNewMsgListener(conversationChangeListener: ConversationChangeListener?) {
        if (conversationChangeListener != null) {
            if (newMsgListeners.contains(conversationChangeListener)) {
                return
            }
            newMsgListeners.add(conversationChangeListener)
        }
    }

    /**
     * 添加未回复列表监听者
     */
    fun addUnReplyGetConversationListener(conversationGetListener: ConversationGetListener?) {
        // The new listener gets a copy of the current unreplied list, which is empty before the
        // first merge.
        if (conversationGetListener != null) {
            if (unReplyConversationGetListeners.contains(conversationGetListener)) {
                return
            }
            unReplyConversationGetListeners.add(conversationGetListener)

            val conversations = mutableListOf<WDConversationInfo>()
            //回调当前未回复会话
            conversations.addAll(wdFemaleNoReplyConversationList)
            conversationGetListener.onGetConversation(conversations)
        }
    }

    /**
     * 移除未回复列表监听者
     */
    fun removeUnReplyGetConversationListener(conversationGetListener: ConversationGetListener?) {
        // Passing null removes every unreplied-list listener.
        if (conversationGetListener != null) {
            if (WDConversationManager.unReplyConversationGetListeners.contains(conversationGetListener)) {
                WDConversationManager.unReplyConversationGetListeners.remove(conversationGetListener)
            }
        } else {
            WDConversationManager.unReplyConversationGetListeners.clear()
        }
    }

    /**
     * 加载会话列表
     */
    private fun loadConversation(isForce: Boolean, seq: Long) {
        // Loads pages of pageSize conversations in a chain: each successful page is handed off and
        // the next page is requested with the SDK's nextSeq. An error stops the chain with no
        // retry, so hasLoad stays false. isForce is only passed along.
        V2TIMManager.getConversationManager().getConversationList(seq, pageSize, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                // onLoadList returns before its user-info lookup finishes, so the next page is
                // requested without waiting, and pages can reach the cache in a different order
                // than they were loaded.
                onLoadConversationListener.onLoadList(result.conversationList, !result.isFinished)
                if (!result.isFinished) {
                    loadConversation(isForce, result.nextSeq)
                }
            }

            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().log(TAG, "loadConversation onError, seq:$seq, code:$code, desc:$desc")
            }
        })
    }

    /**
     * 重置
     */
    fun reset() {
        // Restores only the unreplied comparator and the expired-conversation map; cached lists
        // and listeners are left alone.
        noReplyComparator = ConversationTimeComparator()
        expireConversationList.clear()
    }

    /**
     * timconversation 对象集合转换成 conversationInfo 集合
     */
    fun serverList2ConversationList(
        timConversationList: List<V2TIMConversation>?, handleSpecial: Boolean
    ): List<WDConversationInfo> {
        // A null input gives an empty list; conversations that convert to null are left out, so
        // the output can be shorter than the input.
        val list = mutableListOf<WDConversationInfo>()

        timConversationList?.forEach {
            timConversation2ConversationInfo(it, handleSpecial)?.also { info ->
                list.add(info)
            }
        }
        return list
    }

    /**
     * Rebuilt from the flat list, leaving out MsgUtil.SYSTEM_MESSAGE_UID. The listener receives
     * the internal list instance, not a copy.
     */
    private fun calcUnreadConversations() {
        unreadConversationList.clear()
        for (info in wdConversationList) {
            if (info.unRead > 0 && !TextUtils.equals(info.id, MsgUtil.SYSTEM_MESSAGE_UID)) {
                unreadConversationList.add(info)
            }
        }
        if (!AppConfigService.getShenHeSwitch()) {
            unreadConversationListener?.onUnreadConversationChange(unreadConversationList)
        }
    }

    /**
     * Removes the entry from the flat list, from both split lists when grouping is active, and
     * from the map by id, then recalculates unread entries. conversationGetListeners are not
     * notified here and noReplyUnreadCount is not recalculated.
     */
    fun deleteCacheConversation(targetConv: WDConversationInfo) {
        wdConversationList.remove(targetConv)
        if (showUnReplyConversation()) {
            wdFemaleConversationList.remove(targetConv)
            wdFemaleNoReplyConversationList.remove(targetConv)
        }
        targetConv.id?.run {
            wdConversationMap.remove(this)
        }
        calcUnreadConversations()
    }

    /**
     * Clears cached lists, flags and most listeners so the next preloadConversation starts fresh.
     * unReplyConversationGetListeners are kept.
     */
    fun onLogout() {
        wdConversationList.clear()
        wdConversationMap.clear()
        wdFemaleConversationList.clear()
        wdFemaleNoReplyConversationList.clear()
        isPreLoad = false
        hasLoad = false
        conversationGetListeners.clear()
        newMsgListeners.clear()
        unreadConversationList.clear()
        unreadConversationListener = null
        reset()
    }

    /**
     * 预加载会话列表
     */
    fun preloadConversation() {
        // Gender is refreshed before the guard, so it updates even when the preload itself is
        // skipped.
        isMale = UserManager.isMale
        LogManager.getInstance().log(
            TAG,
            "preloadConversation, isPreload:$isPreLoad, lastTime:$lastPreloadTime, currentTime:${System.currentTimeMillis()}"
        )
        // Only the first call after login, or after setPreLoad(false), does any loading.
        if (isPreLoad) {
            return
        }
        isPreLoad = true
        lastPreloadTime = System.currentTimeMillis()
        // Cached data is cleared before paging starts, so entries from an earlier session are not
        // merged with the new pages.
        wdConversationList.clear()
        wdConversationMap.clear()
        wdFemaleConversationList.clear()
        wdFemaleNoReplyConversationList.clear()
        if (shouldCheckExpire) {
            expireTime = System.currentTimeMillis() / 1000 - 7 * 24 * 3600
        }
        // Paging starts at seq 0.
        loadConversation(true, 0L)
    }

    /**
     * For each incoming item whose id is cached, copyProperty runs between the item and the cached
     * entry. The incoming avatar and title are saved first and put back when the cached entry's
     * avatar is empty.
     */
    fun copyProperties(originList: List<WDConversationInfo>?) {
        if (!originList.isNullOrEmpty()) {
            for (info in originList) {
                val uid = info.id
                if (!uid.isNullOrEmpty()) {
                    wdConversationMap[uid]?.also {
                        var copyAvatarAndTitle: Boolean = it.avatar.isNullOrEmpty()
                        val avatar = info.avatar
                        val title = info.title
                        info.copyProperty(it)
                        if (copyAvatarAndTitle) {
                            info.avatar = avatar
                            info.title = title
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除失效会话
     */
    fun tryDeleteExpireConversation() {
        // deleteExpireCount starts at the number of expired entries and drops by one for each
        // successful SDK delete. Errors are only logged and leave the count unchanged.
        deleteExpireCount = expireConversationList.size
        if (deleteExpireCount > 0) {
            LogManager.getInstance().log(TAG, "try delete expire size: $deleteExpireCount")
            for (key in expireConversationList.keys) {
                V2TIMManager.getConversationManager().deleteConversation(key, object : V2TIMCallback {
                    override fun onError(code: Int, desc: String?) {
                        LogManager.getInstance().log(TAG, "delete expire onError => $key, $code, $desc")
                    }

                    override fun onSuccess() {
                        deleteExpireCount--
                    }
                })
            }
            // The local cache is updated right away, without waiting for the server deletes. Any
            // Throwable is logged, and the expired map is cleared in either case.
            try {
                val expireInfos = expireConversationList.values
                // expireConversationList is keyed by conversation id for the server delete, while
                // wdConversationMap is cleaned by info.id.
                wdConversationList.removeAll(expireInfos.toList())
                for (info in expireInfos) {
                    if (info.id != null) {
                        wdConversationMap.remove(info.id)
                    }
                }
                if (showUnReplyConversation()) {
                    calcFemaleConversations()
                } else {
                    wdConversationList.sortWith(comparator)
                }
                onConversationGet()
                calcUnreadConversations()
            } catch (e: Throwable) {
                LogManager.getInstance().logException(TAG, e)
            }
            expireConversationList.clear()
        }
    }

    /**
     * Returns the internal list, not a copy. In grouped mode it holds only the replied
     * conversations, without the placeholder entry.
     */
    fun getConversations(): List<WDConversationInfo> {
        return if (showUnReplyConversation()) {
            wdFemaleConversationList
        } else {
            wdConversationList
        }
    }

    /**
     * The live unreplied list; it is refilled each time calcFemaleConversations runs.
     */
    fun getUnReplyConversations(): List<WDConversationInfo> {
        return wdFemaleNoReplyConversationList
    }

    /**
     * Holds the value from the last calcFemaleConversations, which runs only in grouped mode.
     */
    fun getNoReplyUnread(): Long {
        return noReplyUnreadCount
    }

    /**
     * The live list that calcUnreadConversations clears and refills.
     */
    fun getUnreadConversations(): List<WDConversationInfo> {
        return unreadConversationList
    }
}
