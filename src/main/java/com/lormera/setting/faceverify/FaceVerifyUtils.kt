/*
 * Runs face verification through WbCloudFaceVerifySdk in two stages. First, initSdk is called with
 * a Bundle holding InputData built from a TencentFaceIDBean. Only when that login succeeds does
 * startWbFaceVerifySdk run inside the login callback. Outcomes go to the caller's
 * FaceVerifyListener: onLoginSucess after login, then verifySuccess with the SDK's order number or
 * verifyFail with the bean's agreement_no. Failures are also logged, and most of them are shown as
 * toasts.
 */
package com.lormera.setting.faceverify

import android.content.Context
import android.os.Bundle
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.webank.facelight.api.WbCloudFaceVerifySdk
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.webank.facelight.api.result.WbFaceError
import com.webank.facelight.api.result.WbFaceVerifyResult
import com.webank.facelight.process.FaceVerifyStatus

object FaceVerifyUtils {

    /**
     * TencentFaceService also uses this tag for its verification log line.
     */
    val TAG: String = FaceVerifyUtils::class.java.simpleName

    /**
     * Within one run, onLoginSucess comes before the verification result. If login fails,
     * verifyFail is called without onLoginSucess.
     */
    interface FaceVerifyListener {
        fun onLoginSucess()
        /**
         * Success passes the orderNo reported by the SDK, whereas every failure path passes the
         * bean's agreement_no.
         */
        fun verifySuccess(orderId: String)
        fun verifyFail(orderId: String)
    }

    /**
     * 开启刷脸，腾讯云配置
     */
    fun openCloudFaceService(context: Context, faceBean: TencentFaceIDBean, listener: FaceVerifyListener) {

        // The SDK receives its input through the "inputData" and "playVoice" bundle keys.
        val bundle = Bundle()
        // The arguments are positional. Only the user id comes from UserUtils rather than the
        // bean, and the mode is fixed to GRADE.
        bundle.putSerializable("inputData", WbCloudFaceVerifySdk.InputData(
                faceBean.face_id,  //从云端获取的 faceId
                faceBean.agreement_no,  //从云端获取 获取faceid的唯一标识符
                faceBean.open_api_app_id,
                faceBean.open_api_app_version,  //从云端获取
                faceBean.open_api_nonce,  //从云端获取
                UserUtils.getUid(),  // 用户的userID
                faceBean.open_api_sign,  //从云端获取
                FaceVerifyStatus.Mode.GRADE,
                faceBean.key_licence//licence
        ))
        // 播放声音
        bundle.putBoolean("playVoice", true)
        WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, object : WbCloudFaceVerifyLoginListener {
            override fun onLoginFailed(error: WbFaceError) {
                LogManager.getInstance().log(TAG, "onLoginFailed!")
                // The listener is notified first, before the error is logged and shown.
                listener.verifyFail(faceBean.agreement_no)
                LogManager.getInstance().log(TAG, "登录失败！" + "domain=" + error.domain + " ;code= " + error.code + " ;desc=" + error.desc + ";reason=" + error.reason)
                // A parameter-domain error gets a fixed message. Any other login error shows the
                // SDK's description.
                if (error.domain == "WBFaceErrorDomainParams") {
                    ToastUtils.showShortToast(AppEnv.getContext(), "传入参数有误！")
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "登录刷脸sdk失败！" + error.desc)
                }
            }

            override fun onLoginSuccess() {
                listener.onLoginSucess()
                // Verification is started here so that it never runs unless login has succeeded.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, object : WbCloudFaceVerifyResultListener {
                    override fun onFinish(result: WbFaceVerifyResult?) {
                        // A null result is treated as a failure and still reported through
                        // verifyFail.
                        if (result != null) {
                            if (result.isSuccess) {
                                listener.verifySuccess(result.orderNo)
                                // 刷脸成功
                            } else {
                                // 刷脸失败
                                val error = result.error
                                if (error != null) {

                                    LogManager.getInstance().log(TAG, "刷脸失败！" + "domain=" + error.domain + " ;code= " + error.code + " ;desc=" + error.desc + ";reason=" + error.reason)
                                    // Compare-server failures also log the liveness rate and
                                    // similarity for diagnosis.
                                    if (error.domain == "WBFaceErrorDomainCompareServer") {
                                        LogManager.getInstance().log(TAG, "对比失败，liveRate=" + result.liveRate + "; similarity=" + result.similarity)
                                    }
                                    ToastUtils.showShortToast(AppEnv.getContext(), "对比失败 " + error.reason)
                                } else {
                                    LogManager.getInstance().log(TAG, "sdk返回error为空！")
                                }
                                // Every unsuccessful result ends here, whether or not the SDK
                                // supplied an error. A toast appears only when an error object
                                // exists.
                                listener.verifyFail(faceBean.agreement_no)
                            }
                        } else {
                            LogManager.getInstance().log(TAG, "sdk返回结果为空！")
                            listener.verifyFail(faceBean.agreement_no)
                        }
                    }
                })
            }
        })
    }


}
