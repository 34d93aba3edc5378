package com.alvevo.wedding.upload

/** The outcome of a log upload through LogUploadManager. */
interface UploadLogListener {
    fun onFailure(msg: String?)

    fun onSuccess()
}
