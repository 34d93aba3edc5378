package com.alvevo.wedding.dispatch.model

/** Posted when an auto-closing recharge screen closes without a payment. */
class RechargeQuitEvent
