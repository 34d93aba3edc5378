/*
 * Holds the state of a recharge started from an embedded page. createOrder stores the order and
 * its source, then asks ChargeService to create the charge order. Callers observe the LiveData
 * objects that ChargeService owns. confirmOrder should run only after a successful order result,
 * since it reads the order id from that result.
 */
package com.alvevo.wedding.dispatch.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.wallet.RechargeOrderBean
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.ChargeService

class H5InnerPluginViewModel : ViewModel() {

    private val progress = MutableLiveData<Int>()

    private val chargeService = ChargeService()

    /**
     * This is set by createOrder or replaced through setRechargeOrder, and stays null until either
     * one is called.
     */
    private var rechargeOrder: RechargeOrderBean? = null

    private var source: String? = null

    fun createOrder(productCode: String?, paymentAmount: Long, payType: Int, from: String) {
        this.source = from

        rechargeOrder = RechargeOrderBean(productCode,paymentAmount,payType)

        chargeService.createChargeOrder(productCode,paymentAmount,payType)
    }

    fun getProgress(): MutableLiveData<Int> {
        return progress
    }

    fun getRechargeOrder(): RechargeOrderBean?{
        return rechargeOrder
    }

    fun setRechargeOrder(rechargeOrder: RechargeOrderBean?) {
        this.rechargeOrder = rechargeOrder
    }

    fun getQueryResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return chargeService.confirmResult
    }

    fun getOrderResult(): MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>> {
        return chargeService.orderResult
    }

    fun confirmOrder() {
        val resultBean = chargeService.orderResult.value

        // Nothing happens if no order result has arrived or if the result is a failure. Otherwise
        // the order is confirmed with the created order id, a fixed 1, and an empty source when
        // createOrder never set one.
        resultBean?.either({ }, { resultBean ->
            chargeService.confirmChargeOrder(resultBean.charge_order.order_id,1,null,null,source?:"")
        })

    }
}
