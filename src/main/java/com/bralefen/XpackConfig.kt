/*
 * Stores a global boolean flag and copies the test and production host strings, for both API and
 * H5 pages, into HttpBaseHost's fields.
 */
package com.bralefen

object XpackConfig {
    private var enabled = false

    @JvmStatic
    fun setFlag(flag: Boolean) {
        enabled = flag
    }

    fun setHosts(hostTest: String, hostPro: String) {
        HttpBaseHost.testHost = hostTest
        HttpBaseHost.proHost = hostPro
    }

    fun setH5Hosts(hostH5Test: String, hostH5Pro: String) {
        HttpBaseHost.h5TestHost = hostH5Test
        HttpBaseHost.h5ProHost = hostH5Pro
    }

}
