/*
 * Keeps recharge screen state and fronts two services: ChargeService for packet lists, orders and
 * payment confirmation, and BalanceService for the wallet balance. The request methods start the
 * service calls, and the result properties hand out the service's own LiveData objects to
 * observers. refreshWallet updates the balance and can post a RechargeSuccessEvent once.
 */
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

    /**
     * Seeded from BalanceService.getBalance() before any refresh completes.
     */
    val balanceLiveData: MutableLiveData<Long?> =
        MutableLiveData<Long?>().apply { value = BalanceService.getBalance() }
    val packetRowLiveData: MutableLiveData<Int> = MutableLiveData()
    val paymentType: MutableLiveData<Int> = MutableLiveData()
    val paymentValue: MutableLiveData<Long> = MutableLiveData()
    val orderAmountLiveData: MutableLiveData<Long> = MutableLiveData()
    var walletFetched:Boolean=false
    /**
     * -1 means not fetched yet. refreshWallet fills it from the first successful result and leaves
     * it unchanged after that.
     */
    var balanceAmount: Long = -1
    var rowLimit: Int = Int.MAX_VALUE
    val rechargeSuccessNotified = AtomicBoolean(false)

    private val chargeService: ChargeService = ChargeService()
    private val balanceService: BalanceService = BalanceService()

    /** 当前创建的充值订单 */
    var pendingOrder: RechargeOrderBean? = null

    fun createOrder(packetId: String?, amount: Long, pay_type: Int) {
        // pendingOrder is recorded before the order request is sent.
        pendingOrder = RechargeOrderBean(packetId, amount, pay_type)
        chargeService.createChargeOrder(packetId, amount, pay_type)
    }

    fun requestCharge() {
        chargeService.loadChargePackets()
    }

    val payResult: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>
        get() = chargeService.confirmResult

    val orderResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>>
        get() = chargeService.orderResult

    val packetsResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargePacketsBean>>
        get() = chargeService.packetsResult

    fun refreshWallet(fireEvent: Boolean) {
        balanceService.getMyBalance { result ->
            result.either({ msg ->
                ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
            }) { beanValue ->
                if (balanceAmount < 0) {
                    // A null amount is stored here as 0, while balanceLiveData below receives the
                    // null itself.
                    balanceAmount = beanValue.amount ?: 0L
                }
                balanceLiveData.value = beanValue.amount
                // getAndSet lets the success event fire at most once per view model. When
                // fireEvent is false, the flag is left untouched.
                if (fireEvent && !rechargeSuccessNotified.getAndSet(true)) {
                    EventBusManager.getInstance().getBus().post(RechargeSuccessEvent())
                }
            }
        }
    }
}
