/*
 * Describes an invite-real-person verification call: a fixed HTTPS path on API_HOST and the
 * caller's map as a Gson JSON body; with no parseResponse override, reply handling stays with
 * CommonHttpRequest.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class InviteRealPeopleRequest(private val inviteParams: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/gw/bizUser/verify/InviteRealPerson")
        return builder
    }

    override fun encodeParamJson(endFixJson: String?): String {
        return Gson().toJson(inviteParams)
    }

}
