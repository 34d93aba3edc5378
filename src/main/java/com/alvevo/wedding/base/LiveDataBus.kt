package com.alvevo.wedding.base

import androidx.lifecycle.MutableLiveData

/**
 * App-wide LiveData channels by key (for example "blocked" with BlockStatusBean): one
 * MutableLiveData per key, shared by whoever posts and observes it.
 */
class LiveDataBus private constructor() {
    private val channels = HashMap<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    companion object {
        private val bus = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = bus
    }
}
