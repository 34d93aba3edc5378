/*
 * Uploads a local file by path to the object store under the OTHER scene as a FILE. The listener
 * gets the error's message on failure and nothing else on success.
 */
package com.alvevo.wedding.upload

import com.bralefen.obs_store.ObsFileType
import com.bralefen.obs_store.ObsManager
import com.bralefen.obs_store.ObsScene
import java.io.File

class LogUploadManager(
    val uploadListener: UploadLogListener
) {

    fun uploadLog(filePath: String) {
        ObsManager.uploadFile(ObsScene.OTHER, ObsFileType.FILE, File(filePath)) {
            it.either({
                uploadListener.onFailure(it.message)
            }, {
                uploadListener.onSuccess()
            })
        }
    }

    companion object
}
