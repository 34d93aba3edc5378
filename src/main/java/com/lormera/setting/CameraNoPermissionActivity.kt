/*
 * Explains a missing permission and sends the user on once they confirm. The companion
 * startActivity launches the screen for result with an optional origin code, and onCreate reads
 * that code and picks the title and body text. For the beauty origin, confirming checks camera
 * permission and opens BeautySettingActivity. For the recording origin, confirming checks storage
 * permission and returns RESULT_OK. Without the permission, either origin opens the system app
 * settings instead. The screen finishes in every case.
 */
package com.lormera.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.banyutj.tj.R
import com.lormera.setting.EnumCameraNoPermission.MEIYAN_NO_PERMISSION
import com.lormera.setting.EnumCameraNoPermission.VIDEO_RECORD_NO_PERMISSION
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityMeiyanNopermissionBinding

class CameraNoPermissionActivity : SnackBarActivity() {
    private lateinit var binding: ActivityMeiyanNopermissionBinding
    /**
     * Keeps the beauty origin unless onCreate finds a KEY_FROM extra.
     */
    private var from = MEIYAN_NO_PERMISSION.value

    companion object {
        /**
         * Launches only from an Activity context; any other context starts nothing. A null from
         * adds no extra, which leaves the beauty default.
         */
        fun startActivity(context: Context, from: Int?) {
            val intent = Intent().apply {
                setClass(context, CameraNoPermissionActivity::class.java)
                from?.let {
                    putExtra(KEY_FROM, it)
                }
            }
            (context as? Activity)?.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * Callers match this code in onActivityResult, and only the recording path sets RESULT_OK.
         */
        val REQUEST_CODE = 8000
        val KEY_FROM = "key_from"
    }

    /**
     * first is the top-bar title and second is the body text. onCreate replaces this only for the
     * recording origin.
     */
    private var textData: Pair<String, String> =
        Pair("开启美颜功能", StringUtils.getString2(R.string.need_camera_audio))

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    private fun initView() {
        binding.meiyanNoperTopBar.setTitle(textData.first)
        binding.tvContent.text = textData.second
        binding.confirmButton.setOnClickListener {
            // Any code other than the recording one, including unknown values, takes the beauty
            // path.
            if (from == VIDEO_RECORD_NO_PERMISSION.value) {
                showVideoRecordSetting()
            } else {
                showBeautySetting()
            }
        }
    }

    private fun showBeautySetting() {
        val hasPermission = PermissionManager().hasCameraPermission(AppEnv.getContext())
        if (hasPermission) {
            startActivity(Intent(this, BeautySettingActivity::class.java))
            finish()
        } else {
            PermissionManager.openAppDetailsSettings(this)
            // Finishes right after opening settings, so the user does not come back to this
            // screen.
            finish()
        }
    }

    private fun showVideoRecordSetting() {
        val hasPermission = PermissionManager().hasStoragePermission(AppEnv.getContext())
        if (hasPermission) {
            // Tells the caller that storage permission is now granted, while every other exit
            // leaves the default canceled result.
            setResult(RESULT_OK)
            finish()
        } else {
            PermissionManager.openAppDetailsSettings(this)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeiyanNopermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent.hasExtra(KEY_FROM)) {
            from = intent.getIntExtra(KEY_FROM, MEIYAN_NO_PERMISSION.value)
            textData = if (from == VIDEO_RECORD_NO_PERMISSION.value) {
                Pair("开启录制功能", StringUtils.getString2(R.string.need_camera_storage))
            } else {
                textData
            }
        }
        // Runs after textData is settled so the title and body match the origin.
        initView()
    }
}
