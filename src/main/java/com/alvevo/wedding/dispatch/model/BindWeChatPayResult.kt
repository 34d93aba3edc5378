package com.alvevo.wedding.dispatch.model

/** Outcome of binding a WeChat account for payouts (BindWeChatPayService). */
interface BindWeChatPayResult {
    fun onBindResult(success: Boolean)
}
