package com.alvevo.wedding.service

import com.bralefen.obs_store.ObsService
import com.bralefen.utils.UserUtils

class ImplObsService : ObsService {
    override val android: String
        get() = TODO("Not yet implemented")
    override val deviceId: String?
        get() = TODO("Not yet implemented")
    override val oaidValue: String?
        get() = TODO("Not yet implemented")
    override val sdkM2Value: String
        get() = TODO("Not yet implemented")
    /**
     * This is read from UserUtils on every access and is not cached.
     */
    override val userId: String
        get() = UserUtils.getUserUid()
}
