/*
 * Builds share requests for QQ and for WeChat chats or the WeChat timeline, then sends them
 * through the share SDK. Each public share method gets an IShareAPI for its target and attaches
 * the caller's listener. It stops with a toast if the target app is missing; otherwise it fills a
 * new ShareParam with text, Base64 image bytes or a web link and shares it. Web-link shares load
 * shareContent.photo through Fresco, and ShareQqImageSubscriber or ShareWxImageSubscriber finish
 * the send, falling back to the bundled logo. Every WeChat method also reports the attempt to
 * FinderEventsManager, passing false when WeChat is missing.
 */
package com.alvevo.wedding.share

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast

import com.banyutj.tj.R
import com.lormera.finder.EnumShareType
import com.lormera.finder.FinderEventsManager
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.lib.share.ShareSdk
import com.bralefen.lib.share.base.IShareAPI
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareParam
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.utils.StringUtils

object ShareUtil {

    /**
     * Fallback for QQ link shares, used when no photo URL is given or when ShareQqImageSubscriber
     * gets no bitmap; it sends param with the logo as thumbnail.
     */
    fun shareDefaultToQq(shareApi: IShareAPI, param: ShareParam) {
        sendQqWithLogo(shareApi, param)
    }

    /**
     * Fallback for WeChat link shares, reached from doShareToWx and from ShareWxImageSubscriber;
     * it sends param with the logo as thumbnail.
     */
    fun shareDefaultToWx(shareApi: IShareAPI, param: ShareParam) {
        sendWxWithLogo(shareApi, param)

    }

    /**
     * With a non-empty url, the send is left to ShareQqImageSubscriber after Fresco delivers or
     * fails, so this returns before anything is shared. A null or empty url shares at once with
     * the logo.
     */
    private fun doShareToQQ(shareApi: IShareAPI, param: ShareParam, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val context = AppEnv.getContext()
            val subscriber = ShareQqImageSubscriber(shareApi,param)
            FrescoImageLoader.getInstance().loadBitmap(url, context, subscriber, "share")
        } else {
            shareDefaultToQq(shareApi, param)
        }
    }

    /**
     * Same split as doShareToQQ, but it finishes through ShareWxImageSubscriber or
     * shareDefaultToWx.
     */
    private fun doShareToWx(shareApi: IShareAPI, param: ShareParam, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val context = AppEnv.getContext()
            val subscriber = ShareWxImageSubscriber(shareApi,param)
            FrescoImageLoader.getInstance().loadBitmap(url, context, subscriber, "share")
        } else {
            shareDefaultToWx(shareApi, param)
        }
    }

    /**
     * Decodes the logo180 mipmap as the thumbnail, so a QQ link share without a usable photo still
     * carries one, then sends.
     */
    private fun sendQqWithLogo(shareApi: IShareAPI, param: ShareParam) {
        param.setThumbData(com.bralefen.lib.share.utils.ShareUtil.bitmapToByteArray(
            BitmapFactory.decodeResource(AppEnv.getContext().resources, R.mipmap.logo180),
            32
        ))
        shareApi.share(param)
    }

    /**
     * Counterpart of sendQqWithLogo for WeChat, using the same logo resource and the same
     * conversion.
     */
    private fun sendWxWithLogo(shareApi: IShareAPI, param: ShareParam) {
        param.setThumbData(com.bralefen.lib.share.utils.ShareUtil.bitmapToByteArray(
            BitmapFactory.decodeResource(AppEnv.getContext().resources, R.mipmap.logo180),
            32
        ))
        shareApi.share(param)
    }


    /**
     * Walks the installed-package list and returns true on the first exact match of the QQ package
     * name; a null list or no match gives false.
     */
    fun isQqInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        // 获取所有已安装程序的包信息
        val pinfo = packageManager.getInstalledPackages(0)
        pinfo?.let {
            var i = 0
            val size = pinfo.size
            while (i < size) {
                if (pinfo[i].packageName == "com.tencent.mobileqq") {
                    return true
                }
                i++
            }
        }

        return false
    }


    /**
     * Shares a Base64-encoded image to QQ through the QQZone share type. A missing app only shows
     * a toast, and no ShareResult is sent from here, unlike shareContentToQq.
     */
    fun shareImageToQq(activity: Activity?, imageStr: String, listener: ShareCallBackListener?) {
        val shareApi: IShareAPI = ShareSdk.getShareAPI(ShareSdk.ShareType.QQZone, activity)
        shareApi.setShareCallBackListener(listener)

        if (!shareApi.isInstalled()) {
            Toast.makeText(
                activity,
                StringUtils.getString2(R.string.please_install_qq),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        val shareParam = ShareParam()
        shareParam.setMessageType(3)
        // Input that is not valid Base64 makes decode throw IllegalArgumentException before
        // anything is shared.
        val decodeImg: ByteArray = Base64.decode(imageStr, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodeImg, 0, decodeImg.size)
        // If the bytes are not a decodable image, bitmap is null and the share still goes out with
        // no image or thumbnail data set. The decoded bytes themselves, not a re-encoded bitmap,
        // become the image data.
        bitmap?.let {
            shareParam.setImageData(decodeImg)
            shareParam.setThumbData(com.bralefen.lib.share.utils.ShareUtil.bitmapToByteArray(bitmap, 32))
            // Only the thumbnail needs the Bitmap, so it is recycled right after, freeing its
            // pixel memory; nothing below uses it.
            bitmap.recycle()
        }

        shareApi.share(shareParam)
    }

    /**
     * Same flow as shareImageToQq, but it targets the WeChat timeline and adds FinderEventsManager
     * reports tagged TYPE_FRIEND.
     */
    fun shareImageToWxTimeline(
        activity: Activity?,
        imageStr: String,
        listener: ShareCallBackListener?
    ) {
        val shareApi: IShareAPI = ShareSdk.getShareAPI(ShareSdk.ShareType.WXTimeLine, activity)
        shareApi.setShareCallBackListener(listener)

        if (!shareApi.isInstalled()) {
            Toast.makeText(
                activity,
                StringUtils.getString2(R.string.please_install_wx),
                Toast.LENGTH_SHORT
            )
                .show()

            // Reported with false, so an attempt is recorded even when WeChat is missing.
            FinderEventsManager.onShareClick(
                EnumShareType.TYPE_FRIEND.value,
                false
            )
            return
        }

        // Recorded as true before the share is sent, so it marks that WeChat was available, not
        // that the share succeeded.
        FinderEventsManager.onShareClick(
            EnumShareType.TYPE_FRIEND.value,
            true
        )

        val shareParam = ShareParam()
        shareParam.setMessageType(3)
        val decodeImg = Base64.decode(imageStr, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodeImg, 0, decodeImg.size)
        bitmap?.let {
            shareParam.setImageData(decodeImg)
            shareParam.setThumbData(com.bralefen.lib.share.utils.ShareUtil.bitmapToByteArray(bitmap, 32))
            bitmap.recycle()
        }

        shareApi.share(shareParam)
    }

    /**
     * Same as shareImageToWxTimeline, but it targets a WeChat chat and reports TYPE_WECHAT; the
     * listener is non-null here.
     */
    fun shareImageToWxSession(
        activity: Activity?,
        imageStr: String,
        listener: ShareCallBackListener
    ) {
        val shareApi: IShareAPI = ShareSdk.getShareAPI(ShareSdk.ShareType.WXSession, activity)
        shareApi.setShareCallBackListener(listener)

        if (!shareApi.isInstalled()) {
            Toast.makeText(
                activity,
                StringUtils.getString2(R.string.please_install_wx),
                Toast.LENGTH_SHORT
            )
                .show()
            FinderEventsManager.onShareClick(
                EnumShareType.TYPE_WECHAT.value,
                false
            )
            return
        }

        FinderEventsManager.onShareClick(
            EnumShareType.TYPE_WECHAT.value,
            true
        )
        val shareParam = ShareParam()
        shareParam.setMessageType(3)
        val decodeImg = Base64.decode(imageStr, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodeImg, 0, decodeImg.size)
        bitmap?.let {
            shareParam.setImageData(decodeImg)
            shareParam.setThumbData(com.bralefen.lib.share.utils.ShareUtil.bitmapToByteArray(bitmap, 32))
            bitmap.recycle()
        }

        shareApi.share(shareParam)
    }

    /**
     * Text-only share to QQ. The same text fills both the text and the description fields, as in
     * the two WeChat text methods.
     */
    fun shareTextToQq(activity: Activity?, text: String, listener: ShareCallBackListener) {
        val shareApi: IShareAPI = ShareSdk.getShareAPI(ShareSdk.ShareType.QQZone, activity)
        shareApi.setShareCallBackListener(listener)

        if (!shareApi.isInstalled()) {
            Toast.makeText(
                activity,
                StringUtils.getString2(R.string.please_install_qq),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        val shareParam = ShareParam()
        shareParam.setMessageType(1)
        shareParam.setText(text)
        shareParam.setDescription(text)
        shareApi.share(shareParam)
    }

    /**
     * Text share to the WeChat timeline, reported as TYPE_FRIEND in both branches.
     */
    fun shareTextToWxTimeline(activity: Activity?, text: String, listener: ShareCallBackListener) {
        val shareApi: IShareAPI =
            ShareSdk.getShareAPI(ShareSdk.ShareType.WXTimeLine, activity)
        shareApi.setShareCallBackListener(listener)

        if (!shareApi.isInstalled()) {
            Toast.makeText(
                activity,
                StringUtils.getString2(R.string.please_install_wx),
                Toast.LENGTH_SHORT
            )
                .show()
            FinderEventsManager.onShareClick(
                EnumShareType.TYPE_FRIEND.value,
                false
            )
            return
        }

        FinderEventsManager.onShareClick(
            EnumShareType.TYPE_FRIEND.value,
            true
        )

        val shareParam = ShareParam()
        shareParam.setMessageType(1)
        shareParam.setText(text)
        shareParam.setDescription(text)
        shareApi.share(shareParam)
    }

    /**
     * Text share to a WeChat chat, reported as TYPE_WECHAT in both branches.
     */
    fun shareTextToWxSession(activity: Activity?, text: String, listener: ShareCallBackListener) {
        val shareApi: IShareAPI = ShareSdk.getShareAPI(ShareSdk.ShareType.WXSession, activity)
        shareApi.setShareCallBackListener(listener)
        if (!shareApi.isInstalled()) {
            Toast.makeText(
                activity,
                StringUtils.getString2(R.string.please_install_wx),
                Toast.LENGTH_SHORT
            )
                .show()
            FinderEventsManager.onShareClick(
                EnumShareType.TYPE_WECHAT.value,
                false
            )
            return
        }
        FinderEventsManager.onShareClick(
            EnumShareType.TYPE_WECHAT.value,
            true
        )
        val shareParam = ShareParam()
        shareParam.setMessageType(1)
        shareParam.setText(text)
        shareParam.setDescription(text)
        shareApi.share(shareParam)
    }

    /**
     * Shares a web link to QQ. Title, description and schema URL are set here, and doShareToQQ
     * settles the thumbnail from shareContent.photo. Unlike the image and text methods, a missing
     * app also reports ShareResult(-2) to the listener.
     */
    fun shareContentToQq(
        context: Activity,
        shareContent: ShareContentBean,
        listener: ShareCallBackListener
    ) {
        val shareApi: IShareAPI = ShareSdk.getShareAPI(ShareSdk.ShareType.QQZone, context)
        shareApi.setShareCallBackListener(listener)
        if (!shareApi.isInstalled()) {
            Toast.makeText(context, StringUtils.getString2(R.string.please_install_qq), Toast.LENGTH_SHORT).show()
            listener.onShareResult(ShareResult(-2))
            return
        }

        //配置分享参数(包括分享文案，分享内容)
        var shareParam = ShareParam()
        shareParam.setMessageType(2)
        shareParam.setTitle(shareContent.title)
        // A null sub_title falls back to a fixed description string, so the description is never
        // null; title and schema are passed through unchanged.
        shareParam.setDescription(shareContent.sub_title ?: "这是我的描述")
        shareParam.setWebUrl(shareContent.schema)
        // Depending on photo, the share goes out now with the logo or later from the Fresco
        // callback.
        doShareToQQ(shareApi, shareParam, shareContent.photo)
    }

    /**
     * Web-link share to a WeChat chat; same steps as shareContentToQq, plus TYPE_WECHAT reports.
     */
    fun shareContentToWxSession(
        context: Activity,
        shareContent: ShareContentBean,
        listener: ShareCallBackListener
    ) {
        val shareApi: IShareAPI =
            ShareSdk.getShareAPI(ShareSdk.ShareType.WXSession, context)
        shareApi.setShareCallBackListener(listener)
        if (!shareApi.isInstalled()) {
            Toast.makeText(context, StringUtils.getString2(R.string.please_install_wx), Toast.LENGTH_SHORT).show()
            FinderEventsManager.onShareClick(
                EnumShareType.TYPE_WECHAT.value,
                false
            )
            // Missing WeChat is reported to the listener as ShareResult(-2), as in
            // shareContentToQq.
            listener.onShareResult(ShareResult(-2))
            return
        }
        FinderEventsManager.onShareClick(
            EnumShareType.TYPE_WECHAT.value,
            true
        )
        //配置分享参数(包括分享文案，分享内容)
        var shareParam = ShareParam()
        shareParam.setMessageType(2)
        shareParam.setTitle(shareContent.title)
        shareParam.setDescription(shareContent.sub_title ?: "这是我的描述")
        shareParam.setWebUrl(shareContent.schema)

        // Photo loading and the logo fallback go through ShareWxImageSubscriber and
        // shareDefaultToWx.
        doShareToWx(shareApi, shareParam, shareContent.photo)
    }

    /**
     * Web-link share to the WeChat timeline; it matches shareContentToWxSession except for the
     * share type and the TYPE_FRIEND tag.
     */
    fun shareContentToWxTimeline(
        context: Activity,
        shareContent: ShareContentBean,
        listener: ShareCallBackListener
    ) {
        val shareApi: IShareAPI =
            ShareSdk.getShareAPI(ShareSdk.ShareType.WXTimeLine, context)
        shareApi.setShareCallBackListener(listener)
        if (!shareApi.isInstalled()) {
            Toast.makeText(context, StringUtils.getString2(R.string.please_install_wx), Toast.LENGTH_SHORT).show()
            FinderEventsManager.onShareClick(
                EnumShareType.TYPE_FRIEND.value,
                false
            )
            listener.onShareResult(ShareResult(-2))
            return
        }
        FinderEventsManager.onShareClick(
            EnumShareType.TYPE_FRIEND.value,
            true
        )

        //配置分享参数(包括分享文案，分享内容)
        var shareParam = ShareParam()
        shareParam.setMessageType(2)
        shareParam.setTitle(shareContent.title)
        shareParam.setDescription(shareContent.sub_title ?: "这是我的描述")
        shareParam.setWebUrl(shareContent.schema)

        doShareToWx(shareApi, shareParam, shareContent.photo)
    }


}
