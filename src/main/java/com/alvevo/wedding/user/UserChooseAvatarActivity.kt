/*
 * Lets the user pick an avatar from the album or take one with the camera, crops it to a square,
 * then returns or uploads it. launchAvatarSource picks the source from choose_avatar_type.
 * onActivityResult then moves each result from the picker or camera into UCrop, and from the crop
 * into submitAvatar. capturePath and choosePath carry the working file between these steps, and
 * onSaveInstanceState keeps them across recreation. When just_choose is set, the local file path
 * is returned; otherwise ChooseAvatarViewModel uploads the file, and its result either returns the
 * URL or closes the screen.
 */
package com.alvevo.wedding.user

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.banyutj.tj.R
import com.bralefen.album.AlbumUtils
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.FileUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.ChooseAvatarViewModel
import com.yalantis.ucrop.UCrop
import java.io.File

class UserChooseAvatarActivity : BaseActivity() {

    private lateinit var viewModel: ChooseAvatarViewModel
    /**
     * First the camera output path, then, once cropImage runs, the crop output path.
     */
    private var capturePath: String? = null
    /**
     * Path of the file that submitAvatar will hand back or upload.
     */
    private var choosePath: String? = null
    private var justChoose: Boolean = false


    companion object {
        private const val REQUEST_CODE_CHOOSE_PHOTO = 10001
        private const val REQUEST_CODE_CAPTURE = 10002
        /**
         * Matches the request code UCrop's start(activity) uses, so the crop result lands in
         * onActivityResult under this branch.
         */
        private const val REQUEST_CODE_CROP = 69
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(ChooseAvatarViewModel::class.java).apply {
            uploadResult.observe(this@UserChooseAvatarActivity, Observer {
                if (it) {
                    // A missing URL is returned as an empty string.
                    returnAvatarResult(viewModel.resultUrl.value ?: "")
                } else {
                    // An empty message means the screen closes without a toast.
                    finishWithToast("")
                }
            })
        }
        viewModel.observeUpdateResult(this)

        // On recreation the source is not launched again; the saved paths let the pending picker,
        // camera or crop result be handled.
        if (savedInstanceState == null) {
            launchAvatarSource()
        } else {
            capturePath = savedInstanceState.getString("capture_path")
            choosePath = savedInstanceState.getString("choose_path")
            justChoose = savedInstanceState.getBoolean("just_choose", false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("capture_path", capturePath)
        outState.putString("choose_path", choosePath)
        outState.putBoolean("just_choose", justChoose)
    }

    private fun launchAvatarSource() {
        justChoose = intent.getBooleanExtra("just_choose", false)
        // A missing type falls back to 11, the album picker.
        when (intent.getIntExtra("choose_avatar_type", 11)) {
            11 -> {
                PermissionManager().requestWriteStoragePermission(this,
                    object : PermissionManager.PermissionRequstCallBack() {
                        override fun onSuccess() {
                            // 从相册选取
                            ARouter.getInstance().build("/localvideo/PhotoPickActivity")
                                .withString(
                                    "INTENT_TYPE_SHOW",
                                    "INTENT_SHOW_PIC"
                                )
                                .withInt(
                                    "INTENT_LIMIT_PHOTO_NUM",
                                    1
                                )
                                .navigation(this@UserChooseAvatarActivity, REQUEST_CODE_CHOOSE_PHOTO)
                        }

                        override fun onFail() {
                            finish()
                        }
                    })
            }
            12 -> {
                // 检查路径
                if (!intent.hasExtra("capture_path")) {
                    finish()
                    return
                }
                val path = intent.getStringExtra("capture_path")
                // An empty capture path closes the screen, since the camera would have nowhere to
                // write.
                if (path != null && path.isEmpty()) {
                    finish()
                    return
                }
                capturePath = path

                PermissionManager().requestStoragePermission(this,
                    object : PermissionManager.PermissionRequstCallBack() {
                        override fun onSuccess() {
                            // 相机拍照
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            val picUri =
                                FileUtils.getFileUri(AppEnv.getContext(), File(path!!))
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // If no app can handle the capture intent, the screen closes instead
                            // of starting one.
                            val resolveActivityPlusQ = AppEnv.getContext().packageManager.resolveActivity(intent,
                                PackageManager.MATCH_DEFAULT_ONLY)
                            if (resolveActivityPlusQ != null) {
                                startActivityForResult(intent, REQUEST_CODE_CAPTURE)
                            } else {
                                finish()
                            }
                        }

                        override fun onFail() {
                            finish()
                        }
                    })
            }
            else -> {
                finish()
            }
        }
    }

    private fun finishWithToast(string: String) {
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.showShortToast(AppEnv.getContext(), string)
        }
        finish()
    }

    private fun returnAvatarResult(resultUrl: String) {
        // The result extra is added to the intent that started this activity, which is then sent
        // back as the result.
        intent.putExtra("avatar_result_path", resultUrl)
        setResult(Activity.RESULT_OK, intent)
        finish()
        EventManager.onEvent("upload_pic_success")
    }

    private fun submitAvatar() {
        // In just_choose mode, the cropped file's path is returned with no upload; a missing path
        // shows a toast and closes with no result set.
        if (justChoose) {
            if (choosePath != null) {
                intent.putExtra("avatar_result_choose_path", choosePath)
                setResult(Activity.RESULT_OK, intent)
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "获取照片失败")
            }
            finish()
        } else {
            if (choosePath != null) {
                // Closing is left to the uploadResult observer set up in onCreate.
                viewModel.upload(choosePath!!)
            } else {
                finishWithToast("上传失败")
            }
        }
    }

    private fun cropImage(resultUri: Uri?) {
        // A null URI means a camera shot, so the source is the file at capturePath, read before it
        // is overwritten below.
        val sourceUri = resultUri ?: Uri.fromFile(File(capturePath!!))
        val toPath = FileUtils.getCropImagePath()
        val destinationUri = Uri.fromFile(File(toPath))

        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setCircleDimmedLayer(true)
        options.setShowCropFrame(false)
        options.setShowCropGrid(false)
        options.setStatusBarColor(Color.BLACK)

        UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1024, 1024)
            .withOptions(options)
            .start(this)
        // Pointing capturePath at the crop output lets the crop branch of onActivityResult check
        // that the file exists.
        capturePath = toPath
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CHOOSE_PHOTO -> {
                // 选择照片
                if (data != null && "from_album" == data.getStringExtra(
                        "from_type"
                    )
                ) {
                    val picItems =
                        data.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                    if (picItems != null && picItems.isNotEmpty()) {
                        try {
                            cropImage(picItems[0].imageUri)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            finishWithToast(StringUtils.getString(R.string.get_picture_from_album_fail))
                        }
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }
            REQUEST_CODE_CAPTURE -> {
                // 拍照
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish()
                    return
                }
                var success = false
                // The camera writes to the EXTRA_OUTPUT file, so success is judged by that file
                // existing rather than by the returned intent.
                if (!TextUtils.isEmpty(capturePath) && File(capturePath!!).exists()) {
                    choosePath = capturePath
                    success = true
                    // The shot is added to the device album before cropping, so it stays there
                    // even if cropping is then cancelled.
                    AlbumUtils.addToAlbum(AppEnv.getContext(), choosePath)
                }

                if (success) {
                    try {
                        cropImage(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        finishWithToast(StringUtils.getString(R.string.get_picture_from_album_fail))
                    }
                } else {
                    finishWithToast(StringUtils.getString(R.string.get_picture_from_album_fail))
                }
            }
            REQUEST_CODE_CROP -> {
                // 剪裁图片
                if (resultCode != Activity.RESULT_CANCELED && !TextUtils.isEmpty(capturePath)
                    && File(capturePath!!).exists()
                ) {
                    choosePath = capturePath
                    submitAvatar()
                } else {
                    finish()
                }
            }
        }
    }

}
