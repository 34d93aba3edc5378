/*
 * Sends the app's user-related HTTP requests (completing a profile, chat preparation data, batch
 * user lookup, mini card, real-person invitation, avatar and profile edits) and hands back their
 * results. Each method builds a parameter map, wraps it in a request, creates an engine, attaches
 * a RequestListener and passes the engine the request. Most results are published to the
 * MutableLiveData fields below. getUserList instead reports through a callback, and
 * inviteRealPeople through the event bus or a toast. Successful profile calls also write the new
 * data into CYUserManager or UserUtils before publishing.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import com.lormera.login.complete.CompleteUserInfoRequest
import com.lormera.login.complete.CompleteUserInfoResponse
import com.lormera.user.CYUserManager
import com.lormera.user.bean.CYUserInfoBean
import com.lormera.user.modify.ModifyUserInfoRequest
import com.lormera.user.modify.ModifyUserInfoResponse
import com.lormera.user.modify.ModifyUserPageInfoRequest
import com.lormera.user.modify.avatar.ModifyAvatarRequest
import com.lormera.user.modify.avatar.ModifyAvatarResponse
import com.privelor.tj.message.tencentim.chat.fastchat.bean.ImFastChatBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.lormera.message.msgbean.InviteRealPersonEvent
import com.bralefen.utils.ImageUtilsKt
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.live.model.FeedLiveInfoBean
import com.alvevo.wedding.live.request.GetMiniCardRequest
import com.alvevo.wedding.user.request.BatchUserInfoRequest
import com.alvevo.wedding.user.request.GetImChatPrepareRequest
import com.alvevo.wedding.user.request.InviteRealPeopleRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserService {

    /**
     * Log tag, used by loadUserMiniCard's response logging.
     */
    val tag = UserService::class.java.simpleName
    companion object {}

    /**
     * Set only by completeUserInfo. A Right value holds user info that has already been saved
     * through CYUserManager.
     */
    val userInfoResult: MutableLiveData<Either<Failure, CYUserInfoBean>> = MutableLiveData()
    /**
     * Shared by modifyUserInfo and modifyUserPageInfo. Each value pairs the key and value that
     * were sent with the outcome, so observers can tell which field the result belongs to.
     */
    val updateAccountResult: MutableLiveData<UpdateAccountResult?> = MutableLiveData()

    /**
     * Set by modifyAvatar. A Right value is posted only after UserUtils already holds the new
     * avatar.
     */
    val avatarResult: MutableLiveData<Either<Failure, ModifyAvatarResponse>> = MutableLiveData()

    val updateSelectionResult: MutableLiveData<UpdateAccountSelectionResult?> = MutableLiveData()

    /**
     * Set by loadUserMiniCard, on success and on failure.
     */
    val miniCardResult: MutableLiveData<Either<Failure, UserMiniCardBean>> = MutableLiveData()
    val feedLiveInfoResult: MutableLiveData<Either<Failure.FailureCodeMsg, FeedLiveInfoBean>> = MutableLiveData()
    //im聊天页面prepare数据
    val freeTimes: MutableLiveData<Long> = MutableLiveData()
    val msgList: MutableLiveData<ArrayList<ImFastChatBean>> = MutableLiveData()
    val ydCheck: MutableLiveData<Boolean> = MutableLiveData()
    val resourceList: MutableLiveData<List<CYCustomBanner>> = MutableLiveData()



    //完善用户基本信息
    fun completeUserInfo(gender: Int, nickname: String, birthday: String, avatarPath: String? = null, inviteCode: Long? = 0) {
        // Required fields always go in. Optional ones are added only when present.
        val params = mutableMapOf<String, Any>()
        params["gender"] = gender
        params["nickname"] = nickname
        params["birthday"] = birthday
        avatarPath?.let { params["avatar"] = it }
        // A null or zero invite code is left out of the request. For example, inviteCode = 0 sends
        // no "inviteCode" key, while 123 sends "inviteCode" = 123.
        inviteCode?.takeIf { it != 0L }?.let { params["inviteCode"] = it }
        val request = CompleteUserInfoRequest(params)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        // The listener is attached before start(), so the response is delivered to it. Every
        // method in this class follows the same request, listener, start pattern.
        engine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // A code of 0 means success, and data is then cast to CompleteUserInfoResponse.
                // The user info is saved before it is posted, so observers that read CYUserManager
                // see the new values.
                if (response.code == 0) {
                    val data = response.data as CompleteUserInfoResponse
                    CYUserManager.saveUserBaseInfo(data.userInfo)
                    userInfoResult.value = Either.Right(data.userInfo)
                } else {
                    // A FailureCodeMsg already carried in data is preferred. Otherwise one is
                    // built from the response's code and message.
                    var codeMsg =
                        if (response.data is Failure.FailureCodeMsg) response.data as Failure.FailureCodeMsg
                        else Failure.FailureCodeMsg(response.code, response.message)
                    userInfoResult.value = Either.Left(codeMsg)
                }
            }
        }
        engine.start()
    }

    /**
     * Loads the data the IM chat page needs for the given uid and gender. Success requires code 0
     * and an ImChatPrepareBean payload.
     */
    fun loadImChatPrepare(uid: String, gender: Int) {
        val requestBody = mutableMapOf<String, Any>()
        requestBody["uid"] = uid
        requestBody["gender"] = gender
        val request = GetImChatPrepareRequest(requestBody)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 0 && response.data is ImChatPrepareBean) {
                    val bean = response.data as ImChatPrepareBean
                    freeTimes.value = bean.freeTimes
                    msgList.value = bean.msgList
                    ydCheck.value = bean.ydCheck
                    resourceList.value = bean.resourceList
                } else {
                    // Only freeTimes is reset here. msgList, ydCheck and resourceList keep
                    // whatever values they held before.
                    freeTimes.value = 0
                }
            }
        }
        engine.start()
    }


    /**
     * Reports through the onResult callback instead of a LiveData field. The ids list is passed to
     * the request as given, including null. Failures are converted with toFailureCodeMsg.
     */
    fun getUserList(ids: List<String>?, onResult: (Either<Failure.FailureCodeMsg, CYUserInfoMap>) -> Unit) {
        val request = BatchUserInfoRequest(ids)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.requestListener =
            object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 0 && response.data is CYUserInfoMap) {
                        val userInfoMap = response.data as CYUserInfoMap
                        onResult(Either.Right(userInfoMap))
                    } else {
                        onResult(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            }
        engine.start()
    }

    fun loadUserMiniCard(uid: String, liveId: String?) {
            val params = mutableMapOf<String, String>()
            params["uid"] = uid
            // live_id is added only when a live id is given, so a lookup without a live context
            // sends uid alone.
            liveId?.let { params["live_id"] = it }
            val request = GetMiniCardRequest(params)
            val engine = HttpEngineFactory.createOkHttpEngine()
            engine.request(request)
            engine.requestListener = object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.d(tag, "---getUserMiniCardInfo---httpCode:${response.code},httpData:${response.data}")
                    // Success is decided by the payload type alone. response.code is only logged.
                    if (response.data is UserMiniCardBean) {
                        val data = response.data as UserMiniCardBean
                        miniCardResult.value = Either.Right(data)
                    } else {
                        miniCardResult.value = Either.Left(response.toFailureCodeMsg())
                    }
                }
            }
            engine.release()
    }

    //邀请真人
    fun inviteRealPeople(uid: String) {
        // The target uid is sent as "invitee".
        val body = mutableMapOf<String, Any>()
        body["invitee"] = uid
        val request = InviteRealPeopleRequest(body)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // On success an InviteRealPersonEvent with the same uid is posted on the event
                // bus. On failure the server message is shown as a toast. No LiveData is touched.
                if(response.code == 0) {
                    EventBusManager.getInstance().getBus().post(InviteRealPersonEvent(uid))
                } else {
                    ToastUtils.showShortAppToast(response.message)
                }
            }
        }
        engine.start()
    }

    fun modifyAvatar(avatar: String) {
        val params = hashMapOf<String, Any>()
        params["url"] = avatar
        // The image at the avatar path is sent as compressed Base64 next to the path itself. A
        // null result becomes an empty string, so "source_photo_str" is always present.
        val sourceBase64 = ImageUtilsKt.loadCompressedBase64(avatar)
        params["source_photo_str"] = sourceBase64 ?: ""
        val request = ModifyAvatarRequest(params)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 0) {
                    val data = response.data as ModifyAvatarResponse
                    // The locally stored avatar is set to the argument passed in, not to a value
                    // taken from the response.
                    UserUtils.setAvatar(avatar)
                    avatarResult.value = Either.Right(data)
                } else {
                    avatarResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        }
        engine.start()
    }

    fun modifyUserInfo(key: String, value: Any) {
        val map = hashMapOf<String, Any>()
        map[key] = value
        // Sends the single changed field plus a list naming it. For example, ("nickname", "Ann")
        // becomes {"nickname": "Ann", "modifyItem": ["nickname"]}.
        map["modifyItem"] = listOf(key)
        val request = ModifyUserInfoRequest(map)
        val en = HttpEngineFactory.createOkHttpEngineExt()
        en.request(request)
        en.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 0) {
                    val data = response.data as ModifyUserInfoResponse
                    val pageInfo = data.pageInfo
                    // Page info is saved whether or not it changed. Nickname and avatar overwrite
                    // local values only when the response carries non-empty strings.
                    CYUserManager.saveUserExtendInfo(pageInfo)
                    data.nickname?.let {
                        if (it.isNotEmpty()) {
                            UserUtils.setNickname(it)
                        }
                    }
                    data.avatar?.let {
                        if (it.isNotEmpty()) {
                            UserUtils.setAvatar(it)
                        }
                    }
                    // The result echoes the key and value that were sent, so the caller can match
                    // it to the edited field.
                    updateAccountResult.value = UpdateAccountResult(key, value, Either.Right(data))
                } else {
                    var codeMsg =
                        if (response.data is Failure.FailureCodeMsg) response.data as Failure.FailureCodeMsg
                        else Failure.FailureCodeMsg(response.code, response.message)
                    updateAccountResult.value = UpdateAccountResult(key, value, Either.Left(codeMsg))
                }
            }
        }
        en.start()
    }

    fun modifyUserPageInfo(params: Map<String, Any>) {
        val request = ModifyUserPageInfoRequest(params)
        val en = HttpEngineFactory.createOkHttpEngineExt()
        en.request(request)
        en.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 0) {
                    val data = response.data as ModifyUserInfoResponse
                    val pageInfo = data.pageInfo
                    CYUserManager.saveUserExtendInfo(pageInfo)
                    data.nickname?.let {
                        if (it.isNotEmpty()) UserUtils.setNickname(it)
                    }
                    data.avatar?.let {
                        if (it.isNotEmpty()) UserUtils.setAvatar(it)
                    }
                    // One result is posted per key, and each one replaces the previous value. For
                    // example, params {"a": 1, "b": 2} posts a result for a and then one for b, so
                    // an observer reading the current value afterwards sees only b.
                    for (key in params.keys) {
                        updateAccountResult.value =
                            params[key]?.let { UpdateAccountResult(key, it, Either.Right(data)) }
                    }
                } else {
                    // The same failure is shared by the result posted for every key.
                    val cm = if (response.data is Failure.FailureCodeMsg) {
                        response.data as Failure.FailureCodeMsg
                    } else Failure.FailureCodeMsg(response.code, response.message)
                    for (key in params.keys) {
                        updateAccountResult.value =
                            params[key]?.let { UpdateAccountResult(key, it, Either.Left(cm)) }
                    }
                }
            }
        }
        en.start()
    }
}
