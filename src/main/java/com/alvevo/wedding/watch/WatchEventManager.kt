/*
 * Top-level helpers that turn watch, link and invite actions into analytics events. Each one
 * builds a string map and passes it with an event key to EventAgentWrapper.onEvent, except
 * logWatchTime, which goes to ActivityTimeTracer. Optional values are added only when present, so
 * a null room, host or source leaves that key out instead of sending an empty value. The invite
 * wrappers differ only in their key and one optional extra pair, and they all route through
 * logInvite.
 */
package com.alvevo.wedding.watch

import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.statistics.EventAgentWrapper
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.statistics.ActivityTimeTracer

fun logLiveEvent(key: String, liveType: String, recFrom: String?, liveInfo: LiveInfoBean?) {
    val params = HashMap<String, String>()
    params["live_type"] = liveType
    // TextUtils.isEmpty is true for null as well as for an empty string, so the !! below runs only
    // on a non-empty value.
    if (!TextUtils.isEmpty(recFrom)) {
        params["rec_from"] = recFrom!!
    }

    // Safe calls drop only the missing keys. For example, liveInfo with live_id "a" and no
    // matchmaker_info gives {live_type, rec_from?, liveId} with no authorId.
    liveInfo?.live_id?.let {
        params["liveId"] = it
    }
    liveInfo?.matchmaker_info?.uid?.let {
        params["authorId"] = it
    }
    EventAgentWrapper.onEvent(AppEnv.getContext(), key, params)
}

/**
 * Passes the duration, room id and host uid to ActivityTimeTracer under a fixed key; either id may
 * be null here.
 */
fun logWatchTime(duration: Int, liveInfo: LiveInfoBean?) {

    ActivityTimeTracer.onTimeEvent(
        "living_watch_time_event",
        duration,
        liveInfo?.live_id,
        liveInfo?.matchmaker_info?.uid
    )
}

fun logLigatureEvent(value: String, liveType: String, liveInfo: LiveInfoBean?) {
    val params = HashMap<String, String>()
    params["value"] = value
    params["live_type"] = liveType
    liveInfo?.live_id?.let {
        params["liveId"] = it
    }
    liveInfo?.matchmaker_info?.uid?.let {
        params["authorId"] = it
    }
    EventAgentWrapper.onEvent(AppEnv.getContext(), "living_ligature_time_event", params)
}

/** Link and invite events: the room type, where the invite came from (source) and who sent it. */
private fun logInvite(key: String, liveType: Int?, source: Int?, uid: String?, vararg extra: Pair<String, String?>) {
    val params = HashMap<String, String>()
    // Numeric type and source are sent as decimal strings; for example, liveType 3 becomes "3".
    liveType?.let { params["live_type"] = it.toString() }
    source?.let { params["source"] = it.toString() }
    uid?.let { params["authorId"] = it }
    // Extra pairs with a null value are skipped, so reportLinkInviteAccept with a null extra sends
    // only the common keys. Extras are written last, so an extra named like a common key would
    // overwrite it.
    for ((k, v) in extra) if (v != null) params[k] = v
    EventAgentWrapper.onEvent(AppEnv.getContext(), key, params)
}

fun trackInviteShow(liveType: Int?, source: Int?, uid: String?) = logInvite("live_invite_show", liveType, source, uid)
fun trackInviteDismiss(liveType: Int?, source: Int?, uid: String?) = logInvite("live_invite_dismiss", liveType, source, uid)
fun trackInviteConfirm(liveType: Int?, source: Int?, uid: String?) = logInvite("live_invite_confirm", liveType, source, uid)
fun trackInviteCancel(liveType: Int?, source: Int?, uid: String?) = logInvite("live_invite_cancel", liveType, source, uid)
fun reportAnchorInvite(liveType: Int?, source: Int?, uid: String?) = logInvite("live_anchor_invite_show", liveType, source, uid)
fun reportInviteReject(liveType: Int?, source: Int?, uid: String?) = logInvite("live_invite_reject", liveType, source, uid)
/**
 * Uses the same event key as reportInviteReject, so both names produce identical events.
 */
fun reportInviteRejected(liveType: Int?, source: Int?, uid: String?) = reportInviteReject(liveType, source, uid)
fun reportInviteVoiceAccepted(liveType: Int?, source: Int?, uid: String?, liveId: String?) =
    logInvite("live_invite_voice_accept", liveType, source, uid, "liveId" to liveId)
fun reportLinkInviteShow(liveType: Int, source: Int?, uid: String?) = logInvite("link_invite_show", liveType, source, uid)
fun reportLinkInviteRefuse(liveType: Int, source: Int?, uid: String?) = logInvite("link_invite_refuse", liveType, source, uid)
fun reportLinkInviteDismiss(liveType: Int, source: Int?, uid: String?) = logInvite("link_invite_dismiss", liveType, source, uid)
fun reportLinkInviteAccept(liveType: Int, source: Int?, uid: String?, extra: String?) =
    logInvite("link_invite_accept", liveType, source, uid, "extra" to extra)
fun reportInviteShow(liveType: Int, source: Int?, uid: String?) = logInvite("proom_invite_show", liveType, source, uid)
fun reportInviteIgnore(liveType: Int, source: Int?, uid: String?) = logInvite("proom_invite_ignore", liveType, source, uid)
fun reportInviteAccept(liveType: Int, source: Int?, uid: String?, tag: String?) =
    logInvite("proom_invite_accept", liveType, source, uid, "tag" to tag)
/** A viewer's link to the host (anchorUid) connected / a viewer entered a room through an invite. */
fun reportLinkConnected(liveType: Int, liveId: String?, anchorUid: String?) =
    logInvite("link_connected", liveType, null, anchorUid, "liveId" to liveId)
fun logInviteRoomEnter(liveType: Int, liveId: String?, anchorUid: String?) =
    logInvite("invite_room_enter", liveType, null, anchorUid, "liveId" to liveId)
/** An event under key for a room (reportApplyEvent, logInviteEvent) or a source (reportInviteEvent). */
fun reportApplyEvent(key: String, liveId: String?) = logInvite(key, null, null, null, "liveId" to liveId)
/**
 * Delegates to reportApplyEvent, so the caller's key is sent with liveId alone, or with an empty
 * map when liveId is null.
 */
fun logInviteEvent(key: String, liveId: String?) = reportApplyEvent(key, liveId)
fun reportInviteEvent(key: String, recFrom: String?) = logInvite(key, null, null, null, "rec_from" to recFrom)

/** The viewer left the room: its type and, when known, the room and host. */
fun reportWatchEnd(liveType: Int, liveInfo: LiveInfoBean?) =
    logLiveEvent("living_watch_end_event", liveType.toString(), null, liveInfo)
