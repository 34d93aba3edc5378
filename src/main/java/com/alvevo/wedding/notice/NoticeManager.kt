package com.alvevo.wedding.notice

/** Keeps one notice on screen at a time: a new one takes the place of the last. */
object NoticeManager {

    private var current: TNotice? = null

    fun onNoticeShown(notice: TNotice) {
        if (current !== notice) current?.release()
        current = notice
    }

    fun clearNotice() {
        current?.release()
        current = null
    }
}
