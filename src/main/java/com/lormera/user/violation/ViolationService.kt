/*
 * Makes the report-related HTTP calls: status lookup, loading the scene and category lists,
 * submitting a report and asking to revoke one. Each method builds a request object, creates a
 * fresh engine from HttpEngineFactory, registers the request, attaches a RequestListener and then
 * calls start. A response code of 0 counts as success, and its data is cast to the expected type.
 * Any other code becomes a FailureCodeMsg. Status and revoke outcomes are posted to LiveData
 * fields, while the list and submit calls report only through their callbacks.
 */
package com.lormera.user.violation

import androidx.lifecycle.MutableLiveData
import com.lormera.user.violation.revoke.RevokeViolationRequest
import com.lormera.user.violation.revoke.RevokeViolationResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 举报
 */
class ViolationService {

    /**
     * Receives every getReportStatus outcome, success or failure, in addition to the optional
     * onResult callback.
     */
    val observerGetReportStatusResult = MutableLiveData<Either<Failure.FailureCodeMsg, ViolationStatusResponse>>()

    fun getReportStatus(uid: String,
                        onResult: ((Either<Failure.FailureCodeMsg, ViolationStatusResponse>) -> Unit)? = null
    ) {
        val params = mapOf("reported" to uid)
        val httpRequest = ViolationStatusRequest(params)
        val httpEngine = HttpEngineFactory.createOkHttpEngineExt()
        httpEngine.request(httpRequest)
        // The listener is attached before start, which is always the last call, so it is in place
        // when the call begins.
        httpEngine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 0)
                {
                    response.data.let {data ->
                        val violationStatusResponse = data as ViolationStatusResponse
                        // LiveData.value may only be set on the main thread, so this relies on
                        // onResponse running there.
                        observerGetReportStatusResult.value = Either.Right(violationStatusResponse)
                        onResult?.invoke(Either.Right(violationStatusResponse))
                    }
                }
                else
                {
                    observerGetReportStatusResult.value = Either.Left(response.toFailureCodeMsg())
                    onResult?.invoke(Either.Left(response.toFailureCodeMsg()))
                }
            }
        }
        httpEngine.start()
    }

    fun getViolationList(onResult: (Either<Failure.FailureCodeMsg, ViolationTypeList>) -> Unit) {
        // The type list takes no parameters, so Gson sends the empty map as the body {}.
        val params = hashMapOf<String, Any>()
        val httpRequest = ViolationListRequest(params)
        val httpEngine = HttpEngineFactory.createOkHttpEngineExt()
        httpEngine.request(httpRequest)
        httpEngine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.debug("violation","---getLiveInfo---httpCode:${response.code},httpData:${response.data}")

                if (response.code == 0)
                {
                    response.data.let {data ->
                        onResult(Either.Right(data as ViolationTypeList))
                    }
                }
                else
                {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
        }
        httpEngine.start()
    }

    /**
     * 举报
     */
    fun violation(violationBean: ViolationBean, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        // Only non-null bean fields become keys. For example, a bean with reported and reason set
        // but null content and description sends just those two keys.
        val params = hashMapOf<String, Any>()
        violationBean.reported?.let {
            params["reported"] = it
        }
        violationBean.content?.let {
            params["content"] = it
        }
        violationBean.reason?.let {
            params["reason"] = it
        }
        violationBean.description?.let {
            params["description"] = it
        }
        val httpRequest = ViolationRequest(params)
        val httpEngine = HttpEngineFactory.createOkHttpEngineExt()
        httpEngine.request(httpRequest)
        httpEngine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.debug("violation","---getLiveInfo---httpCode:${response.code},httpData:${response.data}")
                if (response.code == 0)
                {
                    // Success carries no payload; true only signals that the code was 0.
                    onResult(Either.Right(true))
                }
                else
                {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
        }
        httpEngine.start()
    }


    /**
     * Receives revokeReportReq outcomes; that method has no callback, so this is its only result
     * channel.
     */
    val observerRevokeReportResult = MutableLiveData<Either<Failure.FailureCodeMsg, RevokeViolationResponse>>()
    /**
     * 申请撤销
     * @param uid 被举报人id
     * @param description 更多描述
     * @param imageList 图片列表
     */
    public fun revokeReportReq(
        uid: String,
        imageList: List<String>,
        description: String)
    {
        // All three keys are always sent, including an empty imageList.
        val params = mapOf(
            "reported" to uid ,
            "images" to imageList,
            "description" to description)
        val httpRequest = RevokeViolationRequest(params)
        val httpEngine = HttpEngineFactory.createOkHttpEngineExt()
        httpEngine.request(httpRequest)
        httpEngine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 0)
                {
                    response.data.let {data ->
                        val revokeViolationResponse = data as RevokeViolationResponse
                        observerRevokeReportResult.value = Either.Right(revokeViolationResponse)
                    }
                }
                else
                {
                    observerRevokeReportResult.value = Either.Left(response.toFailureCodeMsg())
                }
            }
        }
        httpEngine.start()
    }
}
