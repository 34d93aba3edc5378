/*
 * The upload check reply: whether upload is allowed, plus an optional toast message.
 */
package com.lormera.setting.record.video.service

data class BeforeUploadColorRingResponse(val allow: Boolean = true, val toast: String? = null)
