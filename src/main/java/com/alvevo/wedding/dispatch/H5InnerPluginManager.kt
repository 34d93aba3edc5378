/*
 * Exposes native features to an H5 page through a JSBridge. Each private IJSBridgeMethod object
 * handles one named call, and registerAllMethods binds a set of them to their names once
 * initPlugin has received a WebView. Replies go back through sendCallback, which calls the page
 * with the request id and a response built by JSBridgeUtil with code 0. Flows that finish later
 * (WeChat binding, recharge, pay, avatar selection, sharing) store the request id in a field and
 * answer it from a listener, host callback or LiveData observer. Hosts must call initPlugin before
 * handleJsMessage, forward onWxPayResult, onActivityResult and visibility changes, and call
 * release when done.
 */
package com.alvevo.wedding.dispatch

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.alipay.sdk.app.PayTask
import com.lormera.finder.EnumShareType
import com.lormera.finder.FinderEventsManager
import com.lormera.login.OneKeyLoginActivity
import com.lormera.login.model.LoginService
import com.lormera.message.im.startChat
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.UserOperatorBean
import com.lormera.message.onlinenotice.FriendNoticeUtils
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.getInsetsTop
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.lib.user.UserSDK
import com.bralefen.lib.user.base.IOAuthAPI
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MediaStoreCompat
import com.bralefen.utils.NotificationUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.yidun.YiDunUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.AppConstants
import com.alvevo.wedding.dispatch.model.BindWeChatPayResult
import com.alvevo.wedding.dispatch.model.BindWeChatPayService
import com.alvevo.wedding.dispatch.model.DispatchNotificationEvent
import com.alvevo.wedding.dispatch.model.H5InnerPluginViewModel
import com.alvevo.wedding.h5.CommonWebView
import com.alvevo.wedding.h5.IJSBridgeMethod
import com.alvevo.wedding.h5.JSBridge
import com.alvevo.wedding.h5.JSBridgeUtil
import com.alvevo.wedding.home.ui.IMFloatRecommendView
import com.alvevo.wedding.setting.PushSettingConfirmActivity
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareContentBean
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.RechargeActivity
import com.alvevo.wedding.wallet.RechargeOrderBean
import com.alvevo.wedding.wallet.RechargeResultBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.ChargeType
import com.alvevo.wedding.wallet.model.PayResult
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

/**
 * h5 内部插件管理器。
 *
 * 向 h5 提供支付、分享、路由跳转、IM 群组等桥接方法。
 */
open class H5InnerPluginManager : WeakHandler.IHandler {

    // 当前页面所在的 Activity，通过弱引用包裹
    private var activityRef: WeakReference<FragmentActivity>? = null

    // JS Bridge，h5 与 Native 交互都应该通过 bridge 进行
    private val jsBridge: JSBridge = JSBridge()

    // 所有的交互都应该经过 WebView，因此将 WebView 作为成员变量
    private var webView: CommonWebView? = null

    // 辅助 Handler，防止内存泄漏
    private val handler: WeakHandler = WeakHandler(this)

    // 提示框
    private var loadingDialog: LoadingDialog? = null

    // ViewModel，承载和 H5 交互数据
    private var viewModel: H5InnerPluginViewModel? = null

    // Request 相关
    //// JSB 绑定微信所用的回调
    private var bindWeChatCallback: String? = null

    //// JSB 分享所用的回调
    private var shareCallback: String? = null

    //// JSB 选取头像所用的回调
    private var h5Callback: String? = null

    //// JSB 调起充值或支付所使用的回调
    private var rechargeCallback: String? = null

    //// 由 sendPendingSuccess 回传结果的回调
    private var pendingCallback: String? = null

    // state，页面状态
    //// 标记已拉起充值或支付
    private var resultSent = false

    //// 如果 h5 关闭，该变量表示当前是否在关闭状态
    private var closing = false

    //// 标记充值是否成功
    private var rechargeSuccess = false

    // 微信支付相关数据
    private var wxApi: IWXAPI? = null
    /**
     * Kept after startWeChatPay so onWxPayResult can compare the returned prepayId with the one
     * sent; results whose prepayId differs, or that arrive while this is null, are ignored.
     */
    private var payReq: PayReq? = null

    // IM 相关变量
    private var currentLiveId: String? = null

    // 传给路由管理器的当前路由
    private var currentRoute: String? = null

    // 路由管理器
    private var routeManager: H5RouteManager? = null

    // 参数管理
    private var paramsManager: H5ParamsManager? = null

    // 聊天push回调管理
    private var chatPushCallbackManager: H5ChatPushCallbackManager? = null

    // 可见性管理
    private var visibilityManager: WebViewVisibilityManager? = null

    // 设置键值对方法
    // 对应 h5 方法：setValue
    // 实现功能：将键值对存入 PreferenceManager
    private val methodJSSetValue: IJSBridgeMethod = object : IJSBridgeMethod {
        // Requires a non-null payload, because the !! throws otherwise. optString never returns
        // null, so the let block runs even when "key" is missing, and a missing "value" is stored
        // as whatever optString returns. No callback is sent to the page.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            val key = jsonObject!!.optString("key")
            val value = jsonObject.optString("value")
            key?.let {
                PreferenceManager.setString(key, value)
            }
        }
    }

    // 从 PreferenceManager 中取值
    // 对应 h5 方法：getValue
    // 直接回调给 JS 层
    private val getValueMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Replies with {key, value} only when PreferenceManager returns a non-null value.
        // Otherwise the page gets no answer. Any exception, including the one from id!! when there
        // is no id, is caught and printed, so that case also sends nothing.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            try {
                val key = jsonObject?.optString("key")
                key?.let {
                    val value = PreferenceManager.getString(key)
                    value?.let {
                        val returnObject = JSONObject()
                        returnObject.put("key", key)
                        returnObject.put("value", value)
                        sendCallback(id!!, returnObject)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 关闭当前页面
    // 对应 h5 方法：close
    private val closeMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // The page is closed only when isFinishable allows it and the weak activity reference
        // still resolves. Subclasses can override isFinishable to keep the page open.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            if (isFinishable()) {
                closing = true
                activityRef?.get()?.finish()
            }
        }
    }

    // 获取顶部 insets 高度
    // 对应 h5 方法：getImmerse
    private val getImmerseMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Replies with {insetsTop} taken from getInsetsTop(). A missing id throws from id!!, and
        // that error is not caught by the JSONException handler.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            val returnObject = JSONObject()
            try {
                returnObject.put("insetsTop", getInsetsTop())
                sendCallback(id!!, returnObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    // 获取当前用户 uid 与余额
    // 对应 h5 方法：getPocket
    private val getPocketMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Reads the balance from BalanceService and replies with it together with the current uid.
        // The page receives whatever value BalanceService returns, unchanged.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            val balance = BalanceService.getBalance()
            val returnObject = JSONObject()

            try {
                returnObject.put("uid", UserUtils.getUid())
                returnObject.put("balance", balance)
                sendCallback(id!!, returnObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    // 页面路由跳转，交给 H5RouteManager 处理
    // 对应 h5 方法：route
    private val routeMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Passes the current route, method name, id and payload to routeManager. routeManager
        // exists only after initPlugin received a non-null WebView; before that the call is
        // dropped. Both method and id must be non-null, or the !! throws.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            routeManager?.parseParams(
                currentRoute,
                method!!,
                id!!,
                jsonObject
            )
        }
    }

    // 获取参数
    // 对应 h5 方法：getParameters
    private val getParametersMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // A fresh RoomStatus is built on every call and handed to paramsManager along with the raw
        // id and payload. paramsManager decides what to send back.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            val roomStatus = H5ParamsManager.RoomStatus()
            paramsManager?.sendParams(
                id,
                jsonObject,
                roomStatus
            )
        }
    }

    // 注册消息通道
    // 对应 h5 方法：registerMessageChannel
    private val registerMessageChannelMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Hands the id and payload to the shared H5ChatPushCallbackManager. It is a no-op until
        // initPlugin has set that manager.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            chatPushCallbackManager?.registerCallback(
                id, jsonObject
            )
        }
    }

    // 注册可视性变化回调函数
    // 对应 h5 方法：registerVisibilityChangeCallback
    private val visibilityCallbackMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Stores the id in visibilityManager. onPageHidden and onPageVisible later push "hidden"
        // or "visible" changes to that id.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            visibilityManager?.setJsCallBack(id)
        }
    }

    // 发起聊天
    private val methodJSCallChat: IJSBridgeMethod = object : IJSBridgeMethod {
        // The payload is turned into JSON text and parsed as a UserOperatorBean. A parse result of
        // null is ignored. A bean without uid or nickname throws at the !! before startChat runs.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            if (jsonObject == null) {
                return
            }
            val info: String = jsonObject.toString()
            val userOperatorBean: UserOperatorBean? = JSONUtils.fromJson(
                UserOperatorBean::class.java, info
            )
            userOperatorBean?.let {
                val uid = userOperatorBean.uid
                val userName = userOperatorBean.nickname
                startChat(uid!!, userName!!, userOperatorBean)
            }
        }
    }

    // 发起分享，原生分享控件
    // 对应 h5 方法：callShare
    // 接收的参数如下：shareTo / imageStr / title / content / schema / photo / type
    /*
    type == 1：文字分享，content 传分享内容
    type == 2：结构化数据分享，content：分享详情，photo：图片链接，title：分享标题
    type == 3：图片分享，imageStr：内容图片 base64
     */
    private val methodJSCallShare: IJSBridgeMethod = object : IJSBridgeMethod {
        // shareCallback is stored first so that shareResultListener can answer this request.
        // shareTo defaults to "all", which shows ShareDialog and lets the user pick a target.
        // "wxGroup", "qq" and "qqzone" go straight to their share routines, and shareTo values not
        // matched below do nothing. The payload must be non-null, and the activity must still be
        // alive, or nothing is shared.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            shareCallback = id
            activityRef?.get()?.let { activity ->
                val shareTo: String = jsonObject!!.optString("shareTo", "all")
                val imageStr = jsonObject.optString("imageStr")
                val title = jsonObject.optString("title")
                val content = jsonObject.optString("content")
                val schema = jsonObject.optString("schema")
                val photo = jsonObject.optString("photo")
                val type = jsonObject.optInt("type")

                // 开始分享，根据类型分享不同数据
                if ("all" == shareTo) {
                    val shareClickListener: ShareClickListener = object : ShareClickListener {
                        override fun onShareSelected(shareType: WDShareType) {
                            // WDShareType values are compared by identity (===). Any other dialog
                            // choice is ignored. WX_GROUP is routed to shareWeChatGroupInternal,
                            // which posts to the WeChat timeline.
                            if (shareType === WDShareType.WX) {
                                shareWeChatInternal(
                                    type,
                                    title,
                                    content,
                                    photo,
                                    schema,
                                    imageStr
                                )
                            } else if (shareType === WDShareType.WX_GROUP) {
                                shareWeChatGroupInternal(
                                    type,
                                    title,
                                    content,
                                    photo,
                                    schema,
                                    imageStr
                                )
                            } else if (shareType === WDShareType.QQ) {
                                shareQqInternal(
                                    type,
                                    title,
                                    content,
                                    photo,
                                    schema,
                                    imageStr
                                )
                            } else if (shareType === WDShareType.QQZone) {
                                shareQZoneInternal(
                                    type,
                                    title,
                                    content,
                                    photo,
                                    schema,
                                    imageStr
                                )
                            }
                        }
                    }
                    val shareDialog = ShareDialog(activity, shareClickListener)
                    shareDialog.show()
                } else if ("" == shareTo) {
                    shareWeChatInternal(type, title, content, photo, schema, imageStr)
                } else if ("wxGroup" == shareTo) {
                    shareWeChatGroupInternal(type, title, content, photo, schema, imageStr)
                } else if ("qq" == shareTo) {
                    shareQqInternal(type, title, content, photo, schema, imageStr)
                } else if ("qqzone" == shareTo) {
                    shareQZoneInternal(type, title, content, photo, schema, imageStr)
                }
            }
        }
    }

    // 分享结果回调监听
    private val shareResultListener: ShareCallBackListener = object : ShareCallBackListener {
        // Every share result, whatever its outcome, is answered with an empty JSON object.
        // shareCallback is not cleared here, so a later result reuses the same id until another
        // callShare replaces it.
        override fun onShareResult(shareResult: ShareResult) {
            LivingLog.e(TAG, "shareresult: " + shareResult + ", shareResultCallback:" + shareCallback)
            shareCallback?.let {
                sendCallback(it, JSONObject())
            }
        }
    }

    // 绑定微信
    // 回调参数：{success:Bool}
    private val bindWeChatMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Calls without an id are dropped, because the bind result can only be delivered through
        // that id. sendBindResult clears the id again after its single reply.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            if (TextUtils.isEmpty(id)) {
                return
            }
            bindWeChatCallback = id
            startWeChatOauth()
        }
    }

    // 选取头像
    private val selectAvatarMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // The id waits in h5Callback until the host reports the upload outcome through
        // sendH5Callback.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            h5Callback = id
            showAvatarUploadDialog()
        }
    }

    // 充值页面
    // 以 from、reason 参数打开充值页面，type 为 "1" 时打开全屏充值页，否则打开半屏充值页
    // 充值结果通过 rechargeCallback 回传
    private val rechargeMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // "from" and "reason" default when absent. type "1" opens the full-page RechargeActivity;
        // any other value, such as "2" or a missing type, opens HalfRechargeActivity for a result.
        // That result comes back through onActivityResult and then sendRechargeResult, which
        // answers rechargeCallback.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            rechargeCallback = id
            var from: String = jsonObject?.optString("from", "") ?: ""
            if (TextUtils.isEmpty(from)) {
                from = ""
            }
            val rechargeType: String = jsonObject?.optString("reason", "") ?: ""
            val type: String = jsonObject?.optString("type", "") ?: ""
            val isFullPage = "1" == type
            openRechargeInternal(from, rechargeType, isFullPage)
            resultSent = true
        }
    }

    // 调起支付
    // 客户端请求创建订单，拉起微信或支付宝支付
    // 支付结果通过 rechargeCallback 回传
    private val payMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // An order is created only when type is positive and either rmb is positive or pack_id is
        // non-empty. Example: type=1, rmb=0, pack_id="p1" creates an order; type=0 does nothing.
        // rechargeCallback is overwritten with id in every case, so a later result from any flow
        // answers this latest request.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            val packId: String = jsonObject?.optString("pack_id") ?: ""
            val rmb = jsonObject?.optLong("") ?: 0L
            val type = jsonObject?.optInt("type") ?: 0
            var from: String = jsonObject?.optString("from") ?: ""
            if (type > 0 && (rmb > 0 || !TextUtils.isEmpty(packId))) {
                if (TextUtils.isEmpty(from)) {
                    from = ""
                }
                // The chosen channel is stored in the progress LiveData before createOrder. When
                // the order result arrives, handleRechargeOrderInternal reads it back to choose
                // between WeChat and Alipay.
                viewModel?.getProgress()?.value = type
                showLoadingDialog()
                viewModel?.createOrder(packId, rmb, type, from)
                resultSent = true
            }
            rechargeCallback = id
        }
    }

    // 处理通知
    // 根据 name 区分消息类型：
    // refreshFreeLinkmicCard、refreshWallet、refreshMine、refreshProfile、refreshRecommend 发送刷新事件
    // recommendColdTime 使用 cold_time 更新推荐冷却时间
    private val methodJSNotification: IJSBridgeMethod = object : IJSBridgeMethod {
        // Maps each notification name to a DispatchNotificationEvent posted on the event bus:
        // refreshFreeLinkmicCard→1, refreshWallet→2, refreshMine→3, refreshProfile→4,
        // refreshRecommend→5. recommendColdTime only updates the recommend card when cold_time is
        // positive. Unknown names and a null payload do nothing.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            val name: String = jsonObject?.optString("name") ?: ""
            if (TextUtils.equals(name, "refreshFreeLinkmicCard")) {
                EventBusManager.getInstance().getBus().post(DispatchNotificationEvent(1))
            } else if (TextUtils.equals(name, "refreshWallet")) {
                EventBusManager.getInstance().getBus().post(DispatchNotificationEvent(2))
            } else if (TextUtils.equals(name, "refreshMine")) {
                EventBusManager.getInstance().getBus().post(DispatchNotificationEvent(3))
            } else if (TextUtils.equals(name, "refreshProfile")) {
                EventBusManager.getInstance().getBus().post(DispatchNotificationEvent(4))
            } else if (TextUtils.equals(name, "recommendColdTime")) {
                val coldTime = jsonObject?.optLong("cold_time") ?: 0L
                if (coldTime > 0) {
                    IMFloatRecommendView.updateRecommendCard(coldTime)
                }
            } else if (TextUtils.equals(name, "refreshRecommend")) {
                EventBusManager.getInstance().getBus().post(DispatchNotificationEvent(5))
            }
        }
    }

    // 对应 h5 方法：log
    private val methodJSNativeLog: IJSBridgeMethod = object : IJSBridgeMethod {
        // Only writes the raw payload to the log. Nothing is sent back to the page.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            LivingLog.e(TAG, "h5 log: $jsonObject")
        }
    }

    // 用户行为采点以及统计
    // 参数包含：key 和 value，value 中的键值对作为统计属性
    private val methodJSQDas: IJSBridgeMethod = object : IJSBridgeMethod {
        // Flattens the "value" object into a string map, skipping entries with empty names and
        // converting each value with optString. Example: {"key":"k","value":{"a":1}} calls
        // onEventWithMap("k", {a="1"}). A missing key sends nothing, and a missing "value" sends
        // an empty map.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            if (jsonObject == null) {
                return
            }
            val key: String = jsonObject.optString("key")
            if (!TextUtils.isEmpty(key)) {
                val props = jsonObject.optJSONObject("value")
                val map: HashMap<String, String> = HashMap()
                if (null != props) {
                    val keys = props.keys()
                    if (null != keys) {
                        while (keys.hasNext()) {
                            val name: String = keys.next()
                            if (!TextUtils.isEmpty(name)) {
                                val value: String = props.optString(name)
                                map[name] = value
                            }
                        }
                    }
                }
                EventManager.onEventWithMap(key, map)
            }
        }
    }

    // 查询 push 状态
    private val notificationStatusMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Replies with {is_open} from NotificationUtils. Requests without an id get no reply.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            if (TextUtils.isEmpty(id)) {
                return
            }
            val isNotificationOpen: Boolean = NotificationUtils.isNotificationEnabled()
            val returnObject = JSONObject()
            try {
                returnObject.put("is_open", isNotificationOpen)
                sendCallback(id!!, returnObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    // 调起 push 设置
    private val pushSettingMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Opens PushSettingConfirmActivity if the activity is still referenced. No result is sent
        // back to the page.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            activityRef?.get()?.let { activity ->
                PushSettingConfirmActivity.start(activity)
            }
        }
    }

    /**
     * Only logs the payload and sends no reply.
     */
    private val methodJSLinkApply: IJSBridgeMethod = object : IJSBridgeMethod {
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            LivingLog.e(TAG, "h5 linkApply: $jsonObject")
        }
    }

    //登出
    // 对应 h5 方法：logout
    private val logoutMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Logs out through LoginService, clears the user preferences, opens OneKeyLoginActivity
        // and then finishes the current activity, in that order. The page is not answered, and any
        // exception is printed and ignored.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            try {
                activityRef?.get()?.let { activity ->
                    LoginService().logout()
                    UserUtils.clearUserPrefs()
                    OneKeyLoginActivity.startMe(activity)
                    activity.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 保存图片
    // 对应 h5 方法：saveImage
    // 参数 images 为 base64 图片数组
    private val methodJSSaveImage: IJSBridgeMethod = object : IJSBridgeMethod {
        // Writes images only after the storage permission is granted; a denial does nothing. Each
        // string element of "images" is saved with its array index, and non-string elements are
        // skipped. A failure on one image is logged and the loop moves on to the next.
        override fun call(method: String?, id: String?, data: JSONObject?) {
            if (data != null) {
                activityRef?.get()?.let { activity ->
                    val permissionManager = PermissionManager()
                    permissionManager.requestWriteStoragePermission(
                        activity,
                        object : PermissionManager.PermissionRequstCallBack() {
                            override fun onSuccess() {
                                val jsonImages = data.optJSONArray("images")
                                if (null != jsonImages) {
                                    val size = jsonImages.length()
                                    for (i in 0 until size) {
                                        val image = jsonImages[i]
                                        if (null != image && image is String) {
                                            try {
                                                saveImage(image, i)
                                            } catch (e: Throwable) {
                                                LogManager.getInstance().logException(TAG, e)
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onFail() {}
                        })
                }
            }
        }
    }

    // 获取易盾 token
    // 对应 h5 方法：getYDToken
    private val methodJSGetYDToken: IJSBridgeMethod = object : IJSBridgeMethod {
        // Waits for YiDunUtils.requestToken to complete, then switches to the UI thread and
        // replies with the token read from AppEnv.getYidunToken(), not from anything passed to the
        // completion lambda.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            YiDunUtils.requestToken {
                ThreadUtils.runOnUiThread {
                    val returnObject = JSONObject()
                    try {
                        returnObject.put("ydToken", AppEnv.getYidunToken())
                        sendCallback(id!!, returnObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    // 对应 h5 方法：onlineNoticeFriends
    private val onlineNoticeFriendsMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // Serialises the FriendNoticeUtils data to JSON text and sends it back as an object. Every
        // failure, including a null id or text that is not a JSON object, is swallowed, and the
        // page gets no reply.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            try {
                val json: String? = JSONUtils.toJson(FriendNoticeUtils.transmitToH5())
                val objectData = JSONObject(json)
                sendCallback(id!!, objectData)
            } catch (e: Exception) {
            }
        }
    }
    // 对应 h5 方法：onlineFriendsIsAccost
    private val methodJSOnlineFriendsIsAccost: IJSBridgeMethod = object : IJSBridgeMethod {
        // optString never returns null, so the elvis fallback never applies and the uid string is
        // passed through as read.
        override fun call(method: String?, id: String?, jsonObject: JSONObject?) {
            if (jsonObject != null) {
                val uid = jsonObject.optString("uid")
                FriendNoticeUtils.setUserHasAccost(uid ?: "")
            }
        }
    }

    // 管理 IM 群组
    // type        1、退群 0、进群
    // live_id     群组 id
    private val liveRoomMethod: IJSBridgeMethod = object : IJSBridgeMethod {
        // type 0 joins live_id and type 1 quits it; other types and an empty live_id are ignored.
        // currentLiveId is set before the join request and cleared right after the quit request is
        // issued, without waiting for either result. That field decides which room messages
        // onCustomMessage forwards and what release quits.
        override fun call(method: String?, id: String?, data: JSONObject?) {
            if (data != null) {
                val type = data.optInt("type")
                val liveId = data.optString("live_id")
                if (!TextUtils.isEmpty(liveId)) {
                    if (type == 0) {
                        currentLiveId = liveId
                        joinImRoom(liveId, id)
                    } else if (type == 1) {
                        quitImRoom(liveId, id)
                        currentLiveId = null
                    }
                }
            }
        }
    }

    /**
     * Every early exit and every failure calls sendBindResult(false), so the stored bind id always
     * gets one answer. A missing or unsupported WXSESSION OAuth API shows a toast. On OAuth code
     * 0, the openID and access token are handed to BindWeChatPayService, whose result is passed
     * straight to the page.
     */
    private fun startWeChatOauth() {
        val activity = activityRef?.get() ?: return

        val userBase = UserSDK.getOAuthAPI(activity, UserSDK.UserType.WXSESSION)
        if (null == userBase) {
            ToastUtils.showShortToast(AppEnv.getContext(), "暂时不支持此种认证方式")
            sendBindResult(false)
            return
        }
        if (!userBase.isAuthSupported()) {
            ToastUtils.showShortToast(AppEnv.getContext(), "暂时不支持此种认证方式")
            sendBindResult(false)
            return
        }
        userBase.setOauthListener(object : IOAuthAPI.OauthListener<ShareResult> {
            override fun onResult(shareResult: ShareResult) {
                if (shareResult.code == 0) {
                    val service = BindWeChatPayService()
                    val openId: String = shareResult.oauthInfo.openID
                    val accessToken: String = shareResult.oauthInfo.accessTocken
                    service.bindWeChatPay(11, openId, accessToken, object : BindWeChatPayResult {
                        override fun onBindResult(success: Boolean) {
                            sendBindResult(success)
                        }
                    })
                } else {
                    sendBindResult(false)
                    ToastUtils.showShortToast(AppEnv.getContext(), shareResult.msg)
                    LogManager.getInstance().log(TAG,
                            "bindWeChatPay failed, code:" + shareResult.code + ", msg:" + shareResult.msg)
                }
            }
        })
        // The listener has to be set before startOauth, so the result is not missed.
        userBase.startOauth()
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called on any payment path.
     */
    private fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    // 加入群组
    private fun joinImRoom(liveId: String, callback: String?) {
        // onSuccess and onError both answer the page through sendJoinResult, but only when a
        // callback id was given. release passes null for its quit, so only the log records that
        // outcome.
        V2TIMManager.getInstance().joinGroup(liveId, "", object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.e(TAG, "h5 join success, liveId = $liveId")
                callback?.let {
                    sendJoinResult(it, liveId, true, "join")
                }
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                callback?.let {
                    sendJoinResult(it, liveId, false, "join, code = $errorCode, desc = $errorMessage")
                }
                LogManager.getInstance().log(TAG, "h5 join err liveId = $liveId, code = $errorCode, desc = $errorMessage")
            }
        })
    }

    /**
     * Reply shape: {live_id, success, message}. message is "join", "quit", or the error code and
     * text, prefixed with the action.
     */
    private fun sendJoinResult(callback: String, roomId: String, success: Boolean, message: String) {
        val returnObject = JSONObject()
        try {
            returnObject.put("live_id", roomId)
            returnObject.put("success", success)
            returnObject.put("message", message)
            sendCallback(callback, returnObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Every reply goes through here with code 0. When webView is null the reply is dropped
     * silently.
     */
    private fun sendCallback(callbackId: String, returnObject: JSONObject) {
        webView?.callJs(callbackId, JSBridgeUtil.buildResponse(0, "", returnObject))
    }

    /**
     * Both observers are bound to the activity's lifecycle. The order result either shows the
     * failure and reports it, or starts the payment app. The query result reports failure or
     * success to the page and closes the loading dialog in both cases.
     */
    private fun observeRecharge() {
        activityRef?.get()?.let { activity ->
            viewModel?.getOrderResult()?.observe(activity, Observer { rechargeOrderBeanEither ->
                rechargeOrderBeanEither.either(
                    { failure ->
                        //充值下单失败
                        dismissLoading()
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        handleRechargeFailure()
                    },
                    { chargeOrderResultBean ->
                        //充值下单成功，拉起微信或支付宝
                        handleRechargeOrderInternal(chargeOrderResultBean)
                    })
            })

            viewModel?.getQueryResult()?.observe(activity, Observer { bRet ->
                bRet.either(
                    { failure ->
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        dismissLoading()
                        handleRechargeFailure()
                    },
                    { result ->
                        dismissLoading()
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            ""
                        )
                        handleRechargeSuccess()
                    })
            })
        }
    }

    /**
     * Sends {success} once and then clears the id, so later bind results for the same request are
     * dropped.
     */
    private fun sendBindResult(success: Boolean) {
        if (bindWeChatCallback == null) return
        val returnObject = JSONObject()
        try {
            returnObject.put("success", success)
            sendCallback(bindWeChatCallback!!, returnObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        bindWeChatCallback = null
    }

    /**
     * The channel stored by payMethod is compared with ChargeType.TYPE_WX.value and
     * ChargeType.TYPE_ALI.value. bean.res is the payment payload handed to that channel. A
     * progress value matching neither starts no payment.
     */
    private fun handleRechargeOrderInternal(bean: ChargeOrderResultBean) {
        val type = viewModel?.getProgress()?.value
        if (type != null && type == ChargeType.TYPE_WX.value) {
            startWeChatPay(bean.res)
        } else if (type != null && type == ChargeType.TYPE_ALI.value) {
            startAliPay(bean.res)
        }
    }

    /**
     * Reports failure with the pending order's pack_id, rmb and type when one is stored. Otherwise
     * it reports an empty failure (null, 0, 0). The stored order is cleared afterwards in both
     * cases.
     */
    private fun handleRechargeFailure() {
        val order: RechargeOrderBean? = viewModel?.getRechargeOrder()
        var result: RechargeResultBean? = null
        order?.let { result = RechargeResultBean(false, order.pack_id, order.rmb, order.type) }
        if (result == null) {
            result = RechargeResultBean(false, null, 0, 0)
        }
        sendRechargeResult(result!!)
        viewModel?.setRechargeOrder(null)
    }

    /**
     * A success is reported only when an order is stored; without one the page gets nothing. The
     * order is cleared either way.
     */
    private fun handleRechargeSuccess() {
        viewModel?.getRechargeOrder()?.let {
            val result = RechargeResultBean(true, it.pack_id, it.rmb, it.type)
            sendRechargeResult(result)
        }
        viewModel?.setRechargeOrder(null)
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted through the weak handler with what = 1001 to handleMessage. An empty payInfo shows
     * a toast and starts nothing, and no result is sent to the page.
     */
    private fun startAliPay(payInfo: String) {
        val activity = activityRef?.get() ?: return

        dismissLoading()
        if (TextUtils.isEmpty(payInfo)) {
            ToastUtils.showShortToast(AppEnv.getContext(),
                ""
            )
            return
        }

        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(payInfo, true)
            LivingLog.e("", result.toString())
            val msg = Message()
            msg.what = 1001
            msg.obj = result
            handler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Builds a PayReq from the server response's appid, partnerid, prepayid, package, noncestr,
     * timestamp and sign fields, and keeps it so onWxPayResult can match prepayId. The request is
     * sent only when WeChat is installed; otherwise a toast is shown and the event is logged.
     * Parse errors are only logged.
     */
    private fun startWeChatPay(responseData: String) {
        val activity = activityRef?.get() ?: return

        dismissLoading()
        try {
            val jsonObject = JSONObject(responseData)
            payReq = PayReq()
            payReq?.appId = jsonObject.optString("appid")
            payReq?.partnerId = jsonObject.optString("partnerid")
            payReq?.prepayId = jsonObject.optString("prepayid")
            payReq?.packageValue = jsonObject.optString("package")
            payReq?.nonceStr = jsonObject.optString("noncestr")
            payReq?.timeStamp = jsonObject.optString("timestamp")
            payReq?.sign = jsonObject.optString("sign")
            wxApi = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID, false)
            wxApi?.registerApp(AppConstants.WX_APP_ID)
            if (wxApi != null && !wxApi!!.isWXAppInstalled()) {
                ToastUtils.showShortToast(AppEnv.getContext(),
                    AppEnv.getContext().getString(com.banyutj.tj.R.string.share_wx_app_not_installed)
                )
                LogManager.getInstance().log(TAG, "h5 weixin pay not installed")
            } else {
                wxApi?.sendReq(payReq)
            }
        } catch (e: Exception) {
            LogManager.getInstance().log(TAG, "h5 weixin pay error: " + e.message)
        }
    }

    /**
     * The loading text is shown only for true; both callers pass true. confirmOrder is always
     * called, and the query result observed in observeRecharge then settles the order.
     */
    private fun handlePaySuccess(success: Boolean) {
        if (success) {
            val text: String = StringUtils.getString(com.banyutj.tj.R.string.payment_get_recharge_result)
            showLoadingWithText(text)
        }
        viewModel?.confirmOrder()
    }

    /**
     * Same reply pattern as joinImRoom, with "quit" messages. The callback may be null, as it is
     * when release leaves the room.
     */
    private fun quitImRoom(liveId: String, callback: String?) {
        V2TIMManager.getInstance().quitGroup(liveId, object : V2TIMCallback {
            override fun onError(errorCode: Int, errorMessage: String?) {
                callback?.let {
                    sendJoinResult(it, liveId, false, "quit, code = $errorCode, desc = $errorMessage")
                }
                LogManager.getInstance().log(TAG,
                        "h5 quitIMRoom error, " + errorCode + ", " + errorMessage + ", liveId:" + liveId)
            }

            override fun onSuccess() {
                callback?.let {
                    sendJoinResult(it, liveId, true, "quit")
                }
                LivingLog.e(TAG, "h5 quitIMRoom success, liveId:$liveId")
            }
        })
    }

    /**
     * rechargeSuccess is set on any successful result, even when no page callback is waiting. The
     * callback is cleared after one reply, so only the first result after a recharge or pay
     * request reaches the page. Only JSONException is caught here.
     */
    private fun sendRechargeResult(bean: RechargeResultBean) {
        if (bean.success) {
            rechargeSuccess = true
        }
        if (rechargeCallback == null) return
        try {
            val json = JSONUtils.toJson(bean)
            val returnObject = JSONObject(json)
            sendCallback(rechargeCallback!!, returnObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        rechargeCallback = null
    }

    /**
     * Binds each handler to the method name the page calls. registerMethod is public, so hosts can
     * add more names through it.
     */
    private fun registerAllMethods() {
        //将所有的回调给 JSB
        registerMethod("setValue", methodJSSetValue)
        registerMethod("getValue", getValueMethod)
        registerMethod("close", closeMethod)
        registerMethod("getImmerse", getImmerseMethod)
        registerMethod("getPocket", getPocketMethod)
        registerMethod("route", routeMethod)
        registerMethod("getParameters", getParametersMethod)
        registerMethod("registerMessageChannel", registerMessageChannelMethod)
        registerMethod("registerVisibilityChangeCallback", visibilityCallbackMethod)
        registerMethod("callShare", methodJSCallShare)
        registerMethod("log", methodJSNativeLog)
        registerMethod("logout", logoutMethod)
        registerMethod("saveImage", methodJSSaveImage)
        registerMethod("getYDToken", methodJSGetYDToken)
        registerMethod("onlineNoticeFriends", onlineNoticeFriendsMethod)
        registerMethod("onlineFriendsIsAccost", methodJSOnlineFriendsIsAccost)
        registerMethod("callChat", methodJSCallChat)
        registerMethod("bindWeChat", bindWeChatMethod)
        registerMethod("selectAvatar", selectAvatarMethod)
        registerMethod("recharge", rechargeMethod)
        registerMethod("pay", payMethod)
        registerMethod("liveRoom", liveRoomMethod)
    }

    /**
     * Pushes the room message to the page under the fixed callback name "roomMessage", as {type,
     * timestamp, data}. data must parse as a JSON object; when it does not, the exception is
     * printed and nothing is sent.
     */
    private fun sendRoomMessage(bean: BaseCustomMsgBean) {
        try {
            val returnObject = JSONObject()
            returnObject.put("type", bean.type)
            returnObject.put("timestamp", bean.timestamp)
            returnObject.put("data", JSONObject(bean.data))
            webView?.callJs("roomMessage", JSBridgeUtil.buildResponse(0, "", returnObject))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expects a data-URL-style string and decodes only the part after the first comma. Example:
     * "data:image/png;base64,AAAA" decodes "AAAA". Strings without a comma are ignored, and bytes
     * that do not decode to a bitmap are ignored silently. The file is named from the current
     * milliseconds and the index, such as "<millis>_2.png", and saved as PNG at quality 100.
     */
    @Throws(IOException::class)
    private fun saveImage(str: String, index: Int) {
        val strings = str.split(",")
        if (strings.size < 2) {
            return
        }
        val usableBase64Str = strings[1]
        val bytes = Base64.decode(usableBase64Str, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        bitmap?.let {
            val fileName = "${System.currentTimeMillis()}_${index}.png"
            val insertUri = MediaStoreCompat.saveBitmap(MediaStoreCompat.DIR_TYPE.PICTURE, fileName, bitmap, Bitmap.CompressFormat.PNG, 100, true)
            insertUri?.let {
                var path: String? = it.path
                // A content Uri has no usable file path, so the path shown in the toast is built
                // from the DCIM folder, FileUtils.APP_FOLDER and the file name.
                if (ContentResolver.SCHEME_CONTENT == it.scheme) {
                    path = "/sdcard/DCIM/" + FileUtils.APP_FOLDER + File.separator + fileName
                }
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShortToast(AppEnv.getContext(), "$path")
                }
            } ?: run {
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShortToast(AppEnv.getContext(), "")
                }
            }
        }
    }

    /**
     * Does not go through ShareUtil: it copies content to the clipboard and launches the QQ app,
     * recording the click with FinderEventsManager. When QQ is not installed, or launching throws,
     * a toast is shown and a failed click is recorded. shareResultListener is not involved, so the
     * page gets no share reply on this path.
     */
    private fun shareQqInternal(type: Int, title: String, content: String, photo: String, schema: String, imageData: String) {
        val activity = activityRef?.get() ?: return
        try {
            val isInstalled = ShareUtil.isQqInstalled(AppEnv.getContext())
            if (isInstalled) {
                UserUtils.copyText(content, "")
                val sendIntent = AppEnv.getContext().packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")
                FinderEventsManager.onShareClick(EnumShareType.TYPE_QQ.value, true)
                AppEnv.getContext().startActivity(sendIntent)
            } else {
                Toast.makeText(AppEnv.getContext(), StringUtils.getString(com.banyutj.tj.R.string.please_install_qq), Toast.LENGTH_SHORT).show()
                FinderEventsManager.onShareClick(EnumShareType.TYPE_QQ.value, false)
            }
        } catch (e: Exception) {
            FinderEventsManager.onShareClick(EnumShareType.TYPE_QQ.value, false)
            Toast.makeText(AppEnv.getContext(), StringUtils.getString(com.banyutj.tj.R.string.please_install_qq), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * type 1 shares text and needs non-empty content; type 2 shares structured content (title,
     * content, photo, schema); type 3 shares base64 image data and needs it non-empty. Other types
     * share nothing. Results reach shareResultListener.
     */
    private fun shareQZoneInternal(type: Int, title: String, content: String, photo: String, schema: String, imageData: String) {
        val activity = activityRef?.get() ?: return
        when (type) {
            1 -> if (!TextUtils.isEmpty(content)) {
                ShareUtil.shareTextToQq(activity, content, shareResultListener)
            }
            2 -> {
                ShareUtil.shareContentToQq(activity, ShareContentBean(title, content, photo, schema), shareResultListener)
            }
            3 -> if (!TextUtils.isEmpty(imageData)) {
                ShareUtil.shareImageToQq(activity, imageData, shareResultListener)
            }
            else -> {}
        }
    }

    /**
     * Same type dispatch as shareQZoneInternal, sent to a WeChat session.
     */
    private fun shareWeChatInternal(type: Int, title: String, content: String, photo: String, schema: String, imageData: String) {
        val activity = activityRef?.get() ?: return
        when (type) {
            1 -> if (!TextUtils.isEmpty(content)) {
                ShareUtil.shareTextToWxSession(activity, content, shareResultListener)
            }
            2 -> {
                ShareUtil.shareContentToWxSession(activity, ShareContentBean(title, content, photo, schema), shareResultListener)
            }
            3 -> if (!TextUtils.isEmpty(imageData)) {
                ShareUtil.shareImageToWxSession(activity, imageData, shareResultListener)
            }
            else -> {}
        }
    }

    /**
     * Same type dispatch, sent to the WeChat timeline.
     */
    private fun shareWeChatGroupInternal(type: Int, title: String, content: String, photo: String, schema: String, imageData: String) {
        val activity = activityRef?.get() ?: return
        when (type) {
            1 -> if (!TextUtils.isEmpty(content)) {
                ShareUtil.shareTextToWxTimeline(activity, content, shareResultListener)
            }
            2 -> {
                ShareUtil.shareContentToWxTimeline(activity, ShareContentBean(title, content, photo, schema), shareResultListener)
            }
            3 -> if (!TextUtils.isEmpty(imageData)) {
                ShareUtil.shareImageToWxTimeline(activity, imageData, shareResultListener)
            }
            else -> {}
        }
    }

    /**
     * Uses the shared loading dialog with the generic loading text.
     */
    private fun showLoadingDialog() {
        val text: String = StringUtils.getString(com.banyutj.tj.R.string.album__loading)
        showLoadingWithText(text)
    }

    /**
     * The dialog is created once and reused, and only the message changes between calls. If the
     * activity is already gone on the first call, no dialog is created and nothing is shown.
     */
    private fun showLoadingWithText(text: String) {
        if (loadingDialog == null) {
            activityRef?.get()?.let {
                loadingDialog = LoadingDialog(it)
                loadingDialog?.setImmersive(true)
            }
        }
        loadingDialog?.setMessage(text)
        loadingDialog?.show()
    }

    /**
     * The half-page screen is started for a result, which returns through onActivityResult. A null
     * reason is passed through to RechargeActivity but replaced for HalfRechargeActivity.
     */
    private fun openRechargeInternal(from: String, reason: String?, isFullPage: Boolean) {
        val activity = activityRef?.get() ?: return
        if (isFullPage) {
            RechargeActivity.start(activity, from, reason)
        } else {
            HalfRechargeActivity.startHalfRechargeForResult(activity, from, reason ?: "")
        }
    }

    /**
     * Removes any earlier avatar dialog with the same tag in the same transaction that shows the
     * new one, so at most one is attached.
     */
    private fun showAvatarUploadDialog() {
        val activity = activityRef?.get() ?: return
        val avatarDialog = DialogUploadAvatarFragment()
        val fm = activity.supportFragmentManager
        val transaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag(SELECT_AVATAR_TAG)
        if (null != prev) {
            transaction.remove(prev)
        }
        avatarDialog.show(transaction, SELECT_AVATAR_TAG)
    }

    /**
     * Answers pendingCallback with {success} once and then clears it. Nothing is sent when no id
     * is stored.
     */
    fun sendPendingSuccess(success: Boolean) {
        if (pendingCallback == null) return
        val returnObject = JSONObject()
        try {
            returnObject.put("success", success)
            sendCallback(pendingCallback!!, returnObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        pendingCallback = null
    }

    fun getActivityRef(): WeakReference<FragmentActivity>? {
        return activityRef
    }

    fun getJsBridge(): JSBridge {
        return jsBridge
    }

    fun getWebView(): CommonWebView? {
        return webView
    }

    /**
     * Room messages are forwarded only while a room is joined through liveRoom and only when the
     * message's live_id equals currentLiveId. A data string that is not a JSON object makes the
     * JSONObject constructor throw to the caller.
     */
    fun onCustomMessage(bean: BaseCustomMsgBean?) {
        if (TextUtils.isEmpty(currentLiveId)) {
            return
        }
        bean?.let {
            val data = it.data
            if (data != null) {
                val dataObject = JSONObject(data)
                val liveId = dataObject.optString("live_id")
                if (TextUtils.equals(liveId, currentLiveId)) {
                    sendRoomMessage(it)
                }
            }
        }
    }

    /**
     * Only text that starts with "{" and ends with "}" reaches the bridge; anything else is
     * dropped without notice.
     */
    fun handleJsMessage(message: String?) {
        if (message != null && message.startsWith("{") && message.endsWith("}")) {
            jsBridge.onMessage(message)
        }
    }

    /**
     * Order matters: the activity and view model must be set before observeRecharge, which needs
     * both. The managers, the bridge binding and method registration happen only for a non-null
     * WebView; without one, no page method is available.
     */
    fun initPlugin(activity: FragmentActivity, webView: CommonWebView?) {
        this.activityRef = WeakReference(activity)
        this.webView = webView

        // The view model is scoped to the activity, so other code using the same activity shares
        // its order and progress state.
        val vm = ViewModelProviders.of(activity).get(H5InnerPluginViewModel::class.java)
        viewModel = vm
        observeRecharge()

        // 路由管理
        this.webView?.let { wv ->
            this.routeManager = H5RouteManager(wv, object : H5RouteManager.H5RouteListener {})
            this.paramsManager = H5ParamsManager(wv)
            this.chatPushCallbackManager = H5ChatPushCallbackManager.getInstance()
            this.chatPushCallbackManager?.setWebView(wv)
            // 可见性管理
            this.visibilityManager = WebViewVisibilityManager(wv)
            jsBridge.bindWebView(wv)
            registerAllMethods()
        }
    }

    /**
     * Leaves the current IM room with no callback and resets the shared chat push manager and the
     * params manager's WebView. currentLiveId is left as it is.
     */
    fun release() {
        currentLiveId?.let { id ->
            quitImRoom(id, null)
        }
        chatPushCallbackManager?.reset()
        paramsManager?.clearWebView()
    }

    fun onPageHidden() {
        visibilityManager?.notifyVisibilityChange("hidden")
    }

    fun onPageVisible() {
        visibilityManager?.notifyVisibilityChange("visible")
    }

    /**
     * Ignored when the activity is gone or destroyed, or when the prepayId does not match the
     * stored payReq. Code 0 confirms the order, -2 shows the cancel toast, and any other code
     * shows the message or a default failure text; the last two report failure to the page.
     */
    fun onWxPayResult(wxPayResultBean: WXPayResultBean?) {
        val activity = activityRef?.get() ?: return
        if (activity.isDestroyed) return

        if (wxPayResultBean != null && payReq != null && TextUtils.equals(wxPayResultBean.prepayId, payReq!!.prepayId)) {
            if (wxPayResultBean.code == 0) {
                handlePaySuccess(true)
            } else if (wxPayResultBean.code == -2) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(com.banyutj.tj.R.string.payment_user_cancel_recharge))
                handleRechargeFailure()
            } else {
                ToastUtils.showShortToast(
                    AppEnv.getContext(), if (TextUtils.isEmpty(wxPayResultBean.msg)) StringUtils.getString(com.banyutj.tj.R.string.payment_recharge_fail) else wxPayResultBean.msg
                )
                handleRechargeFailure()
            }
            LogManager.getInstance().log(TAG, "h5 wx pay result: $wxPayResultBean")
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // A missing intent, a missing "recharge_result" extra or a null parcel all become a
        // failure result (null, 0, 0). requestCode is not checked.
        val result: RechargeResultBean = if (data?.hasExtra("recharge_result") == true) {
            data.getParcelableExtra<RechargeResultBean>("recharge_result") ?: RechargeResultBean(false, null, 0, 0)
        } else {
            RechargeResultBean(false, null, 0, 0)
        }
        sendRechargeResult(result)
    }

    /**
     * Receives the Alipay result map posted by startAliPay with what = 1001 and reads its status.
     * "9000" goes to handlePaySuccess. "8000" and "6001" show their own toasts and report failure,
     * and any other status shows the generic failure toast and reports failure.
     */
    override fun handleMessage(msg: Message?) {
        if (msg != null && msg.what == 1001) {
            @Suppress("UNCHECKED_CAST")
            val result = msg.obj as Map<String?, String?>
            val payResult = PayResult(result)
            val resultInfo: String = payResult.getResult()
            val resultStatus: String = payResult.getResultStatus()
            LogManager.getInstance().log(TAG, "ali pay result: $payResult")
            if (TextUtils.equals(resultStatus, "9000")) {
                handlePaySuccess(true)
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(com.banyutj.tj.R.string.payment_recharge_make_sure))
                handleRechargeFailure()
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(com.banyutj.tj.R.string.payment_user_cancel_recharge))
                handleRechargeFailure()
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(com.banyutj.tj.R.string.payment_recharge_fail))
                handleRechargeFailure()
            }
            LogManager.getInstance().log(TAG, "h5 ali pay result: $resultStatus")
        }
    }

    // JSB 注册方法
    fun registerMethod(name: String, method: IJSBridgeMethod) {
        // Registering a name again replaces or adds a handler according to JSBridge.register;
        // callers outside this class can use it too.
        jsBridge.register(name, method)
    }

    // WebView 设置
    fun setWebView(webView: CommonWebView?) {
        // Replaces only the WebView used by sendCallback and sendRoomMessage. The managers and the
        // bridge created in initPlugin keep the WebView they were given.
        this.webView = webView
    }

    // 回传选取头像的结果
    fun sendH5Callback(success: Boolean) {
        // Sends {success} to the stored avatar request once and then clears it. Nothing is sent
        // when no request is pending.
        if (h5Callback == null) return
        val returnObject = JSONObject()
        try {
            returnObject.put("success", success)
            sendCallback(h5Callback!!, returnObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        h5Callback = null
    }

    // 是否可以关闭
    open fun isFinishable(): Boolean {
        // The default allows the page to close itself through the close method.
        return true
    }

    /**
     * TAG prefixes every log line written here. SELECT_AVATAR_TAG lets showAvatarUploadDialog find
     * and replace an earlier avatar dialog.
     */
    companion object {
        // Tag for logging
        private const val TAG = "h5_inner_plugin"

        // 选取头像弹窗的 tag
        private const val SELECT_AVATAR_TAG = "select_avatar"
    }
}
