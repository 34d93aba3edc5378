package com.alvevo.wedding

import com.lormera.common.AppConfigService
import com.lormera.cp.manager.CPManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.alvevo.wedding.service.ImplObsService
import com.bralefen.obs_store.ObsService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.location.Map360
import com.alvevo.wedding.openinstall.OpenInstallManager
import com.alvevo.wedding.notice.NoticeManager
import com.alvevo.wedding.popup.UserRemindManager
import com.alvevo.wedding.privacy.PrivatePolicyManager
import com.bralefen.apmlibrary.ApmManager
import com.bralefen.apmlibrary.CrashManager
import com.bralefen.baseui.permission.BaseApplicationI
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.finder.Finder
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.ARouterRouteMap
import com.bralefen.utils.Utils
import com.privelor.report.AdActive
import com.bralefen.video_render.tencent.TXContants
import com.facebook.drawee.backends.pipeline.Fresco
import com.lormera.message.WedChatManager
import com.lormera.message.db.CYRoomDatabase
import com.lormera.message.tencentim.TIMKit
import com.privelor.report.event.EventReportBackground

/**
 * The application: sets up the app environment, logs, image loading, routes, IM and the local
 * database at start; the SDKs that need the user's consent (analytics, APM, crash, OpenInstall)
 * start in [initBaseApplication], called once the privacy policy is agreed and the launch permissions
 * were asked for (then also the location fix, when that permission was granted).
 * Hosts: HttpBaseHost reads its one setting (bralefen.host) by itself.
 */
class BaseApplication : Application(), BaseApplicationI {

    private var startedActivities = 0
    private var consentSdksStarted = false

    override fun onCreate() {
        super.onCreate()
        mContext = this
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        @Suppress("DEPRECATION")
        AppEnv.init(this, packageName, packageInfo.versionName, packageInfo.versionCode, "wedding")
        LogManager.getInstance().init(hashMapOf("channel" to AppEnv.getChannel()))
        registerActivityLifecycleCallbacks(activityCallbacks)
        Fresco.initialize(this)
        ARouterRouteMap.install(this)
        ARouter.init(this)
        TIMKit.init(this, TXContants.sdkAppId)
        CYRoomDatabase.getDatabase(this)
        // the upload client's identity (user id for /storage/getUploadInfo, device ids) comes from the app
        ObsService.setDelegate(ImplObsService())
        if (!PrivatePolicyManager.getInstance().needShowPolicy()) {
            initBaseApplication()
        }
    }

    /** Starts the SDKs that may run only after the user agreed to the privacy policy. */
    override fun initBaseApplication() {
        if (consentSdksStarted) return
        consentSdksStarted = true
        val channel = AppEnv.getChannel()
        Finder.init(this, channel, AdActive::activate, ApplicationStringCallback(this)::invoke)
        ApmManager.instance.init(this, channel)
        @Suppress("DEPRECATION")
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
        CrashManager.instance.init(this, versionCode, AppEnv.getAppSecret(), channel, AppEnv.getSubChannel())
        OpenInstallManager.init(this)
        AppConfigService.requestConfig {}
        CPManager.getInstance().initialize()
        WedChatManager.addMsgListener(UserRemindManager)
        WedChatManager.addMsgListener(NoticeManager)
        // the location fix the requests carry (HttpUtils lat/lon), saved and reported once
        if (PermissionManager().hasLocationPermission(this)) Map360(this).startLocation()
    }

    fun onOaidObtained(oaid: String) {
        Utils.cachedSerial = oaid
        AdActive.activate()
        LogManager.getInstance().log("oaid", "obtained")
    }

    /**
     * Keeps the channel the app was installed from as its sub-channel, once, when the user first
     * agrees to the policy; a later update through another store keeps the first attribution.
     */
    fun saveSubChannelInfo() {
        if (PreferenceManager.getString(KEY_SUB_CHANNEL).isNullOrEmpty()) {
            PreferenceManager.putString(KEY_SUB_CHANNEL, AppEnv.getChannel())
        }
    }

    /** True while no activity of the app is started (the app is in the background). */
    fun isBackground(): Boolean = startedActivities == 0

    private val activityCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            ActivityConstants.onActivityCreated(activity.javaClass.name)

        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ == 0) EventReportBackground.onBackgroundChanged(false)
        }

        override fun onActivityResumed(activity: Activity) =
            ActivityConstants.onActivityResumed(activity.javaClass.name)

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities == 0) EventReportBackground.onBackgroundChanged(true)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) =
            ActivityConstants.onActivityDestroyed(activity.javaClass.name)
    }

    companion object {
        private const val KEY_SUB_CHANNEL = "wedding_sub_channel"

        @JvmField
        var mContext: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication = mContext!!

        @JvmStatic
        fun getContext(): Context = mContext!!

        /**
         * Starts the app afresh from the splash screen, for a process the system recreated on a
         * later screen (the start-up state is missing).
         */
        @JvmStatic
        fun reInitApp() {
            val context = getContext()
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
