package com.lormera.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 用户的状态提示：
 * 载荷json:
 * {"operate_by":{"name":"神秘男","notice_type":1,"user_level":0},"event_type":2,"text":"神秘男进入房间","sub_type":8}
 * sub_type=7|8
 * event_type 2: 进入, 3: 上下麦
 */
@Parcelize
data class MsgUserTrackBean(
    val title: String?,//消息：某用户进入直播间
    val operate_by: UserOperatorBean? = null,//用户信息
    val text: String?,//文本信息
    val sub_type: Int?,//点击类型 7无点击 8点击
    val event_type: Int?,//消息类型 2进入 3上下麦
    val dot_from: String?,//神秘用户"mystery" 无邀请位"no_invite_position"
    val duration: Int?,//静音上下麦
    val mute: Boolean?//上下麦
) : BaseCustomMsgBean(), Parcelable {

    /**
     * 用户上下线监听消息
     */
    fun isOnLine(): Boolean {
        // True only when event_type is 3 (mic up/down); 2 (room entry) and a null event_type both
        // give false, so entry messages never count here.
        return this.event_type != null && this.event_type == 3
    }
}
