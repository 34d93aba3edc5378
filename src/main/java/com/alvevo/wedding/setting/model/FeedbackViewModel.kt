/*
 * Gathers a feedback form and sends it, optionally with one picture. submit decides the route:
 * without a pictureUri it posts straight away. Otherwise the image is uploaded to the object store
 * first, and the upload's URL is stored in picture before submitFeedback reads it. Upload failures
 * and the post's outcome both land in result, so one observer sees every ending.
 */
package com.alvevo.wedding.setting.model

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.obs_store.ObsManager
import com.bralefen.obs_store.ObsScene
import com.bralefen.obs_store.ObsUploadFile
import com.bralefen.utils.FileUtils
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.setting.request.FeedbackRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FeedbackViewModel : ViewModel() {
	val suggestion = MutableLiveData<String>()
	val contact = MutableLiveData<String>()
	private val picture = MutableLiveData<String>()
	val pictureUri = MutableLiveData<Uri>()
	val submitEnabled = MutableLiveData<Boolean>()

	val result = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

	fun observe(owner: LifecycleOwner) {

	}

	fun refreshSubmitEnabled() {
		// Only null is checked, so an empty string still enables submit.
		submitEnabled.value = suggestion.value != null && contact.value != null
	}

	fun submit() {
		val uri = pictureUri.value
		if (uri == null) {
			submitFeedback()
		} else {
			// the chosen picture goes to the object store first; its URL is sent as "picture"
			ObsManager.uploadImage(ObsScene.OTHER, FileUtils.uriToFile(uri)) {
				it.either({ failure -> result.value = Either.Left(failure) }, { uploaded ->
					picture.value = (uploaded.list[0] as ObsUploadFile).url
					submitFeedback()
				})
			}
		}
	}

	private fun submitFeedback() {
		// Fields whose LiveData is null are left out of the map rather than sent empty.
		val map = HashMap<String, String>()
		suggestion.value?.let {
			map["suggestion"] = it
		}
		contact.value?.let {
			map["contact"] = it
		}
		picture.value?.let {
			map["picture"] = it
		}

		HttpEngineFactory.createOkHttpEngine().let {
			it.request(FeedbackRequest(map))
			it.setRequestListener(object : RequestListener {
				override fun onResponse(request: IRequest, response: IResponse) {
					LivingLog.log("", "---block---httpCode:${response.code},httpData:${response.data}")
					// Only the status code decides success; the response body is just logged.
					if (response.code == 200) {
						result.value = Either.Right(true)
					} else {
						result.value = Either.Left(response.toFailureCodeMsg())
					}
				}
			})
			it.start()
		}
	}

	companion object {

	}
}
