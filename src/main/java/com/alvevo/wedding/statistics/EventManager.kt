package com.alvevo.wedding.statistics

import com.bralefen.finder.Finder
import org.json.JSONObject

/**
 * Statistics events of the app, sent through Finder (ByteDance AppLog). Each call names an event and
 * its values; the variants differ only in the key each value is sent under. Null values are left out.
 */
object EventManager {

    private fun send(eventId: String, params: Map<String, String?>) {
        val json = JSONObject()
        params.forEach { (key, value) -> if (value != null) json.put(key, value) }
        Finder.onEventWithParams(eventId, json)
    }

    /** Values are sent as value, value2, value3, ... in the order given. */
    private fun values(values: Array<out String?>): Map<String, String?> =
        values.withIndex().associate { (i, v) -> (if (i == 0) "value" else "value${i + 1}") to v }

    @JvmStatic
    fun onEvent(eventId: String, vararg values: String?) = send(eventId, values(values))

    @JvmStatic
    fun onEventWithMap(eventId: String, params: Map<String, String?>?) = send(eventId, params ?: emptyMap())

    @JvmStatic
    fun onEventWithParams(eventId: String, params: Map<String, String?>?) = onEventWithMap(eventId, params)

    @JvmStatic
    fun onEventWithParams(eventId: String, vararg values: String?) = onEvent(eventId, *values)

    @JvmStatic
    fun onEventWithArgs(eventId: String, vararg values: String?) = onEvent(eventId, *values)

    @JvmStatic
    fun onEventWithTwoValues(eventId: String, value: String?, value2: String?) = onEvent(eventId, value, value2)

    @JvmStatic
    fun onEventValue(eventId: String, value: String?) = onEvent(eventId, value)

    @JvmStatic
    fun onEventWithValue(eventId: String, value: String?) = onEvent(eventId, value)

    @JvmStatic
    fun onClickEvent(eventId: String, value: String?) = onEvent(eventId, value)

    @JvmStatic
    fun logEvent(eventId: String, vararg values: String?) = onEvent(eventId, *values)

    @JvmStatic
    fun logCustomEvent(eventId: String, value: String?) = onEvent(eventId, value)

    @JvmStatic
    fun logEventWithLabel(eventId: String, label: String?) = onEventWithLabel(eventId, label)

    @JvmStatic
    fun onEventLabel(eventId: String, label: String?) = onEventWithLabel(eventId, label)

    @JvmStatic
    fun onEventWithLabel(eventId: String, label: String?) = send(eventId, mapOf("label" to label))

    @JvmStatic
    fun onEventFrom(eventId: String, from: String?) = send(eventId, mapOf("from" to from))

    @JvmStatic
    fun onEventWithSource(eventId: String, source: String?) = send(eventId, mapOf("source" to source))

    @JvmStatic
    fun onEventRole(eventId: String, role: String?, from: String?) =
        send(eventId, mapOf("role" to role, "from" to from))

    @JvmStatic
    fun onRoomEvent(eventId: String, roomType: String?) = send(eventId, mapOf("room_type" to roomType))

    @JvmStatic
    fun onRoomRoleEvent(eventId: String, roomType: String?, role: String?) =
        send(eventId, mapOf("room_type" to roomType, "role" to role))

    @JvmStatic
    fun report(eventId: String, value: String?) = onEvent(eventId, value)

    @JvmStatic
    fun reportEvent(eventId: String, value: String?) = onEvent(eventId, value)

    @JvmStatic
    fun reportEventWithFrom(eventId: String, from: String?, value: String?) =
        send(eventId, mapOf("from" to from, "value" to value))

    @JvmStatic
    fun reportPageEvent(eventId: String, page: String?) = send(eventId, mapOf("page" to page))

    @JvmStatic
    fun track(eventId: String, value: String?) = onEvent(eventId, value)

    @JvmStatic
    fun trackEvent(eventId: String, vararg values: String?) = onEvent(eventId, *values)

    @JvmStatic
    fun trackEventWithTag(eventId: String, tag: String?) = send(eventId, mapOf("tag" to tag))

    @JvmStatic
    fun trackWithParams(eventId: String, vararg values: String?) = onEvent(eventId, *values)

    @JvmStatic
    fun trackWithSource(eventId: String, source: String?) = onEventWithSource(eventId, source)

    @JvmStatic
    fun trackWithType(eventId: String, type: String?) = send(eventId, mapOf("type" to type))
}
