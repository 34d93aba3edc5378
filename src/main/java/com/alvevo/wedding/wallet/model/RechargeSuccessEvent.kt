package com.alvevo.wedding.wallet.model

/** Posted once the balance has risen after a recharge. */
class RechargeSuccessEvent
