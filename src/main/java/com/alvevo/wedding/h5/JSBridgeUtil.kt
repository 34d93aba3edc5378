package com.alvevo.wedding.h5

import org.json.JSONObject

object JSBridgeUtil {

    /** The envelope every answer to an H5 page takes: {"code", "msg", "data"}. */
    @JvmStatic
    fun buildResponse(code: Int, msg: String?, data: JSONObject?): JSONObject =
        JSONObject().put("code", code).put("msg", msg ?: "").put("data", data ?: JSONObject())
}
