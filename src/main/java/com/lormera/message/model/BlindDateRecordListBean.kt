package com.lormera.message.model

/**
 * 牵线消息记录
 */
data class BlindDateRecordListBean(val more: Boolean,
                                   val next: String,
                                   val data: List<BlindDateRecordBean>?)
