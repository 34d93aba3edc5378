/*
 * The reply to an append call, carrying the resulting ColorRing, which may be null.
 */
package com.lormera.setting.record.video.service

import com.lormera.user.bean.ColorRing

data class ColorRingAppendResponse(val colorRing: ColorRing?)
