/*
 * Uploads a picture given by URI and reports the outcome through two LiveData fields. upload()
 * turns the URI into a file and passes it to ObsManager under the AVATAR scene. On failure, the
 * callback logs the error and posts it to uploadResult as Left. On success, it reads the first
 * returned item's url, stores it in resultUrl and posts it to uploadResult as Right.
 */
package com.alvevo.wedding.upload

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.obs_store.ObsManager
import com.bralefen.obs_store.ObsScene
import com.bralefen.obs_store.ObsUploadFile
import com.bralefen.utils.FileUtils
import com.bralefen.utils.LivingLog

class UploadPictureViewModel : ViewModel() {

    companion object

    /**
     * Observers get either the failure, with its code and message, or the uploaded URL.
     */
    val uploadResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>> = MutableLiveData()
    val resultUrl: MutableLiveData<String> = MutableLiveData()

    private fun setFailureResult(failure: Failure.FailureCodeMsg) {
        uploadResult.value = Either.Left(failure)
    }

    private fun setSuccessResult(resultUrl: String) {
        uploadResult.value = Either.Right(resultUrl)
    }

    fun upload(fileUri: Uri) {
        ObsManager.uploadImage(ObsScene.AVATAR, FileUtils.uriToFile(fileUri)) {
            it.either(
                {
                    LivingLog.log("UserManager", "uploadImage failure ${it.code} ${it.message}")
                    setFailureResult(it)
                },
                {
                    // Only the first entry of the result list is read, so a result with several
                    // files yields only the first URL.
                    val resultUrl = (it.list[0] as ObsUploadFile).url
                    LivingLog.log("UserManager", "uploadImage success $resultUrl ${(it.list[0] as ObsUploadFile).payload}")
                    (this@UploadPictureViewModel.resultUrl as? MutableLiveData<String>)?.value = resultUrl
                    setSuccessResult(resultUrl!!)
                }
            )
        }
    }
}
