/*
 * Turns incoming room message beans into TCChatEntity rows for the chat list. Each from* method
 * creates a new entity and fills in its text, a type code, the sender uid, the bubble uri and a
 * privilege wrapper from LiveSpanArrayWrapperBuilder. Most of the text comes from MsgUtil
 * builders, but fromSystem builds its own spans. Several methods return null when the operator is
 * missing, and callers must drop those results. The gift and crown methods pass a
 * ClickUserListener on to MsgUtil's builders.
 */
package com.lormera.message

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.lormera.message.msgbean.MsgAngelCrownBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgLinkApplyBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSystemBean
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.span.LiveSpanArrayWrapperBuilder
import com.alvevo.wedding.user.model.CpLevel
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.watch.bean.TCChatEntity

/**
 * Holds no state; every method creates a new TCChatEntity on each call, so two messages never
 * share an entity.
 */
object ChatEntityUtil {


    /**
     * Never returns null. If operate_by is null, avatar, frame, gender and privilege keep
     * TCChatEntity's defaults, uid and bubbleUri become null, and the text is still built from the
     * whole bean.
     */
    fun fromSayHello(it: MsgSayHelloBean): TCChatEntity {
        val chatEntity = TCChatEntity()
        it.operate_by?.let { operator ->
            chatEntity.avatar = operator.avatar
            chatEntity.avatarFrame = operator.avatar_frame
            chatEntity.gender = operator.gender?:0
            chatEntity.privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(operator)
        }
        chatEntity.text = MsgUtil.builderSpannableString(it)
        // The type is fixed at 31 and does not come from the bean; fromUserEnter and fromEmotion
        // use the same value.
        chatEntity.type = 31
        chatEntity.uid = it.operate_by?.uid
        chatEntity.bubbleUri = it.operate_by?.room_bubble_box?.uri
        return chatEntity
    }

    /**
     * An entry without an operator gives null, so nothing is shown for it.
     */
    fun fromUserEnter(msgBean: MsgEnterRoomBean): TCChatEntity? {
        val operate_by = msgBean.operate_by ?: return null
        val chatEntity = TCChatEntity()
        chatEntity?.apply {
            avatar = operate_by.avatar
            avatarFrame = operate_by.avatar_frame
            gender = operate_by.gender ?: 0
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(operate_by)
            val bgType = msgBean.bg_type ?: 0
            // A null or out-of-range bg_type becomes 0, so 5 gives 0 and 2 gives 2; only
            // fromBarrage sets bgType 4.
            this.bgType = if (bgType in 0..3) bgType else 0
            val textElement = msgBean.text_element
            // If text_element has content, the text is built from those elements plus the operator
            // uid; if not, it falls back to the generic whole-bean builder.
            this.text =
                if (!textElement.isNullOrEmpty())
                    MsgUtil.buildEnterElementsSpannableString(
                        msgBean.text_element,
                        operate_by.uid
                    )
                else
                    MsgUtil.builderSpannableString(msgBean)
            this.bubbleUri = operate_by.room_bubble_box?.uri

            type = 31
                this.uid = operate_by.uid
            }
        return chatEntity
    }

    fun fromLinkApply(it: MsgLinkApplyBean): TCChatEntity ?{
        val operate_by = it.operate_by
        if (operate_by != null) {
            // For nickname "Ann" and text "hi", s is "Ann:" and text is "Ann: hi"; s is passed
            // separately so the builder can find the nickname part inside text.
            val s = "${operate_by.nickname}:"
            val text = "$s ${it.text}"
            return TCChatEntity().apply {
                this.text = MsgUtil.builderSpannableStringForNickname(
                    text,
                    operate_by.isMale,
                    s
                )
                // The type is fixed at 201 whatever the bean carries; avatar, frame and gender are
                // left unset.
                type = 201
                uid = operate_by.uid
                bubbleUri = operate_by.room_bubble_box?.uri
                privilegeWrapper =
                    LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(operate_by)
            }
        }
        return null
    }
    /**
     * The operator is used directly with no null branch; a null nickname becomes an empty string
     * before it is passed with isMale.
     */
    fun fromEmotion(emotionChatBean: EmotionChatBean): TCChatEntity{
        val nickname: String = emotionChatBean.operator.nickname ?: ""
        val text: String = emotionChatBean.text
        val chatEntity = TCChatEntity()
        chatEntity.text = MsgUtil.builderSpannableStringForEmotion(
            text,
            emotionChatBean.operator.isMale,
            nickname
        )
        chatEntity.privilegeWrapper =
            LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(emotionChatBean.operator)
        chatEntity.avatar = emotionChatBean.operator.avatar
        chatEntity.avatarFrame = emotionChatBean.operator.avatar_frame
        chatEntity.bubbleUri = emotionChatBean.operator?.room_bubble_box?.uri
        chatEntity.type = 31
        chatEntity.uid = emotionChatBean.operator.uid
        return chatEntity
    }

    /**
     * The text comes from the generic whole-bean builder, and the type is copied from the bean.
     */
    fun fromLinkUserReject(msgBean: MsgLinkUserRejectBean): TCChatEntity? {
        val operate_by = msgBean.operate_by ?: return null
        val  chatEntity = TCChatEntity()
        chatEntity?.apply {
            val spannableString = MsgUtil.builderSpannableString(msgBean)
            text = spannableString
            bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
            type = msgBean.type
            uid = operate_by.uid
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(operate_by)
        }
        return chatEntity
    }

    /**
     * This uses the same bean class as fromLinkUserReject, but builds the text from the operator
     * and the bean's raw text instead of the whole bean.
     */
    fun fromLinkUserCancel(msgBean: MsgLinkUserRejectBean): TCChatEntity?{
        val operate_by = msgBean.operate_by ?: return null
        val chatEntity = TCChatEntity()
        chatEntity?.apply {
            text = MsgUtil.builderSpannableStringForCommonUser(msgBean.operate_by, msgBean.text)
            type = msgBean.type
            bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
            uid = msgBean.operate_by?.uid
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(operate_by)
        }
        return chatEntity
    }

    fun fromLinkUserSuccess(msgBean: MsgLinkSuccessBean): TCChatEntity?{
        // Both operator and receiver must be present; if either is missing, the message is dropped
        // by returning null.
        if (msgBean.operate_by == null || msgBean.receiver == null) {
            /**
             * 容错处理
             * */
            return null
        }
        val chatEntity = TCChatEntity()
        chatEntity?.apply {
            text =  MsgUtil.builderLinkSuccessString(msgBean)
            type = msgBean.type
            bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
            uid = msgBean.operate_by?.uid
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(msgBean.operate_by)
        }
        return  chatEntity

    }

    // 房间亲友团
    fun fromRoomFriend(msgBean: MsgRoomFriendBean): TCChatEntity{
        // Never returns null; the text and type come from the bean.
        val chatEntity = TCChatEntity()
        chatEntity?.apply {
            text = MsgUtil.builderRoomFriendString(msgBean)
            type = msgBean.type
            bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
            uid = msgBean.operate_by?.uid
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(msgBean.operate_by!!)
        }
        return chatEntity
    }

    // 房间分享
    fun fromRoomShare(msgBean: MsgRoomShareBean): TCChatEntity ?{
        // This guard comes before the operate_by!! below, which would throw if the operator were
        // missing.
        if (msgBean.operate_by == null) {
            return null
        }
        val chatEntity = TCChatEntity()
        chatEntity?.apply {
            text = MsgUtil.builderSpannableStringForCommonUser(msgBean.operate_by, msgBean.text)
            type = msgBean.type
            bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
            uid = msgBean.operate_by?.uid
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(msgBean.operate_by!!)
        }
        return chatEntity

    }

    // 参与单人厅
    fun fromJoinSingleHood(msgBean: MsgJoinSingleHoodBean): TCChatEntity{
        // Never returns null; operate_by may be null when it reaches createPrivilegeWrapper, and
        // bubbleUri and uid are then null.
        val chatEntity = TCChatEntity()
        chatEntity.text = MsgUtil.builderJoinSingleHoodString(msgBean)
        chatEntity.type = msgBean.type
        chatEntity.bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
        chatEntity.uid = msgBean.operate_by?.uid
        chatEntity.privilegeWrapper =
            LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(msgBean.operate_by)
        return chatEntity
    }

    // 构造 普通入场通用 弹幕
    fun fromBarrage(msgBean: MsgBarrageBean): TCChatEntity ?{
        // A barrage without an operator gives null.
        val operate_by = msgBean.operate_by ?: return null
        val chatEntity = TCChatEntity()
        chatEntity?.apply {
            avatar = operate_by.avatar
            avatarFrame = operate_by.avatar_frame
            gender = operate_by.gender ?: 0
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(operate_by)
            // The cp level is compared with the enum's ordinal number. Any other level, or a null
            // cp or level, gives bgType 0.
            val isDiamond =
                operate_by.cp?.level == CpLevel.CP_LEVEL_DIAMOND.ordinal
            if (isDiamond) {
                bgType = 4
            } else {
                bgType = 0
            }
            bubbleUri = operate_by.room_bubble_box?.uri
            text = MsgUtil.builderSpannableString(msgBean)
            type = msgBean.type
            uid = operate_by.uid
        }
        return chatEntity
    }

    // 构造 系统弹幕
    fun fromSystem(msgBean: MsgSystemBean): TCChatEntity? {
        // A null or empty element list gives null, so the row is not shown; no uid, bubble or
        // privilege is set for system rows.
        if (msgBean.text_element.isNullOrEmpty()) {
            /**
             * 弹幕没消息直接不显示
             */
            return null
        }
        val chatEntity = TCChatEntity()
        chatEntity?.apply {
            val spannableString = SpannableStringBuilder()

            // start is the offset in the builder where the next element's text begins, and each
            // element's spans cover start up to end.
            var start = 0

            val defaultSize = DisplayUtils.dpToPx(14f)
            msgBean.text_element?.forEach {
                // Empty elements are skipped before anything is appended and without moving start,
                // so the offsets stay in line with the text.
                if (TextUtils.isEmpty(it.text)) {
                    return@forEach
                }
                spannableString.append(it.text)
                val end = start + it.text.length
                // The element size is in dp and is converted to px; a null size uses the 14dp
                // default.
                val textSize = it.size?.let { size ->
                    DisplayUtils.dpToPx(size)
                } ?: defaultSize
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text appended at a span's edge does not take on
                // that span, so each element keeps only its own style.
                spannableString.setSpan(
                    AbsoluteSizeSpan(textSize),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Color.WHITE is passed to parseColor as the default color.
                spannableString.setSpan(
                    ForegroundColorSpan(BitmapUtils.parseColor(it.color, Color.WHITE)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (it.bold == true) {
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // For the elements "Hi" with no size, "" and bold "you", the text is "Hiyou": "Hi"
                // gets 0..2 at 14dp and "you" gets 2..5 with bold, and the empty element adds
                // nothing.
                start = end
            }


            text = spannableString
            type = msgBean.type
        }
        return chatEntity
    }

        // 构造 天使皇冠消息
    fun fromAngleCrown(
        msgBean: MsgAngelCrownBean,
        makerInfo: MatchmakerInfoBean?,
        clickUserListener: ClickUserListener
    ): TCChatEntity {
        val chatEntity = TCChatEntity()
        chatEntity.apply {
            text =
                MsgUtil.builderCrownSpannableString(makerInfo, msgBean, clickUserListener)
            // Shares type 52 with fromAngleCrownNotice. Here privilege comes from the matchmaker
            // info, which may be null.
            type = 52
            // Crown rows set no bubbleUri, unlike fromGift; uid is null when sender is null.
            uid = msgBean.sender?.uid
            gift = msgBean.gift

            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(makerInfo?.toPrivilegeOperator())
        }
        return chatEntity
    }

    // 皇冠消息公告
    fun fromAngleCrownNotice(
        msgBean: MsgAngelCrownBean,
        clickUserListener: ClickUserListener
    ): TCChatEntity {
        val chatEntity = TCChatEntity()
        chatEntity.apply {
            // Unlike fromAngleCrown, privilege here comes from the sender.
            text = MsgUtil.builderCrownNoticeSpannableString(msgBean, clickUserListener)
            type = 52
            uid = msgBean.sender?.uid
            gift = msgBean.gift
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(msgBean.sender)
        }
        return chatEntity

    }

    // 构造 礼物消息
    fun fromGift(it: MsgGiftBean, clickUserListener: ClickUserListener): TCChatEntity {
        // The bubble and uid come from sender, not operate_by, and the listener reaches the spans
        // only through builderGiftSpannableString.
        val chatEntity = TCChatEntity()
        chatEntity?.apply {
            text = MsgUtil.builderGiftSpannableString(it, clickUserListener)
            type = 51
            bubbleUri = it.sender?.room_bubble_box?.uri
            uid = it.sender?.uid
            gift = it.gift
            privilegeWrapper =
                LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(it.sender)
        }
        return chatEntity
    }
}
