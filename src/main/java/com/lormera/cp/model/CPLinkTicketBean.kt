/*
 * Parcelable ticket state for a CP link voice or video call, holding invite and peer ids, prices,
 * free-time allowances, ring videos and a countdown. Most fields are var, so holders may change
 * them after creation.
 */
package com.lormera.cp.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CPLinkTicketBean(
    var inviteId: String?,//邀请Id
    var unitBean: Long?,//结算单价
    var outUid: String?,//对方uid
    var callBy: Int = 1,//是否被邀请
    var inviterFreeNum: Long? = 0,//邀请方可用的免费时长
    var payerFreeNum: Long? = 0,//支付方可用的免费时长（2分钟模式）
    var inviterVideoRingUrl: String?,//邀请方等待页视频地址
    var inviteesVideoRingUrl: String?,//非邀请方等待页视频地址
    var leftTime: Long? = 0,//电话等待倒计时
    val ticket_id: String,
    val voice_price: Int?,
    val video_price: Int?,//CP闪连音视频通话价格
    val voice_income: String?,
    val video_income: String?,//免费时长展示文案
    val price_color: String?//音价格视频价格、通知声色调控
) : Parcelable {

    companion object {
        /**
         * Builds a ticket from fixed values: inviteId and ticket_id "1", outUid "2", callBy 1,
         * leftTime 60, zero prices and free times, empty ring URLs.
         */
        fun buildCPLinkTicketBean(): CPLinkTicketBean {
            return CPLinkTicketBean("1", 0, "2", 1, 0, 0,
                    "", "", 60,"1",0,0,"1","","")
        }
    }
}
