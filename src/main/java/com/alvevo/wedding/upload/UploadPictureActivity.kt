/*
 * Lets the user pick one picture from the album or take one with the camera, optionally crops it
 * to a square, then either uploads it through the view model or returns its local path. onCreate
 * wires the upload observer and calls handleIntent, which opens the picker (request 10001) or the
 * camera (request 10002) once permission is granted. onActivityResult passes the picture to
 * handleSourceUri. That method either starts the crop, whose result returns under
 * UCrop.REQUEST_CROP, or calls uploadSelected directly. captureUri, uploadResultUri and
 * picturePath carry state across these callbacks. The result goes back by adding extras to the
 * activity's own launch intent.
 */
package com.alvevo.wedding.upload

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.banyutj.tj.R
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.FileUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.bralefen.utils.UriTofilePath
import com.yalantis.ucrop.UCrop
import java.io.File

@Route(path = "/upload/UploadPictureActivity")
class UploadPictureActivity : BaseActivity() {
    /**
     * Local path returned when upload is off. It is set from the capture path, from the album uri,
     * or to the crop destination.
     */
    private var picturePath: String? = null
    private var cropEnabled = false
    private var compressEnabled = true
    /**
     * At first the uri the camera writes into. Once a crop starts, it becomes the crop
     * destination, and the REQUEST_CROP branch uploads it.
     */
    private var captureUri: Uri? = null
    /**
     * Uri passed to the upload and returned under upload_result_file_uri.
     */
    private var uploadResultUri: Uri? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * When false, the activity returns the local path instead of uploading.
     */
    private var uploadEnabled = true

    private lateinit var viewModel: UploadPictureViewModel

    /**
     * Only the album branch sets the size, so camera captures return 0 for both.
     */
    private var pictureWidth = 0   // 照片宽
    private var pictureHeight = 0   // 照片高

    private fun handleIntent() {
        val intent: Intent = intent
        // A missing type defaults to 31, the album.
        val chooseType =
            intent.getIntExtra("choose_picture_type", 31)
        // Each option is read only if the caller sent it, so the field defaults stay otherwise:
        // crop off, compress on, upload on.
        if (intent.hasExtra("key_crop")) {
            cropEnabled = intent.getBooleanExtra("key_crop", false)
        }
        if (intent.hasExtra("key_compress")) {
            compressEnabled = intent.getBooleanExtra("key_compress", true)
        }
        if (intent.hasExtra("key_need_upload")) {
            uploadEnabled = intent.getBooleanExtra("key_need_upload", true)
        }

        // 31: 相册选图, 32: 相机拍照
        when (chooseType) {
            31 -> {
                PermissionManager().requestWriteStoragePermission(
                    this,
                    object : PermissionManager.PermissionRequstCallBack() {
                        override fun onFail() {
                            finish()
                        }

                        override fun onSuccess() {
                            ARouter.getInstance()
                                .build("/localvideo/PhotoPickActivity")
                                .withString("INTENT_TYPE_SHOW", "INTENT_SHOW_PIC")
                                .withInt("INTENT_LIMIT_PHOTO_NUM", 1)
                                .navigation(this@UploadPictureActivity, 10001)
                        }

                    }
                )
            }
            32 -> {
                // The camera branch needs a destination path from the caller, or it finishes with
                // no result.
                if (!intent.hasExtra("upload_capture_path")) {
                    finish()
                    return
                }
                val capturePath = intent.getStringExtra("upload_capture_path")
                // An empty path also ends the activity before any file uri is built.
                if (capturePath?.isEmpty() == true) {
                    finish()
                    return
                }

                // The uri comes from FileUtils, so the camera app can write to the app-owned file.
                captureUri = FileUtils.getFileUri(AppEnv.getContext(), File(capturePath))
                picturePath = capturePath
                PermissionManager().requestStoragePermission(this, object : PermissionManager.PermissionRequstCallBack() {
                    override fun onFail() {
                        finish()
                    }

                    override fun onSuccess() {
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                            putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                            // Lets the camera app access the output uri.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // If no app can handle the capture intent, the activity finishes instead
                        // of failing to start one.
                        if (AppEnv.getContext().packageManager.resolveActivity(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            //开启系统自带相机
                            startActivityForResult(cameraIntent, 10002)
                        } else {
                            finish()
                        }
                    }
                })
            }
            else -> {
                finish()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UCrop.REQUEST_CROP) {
            // captureUri was set to the crop destination in handleSourceUri, so this uploads the
            // cropped image.
            if (resultCode == Activity.RESULT_OK && captureUri != null) {
                uploadResultUri = captureUri
                uploadSelected()
            } else {
                finish()
            }
        } else if (requestCode == 10001) {
            // Only a result tagged "from_album" is used. An empty or missing list ends the activity.
            if (data != null && "from_album" == data.getStringExtra("from_type")) {
                val pendingList: MutableList<PhotoItem>? =
                    data.getParcelableArrayListExtra<PhotoItem>("pending_publish")

                // The check is true for both a null list and an empty list.
                if (pendingList?.isEmpty() != false) {
                    finish()
                    return
                }
                try {
                    // Only the first item is used, and the picker was limited to one photo.
                    val photoItem: PhotoItem = pendingList[0]
                    pictureWidth = photoItem.width
                    pictureHeight = photoItem.height

                    handleSourceUri(photoItem.imageUri)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    finishWithError(StringUtils.getString2(R.string.get_picture_from_album_fail))
                }
            } else {
                finish()
            }
        } else if (requestCode == 10002) {
            // Any result other than cancel counts as a taken photo.
            if (resultCode != Activity.RESULT_CANCELED) {
                val photoUri = when {
                    captureUri != null -> {
                        uploadResultUri = captureUri
                        captureUri
                    }
                    else -> {
                        null
                    }
                }
                if (photoUri != null) {
                    try {
                        // A null source makes handleSourceUri crop captureUri, or, with crop off,
                        // upload the uploadResultUri set above and keep picturePath from the
                        // intent.
                        handleSourceUri(null)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        finishWithError(StringUtils.getString2(R.string.get_picture_from_album_fail))
                    }
                } else {
                    finishWithError(StringUtils.getString2(R.string.get_picture_from_album_fail))
                }
            } else {
                finish()
            }
        }
    }

    /**
     * There are three outcomes: start the upload, return the local path when upload is off, or
     * fail when no uri was chosen.
     */
    private fun uploadSelected() {
        if (uploadResultUri != null) {
            if (uploadEnabled) {
                showLoading()
                // The result arrives later through uploadResult, which is observed in onCreate.
                // The loading dialog stays up until then.
                viewModel.upload(uploadResultUri!!)
            } else {
                if (picturePath != null) {
                    finishWithChosenPath(picturePath!!)
                } else {
                    finishWithError("获取图片失败")
                }
            }
        } else {
            finishWithError("上传失败")
        }
    }

    private fun handleSourceUri(sourceUri: Uri?) {
        // With crop off, an album uri becomes the upload target and its file path is resolved. The
        // camera passes null, so the values already set are kept.
        if (!cropEnabled) {
            if (sourceUri != null) {
                this.uploadResultUri = sourceUri
                picturePath = UriTofilePath.getFilePath(AppEnv.getContext(), sourceUri)
            }
            uploadSelected()
            return
        }
        // The album uri is used first, then the camera's file.
        val uri = sourceUri ?: captureUri
        val cropPath = FileUtils.getCropImagePath()
        val cropUri = Uri.fromFile(File(cropPath))
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setShowCropFrame(false) // 是否显示裁剪边框
            setShowCropGrid(false) // 是否显示裁剪网格线
            setStatusBarColor(Color.BLACK) // here is black
        }
        // The crop is fixed to 1:1. With compress on, the output is also capped at 1024 by 1024
        // pixels.
        val uCrop = UCrop.of(uri!!, cropUri)
            .withAspectRatio(1f, 1f)
        if (compressEnabled) {
            uCrop.withMaxResultSize(1024, 1024)
        }
        uCrop.withOptions(options)
            .start(this)
        // These are reassigned after the crop starts, so the REQUEST_CROP branch and
        // uploadSelected use the cropped file.
        captureUri = cropUri
        picturePath = cropPath
    }

    /**
     * The chosen path and size are written into the launch intent, which is then returned as the
     * OK result.
     */
    private fun finishWithChosenPath(picturePath: String) {
        intent.putExtra("choose_result_path", picturePath)
        intent.putExtra("upload_pic_width", pictureWidth)
        intent.putExtra("upload_pic_height", pictureHeight)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun finishWithError(message: String?) {
        hideLoading()
        if (message != null) {
            ToastUtils.showShortToast(AppEnv.getContext(), message)
        }
        finish()
    }

    /**
     * Returns the uploaded path together with the local uri and the size, using the same intent as
     * the local-path result.
     */
    private fun finishWithUploadedPath(uploadResultPath: String) {
        hideLoading()
        intent.putExtra("upload_bucket_result_path", uploadResultPath)
        intent.putExtra("upload_result_file_uri", uploadResultUri)
        intent.putExtra("upload_pic_width", pictureWidth)
        intent.putExtra("upload_pic_height", pictureHeight)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setMessage("发送中...")
        }
        loadingDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog so it is not left attached to a destroyed window.
        hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered before handleIntent starts the flow, so a later upload result
        // always finds it.
        viewModel = ViewModelProviders.of(this).get(UploadPictureViewModel::class.java)
        viewModel.uploadResult.observe(this, { uploadResult ->
            uploadResult.either({
                finishWithError(it.message)
            }, {
                finishWithUploadedPath(it)
            })
        })
        handleIntent()
    }

    companion object {

        /**
         * Both start helpers use this request code, and the caller's onActivityResult must match
         * on it.
         */
        private val REQUEST_CAMERA_ALBUM = 30

        /**
         * 打开图片选择
         */
        fun start(
            context: Activity,
            pictureType: Int,
            crop: Boolean?,
            compress: Boolean?,
            capturePath: String?
        ) {
            // A null crop or compress adds no extra, so the activity defaults apply.
            // key_need_upload is never set here, so the picture is always uploaded.
            val intent = Intent(context, UploadPictureActivity::class.java)
            intent.putExtra("choose_picture_type", pictureType)
            if (crop != null) {
                intent.putExtra("key_crop", crop)
            }
            if (compress != null) {
                intent.putExtra("key_compress", compress)
            }
            if (capturePath != null) {
                intent.putExtra("upload_capture_path", capturePath)
            }
            context.startActivityForResult(intent, REQUEST_CAMERA_ALBUM)
        }

        /**
         * 打开图片选择
         */
        fun startFromFragment(
            context: Activity,
            fragment: Fragment,
            pictureType: Int,
            crop: Boolean?,
            capturePath: String?,
            needUpload: Boolean
        ) {
            // Always sends key_need_upload but never key_compress, so compression stays on. The
            // result goes to the fragment's onActivityResult.
            val intent = Intent(context, UploadPictureActivity::class.java)
            intent.putExtra("choose_picture_type", pictureType)
            intent.putExtra("key_need_upload", needUpload)
            if (crop != null) {
                intent.putExtra("key_crop", crop)
            }
            if (capturePath != null) {
                intent.putExtra("upload_capture_path", capturePath)
            }
            fragment.startActivityForResult(intent, REQUEST_CAMERA_ALBUM)
        }
    }
}
