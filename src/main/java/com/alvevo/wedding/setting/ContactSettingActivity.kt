/*
 * Shows the user's phone, WeChat and QQ contact settings and lets the user edit or clear them.
 * initData fills each row from UserManager.userDetail.chat_setting. It runs again in onResume, so
 * values changed in the per-field activities appear on return. The top-bar menu opens a bottom
 * dialog that is built once. Its first item leads to a confirmation dialog, and confirming calls
 * DelContactService. On success the rows are refilled and a toast is shown; on failure the error
 * message is toasted.
 */
package com.alvevo.wedding.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityContactSettingBinding
import com.alvevo.wedding.setting.model.DelContactService
import com.alvevo.wedding.user.UserManager

class ContactSettingActivity : SnackBarActivity(), View.OnClickListener {
    private lateinit var binding: ActivityContactSettingBinding
    /**
     * Created on first use in showMoreDialog and reused afterwards, so its items are set only
     * once.
     */
    private var bottomDialog: CustomBottomDialog? = null

    private fun initData() {
        val userDetail = UserManager.userDetail
        val chatSetting = userDetail?.chat_setting
        // TextUtils.isEmpty treats a null chat_setting, a null field and an empty string the same,
        // so each case shows the placeholder text.
        if (TextUtils.isEmpty(chatSetting?.phone)) {
            binding.contactItemPhone.setValueText("未设置")
        } else {
            binding.contactItemPhone.setValueText(chatSetting?.phone)
        }

        if (TextUtils.isEmpty(chatSetting?.wechat)) {
            binding.contactItemWechat.setValueText("未设置")
        } else {
            binding.contactItemWechat.setValueText(chatSetting?.wechat)
        }

        if (TextUtils.isEmpty(chatSetting?.qq)) {
            binding.contactItemQq.setValueText("未设置")
        } else {
            binding.contactItemQq.setValueText(chatSetting?.qq)
        }
    }

    private fun initView() {
        binding.settingTopBar.title  = "联系方式设置"
        binding.settingTopBar.setRightIcon(R.drawable.nav_btn_black_more)
        binding.contactItemPhone.setOnClickListener(this)
        binding.contactItemWechat.setOnClickListener(this)
        binding.contactItemQq.setOnClickListener(this)
        binding.settingTopBar.setRightClickListener(View.OnClickListener {
            Tracker.onClick(it)
            showMoreDialog()
        })
    }

    private fun doDelete() {
        // either takes a failure handler, which toasts the error message, and a success handler,
        // which receives a Boolean result.
        DelContactService().deleteContact {
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }) {
                // A false result leaves the rows unchanged and shows no toast.
                if (it) {
                    initData()
                    ToastUtils.showShortToast(AppEnv.getContext(), "已清空，请重新设置")
                }
            }
        }
    }

    private fun showClearConfirmDialog() {
        val cdn = CustomDialogNew(this)
        cdn.setDismissListener(object : CustomDialogNew.DismissListener() {
            // Only confirming acts; Trigger and cancel do nothing, so the contacts stay as they
            // are.
            override fun onCLickOk() {
                doDelete()
            }

            override fun Trigger(value: Any?) {

            }

            override fun onClickCancel() {
            }
        })
        cdn.setTitleText("是否清空所有已设置的联系方式")
        cdn.show()
    }

    private fun showMoreDialog() {
        if (bottomDialog == null) {
            bottomDialog = CustomBottomDialog(this, object : CustomBottomDialogListener {
                override fun onClick(item: CustomBottomDialogItem) {
                    // Only item id 0 acts; the cancel item with id 1 triggers nothing in this
                    // listener.
                    if (item.id == 0) {
                        showClearConfirmDialog()
                    }
                }
            })
            val items = listOf(
                CustomBottomDialogItem(
                    0,
                    "清空联系方式",
                    needRed = true,
                    enable = true,
                    centerText = false
                ),
                CustomBottomDialogItem(
                    1,
                    "取消",
                    needRed = false,
                    enable = true,
                    centerText = false
                )
            )
            bottomDialog?.setItems(items)
        }

        // The dialog is shown on every tap, both on the first build and on later reuse.
        bottomDialog?.show()
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, resources.getColor(R.color.color_white_f4f4f4))
    }

    /**
     * Each contact row opens its own editing activity; the rows are refreshed on return through
     * onResume.
     */
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (v.id) {
            R.id.contact_item_phone -> {
                startActivity(Intent(this, PhoneSettingActivity::class.java))
            }

            R.id.contact_item_wechat -> {
                startActivity(Intent(this, WechatSettingActivity::class.java))
            }

            R.id.contact_item_qq -> {
                startActivity(Intent(this, QQSettingActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The rows are not filled here, because onResume, which always follows onCreate, calls
        // initData.
        initView()
    }

    /**
     * Runs on first display and on every return from an editing activity, which keeps the shown
     * values current.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }
}
