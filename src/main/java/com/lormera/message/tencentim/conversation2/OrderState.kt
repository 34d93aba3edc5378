package com.lormera.message.tencentim.conversation2

/**
 * Stored by ordinal in Income.state, so new values must only be appended at the end.
 */
enum class OrderState {
    OS_NONE, //没有订单状态
    OS_CHECKED, //结算完成
    OS_REFUND, //申请退单
}
