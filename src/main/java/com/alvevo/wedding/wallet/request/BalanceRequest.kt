package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.WalletBalanceBean
/** The user's coin balance (WalletBalanceBean). */
class BalanceRequest : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/gw/bizMain/wallet/balance")

    override fun parseResponse(response: String?): WalletBalanceBean? = JSONUtils.fromJson(WalletBalanceBean::class.java, response)
}
