/*
 * Fetches the user's wallet balance over the network and caches its amount in preferences. The
 * companion's loadBalance pushes each successful result to a shared, process-wide listener list.
 * The instance method getMyBalance reports through a one-off callback instead. Both paths write
 * the cache before they deliver the result, so getBalance returns the newest known amount once a
 * response has arrived.
 */
package com.alvevo.wedding.wallet.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Either.Left
import com.bralefen.kotlin.Either.Right
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.manager.PreferenceManager
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.wallet.request.BalanceRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.LinkedList

/**
 * 获取用户金额
 */
class BalanceService {

    companion object {
        /**
         * Shared by every caller in the process; addListener keeps each listener in it at most
         * once, and removeListener does nothing for one that is absent.
         */
        private val listeners = LinkedList<WalletListener>()
        fun loadBalance() {
            val request = BalanceRequest()
            val engine = HttpEngineFactory.createOkHttpEngineExt()
            // The request and the listener are both set on the engine before start() below sends
            // the call.
            engine.request(request)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    // Only a response with code 0 and a WalletBalanceBean body counts; anything
                    // else is dropped without notifying listeners.
                    if (response.code == 0 && response.data is WalletBalanceBean) {
                        val balance = (response.data as WalletBalanceBean)
                        // A null amount leaves the previously cached value untouched, but
                        // listeners are still notified with the bean.
                        balance.amount?.let {
                            setCachedBalance(it.toLong())
                        }
                        listeners.forEach {
                            it.onGetWallet(balance)
                        }
                    }

                }
            })
            engine.start()
        }

        fun getBalance(): Long {
            // Returns 0 when no balance has been cached yet.
            return PreferenceManager.getLong("key_my_wallet_balance", 0L)
        }

        fun setCachedBalance(balance: Long) {
            PreferenceManager.setLong("key_my_wallet_balance", balance)
        }

        fun addListener(walletListener: WalletListener) {
            if (listeners.contains(walletListener).not()) {
                listeners.add(walletListener)
            }
        }

        fun removeListener(walletListener: WalletListener) {
            if (listeners.contains(walletListener)) {
                listeners.remove(walletListener)
            }
        }
    }

    /**
     * Unlike loadBalance, this reports failures to onResult and never notifies the shared listeners.
     */
    fun getMyBalance(onResult: (Either<FailureCodeMsg, WalletBalanceBean>) -> Unit) {
        val request = BalanceRequest()
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Success here is code 0; any other code becomes a Left built from the response's
                // code and message.
                if (response.code == 0) {
                    if (response.data is WalletBalanceBean) {
                        val balance = (response.data as WalletBalanceBean)
                        balance.amount?.let {
                            setCachedBalance(it.toLong())
                        }
                        onResult.invoke(Right(balance))
                    }
                } else {
                    onResult.invoke(Left(response.toFailureCodeMsg()))
                }

            }
        })
        engine.start()
    }
}
