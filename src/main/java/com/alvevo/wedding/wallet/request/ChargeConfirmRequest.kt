package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.google.gson.Gson
/** Reports a payment's outcome for an order {order_id, status, pay_channel, cdo, from}. */
class ChargeConfirmRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/xitang/v1/charge/confirm")

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(params)
}
