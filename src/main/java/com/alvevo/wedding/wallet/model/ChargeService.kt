/*
 * Runs three recharge requests: loading amount tiers, creating an order and confirming it. Each
 * outcome is published as an Either on its own LiveData. Each method builds a params map, sets a
 * request and a listener on a fresh HTTP engine, and then starts it. The listener posts Right on
 * success or Left with the failure code and message. Callers observe packetsResult, orderResult
 * and confirmResult, which return the backing LiveData objects themselves, so each new response
 * overwrites the previous value.
 */
package com.alvevo.wedding.wallet.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Either.Left
import com.bralefen.kotlin.Either.Right
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.manager.LogManager
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.wallet.request.ChargeConfirmRequest
import com.alvevo.wedding.wallet.request.ChargeOrderRequest
import com.alvevo.wedding.wallet.request.ChargePacketRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import org.json.JSONObject

/**
 * 充值相关请求
 */
class ChargeService {

    private val packetsLiveData = MutableLiveData<Either<FailureCodeMsg, ChargePacketsBean>>()
    private val orderResultLiveData = MutableLiveData<Either<FailureCodeMsg, ChargeOrderResultBean>>()
    private val confirmLiveData = MutableLiveData<Either<FailureCodeMsg, Boolean>>()  // 确认充值回调

    /**
     * Returns the same object each time, so observers registered earlier keep receiving later
     * results.
     */
    val packetsResult: MutableLiveData<Either<FailureCodeMsg, ChargePacketsBean>>
        get() {
            return packetsLiveData
        }

    /**
     * 充值下单
     */
    val orderResult: MutableLiveData<Either<FailureCodeMsg, ChargeOrderResultBean>>
        get() {
            return orderResultLiveData
        }

    val confirmResult: MutableLiveData<Either<FailureCodeMsg, Boolean>>
        get() {
            return confirmLiveData
        }

    fun confirmChargeOrder(order_id: String, status: Int, payChannel: String?, cdo: String?, from: String) {
        // Logs the source, channel and order id before the request is sent.
        LogManager.getInstance()
            .log("payment", "confirmChargeOrder, from:$from, pay_channel:$payChannel, order_id:$order_id")

        // Optional fields are added only when present: with payChannel null, cdo null and from
        // empty, the map holds just order_id and status.
        val params = HashMap<String, Any>().apply {
            this["order_id"] = order_id
            this["status"] = status
            payChannel?.let {
                this["pay_channel"] = it
            }
            cdo?.let {
                this["cdo"] = it
            }
            if (TextUtils.isEmpty(from).not()) this["from"] = from
        }

        val request = ChargeConfirmRequest(params)
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Confirmation success is code 200, while the other requests in this class check
                // the body type or code 2002.
                if (response.code == 200) {
                    confirmResult.value = Right(true)
                } else {
                    confirmResult.value = Left(response.toFailureCodeMsg())
                }
            }
        })
        engine.start()
    }

    /**
     * 创建充值订单
     * @param optionId 金额档位ID
     */
    fun createChargeOrder(optionId: String?, amount: Long, channel: Int) {
        val params = HashMap<String, Any>().apply {
            // A null optionId is sent as an empty string.
            this["optionId"] = optionId ?: ""
            this["channel"] = channel
        }

        val request = ChargeOrderRequest(params)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Code 2002 carries the order inside the error body. Its JSON "data" field is
                // parsed into a ChargeOrderResultBean, marked openMiniProgram and posted as
                // success, and the return skips the normal handling below.
                if (response.code == 2002) {
                    try {
                        val error = response.error
                        val json = JSONObject(error)
                        val dataStr = json.optString("data")
                        val dataJson = JSONUtils.fromJson(ChargeOrderResultBean::class.java, dataStr)
                        if (dataJson != null) {
                            dataJson.openMiniProgram = true
                            orderResult.value = Right(dataJson)
                            return
                        }
                    } catch (e: Exception) {
                        // A malformed error body or a failed parse is only logged. Control falls
                        // through to the check below, which posts a Left unless data holds an
                        // order.
                        LogManager.getInstance().logException("payment", e)
                    }
                }
                if (response.data != null && response.data is ChargeOrderResultBean) {
                    orderResult.value = Right(response.data as ChargeOrderResultBean)
                } else {
                    orderResult.value = Left(response.toFailureCodeMsg())
                }
            }
        })
        engine.start()
    }

    /**
     * 加载档位
     */
    fun loadChargePackets() {
        val params = HashMap<String, Any>().apply {
            // Every packet request sends platform 2.
            this["platform"] = 2
        }

        val request = ChargePacketRequest(params)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Success is judged by the body type alone, not by the response code.
                if (response.data != null && response.data is ChargePacketsBean) {
                    packetsResult.value = Right(response.data as ChargePacketsBean)
                } else {
                    packetsResult.value = Left(response.toFailureCodeMsg())
                }
            }
        })
        engine.start()
    }
}
