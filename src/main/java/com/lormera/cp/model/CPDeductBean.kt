package com.lormera.cp.model

/**
 * 交友扣费结果
 *
 * @property sn  扣费流水
 * @property ts_id  奖励流水
 * @property amount  本次奖励盟券
 * @property deadline 倒计时截止时间(unix时间戳, 毫秒)
 * @property tip_time   弹框触发时间 (unix时间戳, 毫秒)
 */
data class CPDeductBean(
    val sn: String?,
    val ts_id: String?,
    val amount: Long?,
    val deadline: Long?,
    val tip_time: Long?,
)
