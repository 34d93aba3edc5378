/*
 * Implements ObsService by answering each identifier query from a different source: the system
 * Android ID, Finder, cached values in Utils, and the current user's uid.
 */
package com.alvevo.wedding.service

import android.provider.Settings
import com.bralefen.env.AppEnv
import com.bralefen.finder.Finder
import com.bralefen.obs_store.ObsService
import com.bralefen.utils.UserUtils
import com.bralefen.utils.Utils

class ImplObsService : ObsService {
    /**
     * A null from Settings becomes an empty string, so the non-null return type holds.
     */
    override fun getAndroid(): String =
        Settings.Secure.getString(AppEnv.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun getDeviceId(): String? = Finder.getDeviceId()

    override fun getOaidValue(): String? = Utils.getCachedSerial()

    override fun getSdkM2Value(): String = Utils.getCachedIdentifier()

    override fun getUserId(): String = UserUtils.getUserUid()
}
