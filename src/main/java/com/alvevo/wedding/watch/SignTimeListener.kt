package com.alvevo.wedding.watch

/** Newcomer sign task events of WatchTimeTask: started, remaining time, done. */
interface SignTimeListener {
    fun onSignStart()

    fun onSignCountDown(remainTime: Long)

    fun onSignDone()
}
