/*
 * Holds the state of a profile-editing screen as LiveData fields and sends edits to UserService,
 * UserGalleryService or a direct HTTP request. Avatar, single-field and page-info edits go to
 * UserService, and callers observe the outcome through the LiveData that UserService holds,
 * exposed here via observableUserUpdate, getAvatarUploadResult and getAccountSelectionResult.
 * Gallery updates and deletes write the returned photo wall both to photoWall and to
 * CYUserManager's cached extend info, and show a toast on failure. Partner-requirement edits go
 * through validateParams, which posts its result to the same selection-result LiveData that
 * UserService holds.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lormera.user.CYUserManager
import com.lormera.user.bean.PhotoWall
import com.lormera.user.modify.avatar.ModifyAvatarResponse
import com.lormera.user.modify.gallery.UserGalleryService
import com.bralefen.album.beans.PhotoItem
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.lormera.user.modify.ModifyUserInfoRequest
import com.lormera.user.modify.ModifyUserInfoResponse
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ModifyUserViewModel : ViewModel() {

    /**
     * The result LiveData returned by the getters below are properties of this instance, so
     * observers attached through this view model see results of calls made through it.
     */
    private val userService = UserService()
    private val galleryService = UserGalleryService()

    private var pendingAvatarPath: String? = null

    /**
     * Within this class only photoWall is written; all the other display fields are written and
     * read only from outside it.
     */
    val avatar = MutableLiveData<String>()
    val avatarUpdated = MutableLiveData<Boolean>()
    val signature = MutableLiveData<String>()
    val signatureUpdated = MutableLiveData<Boolean>()
    val nickname = MutableLiveData<String>()
    val nicknameUpdated = MutableLiveData<Boolean>()
    val birthday = MutableLiveData<String>()
    val height = MutableLiveData<String>()
    val education = MutableLiveData<String>()
    val job = MutableLiveData<String>()
    val incomeYear = MutableLiveData<String>()
    val hometown = MutableLiveData<String>()
    val tagLabels = MutableLiveData<String>()
    val heightCm = MutableLiveData<Int>()
    val weightKg = MutableLiveData<Int>()
    val incomeLevel = MutableLiveData<Int>()
    val educationLevel = MutableLiveData<Int>()
    val reqLocation = MutableLiveData<String>()
    val reqAge = MutableLiveData<String>()
    val reqHeight = MutableLiveData<String>()
    val reqMinEducation = MutableLiveData<Int>()
    val reqIncome = MutableLiveData<Int>()
    val reqHouse = MutableLiveData<Int>()
    val reqCar = MutableLiveData<Int>()
    val marriage = MutableLiveData<Int>()
    val house = MutableLiveData<Int>()
    val car = MutableLiveData<Int>()
    val intent = MutableLiveData<Int>()
    val genderCode = MutableLiveData<Int>()
    val incomeCode = MutableLiveData<Int>()
    val ageCode = MutableLiveData<Int>()
    val character = MutableLiveData<CharacterBean>()
    val hobby = MutableLiveData<HobbyBean>()
    val photoWall = MutableLiveData<List<PhotoWall>>()
    val selectedPhoto = MutableLiveData<PhotoItem>()

    val observableUserUpdate: MutableLiveData<UpdateAccountResult>
        get() {
            // Generic erasure means this cast is not checked at runtime; it only gives observers
            // the expected element type.
            @Suppress("UNCHECKED_CAST") return userService.updateAccountResult as MutableLiveData<UpdateAccountResult>
        }
    private val logTag = "ModifyUser"

    fun updateAvatar(avatar: String) {
        userService.modifyAvatar(avatar)
    }
    fun updateUserInfo(key: String, value: Any) {
        userService.modifyUserInfo(key, value)
    }
    /**
     * Wraps one pair in a one-entry map because modifyUserPageInfo takes a map, so ("height", 170)
     * is sent as {height=170}.
     */
    fun updateUserInfoMap(key: String, value: Any) {
        val params = HashMap<String, Any>()
        params[key] = value
        userService.modifyUserPageInfo(params)
    }

    /**
     * Same one-entry wrapping as updateUserInfoMap, but the pair is sent as a selection through
     * validateParams rather than as a profile field.
     */
    fun recordField(key: String, value: Any) {
        val params = HashMap<String, Any>()
        params[key] = value
        validateParams(params)
    }

    fun setPendingAvatarPath(path: String?) {
        pendingAvatarPath = path
    }

    fun getAvatarUploadResult(): MutableLiveData<Either<Failure, ModifyAvatarResponse>> {
        return userService.avatarResult
    }

    fun getAccountSelectionResult(): MutableLiveData<UpdateAccountSelectionResult> {
        @Suppress("UNCHECKED_CAST") return userService.updateSelectionResult as MutableLiveData<UpdateAccountSelectionResult>
    }

    fun updateGallery(
        galleryList: List<String>, failureResult: (Boolean) -> Unit
    ) {
        // On failure, shows the message as a toast and calls failureResult(true); on success,
        // failureResult is never called.
        galleryService.update(galleryList) { either ->
            either.either({ failure ->
                ToastUtils.showShortToast(
                    AppEnv.getAppContext(),
                    failure.message
                )
                failureResult(true)
            }) {
                val photoWall = it.photoWall
                // The qualifier is needed because the local photoWall shadows the LiveData
                // property. The cache write after it is skipped when mExtendInfoBean is null.
                this@ModifyUserViewModel.photoWall.value = photoWall
                CYUserManager.mExtendInfoBean?.photoWall = photoWall
            }
        }
    }

    fun deleteGallery(photoList: List<String>) {
        galleryService.delete(photoList) { either ->
            either.either({ failure ->
                ToastUtils.showShortToast(
                    AppEnv.getAppContext(),
                    failure.message
                )
            }) {
                val photoWall = it.photoWall
                // A null wall from a delete becomes an empty list in the LiveData, while the
                // cached bean still receives null.
                this@ModifyUserViewModel.photoWall.value = photoWall ?: emptyList()
                CYUserManager.mExtendInfoBean?.photoWall = photoWall
            }
        }
    }

    fun loadPhotoWall() {
        ensurePhotoWall()
    }

    // Seeds the photo wall from the current user's profile on first load
    private fun ensurePhotoWall() {
        // Seeds only when no value is set, so a wall already set by updateGallery or deleteGallery
        // is kept; an empty list counts as set.
        if (photoWall.value == null) {
            photoWall.value =
                CYUserManager.getMeExtendInfo().photoWall
        }
    }

    /**
     * Saves partner requirements (the keys of ModifyUserRequireInfoView.requireKeys) as the
     * profile's "selection"; on success they are cached in UserUtils before the result is posted.
     */
    fun validateParams(params: Map<String, Any>) {
        // Each call builds its own engine, and the listener is attached before start(). The params
        // are nested under "selection", so {age_from=22} is sent as {selection={age_from=22}}.
        HttpEngineFactory.createOkHttpEngineExt().apply {
            request(ModifyUserInfoRequest(mapOf("selection" to params)))
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    val data = response.data as? ModifyUserInfoResponse
                    // Success needs both code 0 and a ModifyUserInfoResponse body; any other code
                    // or body type posts a Left built from the response.
                    if (response.code == 0 && data != null) {
                        params.forEach { (key, value) -> saveSelection(key, value) }
                        // Both branches carry the params that were sent, so an observer can tell
                        // which fields the outcome refers to.
                        getAccountSelectionResult().value = UpdateAccountSelectionResult(params, Either.Right(data))
                    } else {
                        getAccountSelectionResult().value = UpdateAccountSelectionResult(params, Either.Left(response.toFailureCodeMsg()))
                    }
                }
            })
        }.start()
    }

    private fun saveSelection(key: String, value: Any) {
        // A non-number value becomes code 0, and toInt truncates: 25 stays 25, 2.9 becomes 2, and
        // the string "25" becomes 0. Only location is stored as text. Keys not listed below are
        // still sent but are not cached.
        val code = (value as? Number)?.toInt() ?: 0
        when (key) {
            "location" -> UserUtils.setSeLocation(value.toString())
            "minimum_education" -> UserUtils.setSeMinEducation(code)
            "age_from" -> UserUtils.setSeAgeFrom(code)
            "age_to" -> UserUtils.setSeAgeTo(code)
            "height_from" -> UserUtils.setSeHeightFrom(code)
            "height_to" -> UserUtils.setSeHeightTo(code)
            "income" -> UserUtils.setSeIncome(code)
            "property" -> UserUtils.setSeProperty(code)
            "car" -> UserUtils.setSeCar(code)
        }
    }

}
