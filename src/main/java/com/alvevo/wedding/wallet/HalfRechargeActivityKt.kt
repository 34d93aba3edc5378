/*
 * Picks the voice-call or video-call recharge title string. JvmName fixes the class name that Java
 * callers use.
 */
@file:JvmName("HalfRechargeActivityKt")

package com.alvevo.wedding.wallet

import com.banyutj.tj.R
import com.bralefen.utils.StringUtils

fun getRechargeTitle(voice: Boolean): String =
    if (voice) StringUtils.getString(R.string.recharge_title_voice_call)
    else StringUtils.getString(R.string.recharge_title_video_call)
