package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.google.gson.Gson
/** Places a recharge order {optionId, channel} (ChargeOrderResultBean). */
class ChargeOrderRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/gw/bizMain/charge/order")

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(params)

    override fun parseResponse(response: String?): ChargeOrderResultBean? = JSONUtils.fromJson(ChargeOrderResultBean::class.java, response)
}
