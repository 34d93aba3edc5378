/*
 * Backs a RecyclerView chat screen with an in-memory list of MessageInfo items and picks a view
 * holder for each one from its type, or from its deleted status. The list is filled by update,
 * addNewMessage and addMessage, edited by modify, revoke, remove and update calls, and each change
 * ends in a full notifyDataSetChanged. Replacing or appending calls also insert a local
 * real-person invite entry after the first incoming message, but only once a user card is set, and
 * rebuild an id-to-URL map of preview images. Voice playback is tracked through currentSound and
 * one IMAudioPlayer. When a clip ends, the next unread incoming clip is handed to the listener, so
 * playback can chain.
 */
package com.lormera.message.chatadapter

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormera.cp.model.MsgIMLinkCloseBean
import com.lormera.cp.model.MsgIMLinkTicketBean
import com.lormera.message.BaseCloudCustomBean
import com.lormera.message.IMAudioPlayer
import com.lormera.message.getInviteRealPersonStatus
import com.lormera.message.isGifTIMImage
import com.lormera.message.model.INVITE_REAL_PERSON_MESSAGE_ID
import com.lormera.message.model.MessageComparator
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageStatus
import com.lormera.message.model.MessageSubType
import com.lormera.message.msgbean.IMBubbleBoxBean
import com.lormera.message.msgbean.MsgIMGiftBean
import com.lormera.message.msgbean.MsgIMSystemBean
import com.lormera.message.tencentim.conversation2.InviteRealPersonStatus
import com.lormera.message.tencentim.conversation2.WDConversationManager
import com.lormera.message.ui.ChatMessageListListener
import com.lormera.message.ui.MessageDeleteViewHolder
import com.lormera.message.ui.MessageGiftViewHolder
import com.lormera.message.ui.MessageImageViewHolder
import com.lormera.message.ui.MessageItemGiftView
import com.lormera.message.ui.MessageItemImageView
import com.lormera.message.ui.MessageItemLinkView
import com.lormera.message.ui.MessageItemSayHelloView
import com.lormera.message.ui.MessageItemSoundView
import com.lormera.message.ui.MessageItemSweetChangeView
import com.lormera.message.ui.MessageLinkViewHolder
import com.lormera.message.ui.MessageSayHelloViewHolder
import com.lormera.message.ui.MessageSoundViewHolder
import com.lormera.message.ui.MessageSweetChangeViewHolder
import com.lormera.message.ui.MessageSystemViewHolder
import com.lormera.message.ui.MessageTimeViewHolder
import com.lormera.message.ui.MessageUpgradeViewHolder
import com.lormera.message.ui.MessageUserInfoCardViewHolder
import com.lormera.user.CYUserManager
import com.lormera.user.bean.CYUserAllInfoBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.manager.LogManager
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.FileUtils
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.databinding.ChatMsgSystemBinding
import com.alvevo.wedding.databinding.ChatMsgTimeBinding
import com.alvevo.wedding.databinding.ChatMsgUserInfoCardBinding
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.File
import java.util.Collections
import java.util.Date

/**
 * Must be released with release() when the screen is done, so the player and its listener lambdas
 * stop referring to this adapter.
 */
class MessageAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Backing list in display order. Positions passed to the RecyclerView callbacks index straight
     * into it.
     */
    private val messages = ArrayList<MessageInfo>()
    /**
     * Passed unchanged to each say-hello holder on bind.
     */
    private var lastDashanGiftTime: Long = 0

    /**
     * Read once when the adapter is constructed, so later changes to the current user's info are
     * not seen by the holders.
     */
    private val myUserInfo = CYUserManager.getMeBaseInfo()
    /**
     * Single mutable object shared by every bind, filled by the set* methods below; changes appear
     * on the next rebind.
     */
    private val otherUserInfo = MessageUser()

    /**
     * Kept so clearList and update can put the card back at the top after clearing, and checked
     * before any invite entry is inserted.
     */
    private var userCardInfo: MessageInfo? = null
    /**
     * Message whose clip is playing or downloading; null when idle.
     */
    private var currentSound: MessageInfo? = null
    private val audioPlayer = IMAudioPlayer()

    //key: msg.id value: image url
    val imageCache = LinkedHashMap<String, String>()

    /**
     * Receives clicks and music pause/resume requests, and is handed to most holders on bind.
     */
    var listListener: ChatMessageListListener? = null

    companion object {

        const val TAG = "MessageAdapter"
    }

    /**
     * Wires the player callbacks once. They refer to currentSound and listListener, which may
     * change later.
     */
    init {

        //init audioPlayer

        audioPlayer.onPrepareListener = MediaPlayer.OnPreparedListener {
            // Pausing the listener's music before the clip starts keeps two audio sources from
            // playing at once.
            listListener?.pauseMusic(true)
        }

        audioPlayer.onCompletionListener = MediaPlayer.OnCompletionListener {
            // The next clip is looked up before currentSound is cleared just below, because the
            // search starts from the current clip's position.
            val info = findNextSoundMessageInfo(currentSound)
            currentSound?.let {
                if (it.other == true) {
                    it.other = false
                    currentSound = null
                    // A full refresh redraws the item whose other flag was just reset to false.
                    notifyDataSetChanged()
                }
            }
            listListener?.pauseMusic(false)
            // Handing the next clip to clickMessage makes playback move on to the next unread
            // incoming clip, if there is one.
            info?.let { listListener?.clickMessage(it) }
        }

        audioPlayer.onErrorListener = MediaPlayer.OnErrorListener { _, _, _ ->
            currentSound?.let {
                if (it.other == true) {
                    it.other = false
                    currentSound = null
                    notifyDataSetChanged()
                }
            }
            listListener?.pauseMusic(false)
            // Returning false means the error is not reported as handled, so MediaPlayer still
            // calls its completion listener as well.
            false
        }
    }

    /**
     * Scans forward from just after the given message for the first incoming type-503 item not
     * already marked locally read. Example: current at index 3 in a six-item list checks indexes 4
     * and 5. A null or absent argument gives indexOf -1, so null is returned.
     */
    private fun findNextSoundMessageInfo(currentSoundMessageInfo: MessageInfo?): MessageInfo? {
        val indexOfCurrentSoundMessageInfo = messages.indexOf(currentSoundMessageInfo)

        val index = indexOfCurrentSoundMessageInfo + 1
        if (indexOfCurrentSoundMessageInfo > -1) if (messages.size > index) {
            for ((i, messageInfo) in messages.withIndex()) {
                if (i < index) {
                    continue
                }
                if (messageInfo.type == 503 && !messageInfo.isSelf) {
                    if (messageInfo.isLocalRead(503)) {
                        continue
                    }
                    return messageInfo
                }
            }
        }
        return null
    }

    /**
     * Returns null when the other user is not real-person verified and the stored invite status is
     * neither UNINVITE nor INVITED, so the caller inserts nothing.
     */
    private fun buildInviteRealPersonMessage(
        uid: String,
        realPersonVerify: Boolean,
    ): MessageInfo? {
        val messageInfo = MessageInfo().apply {
            // fixed id of the local real-person invite message
            id = INVITE_REAL_PERSON_MESSAGE_ID

            // Type 2 is what onCreateViewHolder maps to MessageSystemViewHolder, which renders the
            // MsgIMSystemBean set below.
            type = 2
            if (realPersonVerify) {
                imBean = MsgIMSystemBean.buildRealVerifiedPersonMessage()
            } else {
                if (getInviteRealPersonStatus(uid) == InviteRealPersonStatus.UNINVITE.ordinal) {
                    imBean = MsgIMSystemBean.buildLocalUnInviteRealPersonMessage(uid)
                } else if (getInviteRealPersonStatus(uid) == InviteRealPersonStatus.INVITED.ordinal) {
                    imBean = MsgIMSystemBean.buildLocalInvitedRealPersonMessage()
                } else return null
            }
        }
        return messageInfo
    }

    /**
     * Edits the passed list in place. Callers pass the adapter's own list, so the insert changes
     * what is displayed.
     */
    private fun handleInviteRealPersonMessage(msgList: ArrayList<MessageInfo>) {
        //no user card info OR no messages
        if (userCardInfo?.other == null || msgList.isEmpty()) return
        //notification message of real person
        val hasInvite = msgList.any {
            it.id == INVITE_REAL_PERSON_MESSAGE_ID
        }

        //no invite message yet: insert one after the first message received from the other user
        if (hasInvite.not()) run MessageAdapter@{
            msgList.forEachIndexed { index, item ->
                if (item.isSelf.not() &&
                    (item.type == 501 || item.type == 502 || item.type == 503 || item.type == 1)
                ) {
                    // A missing timMessage or userID ends the scan without inserting anything.
                    val timMessage = item.timMessage ?: return@MessageAdapter
                    val receiverId = timMessage.userID ?: return@MessageAdapter

                    // The card's other field holds the CYUserAllInfoBean set by insertUserCard;
                    // any other value counts as not verified.
                    val realPersonVerify: Boolean = (userCardInfo?.other as? CYUserAllInfoBean)
                        ?.realPersonVerify ?: false
                    buildInviteRealPersonMessage(receiverId, realPersonVerify)?.let {
                        // Copying the anchor's time keeps the entry next to it if the list is
                        // later sorted with MessageComparator.
                        it.msgTime = item.msgTime
                        // Adding during forEachIndexed is followed at once by leaving the loop, so
                        // iteration never continues over the grown list.
                        msgList.add(index + 1, it)
                        return@MessageAdapter
                    }
                    return@MessageAdapter
                }
            }
        }
    }

    /**
     * Rebuilt from scratch on each call, so removed messages drop out. LinkedHashMap keeps list
     * order. If one message has several matching images, the last one wins.
     */
    private fun updatePreviewImageList() {
        imageCache.clear()
        messages.forEach { msg: MessageInfo ->
            if (msg.type != 502) {
                return@forEach
            }
            val timMessage = msg.timMessage ?: return@forEach
            val imageElem = timMessage.imageElem ?: return@forEach
            val imageList = imageElem.imageList ?: return@forEach
            imageList.forEach { image ->
                // type 2: large image
                if (image.type == 2 &&
                    !TextUtils.isEmpty(image.url) &&
                    !isGifTIMImage(image)
                ) {
                    imageCache[msg.id] = image.url
                }

            }
        }
    }

    /**
     * Unlike addNewMessage, this neither adds an invite entry nor refreshes imageCache.
     */
    fun addMessage(msg: MessageInfo) {
        LivingLog.d("chat_fragment", "addMessage msg:$msg")
        messages.add(msg)
        notifyDataSetChanged()
    }

    /**
     * Appends after existing items without sorting, then may insert the invite entry and rebuilds
     * the image map.
     */
    fun addNewMessage(msgList: List<MessageInfo>) {
        messages.addAll(msgList)
        handleInviteRealPersonMessage(messages)
        updatePreviewImageList()
        notifyDataSetChanged()
    }

    /**
     * The user card, if any, survives the clear as the only remaining item.
     */
    fun clearList() {
        messages.clear()
        userCardInfo?.let {
            messages.add(it)
        }
        imageCache.clear()
        notifyDataSetChanged()
    }

    /**
     * Walks backwards, so the most recently listed big gift from the other user is returned, or
     * null if there is none.
     */
    fun findLastBigGift(): MsgIMGiftBean? {
        var i = messages.size - 1
        while (i >= 0) {
            val messageInfo = messages[i]
            if (messageInfo.type == 1 && messageInfo.imBean is MsgIMGiftBean && !messageInfo.isSelf) {
                val msgIMGiftBean = messageInfo.imBean as MsgIMGiftBean
                val gift = msgIMGiftBean.gift
                if (gift != null && gift.isBigGift()) {
                    return msgIMGiftBean
                }
            }
            --i
        }
        return null
    }

    fun getItem(position: Int): MessageInfo? {
        return if (position >= 0 && position < messages.size) messages[position] else null
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * A Deleted status overrides the message type, so a removed message of any type is drawn by
     * the delete holder.
     */
    override fun getItemViewType(position: Int): Int {
        val status = messages[position].status
        return if (status == MessageStatus.Deleted.ordinal) {
            MessageSubType.DELETE.value
        } else messages[position].type
    }

    /**
     * Returns -1 both for null and for a message not in the list, using MessageInfo equality.
     */
    fun indexOfMessage(msg: MessageInfo?): Int {
        if (msg == null) {
            return -1
        }
        return messages.indexOf(msg)
    }

    /**
     * Each call prepends a new card entry and replaces the remembered one; update and clearList
     * re-add only the latest.
     */
    fun insertUserCard(userCard: CYUserAllInfoBean) {
        val userCardMsgInfo = MessageInfo().apply {
            type = MessageSubType.USER_INFO_CARD.value
            other = userCard
        }
        this.userCardInfo = userCardMsgInfo
        messages.add(0, userCardMsgInfo)
        handleInviteRealPersonMessage(messages)
        notifyDataSetChanged()
    }

    /**
     * Time entries are skipped when matching by id, and only the first match is changed: its TIM
     * message is swapped and income, receiver and operate_by are copied from the cloud bean. Null
     * receiver or sender values leave the old fields as they were.
     */
    fun modifyMessage(cloudBean: BaseCloudCustomBean, msg: V2TIMMessage) {
        val id = msg.msgID
        val msgInfo = messages.firstOrNull {
            it.type != MessageSubType.TIME.value && TextUtils.equals(it.id, id)
        }

        if (msgInfo != null) {
            msgInfo.timMessage = msg
            val baseMsgIMBean = msgInfo.imBean
            baseMsgIMBean?.apply {

                income = cloudBean.income
                cloudBean.receiver?.let { this.receiver = it }
                cloudBean.sender?.let { this.operate_by = it }
            }

            notifyDataSetChanged()
        }
    }

    /**
     * Stops the current clip before releasing the player. Clearing the callbacks afterwards keeps
     * late player events from reaching the adapter.
     */
    fun release() {
        stopCurrentSound()
        audioPlayer.release()
        audioPlayer.onPrepareListener = null
        audioPlayer.onErrorListener = null
        audioPlayer.onCompletionListener = null
    }

    fun removeMessage(msg: MessageInfo?) {
        if (msg == null) {
            return
        }
        messages.remove(msg)
        notifyDataSetChanged()
    }

    /**
     * Besides dropping the first non-time entry with this id, it also asks WDConversationManager
     * to delete the underlying TIM message, tagged delete_revoke.
     */
    fun revokedMessage(msgId: String) {
        val id = msgId
        messages.firstOrNull {
            it.type != MessageSubType.TIME.value && TextUtils.equals(it.id, id)
        }?.let {
            messages.remove(it)
            it.timMessage?.let { mes ->
                WDConversationManager.deleteMessages(
                    timMessage = mes,
                    desc = "delete_revoke"
                )
            }
            notifyDataSetChanged()
        }
    }

    fun setLastDashanGiftTime(time: Long) {
        lastDashanGiftTime = time
    }

    /**
     * These setters only change the shared otherUserInfo and do not refresh the list; the change
     * shows on the next bind.
     */
    fun setLiveInfo(liveId: String?, liveType: Int?) {
        otherUserInfo.liveId = liveId
        otherUserInfo.liveType = liveType
    }

    fun setNickname(nickname: String?) {
        otherUserInfo.nickname = nickname
    }

    fun setUserId(uid: String?) {
        otherUserInfo.uid = uid
    }

    fun setUserInfo(
        avatar: String?,
        gender: Int?,
        age: Int?,
        imBubble: IMBubbleBoxBean?,
        video: String?,
    ) {
        otherUserInfo.avatar = avatar
        otherUserInfo.gender = gender
        otherUserInfo.age = age
        otherUserInfo.imBubble = imBubble
        otherUserInfo.video = video
    }

    /**
     * Picks a path in this order: the SDK's own sound path for LocalImported messages, otherwise
     * info.path, and if that is empty the audio directory plus the sound UUID. That last path is
     * stored back on info so stopCurrentSound can later stop by it.
     */
    fun startPlay(info: MessageInfo) {
        currentSound = info
        var path = info.path
        path = if (info.status == MessageStatus.LocalImported.ordinal) {
            info.timMessage?.soundElem?.path
        } else {
            path
        }
        if (TextUtils.isEmpty(path)) {
            path = FileUtils.getAudioDir() + info.timMessage?.soundElem?.uuid
            info.path = path
        }
        val finalPath = path ?: ""
        // A file already on disk plays at once; otherwise the clip is downloaded to that same path
        // and played when the download succeeds.
        if (File(finalPath).exists()) {
            audioPlayer.playAudio(finalPath)
            return
        }
        val soundElem = info.timMessage?.soundElem
        soundElem?.downloadSound(finalPath, object : V2TIMDownloadCallback {
            // A failed download clears the playing flag and currentSound and refreshes, so the
            // item no longer looks active.
            override fun onError(code: Int, msg: String?) {
                LogManager.getInstance().log("im_audio", "download failed, code:$code, msg: $msg, path:$finalPath")
                info.other = false
                currentSound = null
                notifyDataSetChanged()
            }

            override fun onProgress(progress: V2TIMElem.V2ProgressInfo?) {}

            override fun onSuccess() {
                audioPlayer.playAudio(finalPath)
            }
        })
    }

    /**
     * Returns whether a clip was being tracked. It does not refresh the list, so callers must do
     * that to redraw the item.
     */
    fun stopCurrentSound(): Boolean {
        val info = currentSound
        if (info != null) {
            info.other = false
            info.path?.let { audioPlayer.stopAudio(it) }
            currentSound = null
            return true
        } else {
            return false
        }
    }

    /**
     * Replaces everything: user card first, then the given list in its given order, then the
     * invite entry and image map.
     */
    fun update(msgList: List<MessageInfo>) {
        messages.clear()
        userCardInfo?.let { messages.add(it) }
        messages.addAll(msgList)
        handleInviteRealPersonMessage(messages)
        updatePreviewImageList()
        notifyDataSetChanged()
    }

    /**
     * Switches the local invite entry to its invited form. The refresh runs even when no such
     * entry exists.
     */
    fun updateInviteRealPersonMessage() {
        messages.firstOrNull {
            it.id == INVITE_REAL_PERSON_MESSAGE_ID
        }?.let {
            it.imBean = MsgIMSystemBean.buildLocalInvitedRealPersonMessage()
        }
        notifyDataSetChanged()
    }

    /**
     * Never inserts msg. It only re-sorts with MessageComparator when an item with the same id is
     * already listed. Returns true only when such an item exists and msg has Success status.
     */
    fun updateMessage(msg: MessageInfo): Boolean {
        val id = msg.id
        val hasMsg = messages.any { TextUtils.equals(it.id, id) }
        val hasProcessBar = hasMsg && msg.status == MessageStatus.Success.ordinal
        if (hasMsg) {
            Collections.sort(messages, MessageComparator())
            notifyDataSetChanged()
        }

        // The image map is rebuilt for type-502 messages whether or not a match was found.
        if (msg.type == 502) {
            updatePreviewImageList()
        }

        return hasProcessBar
    }

    /**
     * Picks what to bind by the holder's class rather than the view type. A holder with no branch
     * here, such as the upgrade fallback, is left as inflated.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val msg = messages[position]
        val imMessage = msg.imBean
        if (holder is MessageDeleteViewHolder) {
            if (msg.isSelf) {
                holder.update("当前内容可能包含违规，已为您撤回，如若再次发送可能会被封禁")
            } else {
                holder.update("当前内容可能包含违规，已被系统撤回")
            }
        } else if (holder is MessageTimeViewHolder) {
            // msgTime is in seconds and Date needs milliseconds, hence the multiply by 1000.
            holder.update(DateTimeUtil.getSimpleTime(Date(msg.msgTime * 1000)))
        } else if (holder is MessageSystemViewHolder) {
            if (imMessage is MsgIMSystemBean) {
                holder.update(imMessage)
            }
        } else if (holder is MessageSayHelloViewHolder) {
            holder.update(
                info = msg,
                userInfo = otherUserInfo,
                myInfo = myUserInfo,
                lastDashanGiftTime = lastDashanGiftTime,
                listener = listListener
            )
        } else if (holder is MessageImageViewHolder) {
            holder.update(
                info = msg,
                userInfo = otherUserInfo,
                myInfo = myUserInfo,
                listener = listListener
            )
        } else if (holder is MessageSoundViewHolder) {
            holder.update(
                info = msg,
                userInfo = otherUserInfo,
                myInfo = myUserInfo,
                listener = listListener
            )
        } else if (holder is MessageGiftViewHolder) {
            (imMessage as MsgIMGiftBean).let {
                holder.update(
                    bean = it,
                    info = msg,
                    userInfo = otherUserInfo,
                    myInfo = myUserInfo,
                    listener = listListener
                )
            }
        } else if (holder is MessageLinkViewHolder) {
            // Link items with any other bean type are not updated and keep whatever a recycled
            // holder showed before.
            if (imMessage is MsgIMLinkTicketBean) {
                holder.update(
                    text = msg.tip,
                    isVoice = imMessage.isVoice(),
                    info = msg,
                    userInfo = otherUserInfo,
                    myInfo = myUserInfo,
                    listener = listListener
                )
            } else if (imMessage is MsgIMLinkCloseBean) {
                holder.update(
                    text = msg.tip,
                    isVoice = imMessage.isVoice(),
                    info = msg,
                    userInfo = otherUserInfo,
                    myInfo = myUserInfo,
                    listener = listListener
                )
            }
        } else if (holder is MessageUserInfoCardViewHolder) {
            (msg.other as? CYUserAllInfoBean)?.let {
                holder.update(it)
            }
        } else if (holder is MessageSweetChangeViewHolder) {
            holder.update(
                info = msg,
                userInfo = otherUserInfo,
                myInfo = myUserInfo,
                listener = listListener
            )
        }
    }

    /**
     * The delete, time and upgrade holders all reuse the time-row layout. Types 501 and 194 share
     * the say-hello view, and the four link types share one link view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == MessageSubType.DELETE.value)
            return MessageDeleteViewHolder(
                ChatMsgTimeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        if (viewType == MessageSubType.TIME.value) return MessageTimeViewHolder(
            ChatMsgTimeBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

        if (viewType == 2) return MessageSystemViewHolder(
            ChatMsgSystemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        if (viewType == MessageSubType.USER_INFO_CARD.value) return MessageUserInfoCardViewHolder(
            ChatMsgUserInfoCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        if (viewType == 501 || viewType == 194) return MessageSayHelloViewHolder(
            MessageItemSayHelloView(parent.context)
        )
        if (viewType == 502) return MessageImageViewHolder(
            MessageItemImageView(parent.context)
        )

        if (viewType == 503) return MessageSoundViewHolder(
            MessageItemSoundView(parent.context)
        )
        if (viewType == 1) return MessageGiftViewHolder(
            MessageItemGiftView(
                parent.context
            )
        )
        if (viewType == 1001 || viewType == 1006 || viewType == 1003 || viewType == 1007) return MessageLinkViewHolder(
            MessageItemLinkView(parent.context)
        )

        if (viewType == 3) return MessageSweetChangeViewHolder(
            MessageItemSweetChangeView(
                parent.context
            )
        )
        // Unknown view types are logged and fall back to the upgrade holder instead of failing.
        LogManager.getInstance().log("im-no","viewType:"+viewType)
        return MessageUpgradeViewHolder(
            ChatMsgTimeBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * These two overrides only call super and add no cleanup of their own.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
    }
}
