/*
 * Holds the real-name form fields as LiveData and turns user actions into calls on four services.
 * The observe methods return LiveData owned by those services, so results appear there rather than
 * in this class. Name, ID number and phone code are read from the fields when tencentFaceId or
 * checkSubmitStatus runs, so the UI must have written them first. getMobileCaptcha likewise reads
 * userPhoneNumber at call time.
 */
package com.lormera.setting.realname

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.login.model.LoginService
import com.lormera.login.request.GetAuthCodeFrom
import com.lormera.setting.faceverify.AccountSerityService
import com.lormera.setting.faceverify.FaceAuditInfoBean
import com.lormera.setting.faceverify.TencentFaceIDBean
import com.lormera.setting.faceverify.TencentFaceService
import com.lormera.setting.security.AccountSerityResponse
import com.lormera.user.me.ProfileMeResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.user.model.UserDetailService

class VerifyRealNameViewModel : ViewModel() {

    private var userDetailService = UserDetailService()
    private val tencentFaceService = TencentFaceService()
    private val accountSerityService = AccountSerityService()
    private val loginService = LoginService()

    var mobileRequestTimes = 0

    val userDetailBean: MutableLiveData<ProfileMeResponse> =
        MutableLiveData<ProfileMeResponse>()
    val submitStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    var verifySuccess = false

    val userPhoneNumber: MutableLiveData<String> = MutableLiveData<String>()
    val username: MutableLiveData<String> = MutableLiveData<String>()
    val idNumber: MutableLiveData<String> = MutableLiveData<String>()
    val phoneCode: MutableLiveData<String> = MutableLiveData<String>()

    fun observeUserDetailBean(): MutableLiveData<ProfileMeResponse> {
        return userDetailBean
    }

    /**
     * The same instance the service posts to, so every observer sees each face-ID result the
     * service produces.
     */
    fun observeTencentFaceId(): MutableLiveData<Either<Failure.FailureCodeMsg, TencentFaceIDBean>> {
        return tencentFaceService.observerTencentFaceId
    }

    fun observeAuth(): MutableLiveData<Either<Failure.FailureCodeMsg, FaceAuditInfoBean>> {
        return tencentFaceService.observableVerifyResult
    }

    fun observeMobileNumber(): MutableLiveData<Either<Failure.FailureCodeMsg, AccountSerityResponse>> {
        return accountSerityService.observerMobile
    }

    fun observableMobileCaptcha(): MutableLiveData<Either<Failure, Any>> {
        return loginService.observableGetAuthCode
    }

    /**
     * Only success updates userDetailBean; on failure the empty lambda leaves its previous value
     * untouched.
     */
    fun loadMyDetail() {
        userDetailService.getMyDetail {
            it.either({
            }) { userBean: ProfileMeResponse ->
                userDetailBean.value = userBean
            }
        }
    }

    /**
     * Unset fields become "" and every value is trimmed, so blank input still reaches the service
     * as empty strings.
     */
    fun tencentFaceId() {
        val realName = username.value ?: ""
        val idCardNumber = idNumber.value ?: ""
        val phoneCode = phoneCode.value ?: ""
        tencentFaceService.getRealNameFaceId(realName.trim(), idCardNumber.trim(), phoneCode.trim())
    }

    /**
     * Passes the fixed value 2, where VerifyZhenrenViewModel passes 1 to the same call.
     */
    fun authFaceID(order_id: String, result: Boolean) {
        tencentFaceService.authFaceId(order_id, result, 2)
    }

    fun getMobileNumber() {
        accountSerityService.accountSecurity()
    }

    /**
     * An unset number is sent as "", always prefixed with "+86".
     */
    fun getMobileCaptcha() {
        val phoneNumber = userPhoneNumber.value ?: ""
        loginService.getAuthCode("+86", phoneNumber, GetAuthCodeFrom.REAL_NAME_TYPE)
    }

    /**
     * Recomputes the submit flag from trimmed fields. For example, name " ab " trims to "ab", an
     * 18-character ID and code "123456" give true, while code "12345" gives false.
     */
    fun checkSubmitStatus() {
        val name = (username.value ?: "").trim()
        val idNumber = (idNumber.value ?: "").trim()
        val phoneCode = (phoneCode.value ?: "").trim()

        submitStatus.value = !TextUtils.isEmpty(name) && idNumber.length == 18 && phoneCode.length == 6
    }
}
