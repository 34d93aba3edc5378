package com.alvevo.wedding.h5plugin

/** What a room's H5 plugin asks of its screen: a link the page opens goes to the app. */
interface H5PluginListener {
    fun onOpenUrl(url: String?) {}
}
