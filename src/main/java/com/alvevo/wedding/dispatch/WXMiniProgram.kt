/*
 * Wraps the WeChat open SDK for launching mini programs. One IWXAPI is created from the app
 * context and AppConstants.WX_APP_ID when the object is first used. isSupported checks that WeChat
 * is installed and its API level, and openMiniProgram reorders its arguments for
 * launchMiniProgram, which sends the launch request.
 */
package com.alvevo.wedding.dispatch

import com.bralefen.env.AppEnv
import com.alvevo.wedding.AppConstants
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXMiniProgram {
    private val api: IWXAPI = WXAPIFactory.createWXAPI(AppEnv.getContext(), AppConstants.WX_APP_ID, false)

    @JvmStatic
    fun isSupported(): Boolean {
        if (!api.isWXAppInstalled) {
            return false
        }
        // Requires WeChat to be installed and to report an API level of at least the SDK's minimum
        // for mini programs.
        return api.wxAppSupportAPI >= Build.MINIPROGRAM_SUPPORTED_SDK_INT
    }

    @JvmStatic
    private fun launchMiniProgram(
        iwxapi: IWXAPI?,
        userName: String?,
        miniprogramType: Int,
        path: String?
    ) {
        // Rechecks support, so openMiniProgram does nothing, with no message, when WeChat is
        // missing or too old. H5RouteManager shows its own dialog before it calls openMiniProgram.
        if (iwxapi != null && isSupported()) {
            val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
            req.userName = userName //填小程序原始id
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            req.path = path //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            iwxapi.sendReq(req)
        }
    }

    fun openMiniProgram(
        path: String?,
        userName: String?,
        miniprogramType: Int
    ) {
        launchMiniProgram(api, userName, miniprogramType, path)
    }
}
