package com.alvevo.wedding.input

/** A quick phrase was picked: send it. */
interface QuickSpeakListener {
    fun onQuickSpeak(msg: String)
}
