/*
 * Holds the startup config that JSONUtils parses from the response to AppConfigRequest: feature
 * switches, a warning message, a new-user URL, an unanswered-hide period, upgrade and intimacy
 * sub-objects, a TTL and a timestamp. Every field is private and exposed only through a getter, so
 * AppConfigService reads these values but never changes them.
 */
package com.lormera.common

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class AppConfig : Parcelable {
    private var showFeed: Boolean = false

    private val femaleFistSoundOnly: Boolean = true

    private var onlineNotice: Boolean = false

    private var waringMsg: String? = null

    private var videoSayHi: Boolean = false

    private val newUserUrl: String? = ""

    private val hideUnansweredSecond: Long = -1L

    private var upgrade: Upgrade? = null

    private var intimacyConf: IntimacyConfig? = null

    private var intimacyFriendsOnlineTtl: Int = 0

    private val timestamp: Long = -1

    fun getShowFeed(): Boolean = showFeed

    fun getFemaleFistSoundOnly(): Boolean = femaleFistSoundOnly

    fun getOnlineNotice(): Boolean = onlineNotice

    fun getWaringMsg(): String? = waringMsg

    fun getVideoSayHi(): Boolean = videoSayHi

    fun getNewUserUrl(): String? = newUserUrl

    fun getHideUnansweredSecond(): Long = hideUnansweredSecond

    fun getUpgrade(): Upgrade? = upgrade

    fun getIntimacyConf(): IntimacyConfig? = intimacyConf

    fun getIntimacyFriendsOnlineTtl(): Int = intimacyFriendsOnlineTtl

    fun getTimestamp(): Long = timestamp
}
