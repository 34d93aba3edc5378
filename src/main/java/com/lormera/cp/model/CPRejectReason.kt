package com.lormera.cp.model

/**
 * value holds an explicit numeric code, independent of declaration order.
 */
enum class CPRejectReason(val value: Int) {
    System(1),          //系统
    User(2),            //主动取消
    NoMoney(3),         //余额不足
    NoConnect(4),
    PhoneRinging(5),     //电话来电
}
