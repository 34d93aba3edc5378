/*
 * Requests face-verification session parameters from the server for two flows, real-name and
 * real-person photo, and later submits the verification outcome. Both parameter requests go
 * through getFaceId, which publishes to observerTencentFaceId. authFaceId sends the result and
 * publishes the server's verdict to observableVerifyResult. Each call creates its own HTTP engine,
 * and results arrive as Either values.
 */
package com.lormera.setting.faceverify

import androidx.lifecycle.MutableLiveData
import com.lormera.setting.realname.VerifyRealNameRequest
import com.lormera.setting.realzhenren.VerifyZhenrenRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class TencentFaceService {

    val observerTencentFaceId = MutableLiveData<Either<Failure.FailureCodeMsg, TencentFaceIDBean>>()

    /**
     * Sends the name, ID number and code under the server keys name, id_no and code, using the
     * real-name request type.
     */
    fun getRealNameFaceId(realName: String, idNumber: String, code: String) {
        val map = HashMap<String, Any>()
        map["name"] = realName
        map["id_no"] = idNumber
        map["code"] = code
        getFaceId(VerifyRealNameRequest(map))
    }

    /**
     * 根据人脸照参数取得腾讯人脸识别参数
     */
    fun getRealPersonFaceId(sourcePhotoStr: String) {
        val map = HashMap<String, Any>()
        map["source_photo_str"] = sourcePhotoStr
        getFaceId(VerifyZhenrenRequest(map))
    }

    /**
     * Shared by both flows, so observers of observerTencentFaceId cannot tell which flow produced
     * a value.
     */
    private fun getFaceId(request: CommonHttpRequest) {
        HttpEngineFactory.createOkHttpEngineExt().let { http ->
            http.request(request)
            http.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 0) {
                        // The cast requires the response data to be a TencentFaceIDBean; any other
                        // type throws.
                        observerTencentFaceId.value = Either.Right(response.data as TencentFaceIDBean)
                    } else {
                        observerTencentFaceId.value = Either.Left(response.toFailureCodeMsg())
                    }
                }

            })
            http.start()
        }
    }

    /**
     * This LiveData is kept separate so that audit results do not trigger observers waiting for
     * session parameters.
     */
    val observableVerifyResult = MutableLiveData<Either<Failure.FailureCodeMsg, FaceAuditInfoBean>>()

    /**
     * order_id is sent as agreement_no. The boolean result and the type are passed through
     * unchanged, the type under verify_type.
     */
    fun authFaceId(order_id: String, result: Boolean, type: Int) {
        val map = HashMap<String, Any>()
        map["agreement_no"] = order_id
        map["result"] = result
        map["verify_type"] = type
        val request = VerifyFaceIDRequest(map)
        HttpEngineFactory.createOkHttpEngineExt().let { http ->
            http.request(request)
            http.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 0) {
                        val info = response.data as FaceAuditInfoBean
                        // The parsed verdict is logged before it is published to observers.
                        LivingLog.log(FaceVerifyUtils.TAG, "face verify info: $info")
                        observableVerifyResult.value = Either.Right(info)
                    } else {
                        observableVerifyResult.value = Either.Left(response.toFailureCodeMsg())
                    }
                }

            })
            http.start()
        }
    }
}
