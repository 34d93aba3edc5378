/*
 * Builds the account settings screen, where each row's click goes through a single onClick that
 * opens another screen, an H5 page or a dialog, or starts log upload, upgrade or logout.
 * Visibility of the debug rows depends on the stored "key_zip_log_mode" flag, which a fast-tap
 * counter on settingShowLogmode can switch on. The counter uses count and firstTime, and a
 * WeakHandler message resets count after a pause. Upgrade work is spread over onActivityResult,
 * onRequestPermissionsResult and onResume, which each ask Upgrade to install a pending APK.
 */
package com.lormera.setting

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.common.AppConfigService
import com.lormera.finder.RealIdentifyExposureFrom
import com.lormera.login.OneKeyLoginActivity
import com.lormera.login.model.LoginService
import com.lormera.setting.blacklist.BlackListActivity
import com.lormera.setting.realname.VerifyRealNameActivity
import com.lormera.setting.realzhenren.VerifyZhenrenActivity
import com.lormera.user.TestJumpDialog
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.extension.gone
import com.bralefen.log.LogUploadMode
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.ActivitySettingBinding
import com.alvevo.wedding.setting.LogModeActivity
import com.alvevo.wedding.setting.PrivacySettingActivity
import com.alvevo.wedding.upgrade.Upgrade
import com.alvevo.wedding.upload.LogUpload

class SettingActivity: SnackBarActivity(), View.OnClickListener,  WeakHandler.IHandler {
    private lateinit var binding: ActivitySettingBinding
    /**
     * Number of fast taps in the current streak on settingShowLogmode; handleMessage sets it back
     * to 0.
     */
    private var count = 0
    /**
     * Posts the delayed message 0 that ends a tap streak; this activity handles it in
     * handleMessage.
     */
    private var handler = WeakHandler(this)
    /**
     * Time of the previous tap on settingShowLogmode; it starts at 0, so the first tap always
     * falls into the gap branch.
     */
    private var firstTime: Long = 0
    private val interval = 500L //每次点击间隔不能超过 0.5 秒
    private val maxCount = 5
    /**
     * Milliseconds after the last tap before handleMessage clears count.
     */
    private val delayTime = 2000


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    /**
     * Every clickable row is wired to this activity's onClick, which branches on the view id.
     */
    private fun initView() {
        binding.settingTopBar.setTitle("设置")

        binding.settingItemUpgrade.setOnClickListener(this)
        binding.settingItemSecureCenter.setOnClickListener(this)
        binding.settingItemBlackList.setOnClickListener(this)
        binding.settingItemVersion.setOnClickListener(this)
        binding.settingItemLogUpload.setOnClickListener(this)
        binding.settingItemLogMode.setOnClickListener(this)
        binding.settingLogout.setOnClickListener(this)
        binding.settingItemRealNameVerify.setOnClickListener(this)
        binding.settingItemRealPersonalVerify.setOnClickListener(this)
        binding.settingItemAboutUs.setOnClickListener(this)
        binding.settingItemMessageNotify.setOnClickListener(this)
        binding.settingItemGoTest.setOnClickListener(this)
        binding.settingShowLogmode.setOnClickListener(this)

        binding.settingItemVersion.setTitle("当前版本"+ AppEnv.getAppSecret())

        // The log mode, version and test rows are shown only once the stored flag is true, so they
        // stay hidden on a fresh install.
        if(PreferenceManager.getBoolean("key_zip_log_mode",false)){
            binding.settingItemLogMode.visibility = View.VISIBLE
            binding.settingItemVersion.visibility = View.VISIBLE
            binding.settingItemGoTest.visibility = View.VISIBLE
        }

        // The upgrade row is hidden when either config check returns true.
        if(AppConfigService.getShenHeSwitch() || AppConfigService.isSpecialUid()){
            binding.settingItemUpgrade.gone()
        }

    }

    /**
     * Handles only the 10086 request with RESULT_OK; any other code or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10086) {
                Upgrade.installPendingApk(this, false)
            }
        }
    }

    /**
     * Uses the same 10086 code as onActivityResult: if the first permission is granted, the
     * pending APK is installed, otherwise the permission dialog is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10086) {
            // An empty grantResults array counts as a denial, so the else branch runs.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Upgrade.installPendingApk(this, false)
            } else {
                // The install-permission dialog is shown only on API 26 and above; on older
                // devices a denial does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Upgrade.showInstallPermissionDialog(this)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Every click is reported to the tracker before the id is checked.
        Tracker.onClick(v)
        when (v.id) {
            R.id.setting_logout -> {
                logout()
            }
            R.id.setting_item_secure_center -> {
                //安全中心
                jumpToH5(H5UrlConstants.ACCOUNT_SAFE)
            }

            R.id.setting_item_black_list -> {
                startActivity(Intent(this, BlackListActivity::class.java))
            }
            R.id.setting_item_upgrade -> {//检查更新
                onClickUpdate()
            }
            R.id.setting_item_log_upload -> {
                ToastUtils.showToastSafely(AppEnv.getContext(), "正在上传,请稍候...", true)
                LogUpload.uploadLogs(UserUtils.getUid(), LogUploadMode.USER, true)
            }
            R.id.setting_item_log_mode -> {
                startActivity(Intent(this, LogModeActivity::class.java))
            }

            // Tap streak: each tap within 500 ms of the previous one raises count. For example,
            // taps at 0, 300, 600, 900 and 1200 ms give counts 1 to 5. On the fifth, the flag is
            // saved and the log mode row is shown. Further fast taps keep count at 5 or above and
            // save the flag again.
            R.id.setting_show_logmode ->{
                val nowTime = System.currentTimeMillis()
                if (nowTime - firstTime <= interval) {
                    count += 1
                    if (count < maxCount){
                        ToastUtils.showToastSafely(AppEnv.getContext(), "还差${maxCount - count}次将开启日志模式", false)
                    } else {
                        ToastUtils.showToastSafely(AppEnv.getContext(), "已开启日志模式", false)
                        PreferenceManager.setBoolean("key_zip_log_mode",true)
                        binding.settingItemLogMode.visibility = View.VISIBLE
                    }
                } else {
                    // A gap over 500 ms starts a new streak at 1, not 0, because this tap counts.
                    count = 1
                    ToastUtils.showToastSafely(AppEnv.getContext(), "连击${maxCount}次将开启日志模式", false)
                }
                // Cancelling the pending reset before posting a new one makes the 2 s timer run
                // from the latest tap only.
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, delayTime.toLong())
                firstTime = nowTime
            }
            R.id.setting_item_real_name_verify -> {
                startActivity(Intent(this, VerifyRealNameActivity::class.java))
            }

            R.id.setting_item_real_personal_verify -> {
                VerifyZhenrenActivity.startActivity(this, RealIdentifyExposureFrom.TYPE_SETTING)
            }

            R.id.setting_item_about_us -> {
                jumpToH5(H5UrlConstants.ABOUT_US)
            }

            R.id.setting_item_message_notify -> {
                startActivity(Intent(this, PrivacySettingActivity::class.java))
            }

            R.id.setting_item_go_test -> {
                TestJumpDialog.show(this)
            }
        }
    }


    /**
     * Opens the URL in the in-app H5 page with the current uid, no top bar and no sharing.
     */
    private fun jumpToH5(url: String) {
        JumpUtils.H5Inner.create(url).setUserId(UserUtils.getUid())
            .setHideTopbar(true)
            .setShare(false)
            .navigate()
    }

    /**
     * Nothing is cleared until OK is pressed; cancel and Trigger do nothing.
     */
    private fun logout() {
        val cdn = CustomDialogNew(this)
        cdn.setTitleText("是否退出当前账号")
        // The extra message is added only during a call, warning that logging out hangs it up.
        if (ActivityConstants.isInCall()) {
            cdn.setMessage("当前正在通话，退出登录将挂断通话，是否退出登录？")
        }
        cdn.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun Trigger(obj: Any?) {
            }
            override fun onClickCancel() {
            }

            // Order: server logout, then local user prefs cleared, then the login screen opened,
            // then this activity finished so Back cannot return to it.
            override fun onCLickOk() {
                LoginService().logout()
                UserUtils.clearUserPrefs()
                OneKeyLoginActivity.startMe(this@SettingActivity)
                finish()
            }
        })
        cdn.show()
    }

    private fun onClickUpdate() {
        Upgrade( this@SettingActivity ).startUpgrade(false)
    }

    /**
     * Reads the stored "versioncode". A value of 0 (never stored) or one not above
     * AppEnv.getAppId() clears the row text. A larger value shows a red label.
     */
    private fun updateTips() {
        val lastVersion = PreferenceManager.getLong("versioncode", 0L)
        if (lastVersion == 0L) {
            binding.settingItemUpgrade.setValueText("")
        } else {
            if (lastVersion > AppEnv.getAppId()) {
                binding.settingItemUpgrade.setValueTextWithColor(
                        "有新版",
                        AppEnv.getContext().resources.getColor(R.color.color_red_FF5865)
                )
            } else {
                binding.settingItemUpgrade.setValueText("")
            }
        }
    }

    /**
     * updateTips runs before super.onResume, so the label is refreshed each time the screen
     * returns to the foreground.
     */
    override fun onResume() {
        updateTips()
        super.onResume()
        // Called on every resume, so a pending APK is tried again after the user comes back, for
        // example from a settings screen.
        Upgrade.installPendingApk(this, false)

    }

    /**
     * Immersive settings for this screen: false and true flags with a white color.
     */
    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    /**
     * Any message ends the streak, whatever its what value.
     */
    override fun handleMessage(msg: Message?) {
        count = 0
    }
}
