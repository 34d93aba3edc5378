package com.alvevo.wedding.live.ui

/** Which items the host's "more" dialog (DialogCommonLiveMore) offers. */
class LiveCommonControlPermission(
    private val beauty: Boolean,
    private val voice: Boolean,
    private val convertExclusiveVoice: Boolean,
    private val convertExclusive: Boolean
) {
    fun canBeauty() = beauty
    fun canVoice() = voice
    fun canConvertExclusiveVoice() = convertExclusiveVoice
    fun canConvertExclusive() = convertExclusive
}

/** The state the "more" dialog shows: whether the host's voice is closed. */
class LiveCommonControlStatus(private val voiceClosed: Boolean) {
    fun isVoiceClosed() = voiceClosed
}

/** The "more" dialog's items. */
interface LiveCommonMoreListener {
    fun onBeautyClick()
    fun onVoiceClick()
    fun onConvertExclusiveVoiceClick()
    fun onConvertExclusiveClick()
}
