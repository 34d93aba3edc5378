package com.alvevo.wedding.wallet.model

/** WeChat pay's answer as WXPayEntryActivity posts it: the SDK's errCode/errStr and the request's prepayId. */
data class WXPayResultBean(val code: Int, val msg: String?) {
    var prepayId: String? = null
}
