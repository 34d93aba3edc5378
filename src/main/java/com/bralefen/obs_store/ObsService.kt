/*
 * Lets the host app supply device and user identifiers through one registered ObsService delegate.
 * The companion's static getters forward to that delegate and return an empty string when none is
 * set or when a nullable getter returns null.
 */
package com.bralefen.obs_store

interface ObsService {

    fun getAndroid(): String



    fun getDeviceId(): String?



    fun getOaidValue(): String?



    fun getSdkM2Value(): String

    fun getUserId(): String

    companion object {

        fun getAndroid(): String {
            return delegate?.getAndroid() ?: ""
        }
        
        fun getDeviceId(): String {
            return  delegate?.getDeviceId() ?: ""
        }

        fun getOaidValue(): String {
            return  delegate?.getOaidValue() ?: ""
        }

        fun getSdkM2Value(): String {
            return  delegate?.getSdkM2Value() ?: ""
        }

        fun getUserId(): String {
            return  delegate?.getUserId() ?: ""
        }

        /**
         * Passing null clears the delegate, after which every companion getter returns an empty
         * string.
         */
        @Synchronized
        fun setDelegate(service: ObsService?) {
            delegate = service

        }

        private var delegate: ObsService? = null
    }

}
