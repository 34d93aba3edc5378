package com.alvevo.wedding.h5

import android.webkit.CookieManager
import com.bralefen.utils.UserUtils

object CookieUtil {

    /**
     * Gives a trusted page ([domain] is the trusted suffix its host matched; null when it matched
     * none) the signed-in user's uid and token as cookies; an untrusted page gets none.
     */
    @JvmStatic
    fun syncCookie(url: String?, domain: String?) {
        if (url.isNullOrEmpty() || domain.isNullOrEmpty()) return
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(url, "uid=${UserUtils.getUid() ?: ""}; domain=$domain; path=/")
        cookieManager.setCookie(url, "token=${UserUtils.getToken() ?: ""}; domain=$domain; path=/")
        cookieManager.flush()
    }
}
