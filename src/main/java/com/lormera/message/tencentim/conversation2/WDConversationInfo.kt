/*
 * Holds one chat conversation's display and state data and defines how conversations sort in a
 * list. compareTo puts ids that pass MsgUtil.isSpecifiedUID first, then higher topWeight, then
 * newer lastMessageTime, so a sorted list runs from pinned rows to the oldest chats. copyProperty
 * refreshes an existing instance in place from another one. The online and self checks derive
 * their flags from onlineStatus and the current user's uid.
 */
package com.lormera.message.tencentim.conversation2

import android.text.TextUtils
import com.lormera.live.bean.OnlineStatus
import com.lormera.message.MsgUtil
import com.lormera.message.model.BaseConversationInfo
import com.lormera.message.msgbean.MsgIMBean
import com.lormera.message.msgbean.UserOperatorBean
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.model.LevelPlateBean
import com.alvevo.wedding.user.model.NamePlateBean
import java.io.Serializable

/**
 * Sits just below Long.MAX_VALUE so it outranks ordinary weights in compareTo, and it is one above
 * UnReplyTopWeight, so these rows sort before unreplied ones.
 */
const val SystemTopWeight = Long.MAX_VALUE - 20L

const val UnReplyTopWeight = Long.MAX_VALUE - 21L

class WDConversationInfo : BaseConversationInfo(1), Serializable, Comparable<WDConversationInfo> {

    var unRead = 0
    var lastMessageTime: Long = 0
    var lastMsgId: String? = null
    var lastMsgStatus: Int = 0
    var isLastMsgSelf: Boolean = false
    /**
     * Larger values sort earlier, and a tie falls through to lastMessageTime.
     */
    var topWeight: Long = 0 // 置顶权重
    var conversationId: String = ""
    var title: String? = ""
    var desc : String? = null
    var desc_min  : String? = null
    var avatar : String? = null
    var defaultAvatar : Int? = null
    var isMale : Boolean = false
    var nameplate : NamePlateBean? = null
    var level_plate : LevelPlateBean? = null
    var matchmaker_level : Int? = null
    var isFriend : Boolean = false
    var name_verified : Boolean? = null
    var people_verified : Boolean? = null

    var imBean: MsgIMBean? = null
    var liveType = 0
    var prentice = 0
    var roomId : String? = null
    var onlineStatus = 0
    var isBlocked = false
    var isHidden = false
    var vip = false
    var redDesc = false
    var isReplied: Boolean = false
    var targetUser : UserOperatorBean? = null
    var sweet_oc : Int? = null

    var conversationViewType: Int = 1


    /**
     * Copies the fields from info by plain assignment, so object fields such as nameplate, imBean
     * and targetUser end up shared with info. topWeight, desc_min, level_plate, sweet_oc and
     * conversationViewType keep their current values.
     */
    fun copyProperty(info: WDConversationInfo) {
        id = info.id
        unRead = info.unRead
        lastMessageTime = info.lastMessageTime
        lastMsgId = info.lastMsgId
        lastMsgStatus = info.lastMsgStatus
        isLastMsgSelf = info.isLastMsgSelf
        isReplied = info.isReplied

        title = info.title
        desc = info.desc
        avatar = info.avatar
        defaultAvatar = info.defaultAvatar
        isMale = info.isMale
        nameplate = info.nameplate
        name_verified = info.name_verified
        people_verified = info.people_verified
        matchmaker_level = info.matchmaker_level
        isFriend = info.isFriend
        imBean = info.imBean
        liveType = info.liveType

        roomId = info.roomId
        onlineStatus = info.onlineStatus

        prentice = info.prentice

        isBlocked = info.isBlocked
        isHidden = info.isHidden
        vip = info.vip

        redDesc = info.redDesc
        targetUser = info.targetUser

        conversationId = info.conversationId
    }

    /**
     * A negative result puts this conversation first. For example, with equal topWeight, a
     * lastMessageTime of 200 against 100 gives -1, so the newer chat comes first.
     */
    override fun compareTo(other: WDConversationInfo): Int {
        if(MsgUtil.isSpecifiedUID(id) && !MsgUtil.isSpecifiedUID(other.id)) return -1
        if(!MsgUtil.isSpecifiedUID(id) && MsgUtil.isSpecifiedUID(other.id)) return 1

        if (topWeight > other.topWeight) return -1
        if (topWeight < other.topWeight) return 1
        if (lastMessageTime > other.lastMessageTime) return -1
        if (lastMessageTime == other.lastMessageTime) return 0
        return 1
    }

    /**
     * Matches by ordinal, and JUST_OFFLINE also counts as online.
     */
    fun isOnline() = onlineStatus == OnlineStatus.ONLINE.ordinal || onlineStatus == OnlineStatus.JUST_OFFLINE.ordinal
    fun isSelf() = TextUtils.equals(UserUtils.getUid(), id)
}
