package com.bralefen.video_render.tencent

import java.util.concurrent.CountDownLatch

/**
 * A reader thread: onInit once, then onProcess in a loop until quit(), then onRelease. The latch
 * is counted down once onInit has run.
 */
abstract class BaseReader(private val countDownLatch: CountDownLatch) : Thread("BaseReader") {
    @Volatile
    var paused = false

    @Volatile
    private var running = true

    protected abstract fun onInit()
    protected abstract fun onProcess()
    protected abstract fun onRelease()

    override fun run() {
        onInit()
        countDownLatch.countDown()
        while (running) {
            onProcess()
            try {
                sleep(5)
            } catch (e: InterruptedException) {
                break
            }
        }
        onRelease()
    }

    fun quit() {
        running = false
        interrupt()
    }
}
