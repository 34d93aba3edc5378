package com.alvevo.wedding.dispatch

/**
 * Where a dispatched app link came from; the tag names the source in the dispatcher's log.
 */
enum class EnumDispatchFrom(val tag: String) {
    BANNER_DISPATCH("banner"),
    H5_ROUTE_DISPATCH("h5_route"),
    OFFLINE_DISPATCH("offline")
}
