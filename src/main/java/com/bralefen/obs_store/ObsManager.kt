/*
 * Uploads a local file to object storage in two stages and reports the outcome through an Either
 * callback. The public uploadFile checks the file and builds its metadata (name, size, MD5,
 * extension, plus decoded width and height for images), then asks the server for upload parameters
 * over HTTP. The reply supplies credentials and an endpoint, and a bucket, object name, url and
 * payload for each target. The private uploadFile overload then puts the file to every target on
 * an IO coroutine and returns the urls and payloads on the main thread. Local failures use codes
 * -1 to -4; server failures carry the HTTP code.
 */
package com.bralefen.obs_store

import android.text.TextUtils

import com.google.gson.Gson
import com.bralefen.HttpBaseHost
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.JobWorker
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MD5FileUtil
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.obs.services.ObsClient
import com.obs.services.ObsConfiguration

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

object ObsManager {

    /**
     * Returns null for a null or missing file. Otherwise path, name, size and MD5 come from the
     * file itself, while the attribute values are fixed and do not depend on the file's contents.
     */
    private fun buildAudioInfo(file: File?): AudioInfo? {
        val audioInfo = if (file?.exists() == true) {
            AudioInfo(AudioAttr(120, "声道", 44.1f)).apply {
                filePath = file.absolutePath
                name = file.name
                size = file.length()
                md5 = MD5FileUtil.getFileMD5String(file)
                // The extension falls back to "mp3" only when the name has no suffix: "voice"
                // gives "mp3", while "a.m4a" keeps "m4a".
                extension = if (TextUtils.isEmpty(file.extension)) "mp3" else file.extension
            }
        } else null
        return audioInfo
    }

    /**
     * Every branch returns null for a null or missing file, and uploadFile turns that null into
     * failure code -1.
     */
    private fun buildFileInfoByType(
        fileType: ObsFileType,
        file: File?
    ): FileInfo? {
        // A FILE (a log zip) gets plain file info. A null hasAudioChannel counts as true.
        return when (fileType) {
            is ObsFileType.IMAGE -> buildImageInfo(file)
            is ObsFileType.AUDIO -> buildAudioInfo(file)
            is ObsFileType.VIDEO -> buildVideoInfo(file, fileType.hasAudioChannel ?: true)
            is ObsFileType.FILE -> if (file?.exists() == true) FileInfo(file.name, file.length(), MD5FileUtil.getFileMD5String(file),
                file.extension, file.absolutePath) else null
        }
    }

    /**
     * Width and height come from actually decoding the file. If decoding yields null, for example
     * for a non-image renamed to .jpg, the result is null, and the upload fails with -1 before any
     * request is sent.
     */
    private fun buildImageInfo(file: File?): ImageInfo? {
        if (file?.exists() == true) {
            val bitmap = BitmapUtils.decodeFile(file)
            return if (bitmap != null) {
                ImageInfo(ImageAttr(bitmap.width, bitmap.height)).apply {
                    filePath = file.absolutePath
                    name = file.name
                    size = file.length()
                    md5 = MD5FileUtil.getFileMD5String(file)
                    extension = if (TextUtils.isEmpty(file.extension)) "jpg" else file.extension
                }
            } else null
        } else return null
    }

    /**
     * Only the audio field of the attributes depends on the input: it is "声道" when hasAudioChannel
     * is true and "-" otherwise. All the other attribute values are fixed.
     */
    private fun buildVideoInfo(file: File?, hasAudioChannel: Boolean = true): VideoInfo? {
        val videoInfo = if (file?.exists() == true) {
            val audioStr = if (hasAudioChannel) "声道" else "-"
            VideoInfo(VideoAttr(120, 130, 140, "H264", audioStr)).apply {
                filePath = file.absolutePath
                name = file.name
                size = file.length()
                md5 = MD5FileUtil.getFileMD5String(file)
                // The fallback works as for images and audio, but gives "mp4".
                extension = if (TextUtils.isEmpty(file.extension)) "mp4" else file.extension
            }
        } else null
        return videoInfo
    }

    /**
     * 检查文件
     * @param localFilePath
     */
    private fun checkLocalFile(
        localFilePath: String?,
        onResult: (Either<Failure.FailureCodeMsg, ObsUploadResult>) -> Unit
    ): Boolean {
        // On failure the error is already reported through onResult, so callers only need to
        // return. On true nothing is sent to the callback.
        if (localFilePath == null || TextUtils.isEmpty(localFilePath)) {
            onResult(Either.Left(Failure.FailureCodeMsg(-2, "文件地址为空")))
            return false
        }
        // 检查文件是否存在
        val file = File(localFilePath)
        // The private upload overload runs this check again, because the file may be deleted while
        // the server request is pending.
        if (!file.exists()) {
            onResult(Either.Left(Failure.FailureCodeMsg(-3, "文件不存在")))
            return false
        }
        return true
    }

    /**
     * 获取Obs配置
     * @param endPoint endpoint
     */
    fun getObsConfig(endPoint: String?): ObsConfiguration {
        // Both timeouts are in milliseconds: 30 s for socket reads and 10 s for connecting.
        return ObsConfiguration().apply {
            socketTimeout = 30000
            connectionTimeout = 10000
            this.endPoint = endPoint
            // The one host setting points uploads at this machine too, path style (/bucket/object):
            // a bucket subdomain of it would not resolve.
            if (!HttpBaseHost.localHost.isNullOrEmpty()) {
                this.endPoint = "https://" + HttpBaseHost.localHost
                isPathStyle = true
            }
        }
    }

    /**
     * 上传文件总入口
     * @param scene Obs分类
     * @param fileType 文件类型
     * @param file 文件
     * @param onResult 回调回传上传后的信息
     */
    @JvmStatic
    fun uploadFile(
        scene: ObsScene,
        fileType: ObsFileType,
        file: File,
        onResult: (Either<Failure.FailureCodeMsg, ObsUploadResult>) -> Unit
    ) {
        //检查文件是否正常
        if (!checkLocalFile(file.absolutePath, onResult)) {
            // checkLocalFile has already invoked onResult with -2 or -3.
            return
        }
        // This can still be null for an existing file, for instance an image that does not decode.
        val fileInfo = buildFileInfoByType(fileType, file)
        if (fileInfo == null) {
            onResult(Either.Left(Failure.FailureCodeMsg(-1, "文件信息有错误")))
            return
        }
        //获取相关信息
        val requestObsInfo = GetUploadRequestInfo(
            appId = HUAWEI_APPID,
            userId = ObsService.getUserId(),
            scene = scene.name,
            unInitStorageSdkNames = listOf("Huawei"),
            file = listOf(fileInfo)
        )
        // Sends the app id, the current user, the scene's enum name, the SDK list "Huawei" and a
        // one-element file list.
        val obsRequest = ObsRequest(requestObsInfo)
        //请求服务器获取上传所需参数
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(obsRequest)
        engine.setRequestListener(object : RequestListener {
            // Every outcome is settled here. A non-200 answer passes the server's code and message
            // through unchanged, and a 200 answer is parsed below.
            override fun onResponse(request: IRequest?, response: IResponse) {
                // A 200 answer without data, or without what the upload needs, fails the same way.
                fun initFailed() = onResult.invoke(Either.Left(Failure.FailureCodeMsg(response.code, "上传控件初始化失败")))
                if (response.code == 200) {
                    // A null body also fails through initFailed, carrying code 200.
                    val responseData = response.error
                    if (responseData != null) {
                        val jsonObject = JSONObject(responseData)
                        val gson = Gson()
                        // optString yields "" when requestId is absent.
                        val requestId = jsonObject.optString("requestId")
                        val vendors = "huawei"// 华为
                        if (!TextUtils.isEmpty(vendors)) {
                            var config: Config? = null
                            val uploadInfos = ArrayList<UploadInfo>()
                            // 上传服务应用配置
                            jsonObject.optJSONArray("sdkInitConfig").let {
                                for (i in 0 until it.length()) {
                                    val obj = it.optJSONObject(i)
                                    if (null != obj && obj.has(vendors)) {
                                        val vendorData = obj.optJSONObject(vendors)
                                        if (vendorData != null) {
                                            val vendorConfigJson = vendorData.toString()
                                            // Gson maps the vendor object's fields straight onto
                                            // Config.
                                            config = gson.fromJson<Config>(
                                                vendorConfigJson,
                                                Config::class.java
                                            )
                                        }
                                    }
                                }
                            }
                            // 上传信息
                            jsonObject.optJSONArray("uploadInfo").let {
                                for (i in 0 until it.length()) {
                                    val obj = it.optJSONObject(i)
                                    if (null != obj && obj.has(vendors)) {
                                        val vendorData = obj.optJSONObject(vendors)
                                        val bucketName = vendorData?.optString("bucketName")
                                        val objectName = vendorData?.optString("objectName")
                                        val url = obj.optString("url")
                                        val payload = obj.optString("payload")
                                        uploadInfos.add(
                                            UploadInfo(
                                                bucketName,
                                                objectName,
                                                url,
                                                payload
                                            )
                                        )
                                    }
                                }
                            }
                            // Hands off to the private overload. The upload runs asynchronously,
                            // so onResult fires later from a coroutine.
                            uploadFile(
                                file,
                                GetUploadResponseInfo(
                                    requestId = requestId,
                                    provider = vendors,
                                    config = config,
                                    uploadInfos = uploadInfos
                                ),
                                onResult
                            )
                        } else {
                            initFailed()
                        }
                    } else {
                        initFailed()
                    }
                } else {
                    // A non-200 answer forwards the server's own code and message.
                    onResult.invoke(
                        Either.Left(
                            Failure.FailureCodeMsg(
                                response.code,
                                response.message
                            )
                        )
                    )
                }
            }
        })
        engine.pause()
    }

    /**
     * 上传图片
     */
    @JvmStatic
    fun uploadImage(
        scene: ObsScene,
        filePath: String,
        onResult: (Either<Failure.FailureCodeMsg, ObsUploadResult>) -> Unit
    ) {
        // Only wraps the path in a File; all the checks happen in uploadFile.
        uploadImage(scene, File(filePath), onResult)
    }

    @JvmStatic
    fun uploadImage(
        scene: ObsScene,
        file: File,
        onResult: (Either<Failure.FailureCodeMsg, ObsUploadResult>) -> Unit
    ) {
        // IMAGE requires a decodable bitmap, because its width and height go into the request.
        uploadFile(scene, ObsFileType.IMAGE, file, onResult)
    }

    @JvmStatic
    fun uploadVideo(
        scene: ObsScene,
        file: File,
        hasAudioChannel: Boolean? = true,
        onResult: (Either<Failure.FailureCodeMsg, ObsUploadResult>) -> Unit
    ) {
        // Passing false marks the video's audio field as "-" in the metadata sent to the server.
        uploadFile(scene, ObsFileType.VIDEO(hasAudioChannel), file, onResult)
    }

    /**
     * 真正的文件上传，使用服务端下发的华为OBS配置上传文件
     */
    private fun uploadFile(
        file: File,
        getUploadResponseInfo: GetUploadResponseInfo,
        onResult: (Either<Failure.FailureCodeMsg, ObsUploadResult>) -> Unit
    ) {
        //检查文件是否正常
        if (!checkLocalFile(file.absolutePath, onResult)) {
            return
        }
        // Runs on the IO dispatcher in GlobalScope, so it is not tied to any lifecycle, and this
        // method returns before the upload starts.
        GlobalScope.launch(Dispatchers.IO) {
            // Declared outside try so that finally can close it. It stays null if building the
            // client throws.
            var obsClient: ObsClient? = null
            try {
                getUploadResponseInfo.apply {
                    // Credentials and endpoint all come from the server config, and a null config
                    // passes nulls through.
                    val accessKey = this.config?.accessKey
                    val secretKey = this.config?.secretKey
                    val securityToken = this.config?.securityToken
                    val obsConfig = getObsConfig(this.config?.endpoint)
                    obsClient = ObsClient(accessKey, secretKey, securityToken, obsConfig)
                    val obsUploadResult = ObsUploadResult()
                    // Puts the same local file once per target, in order, and adds one result
                    // entry for each. Two targets mean two uploads and a list of two. A null or
                    // empty list still reports success with an empty result.
                    this.uploadInfos?.forEach { uploadInfo ->
                        val payload = JSONUtils.fromJson(Payload::class.java, uploadInfo.payload)
                        LivingLog.debug(
                            "UserManager",
                            "uploadInfo--${uploadInfo}  path:${file.absolutePath}"
                        )
                        // An exception here stops the loop and ends in -4. Targets that were
                        // already uploaded are not reported.
                        obsClient?.putObject(
                            uploadInfo.bucketName,
                            uploadInfo.objectName,
                            File(file.absolutePath)
                        )
                        obsUploadResult.list.add(ObsUploadFile(uploadInfo.url, payload))
                    }
                    // Both success and failure reach the callback on the main thread.
                    withContext(Dispatchers.Main) {
                        onResult.invoke(Either.Right(obsUploadResult))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // The exception text is appended to the message under code -4.
                    onResult.invoke(Either.Left(Failure.FailureCodeMsg(-4, "文件上传失败:$e")))
                }
            } finally {
                // Close errors are ignored because the result has already been delivered.
                try {
                    obsClient?.close()
                } catch (e: IOException) {

                }
            }
        }
        JobWorker.execute {

        }
    }
}
