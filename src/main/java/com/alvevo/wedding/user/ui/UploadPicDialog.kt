/*
 * Shows a bottom sheet with three choices and opens UploadPictureActivity for the one picked: id 0
 * (take photo) and id 1 (album) start it with different numeric codes, while id 2 (cancel) has no
 * branch in onClick.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import com.banyutj.tj.R
import com.lormera.cp.manager.CPManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.upload.UploadPictureActivity

object UploadPicDialog {
    @JvmStatic
    fun show(activity: Activity) {
        val dialog = CustomBottomDialog(activity, object : CustomBottomDialogListener {
            override fun onClick(item: CustomBottomDialogItem) {
                if (item.id == 1) {
                    UploadPictureActivity.start(
                        activity,
                        31,
                        true,
                        false,
                        null
                    )
                } else if (item.id == 0) {
                    // While a CP link is active and isVoice is false, taking a photo is refused
                    // with a toast and the activity is not started.
                    if (CPManager.isCPLinking() && !CPManager.getInstance()
                            .isVoice
                    ) {
                        ToastUtils.showShortAppToast(StringUtils.getString2(R.string.link_ing_toast_video))
                        return
                    }
                    // Only the camera path passes a crop image path from FileUtils; the album path
                    // passes null.
                    UploadPictureActivity.start(
                        activity,
                        32,
                        true,
                        false,
                        FileUtils.getCropImagePath()
                    )
                }
            }
        })
        // Item ids must match the branches above; the labels read take photo, album and cancel.
        val data: ArrayList<CustomBottomDialogItem> = ArrayList()
        data.add(CustomBottomDialogItem(0, "拍照", true, true, false))
        data.add(CustomBottomDialogItem(1, "相册", true, true, false))
        data.add(CustomBottomDialogItem(2, "取消", true, true, false))
        dialog.setItems(data)
        dialog.show()
    }
}
