package com.alvevo.wedding.wallet.model

/** Hears each balance BalanceService loads. */
interface WalletListener {
    fun onGetWallet(wallet: WalletBalanceBean)
}
