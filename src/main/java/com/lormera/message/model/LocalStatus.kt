package com.lormera.message.model

/**
 * @ClassName  LocalStatus
 * @Description enum message read status
 */
enum class LocalStatus(val status: String) {

    /**
     * UnRead
     */
    UnRead(""),

    /**
     * Read
     */
    Read("1")
}
