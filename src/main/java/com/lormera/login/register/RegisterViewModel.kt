/*
 * Holds the registration form as LiveData fields and decides whether step one may be submitted. It
 * then sends the collected profile through a UserService. The view fills the fields, calls
 * checkStepOneStatus to refresh stepOneSubmitStatus, and then calls completeRegInfo. The response
 * arrives on the LiveData returned by observableCompleteRegInfoByAuth.
 */
package com.lormera.login.register

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.user.bean.CYUserInfoBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.FeedLiveInfoBean
import com.alvevo.wedding.user.model.UserService

class RegisterViewModel : ViewModel() {
    private val userService = UserService()

    val stepOneSubmitStatus = MutableLiveData<Boolean>()
    val male = MutableLiveData<Int>()
    val nickname = MutableLiveData<String>()
    val birthday = MutableLiveData<String>()
    val inviteCode = MutableLiveData<Long>()
    var uploadResult: MutableLiveData<Boolean> = MutableLiveData()
    var resultUrl: MutableLiveData<String> = MutableLiveData()
    val avatar = MutableLiveData<String>()
    val avatarStatus = MutableLiveData<Int>()
    fun observableCompleteRegInfoByAuth(): MutableLiveData<Either<Failure, CYUserInfoBean>> {
        return userService.userInfoResult
    }

    fun observableRecommendRegistered(): MutableLiveData<Either<Failure.FailureCodeMsg, FeedLiveInfoBean>> {
        return userService.feedLiveInfoResult
    }

    fun checkStepOneStatus() {
        // True only when male is set and non-zero and nickname, birthday and avatar are all
        // non-empty. For example, male=0 gives false even when every text field is filled.
        stepOneSubmitStatus.value = male.value != null && (male.value != 0 &&
                (!TextUtils.isEmpty(nickname.value) && !TextUtils.isEmpty(birthday.value) && !TextUtils.isEmpty(avatar.value)))
    }

    fun completeRegInfo() {
        // The !! on male, nickname and birthday throws if any of them is still null. A true
        // stepOneSubmitStatus means all three were set when it was computed. avatar and inviteCode
        // pass through and may be null.
        completeRegInfo(male.value!!, nickname.value!!, birthday.value!!, avatar.value, inviteCode.value)
    }

    fun completeRegInfo(gender: Int, nickname: String, age: String, avatar: String?, inviteCode: Long?) {
        userService.completeUserInfo(gender, nickname, age, avatar,inviteCode)
    }

    private fun resultFailed() {
        uploadResult.value = false
    }

    private fun resultSuccess() {
        uploadResult.value = true
    }
}
