package com.alvevo.wedding.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.ChargePacketsBean
import com.alvevo.wedding.wallet.model.ChargeService
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent

import java.util.concurrent.atomic.AtomicBoolean

class RechargeViewModel : ViewModel() {
    var selectedRow: Int = 0

    val balanceLiveData: MutableLiveData<Long?> =
        MutableLiveData<Long?>().apply { value = BalanceService.cachedBalance() }
    val packetRowLiveData: MutableLiveData<Int> = MutableLiveData()
    val orderAmountLiveData: MutableLiveData<Long> = MutableLiveData()
    var walletFetched:Boolean=false
    /**
     * -1 means not yet fetched. Only the first successful wallet result is stored here, with a
     * null amount stored as 0. Later results update balanceLiveData only.
     */
    var balanceAmount: Long = -1
    var rowLimit: Int = Int.MAX_VALUE
    val rechargeSuccessNotified = AtomicBoolean(false)

    private val chargeService: ChargeService = ChargeService()
    private val balanceService: BalanceService = BalanceService()

    /** 当前创建的充值订单 */
    var pendingOrder: RechargeOrderBean? = null

    fun createOrder(packetId: String?, feeAmount: Long, totalEarCount: Int) {
        // The order is recorded before the service call, so pendingOrder holds it whatever the
        // request's outcome.
        pendingOrder = RechargeOrderBean(packetId, feeAmount, totalEarCount)
        chargeService.createOrder(packetId, feeAmount, totalEarCount)
    }

    fun requestCharge() {
        chargeService.request()
    }

    val payResult: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean?>?>
        get() = chargeService.payResult

    val orderResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>?>
        get() = chargeService.orderResult

    val packetsResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargePacketsBean?>?>
        get() = chargeService.packetsResult

    fun getWallet(fireEvent: Boolean) {
        balanceService.requestWallet { result ->
            result.either({ msg ->
                ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
            }) { beanValue ->
                if (balanceAmount < 0) {
                    balanceAmount = beanValue.amount ?: 0L
                }
                balanceLiveData.value = beanValue.amount
                // getAndSet lets RechargeSuccessEvent be posted at most once per view model, even
                // if getWallet(true) runs repeatedly.
                if (fireEvent && !rechargeSuccessNotified.getAndSet(true)) {
                    EventBusManager.getInstance().getBus().post(RechargeSuccessEvent())
                }
            }
        }
    }
}
