/*
 * Holds LiveData for the current user's profile screen. loadMyDetail and loadMyBalance start
 * service requests, and their callbacks write userInfo, balance and loading, which the UI
 * observes. Values are assigned with setValue, so the service callbacks must arrive on the main
 * thread.
 */
package com.alvevo.wedding.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.user.CYUserManager
import com.lormera.user.bean.CYUserAllInfoBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.user.model.UserDetailService
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean

class MineViewModel : ViewModel() {
    private val userDetailService = UserDetailService()
    private val balanceService = BalanceService()

    val userInfo = MutableLiveData<CYUserAllInfoBean>()
    val balance = MutableLiveData<WalletBalanceBean>()
    val loading = MutableLiveData<Boolean>()

    fun setLoading(boolean: Boolean) {
        loading.value = boolean
    }

    fun loadMyBalance() {
        balanceService.getMyBalance {
            getMyBalanceResult(it)
        }
    }

    /**
     * Only success updates balance; a failure posts nothing, so observers keep the last balance.
     */
    private fun getMyBalanceResult(either: Either<Failure.FailureCodeMsg, WalletBalanceBean>) {
        either.either({

        }, {
            balance.value = it
        })
    }

    fun loadMyDetail() {
        userDetailService.getMyDetail {
            // Both outcomes clear loading; on failure the current user cached in CYUserManager is
            // published instead, so observers still receive a profile.
            it.either({
                userInfo.value = CYUserManager.meUserItem
                setLoading(false)
            }, {
                userInfo.value = it.toCYUserAllInfoBean()
                setLoading(false)
            })
        }
    }
}
