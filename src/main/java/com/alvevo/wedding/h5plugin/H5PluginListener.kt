package com.alvevo.wedding.h5plugin

/** A live room screen hosting the room's H5 plugin layer (it hears nothing from it yet). */
interface H5PluginListener
