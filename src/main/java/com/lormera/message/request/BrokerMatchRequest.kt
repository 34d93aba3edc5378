/*
 * Points at the broker-match apply path on the platform host with no parameters, leaving body and
 * reply handling to CommonHttpRequest's defaults.
 */
package com.lormera.message.request

import android.net.Uri

import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BrokerMatchRequest : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_API_HOST)
            path("/platform/v1/message/broker_match/apply")
        }
    }
}
