package com.lormera.finder

/**
 * Anything that is not a voice call is reported as video; there is no third outcome.
 */
fun getRechargeTypeDesc(isVoice : Boolean) : String{
    return if(isVoice) SpecialReChargeFrom.FROM_VOICE.value else SpecialReChargeFrom.FROM_VIDEO.value
}

/**
 * Scenes other than IM, CP_AUDIO and CP_VIDEO, including unknown codes, fall back to FROM_OTHER.
 */
fun getRechargeTypeFromScene(scene: Int) :String{
    return if(scene == Scene.IM.value) SpecialReChargeFrom.FROM_IM.value
    else if(scene == Scene.CP_AUDIO.value) SpecialReChargeFrom.FROM_VOICE.value
    else if(scene == Scene.CP_VIDEO.value) SpecialReChargeFrom.FROM_VIDEO.value
    else SpecialReChargeFrom.FROM_OTHER.value
}

// Maps a chat message type (501 text, 502 image, 503 voice) to its label; other types give an empty string.
fun getChatStyle(msgType: Int): String {
    return when (msgType) {
        501 -> { "文字" }
        502 -> { "图片" }
        503 -> { "语音" }
        else -> { "" }
    }
}
