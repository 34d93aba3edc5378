/*
 * Uploads a chosen image and sets it as the account avatar, reporting the outcome through
 * uploadResult and the new address through resultUrl. upload stores the file in the avatar storage
 * scene, then hands a non-empty URL to the user service as the avatar field. The update's outcome
 * arrives only through the service's updateAccountResult, which observeUpdateResult maps onto both
 * LiveData values. observeUpdateResult must therefore be called for a successful upload to be
 * reported here.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.obs_store.ObsManager
import com.bralefen.obs_store.ObsScene
import com.bralefen.obs_store.ObsUploadFile
import com.bralefen.utils.ToastUtils

class ChooseAvatarViewModel : ViewModel() {
    companion object

    val uploadResult = MutableLiveData<Boolean>()
    val resultUrl = MutableLiveData<String>()
    private val userService = UserService()
    private val pendingFilePath = MutableLiveData<String>()

    private fun resultSuccess() {
        uploadResult.value = true
    }

    private fun resultFailed() {
        uploadResult.value = false
    }

    fun observeUpdateResult(owner: LifecycleOwner) {
        userService.updateAccountResult.observe(owner, Observer { updateAccountResult ->
            updateAccountResult?.either?.either({
                // Only code-and-message failures are logged and toasted, but every failure, of any
                // kind, then sets uploadResult to false.
                when (it) {
                    is Failure.FailureCodeMsg -> {
                        LogManager.getLogManager()
                            .log("choose_avatar", "updateAvatar failed, ${it.code} ${it.message}")
                        ToastUtils.showShortToast(AppEnv.getAppContext(), it.message.toString())
                    }
                    else -> {}
                }
                resultFailed()
            }, {
                // A null avatar leaves resultUrl unchanged yet still reports success.
                it.avatar?.let { avatar ->
                    resultUrl.value = avatar
                }
                resultSuccess()
            })
        })
    }

    /**
     * Uploads the cropped picture to OBS and then sets it as the avatar; the avatar update result
     * arrives through observeUpdateResult. A failed upload ends in uploadResult=false.
     */
    fun upload(filePath: String) {
        pendingFilePath.value = filePath
        ObsManager.uploadImage(ObsScene.AVATAR, filePath) {
            it.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getAppContext(), failure.message)
                resultFailed()
            }, { result ->
                val url = (result.list[0] as ObsUploadFile).url
                // Only the first uploaded file is read, and a null or empty URL fails without
                // contacting the user service.
                if (url.isNullOrEmpty()) resultFailed() else userService.modifyUserInfo("avatar", url)
            })
        }
    }
}
