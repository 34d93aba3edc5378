package com.alvevo.wedding.network

/**
 * A network change posted on the event bus. state: 0 no connection, 2 wifi, 3 mobile, 4 another kind.
 */
data class NetWorkBean(val state: Int)
