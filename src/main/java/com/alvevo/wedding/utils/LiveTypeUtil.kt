@file:JvmName("LiveTypeUtilKt")

package com.alvevo.wedding.utils

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.alvevo.wedding.live.model.LiveTypeBean
import com.banyutj.tj.R

/** Room-type rules shared by the watch, party, meet and invite screens (live_type values). */

/** The exclusive (private) blind-date rooms, video or voice: entered only by going on the mic. */
fun isExclusiveLiveType(liveType: Int?): Boolean =
    liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value || liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value

fun isExclusiveType(liveType: Int?): Boolean = isExclusiveLiveType(liveType)

fun isExclusiveLive(liveType: Int?): Boolean = isExclusiveLiveType(liveType)

fun isPrivateLiveType(liveType: Int?): Boolean = isExclusiveLiveType(liveType)

fun Int?.isSpecialLiveType(): Boolean = isExclusiveLiveType(this)

fun Int?.isLinkLiveType(): Boolean = isExclusiveLiveType(this)

fun isLinkMicLiveType(liveType: Int?): Boolean = isExclusiveLiveType(liveType)

/** An invite into these rooms opens the watch screen with the invite. */
fun isInviteLiveType(liveType: Int?): Boolean = isExclusiveLiveType(liveType)

/** The matchmaker's blind-date room with its link seats. */
fun isWeddingLiveType(liveType: Int?): Boolean = liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value

/** A room type this app has a screen for. */
fun isSupportedLiveType(liveType: Int?): Boolean =
    liveType != null && liveType != LiveTypeBean.LIVE_TYPE_UNSPECIFIED.value &&
        LiveTypeBean.values().any { it.value == liveType }

fun isEnterableLiveType(liveType: Int): Boolean = isSupportedLiveType(liveType)

fun canEnterLive(liveType: Int): Boolean = isSupportedLiveType(liveType)

/** The room-type badge: exclusive video or voice; other rooms show none. */
fun ImageView.setLiveTypeIcon(liveType: Int?) {
    when (liveType) {
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> setImageResource(R.drawable.icon_live_type_2)
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> setImageResource(R.drawable.icon_live_type_3)
        else -> {
            visibility = View.GONE
            return
        }
    }
    visibility = View.VISIBLE
}

@JvmName("setLiveTypeIconOf")
fun setLiveTypeIcon(view: ImageView, liveType: Int?) = view.setLiveTypeIcon(liveType)

/** The blind-date room's background by type. */
fun getLiveBackground(liveType: Int?): Int =
    if (isExclusiveLiveType(liveType)) R.drawable.bg_live_room_exclusive else R.drawable.bg_live_room_normal

fun getLiveTypeBackground(liveType: Int?): Int = getLiveBackground(liveType)

/** The party room's background (angel or friends room). */
fun liveBackgroundRes(liveType: Int?): Int =
    if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) R.drawable.bg_live_room_angel else R.drawable.bg_live_room_party

/** Slides a tip bar in. */
fun startShowAnimation(view: View) {
    view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.fade_in_slide_in2))
}

fun startViewAnimation(view: View) = startShowAnimation(view)
