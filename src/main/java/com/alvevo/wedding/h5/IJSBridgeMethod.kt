package com.alvevo.wedding.h5

import org.json.JSONObject

/** A native method an H5 page calls through [JSBridge]: its name, the page's callback id, its params. */
interface IJSBridgeMethod {
    fun call(method: String?, id: String?, jsonObject: JSONObject?)
}
