/*
 * Session parameters returned by the server. FaceVerifyUtils copies them into the SDK input, and
 * agreement_no doubles as the order id on failure.
 */
package com.lormera.setting.faceverify

data class TencentFaceIDBean(val open_api_nonce: String,
                             val agreement_no: String,
                             val face_id: String,
                             val open_api_sign: String,
                             val open_api_app_version: String,
                             val key_licence: String,
                             val open_api_app_id: String) {
}
