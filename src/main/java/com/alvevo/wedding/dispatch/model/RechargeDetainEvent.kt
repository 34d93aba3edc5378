package com.alvevo.wedding.dispatch.model

/** Posted when a retained half-screen recharge closes. */
class RechargeDetainEvent
