/*
 * Turns Tencent IM messages and custom JSON payloads into app models, and builds the styled text
 * shown for room and chat events. parseMessageInfo maps a V2TIMMessage to a MessageInfo and merges
 * cloud custom data into its imBean. The parseCustom* functions read a type/timestamp/data
 * envelope, and parseBean then decodes data into a concrete bean and copies the envelope fields
 * onto it. The builder functions join a plain string, find each name or segment with indexOf and
 * set color or clickable spans over those ranges, colouring sender and receiver by gender. MsgUtil
 * also holds the local-to-server clock offset that currentServerTime uses.
 */
package com.lormera.message

import com.lormera.message.model.MessageInfo
import com.lormera.message.msgbean.MsgIMBean
import com.lormera.message.msgbean.MsgType
import com.tencent.imsdk.v2.V2TIMMessage
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.banyutj.tj.R
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgAngelCrownBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgEmojiBarrageBean
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgRedPackageBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import com.lormera.message.tencentim.face.FaceManager
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.notice.TextElementBean
import com.alvevo.wedding.span.LiveSpanArrayWrapperBuilder
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import org.json.JSONObject

/**
 * Copies id, time, self flag and status from the SDK message and picks a type from the element
 * kind; custom elements are handled by parseCustomData. Income, tips, sender, receiver and hidden
 * are then taken from the cloud custom data when it parses.
 */
fun parseMessageInfo(timMessage: V2TIMMessage): MessageInfo {
    val message = MessageInfo()
    val elemType = timMessage.elemType

    message.id = timMessage.msgID
    message.msgTime = timMessage.timestamp
    message.timMessage = timMessage
    message.isSelf = timMessage.isSelf
    message.status = timMessage.status
    when (elemType) {
        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
            message.type = MsgType.TYPE_IM_TEXT
        }
        V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
            message.type = MsgType.TYPE_IM_IMAGE
        }
        V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
            parseCustomData(message, timMessage)
        }
        V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
            message.type = MsgType.TYPE_IM_SOUND
        }
        else -> {
            message.type = MsgType.TYPE_IM_UNKNOWN
        }
    }
    // Custom parsing may already have set imBean; every other message gets a new one here, so the
    // cloud fields below always have a target.
    if (message.imBean == null) {
        message.imBean = MsgIMBean()
    }
    parseCloudCustomData(timMessage.cloudCustomData)?.let {
        message.imBean?.income = it.income
        message.imBean?.tips = it.tips
        message.imBean?.operate_by = it.sender
        message.imBean?.receiver = it.receiver
        message.imBean?.hidden = it.hidden
    }
    return message
}


object MsgUtil {

    val TAG = MsgUtil::class.java.simpleName

    /**
     * Local clock minus server clock, in ms. It is 0 until setServerTime is called, so before then
     * currentServerTime is plain local time.
     */
    private var timeGap: Long = 0
    /**
     * Used by buildContentText when an item's color string cannot be parsed.
     */
    private val defaultContentColor = Color.parseColor("#999999")

    /**
     * isAdministrator compares ids with this literal exactly; null gives false.
     */
    val ADMINISTRATOR = "administrator"
    val SYSTEM_MESSAGE_UID = "10000"

    /**
     * Holds only SYSTEM_MESSAGE_UID, so isSpecialUID, isSpecifiedUID and isPriorityUID give the
     * same answer for every uid.
     */
    private val specialUIDS = listOf(
            SYSTEM_MESSAGE_UID)


    fun isAdministrator(id: String?): Boolean {
        return ADMINISTRATOR == id
    }

    fun isSpecifiedUID(uid: String?): Boolean {
        return SYSTEM_MESSAGE_UID == uid
    }

    /**
     * True only for the exact string "lover"; null gives false.
     */
    fun isValidProduct(product: String?): Boolean {
        return "lover" == product
    }

    fun isPriorityUID(uid: String?): Boolean {
        return SYSTEM_MESSAGE_UID == uid
    }

    fun isSpecialUID(uid: String): Boolean {
        return specialUIDS.contains(uid)
    }

    /**
     * Returns null when the envelope has no data. Otherwise it decodes data into tClass and copies
     * type and timestamp from the envelope, because data holds only the payload object.
     */
    fun <T : BaseCustomMsgBean> parseBean(baseCustomMsgBean: BaseCustomMsgBean, tClass: Class<T>?): T? {
        if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
            return null
        }

        val bean = JSONUtils.fromJson(tClass, baseCustomMsgBean.data)
        // 取出type和timestamp 设置给bean
        bean?.type = baseCustomMsgBean.type
        bean?.timestamp = baseCustomMsgBean.timestamp

        return bean


    }

    /**
     * Reads a UTF-8 JSON envelope. A missing type or timestamp gives 0, and a missing or
     * non-object data leaves data unset. Invalid JSON is logged and gives null. Example:
     * {"type":5,"data":{"a":1}} gives type 5, timestamp 0 and data {"a":1}.
     */
    fun parseCustomMsg(data: ByteArray?): BaseCustomMsgBean? {
        if (data == null) return null

        return try {
            val str = String(data, Charsets.UTF_8)

            val baseCustomMsgBean = BaseCustomMsgBean()
            val json = JSONObject(str)

            baseCustomMsgBean.type = json.optInt("type")
            baseCustomMsgBean.timestamp = json.optLong("timestamp")
            val jdata = json.optJSONObject("data")
            if (jdata != null) {
                baseCustomMsgBean.data = jdata.toString()
            }

            baseCustomMsgBean
        } catch (e: Exception) {
            LivingLog.error(TAG, "--parseCustomMsg-nolog--parse json error" + e.message)
            null
        }

    }

    /**
     * Parses the same way as parseCustomMsg, but first logs the raw string at debug level.
     */
    fun parseCustomGroupMsg(data: ByteArray?): BaseCustomMsgBean? {
        if (data == null) return null

        return try {
            val str = String(data, Charsets.UTF_8)
            LivingLog.debug(TAG, "---parseCustomGroupMsg---str:$str")

            val baseCustomMsgBean = BaseCustomMsgBean()
            val json = JSONObject(str)

            baseCustomMsgBean.type = json.optInt("type")
            baseCustomMsgBean.timestamp = json.optLong("timestamp")
            val jdata = json.optJSONObject("data")
            if (jdata != null) {
                baseCustomMsgBean.data = jdata.toString()
            }

            baseCustomMsgBean
        } catch (e: Exception) {
            LivingLog.error(TAG, "--parseCustomGroupMsg--parse json error" + e.message)
            null
        }

    }

    /**
     * Parses the same way again, logging the raw string through LogManager under the wed-msg tag.
     */
    fun parseCustomC2CMsg(data: ByteArray?): BaseCustomMsgBean? {
        if (data == null) return null

        return try {
            val str = String(data, Charsets.UTF_8)
            LogManager.getInstance().log("wed-msg", "---parseCustomC2CMsg---str:$str")

            val baseCustomMsgBean = BaseCustomMsgBean()
            val json = JSONObject(str)

            baseCustomMsgBean.type = json.optInt("type")
            baseCustomMsgBean.timestamp = json.optLong("timestamp")
            val jdata = json.optJSONObject("data")
            if (jdata != null) {
                baseCustomMsgBean.data = jdata.toString()
            }

            baseCustomMsgBean
        } catch (e: Exception) {
            LivingLog.error("c2c_msg", "--parseCustomC2CMsg--parse json error" + e.message)
            null
        }

    }

    /**
     * Dispatches on the bean's runtime type, and any type not listed returns null. Most branches
     * add a full-width colon after the sender's nickname; the enter-room branch adds a space. A
     * missing nickname becomes an empty prefix.
     */
    fun builderSpannableString(baseCustomMsgBean: BaseCustomMsgBean?): SpannableString? {
        if (baseCustomMsgBean is MsgBarrageBean) {
            val bean = baseCustomMsgBean
            val nickName = if (bean.operate_by?.nickname == null) "" else bean.operate_by!!.nickname + "："
            var atName = ""
            // The @name is built only when both the point name and the point uid are set.
            if (!TextUtils.isEmpty(bean.point?.point_name) && !TextUtils.isEmpty(bean.point?.point_uid)) {
                atName = "@" + bean.point?.point_name
            }

            // builderBarrageSpannableString colours atName only where it appears inside nickName +
            // text.
            return builderBarrageSpannableString(nickName, atName, bean.text, bean.operate_by?.gender, bean.operate_by?.age)

        } else if (baseCustomMsgBean is MsgEmojiBarrageBean) {

            val bean = baseCustomMsgBean
            val nickName = if (bean.operate_by?.nickname == null) "" else bean.operate_by!!.nickname + "："
            return builderSpannableString(nickName, bean.text ?: "", bean.operate_by?.gender, bean.operate_by?.age)

        } else if (baseCustomMsgBean is MsgRedPackageBean) {

            val bean = baseCustomMsgBean
            val nickName = if (bean.operate_by?.nickname == null) "" else bean.operate_by!!.nickname + "："
            return builderSpannableString(nickName, "", bean.operate_by?.gender, bean.operate_by?.age)

        } else if (baseCustomMsgBean is MsgEnterRoomBean) {

            val bean = baseCustomMsgBean
            val nickName = if (bean.operate_by?.nickname == null) "" else bean.operate_by!!.nickname + " "
            // An empty text falls back to "进入房间", and "（我自己）" is added when the entering user is
            // the current user.
            val isMe = if (TextUtils.equals(bean.operate_by?.uid, UserUtils.getUid())) "（我自己）" else ""
            val content = if (TextUtils.isEmpty(bean.text)) "进入房间" else bean.text
            return builderSpannableString(nickName, content + isMe, bean.operate_by?.gender, bean.operate_by?.age)

        } else if (baseCustomMsgBean is MsgSayHelloBean) {

            var nickName = if (baseCustomMsgBean.operate_by?.nickname == null) "" else baseCustomMsgBean.operate_by!!.nickname + "："
            val content = baseCustomMsgBean.text ?: ""
            var atName = ""
            // The receiver becomes "@name " placed between the sender and the text, and
            // builderSayHelloSpannableString highlights it.
            if (baseCustomMsgBean.receiver?.nickname != null) {
                atName = "@" + baseCustomMsgBean.receiver?.nickname + " "
            }

            return builderSayHelloSpannableString(nickName, atName, content, baseCustomMsgBean.operate_by?.gender, baseCustomMsgBean.operate_by?.age)

        } else if (baseCustomMsgBean is MsgLinkUserRejectBean) {

            val bean = baseCustomMsgBean
            // Returns null without a sender or a text. The result is "nick:  text" with two
            // spaces, and only "nick: " is coloured.
            if (bean.operate_by == null || bean.text == null) {
                return null
            }

            val nickName = (bean.operate_by?.nickname ?: "") + ": "

            val content = nickName + " " + bean.text

            return builderSpannableStringForNickname(content, bean.operate_by!!.isMale, nickName)
        } else if (baseCustomMsgBean is MsgEmotionBean) {

            val bean = baseCustomMsgBean
            val nickName = if (bean.operate_by?.nickname == null) "" else bean.operate_by!!.nickname + "："
            return builderSpannableString(nickName, "", bean.operate_by?.gender, bean.operate_by?.age)

        }
        return null
    }

    /**
     * Colours the first occurrence of nickName: color_blue_95bffd when isMale, otherwise
     * color_red_faafba. Callers put the nickname first, so the span normally runs from 0 to
     * nickName.length.
     */
    fun builderSpannableStringForNickname(showContent: String, isMale: Boolean, nickName: String): SpannableString? {
        var color = AppEnv.getContext().resources.getColor(R.color.color_red_faafba)
        if (isMale) {
            color = AppEnv.getContext().resources.getColor(R.color.color_blue_95bffd)
        }
        val suf_index = showContent.indexOf(nickName)
        return builderSpannableStringForCommon(showContent, color, suf_index, suf_index + nickName.length)
    }

    fun builderSpannableStringForConversation(content: String, simple: String?): CharSequence? {

        // Returns content unchanged here. Otherwise it styles from the first occurrence of simple
        // to the end as normal weight, color_gray_999999, 12dp. Example: "Tom: hi" with "hi"
        // styles indices 5 to 7.
        if (simple == null || simple.isEmpty()) {
            return content
        }

        val index = content.indexOf(simple)
        val spannableString = SpannableString(content)
        spannableString.setSpan(StyleSpan(Typeface.NORMAL), index, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.color_gray_999999)), index, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan( 12,true), index, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * Builds "nickname: text" and colours "nickname: " by the user's isMale flag.
     */
    fun builderSpannableStringForCommonUser(user: UserOperatorPrivilegeBean, text: String?): SpannableString? {
        val nickName = user.nickname + ": "

        val commonContent = nickName + text
        val sufNickName = nickName
        return builderSpannableStringForNickname(commonContent, user.isMale, sufNickName)
    }

    /**
     * Colours the whole text with color_green_a9eada.
     */
    fun builderSpannableStringForConvention(content: String): SpannableString? {
        val spannableString = SpannableString(content)
        spannableString.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.color_green_a9eada)), 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * color is a colour resource id that is resolved here, not a colour value.
     */
    fun builderSpannableStringForConvention(content: String, color: Int): SpannableString? {
        val spannableString = SpannableString(content)
        spannableString.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(color)), 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * Builds "nickname content". The nickname gets its gender colour and content gets
     * color_yellow_ffe178, each span placed at the first indexOf match.
     */
    fun builderSpannableStringForEmotion(content: String, isMale: Boolean, nickname: String): SpannableString? {
        val commonContent = "$nickname $content"
        var color = AppEnv.getContext().resources.getColor(R.color.color_red_faafba)
        if (isMale) {
            color = AppEnv.getContext().resources.getColor(R.color.color_blue_95bffd)
        }
        val suf_index = commonContent.indexOf(nickname)
        val spannableString = builderSpannableStringForCommon(commonContent, color, suf_index, suf_index + nickname.length)

        val index = commonContent.indexOf(content)
        spannableString?.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.color_yellow_ffe178)), index, index + content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannableString
    }

    /**
     * Colours the whole text with color_yellow_ffe178.
     */
    fun builderSpannableStringForSystem(content: String): SpannableString? {
        val spannableString = SpannableString(content)
        spannableString.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.color_yellow_ffe178)), 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * The caller supplies start and end, and both must lie within content.
     */
    fun builderSpannableStringForCommon(content: String, color: Int, start: Int, end: Int): SpannableString? {
        val spannableString = SpannableString(content)
        spannableString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * The nickname gets color_red_faafba when gender equals Gender.FEMALE.ordinal and
     * color_blue_95bffd for any other value, including null. Example: "Amy：" + "hi" colours
     * indices 0 to 4.
     */
    fun builderSpannableString(nickName: String, content: String, gender: Int?, age: Int?): SpannableString? {
        val commonContent = nickName + content
        val color = if (gender == Gender.FEMALE.ordinal) AppEnv.getContext().resources.getColor(R.color.color_red_faafba) else AppEnv.getContext().resources.getColor(R.color.color_blue_95bffd)
        val spannableString = SpannableString(commonContent)
        val suf_index = commonContent.indexOf(nickName)
        spannableString.setSpan(ForegroundColorSpan(color), suf_index, suf_index + nickName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * The text is sender + receiver + content. The sender gets its gender colour and a non-empty
     * receiver gets color_yellow_ffe178; both are found by the first indexOf.
     */
    fun builderSayHelloSpannableString(nickName: String, receiver: String, content: String, gender: Int?, age: Int?): SpannableString? {
        val ageDesc = if (age == null) "" else age.toString() + ""
        val commonContent = nickName + receiver + content
        val color = if (gender == Gender.FEMALE.ordinal) AppEnv.getContext().resources.getColor(R.color.color_red_faafba) else AppEnv.getContext().resources.getColor(R.color.color_blue_95bffd)
        val receiverColor = AppEnv.getContext().resources.getColor(R.color.color_yellow_ffe178)
        val spannableString = SpannableString(commonContent)
        val suf_index = commonContent.indexOf(nickName)
        spannableString.setSpan(ForegroundColorSpan(color), suf_index, suf_index + nickName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        if (!TextUtils.isEmpty(receiver)) {
            val rc_index = commonContent.indexOf(receiver)
            spannableString.setSpan(ForegroundColorSpan(receiverColor), rc_index, rc_index + receiver.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        return spannableString
    }

    /**
     * Builds "nickname text" and colours the nickname by isMale, which counts as false when the
     * sender is missing.
     */
    fun builderLinkSuccessString(msgBean: MsgLinkSuccessBean): SpannableString {
        val nickName = msgBean.operate_by?.nickname ?: ""
        val content = "$nickName ${msgBean.text}"

        val spannableString = SpannableString(content)

        val color = getGenderColor(msgBean.operate_by?.isMale ?: false)

        val suf_index = content.indexOf(nickName)

        spannableString.setSpan(ForegroundColorSpan(color), suf_index, suf_index + nickName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannableString
    }

    /**
     * The text is only nickName + content. atName is highlighted where indexOf finds it and
     * skipped when it is absent.
     */
    fun builderBarrageSpannableString(nickName: String, atName: String, content: String, gender: Int?, age: Int?): SpannableString? {
        val commonContent = nickName + content
        val color = if (gender == Gender.FEMALE.ordinal) AppEnv.getContext().resources.getColor(R.color.color_red_faafba) else AppEnv.getContext().resources.getColor(R.color.color_blue_95bffd)
        val spannableString = SpannableString(commonContent)
        val suf_index = commonContent.indexOf(nickName)
        spannableString.setSpan(ForegroundColorSpan(color), suf_index, suf_index + nickName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        if (!TextUtils.isEmpty(atName)) {
            val rc_index = commonContent.indexOf(atName)
            if (rc_index > -1) {
                val receiverColor = AppEnv.getContext().resources.getColor(R.color.color_yellow_ffe178)
                spannableString.setSpan(ForegroundColorSpan(receiverColor), rc_index, rc_index + atName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        return spannableString
    }

    /**
     * The text reads sender, gift name with a fixed suffix, then receiver. The sender's name and
     * colour come from makerInfo, but a click on it reports msgGiftBean.sender's uid. The gift
     * gets color_yellow_ffe178, and each name is a clickable span that calls the listener only
     * when its uid is non-null.
     */
    fun builderCrownSpannableString(makerInfo: MatchmakerInfoBean?, msgGiftBean: MsgAngelCrownBean, clickUserListener: ClickUserListener): SpannableString {
        val sendName = makerInfo?.nickname ?: ""
        val receiverName = msgGiftBean.receiver?.nickname ?: ""
        val giftName = "${msgGiftBean.gift.giftname}守护之翼"
        val commonStr = sendName + " 赠送了 " + giftName + " 给 " + receiverName
        val spannableString = SpannableString(commonStr)
        val senderColor = getGenderColor(makerInfo?.isMale ?: false)
        val receiverColor = getGenderColor(msgGiftBean.receiver?.isMale ?: false)
        val senderIndex = commonStr.indexOf(sendName)
        val receiverIndex = commonStr.indexOf(receiverName)
        val giftIndex = commonStr.indexOf(giftName)

        spannableString.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.color_yellow_ffe178)), giftIndex, giftIndex + giftName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.sender?.uid?.let {
                    clickUserListener.onClickUser(it)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = senderColor //设置文字颜色
                ds.isUnderlineText = false  // 去掉下划线
            }
        }, senderIndex, senderIndex + sendName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.let {
                    clickUserListener.onClickUser(it)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverColor //设置文字颜色
                ds.isUnderlineText = false  // 去掉下划线
            }
        }, receiverIndex, receiverIndex + receiverName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannableString
    }

    /**
     * Same layout as builderCrownSpannableString, but it uses the plain gift name and takes the
     * sender from msgGiftBean. Spans are placed at the first indexOf match, so a name that appears
     * earlier in the text is marked there.
     */
    fun builderCrownNoticeSpannableString(msgGiftBean: MsgAngelCrownBean, clickUserListener: ClickUserListener): SpannableString {
        val sendName = msgGiftBean.sender?.nickname ?: ""
        val receiverName = msgGiftBean.receiver?.nickname ?: ""

        val giftName = msgGiftBean.gift.giftname
        val commonStr = sendName + " 成为 " + giftName + " " + receiverName + " 的守护者"
        val spannableString = SpannableString(commonStr)
        val senderColor = getGenderColor(msgGiftBean.sender?.isMale ?: false)
        val receiverColor = getGenderColor(msgGiftBean.receiver?.isMale ?: false)
        val senderIndex = commonStr.indexOf(sendName)
        val receiverIndex = commonStr.indexOf(receiverName)
        val giftIndex = commonStr.indexOf(giftName)

        spannableString.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.color_yellow_ffe178)), giftIndex, giftIndex + giftName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.sender?.uid?.let {
                    clickUserListener.onClickUser(it)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = senderColor //设置文字颜色
                ds.isUnderlineText = false  // 去掉下划线
            }
        }, senderIndex, senderIndex + sendName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.let {
                    clickUserListener.onClickUser(it)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverColor //设置文字颜色
                ds.isUnderlineText = false  // 去掉下划线
            }
        }, receiverIndex, receiverIndex + receiverName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannableString
    }

    /**
     * The text reads sender, receiver, then gift name. Only the two names get clickable spans,
     * each in its gender colour; the gift name has no styling.
     */
    fun builderGiftSpannableString(msgGiftBean: MsgGiftBean, clickUserListener: ClickUserListener): SpannableString {
        val sendName = msgGiftBean.sender?.nickname ?: ""
        val receiverName = msgGiftBean.receiver?.nickname ?: ""

        val giftName = msgGiftBean.gift?.giftname
        val commonStr = sendName + " 送给 " + receiverName + " " + giftName
        val spannableString = SpannableString(commonStr)
        val senderColor = getGenderColor(msgGiftBean.sender?.isMale ?: false)
        val receiverColor = getGenderColor(msgGiftBean.receiver?.isMale ?: false)
        val senderIndex = commonStr.indexOf(sendName)
        val receiverIndex = commonStr.indexOf(receiverName)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.sender?.uid?.let {
                    clickUserListener.onClickUser(it)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = senderColor //设置文字颜色
                ds.isUnderlineText = false  // 去掉下划线
            }
        }, senderIndex, senderIndex + sendName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.let {
                    clickUserListener.onClickUser(it)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverColor //设置文字颜色
                ds.isUnderlineText = false  // 去掉下划线
            }
        }, receiverIndex, receiverIndex + receiverName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannableString
    }

    /**
     * The receiver part is getGenderName for the receiver's gender joined to the receiver's
     * nickname. The whole part takes the receiver's colour.
     */
    fun builderJoinSingleHoodString(msgBean: MsgJoinSingleHoodBean): SpannableString {
        val isMale = msgBean.receiver?.isMale ?: false
        val sendName = msgBean.operate_by?.nickname ?: ""
        val receiverName = msgBean.receiver?.nickname ?: ""
        val sendColor = getGenderColor(msgBean.operate_by?.isMale ?: false)
        val receiverColor = getGenderColor(isMale)
        val nickName = UserManager.getGenderName(isMale) + receiverName

        val commonStr = "$sendName 加入 $nickName 单身团"

        val spannableString = SpannableString(commonStr)
        val shSendName = commonStr.indexOf(sendName)
        val suReceiverName = commonStr.indexOf(nickName)
        spannableString.setSpan(ForegroundColorSpan(sendColor), shSendName, shSendName + sendName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(receiverColor), suReceiverName, suReceiverName + nickName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannableString
    }

    /**
     * The text is sender, receiver and msgBean.text, and each name gets its gender colour at its
     * first indexOf match.
     */
    fun builderRoomFriendString(msgBean: MsgRoomFriendBean): SpannableString {
        val sendName = msgBean.operate_by?.nickname ?: ""
        val receiverName = msgBean.receiver?.nickname ?: ""
        val sendColor = getGenderColor(msgBean.operate_by?.isMale ?: false)
        val receiverColor = getGenderColor(msgBean.receiver?.isMale ?: false)

        val commonStr = "$sendName 和 $receiverName ${msgBean.text}"

        val spannableString = SpannableString(commonStr)
        val shSendName = commonStr.indexOf(sendName)
        val suReceiverName = commonStr.indexOf(receiverName)
        spannableString.setSpan(ForegroundColorSpan(sendColor), shSendName, shSendName + sendName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(receiverColor), suReceiverName, suReceiverName + receiverName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannableString
    }

    /**
     * true gives color_blue_95bffd and false gives color_red_faafba; callers pass isMale.
     */
    private fun getGenderColor(gender: Boolean): Int {
        return if (gender) {
            AppEnv.getContext().resources.getColor(R.color.color_blue_95bffd)
        } else {
            AppEnv.getContext().resources.getColor(R.color.color_red_faafba)
        }
    }

    /**
     * 本地时间 - 时间差 = 服务器时间
     */
    val currentServerTime: Long
        get() = System.currentTimeMillis() - timeGap

    /**
     * Non-positive times are ignored. Example: local 1,000,500 ms and server 1,000,000 ms give
     * timeGap 500, so currentServerTime then returns local time minus 500.
     */
    fun setServerTime(serverTime: Long) {

        if (serverTime <= 0) return

        timeGap = System.currentTimeMillis() - serverTime
    }

    fun generateChatEntity(enterBean: MsgEnterRoomBean): TCChatEntity? {
        //tip_type为1且有红娘提示时生成入场消息
        val tipsType = enterBean.tip_type ?: 0
        // An entity is built only when tip_type is 1, matchmaker_tip has at least one element and
        // operate_by is set. The return inside apply exits the whole function. The content comes
        // from the tip elements, not from the message text.
        if (tipsType == 1 && (enterBean.matchmaker_tip?.size ?: 0) > 0) {
            enterBean.operate_by?.apply {

                val entity = TCChatEntity()
                entity.avatar = this.avatar
                entity.avatarFrame = this.avatar_frame
                entity.gender = this.gender ?: 0
                entity.content = buildElementsSpannableString(enterBean.matchmaker_tip!!)
                entity.privilegeWrapper = LiveSpanArrayWrapperBuilder.createPrivilegeWrapper(this)
                entity.type = -201
                entity.uid = this.uid

                return entity
            }
        }

        return null
    }

    /**
     * Null content gives an empty string. The first pass records each item's start and end in the
     * joined text, which changes the items. Emoji handling then runs on the builder, and the
     * second pass adds the spans. Example: items "ab" and "cd" get ranges 0–2 and 2–4.
     */
    fun buildContentText(content: List<TextElementBean>?, handleClick: Boolean? = true): CharSequence {
        if (content == null) return ""
        val ssb = SpannableStringBuilder().apply {
            content.forEach { item ->
                item.start = length
                item.end = length + item.text.length
                append(item.text)
            }
        }
        FaceManager.handleEmoji(ssb)
        //添加富文本效果
        content.forEach { item ->
            //点击事件
            if (handleClick == true && !TextUtils.isEmpty(item.schema)) {
                // Needs handleClick true (null counts as false) and a non-empty schema.
                ssb.setSpan(TextClickSpan(item.schema!!), item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            //颜色
            if (!TextUtils.isEmpty(item.color)) {
                // An unparsable colour falls back to defaultContentColor.
                ssb.setSpan(ForegroundColorSpan(BitmapUtils.parseColor(item.color, MsgUtil.defaultContentColor)),
                        item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            //字体大小
            item.size?.let {
                // The size is applied in dip.
                ssb.setSpan(AbsoluteSizeSpan(it.toInt(), true),
                        item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            //加粗
            if (item.bold == true) {
                ssb.setSpan(TextAppearanceSpan(AppEnv.getContext(), R.style.textBoldStyle),
                        item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            //下划线
            if (item.underLine == true) {
                ssb.setSpan(UnderlineSpan(),
                        item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return ssb
    }

    /* 创建测试数据 */
    fun createTestContent(): MutableList<TextElementBean> {
        // Returns four fixed sample elements. The first and last carry a schema and a colour; the
        // middle two are plain text.
        val list = mutableListOf<TextElementBean>()
        val item1 = TextElementBean("跳转账户", "app://app.example/goto/account", "#ff0000", 20, true, true)
        val item2 = TextElementBean("文本1")
        val item3 = TextElementBean("文本2")
        val item4 = TextElementBean("跳转个人页面", "app://app.example/goto/profile?uid=1000022", "#0000ff")
        list.add(item1)
        list.add(item2)
        list.add(item3)
        list.add(item4)
        return list
    }

    /**
     * Joins the element texts and stores each element's start and end. It then adds colour spans
     * (white when the colour cannot be parsed) and dip size spans, with no click, bold or
     * underline.
     */
    fun buildElementsSpannableString(elements: List<TextElementBean>): SpannableString {

        val text = StringBuilder()

        elements.forEach { item ->
            item.start = text.length
            item.end = text.length + item.text.length

            text.append(item.text)
        }

        val ssb = SpannableString(text.toString())

        elements.forEach { item ->
            if (!TextUtils.isEmpty(item.color)) {
                ssb.setSpan(ForegroundColorSpan(BitmapUtils.parseColor(item.color, Color.WHITE)), item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }

            item.size?.let {
                val textSize = AbsoluteSizeSpan(it.toInt(), true)
                ssb.setSpan(textSize, item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        return ssb
    }

    /**
     * Produces the same result as buildElementsSpannableString.
     */
    fun buildTextElementsSpannableString(elements: List<TextElementBean>): SpannableString {

        val text = StringBuilder()

        elements.forEach { item ->
            item.start = text.length
            item.end = text.length + item.text.length

            text.append(item.text)
        }

        val ssb = SpannableString(text.toString())

        elements.forEach { item ->
            if (!TextUtils.isEmpty(item.color)) {
                ssb.setSpan(ForegroundColorSpan(BitmapUtils.parseColor(item.color, Color.WHITE)), item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }

            item.size?.let {
                val textSize = AbsoluteSizeSpan(it.toInt(), true)
                ssb.setSpan(textSize, item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }

        }

        return ssb
    }

    /**
     * Offsets start after the nickname, so element ranges move by nickname.length. Example:
     * nickname "Li" and element "hi" give "Lihi" with the element at 2–4. The nickname is coloured
     * red for Gender.FEMALE.ordinal and blue otherwise.
     */
    fun buildNicknameAndTextElementsSpannableString(nickname: String, gender: Int?, elements: List<TextElementBean>): SpannableString {

        val text = StringBuilder()
        text.append(nickname)

        elements.forEach { item ->
            item.start = text.length
            item.end = text.length + item.text.length

            text.append(item.text)
        }

        val content = text.toString()

        val ssb = SpannableString(content)

        val commonColor = AppEnv.getContext().resources.getColor(R.color.color_blue_95bffd)
        val femaleColor = AppEnv.getContext().resources.getColor(R.color.color_red_faafba)
        val color = if (gender == Gender.FEMALE.ordinal) femaleColor else commonColor

        val startIndex = content.indexOf(nickname)
        val endIndex = startIndex + nickname.length

        ssb.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        elements.forEach { item ->
            if (!TextUtils.isEmpty(item.color)) {
                ssb.setSpan(ForegroundColorSpan(BitmapUtils.parseColor(item.color, Color.WHITE)), item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }

            item.size?.let {
                val textSize = AbsoluteSizeSpan(it.toInt(), true)
                ssb.setSpan(textSize, item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        return ssb
    }

    fun buildEnterElementsSpannableString(elements: List<TextElementBean>, uid: String?): SpannableString {

        val text = StringBuilder()

        elements.forEach { item ->
            item.start = text.length
            item.end = text.length + item.text.length

            text.append(item.text)
        }

        // The suffix is added after the offsets are recorded, so no element span covers it. It is
        // added only when some text exists and uid equals the current user's uid.
        if (text.isNotEmpty() && TextUtils.equals(UserUtils.getUid(), uid)) {
            text.append("（我自己）")
        }

        val ssb = SpannableString(text.toString())

        elements.forEach { item ->
            if (!TextUtils.isEmpty(item.color)) {
                ssb.setSpan(ForegroundColorSpan(BitmapUtils.parseColor(item.color, Color.WHITE)), item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }

            item.size?.let {
                val textSize = AbsoluteSizeSpan(it.toInt(), true)
                ssb.setSpan(textSize, item.start!!, item.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        return ssb
    }

}
