package com.alvevo.wedding.wallet.model

/**
 * The user's wallet as the balance request returns it: the coin balance, null when the server
 * sends none.
 */
data class WalletBalanceBean(val amount: Long? = null)
