package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.ChargePacketsBean
import com.google.gson.Gson
/** The recharge packets of a platform (ChargePacketsBean). */
class ChargePacketRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/gw/bizMain/charge/packets")

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(params)

    override fun parseResponse(response: String?): ChargePacketsBean? = JSONUtils.fromJson(ChargePacketsBean::class.java, response)
}
