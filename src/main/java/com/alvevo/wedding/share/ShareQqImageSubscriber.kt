/*
 * Finishes a QQ share once Fresco has tried to load the share image. A loaded bitmap becomes the
 * thumbnail bytes on the shared ShareParam and the share is sent. A failed load or a null bitmap
 * goes to ShareUtil.shareDefaultToQq, which sends with the app logo instead.
 */
package com.alvevo.wedding.share

import android.graphics.Bitmap

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.bralefen.lib.share.base.IShareAPI
import com.bralefen.lib.share.base.ShareParam

class ShareQqImageSubscriber(private val api: IShareAPI, private val param: ShareParam) :
    BaseBitmapDataSubscriber() {
    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        ShareUtil.shareDefaultToQq(api, param)
    }

    override fun onNewResultImpl(bitmap: Bitmap?) {
        if (bitmap != null) {
            // The bytes are built inside this callback, so the bitmap is not needed after it
            // returns.
            param.setThumbData(com.bralefen.lib.share.utils.ShareUtil.bitmapToByteArray(bitmap, 32))
            api.share(param)
        } else {
            ShareUtil.shareDefaultToQq(api, param)
        }
    }
}
