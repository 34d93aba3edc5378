/*
 * Full-screen dialog for editing the nickname. The text watcher caps input at MAX_SIZE characters
 * and keeps the save button and clear icon in step with the text. Typing, the clear icon and
 * setNickname all pass through that watcher. Call setNickname before show, since show moves the
 * cursor to the end of the existing text and then opens the keyboard.
 */
package com.lormera.user.modify

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.banyutj.tj.R
import com.bralefen.baseui.immerse.ImmerseUtil
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.extension.invisible
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.DialogModifyNicknameBinding
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class DialogModifyNickname(context: Activity) : Dialog(context, R.style.FullScreenDialog) {

    private val binding = DialogModifyNicknameBinding.inflate(LayoutInflater.from(context))

    /**
     * The view model is scoped to the host activity, so the constructor argument must be a
     * FragmentActivity; any other Activity makes this cast throw when the dialog is built.
     */
    private val viewModel = ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)

    private var nickname = ""
    private var MAX_SIZE = 16

    init {
        setContentView(binding.root)
        binding.topBar.applyMarginWindowInsets()
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            ImmerseUtil.setStatusBarColor(this, Color.WHITE)
            QMUIStatusBarHelper.translucent(this)
        }
        initView()
    }

    private fun initView() {
        binding.topBar.setRightText(R.string.user_modify_save, R.color.color_white_ffffff)
        binding.topBar.setRightBackground(R.drawable.common_confirm_btn_selector)
        binding.topBar.setTitle(R.string.user_modify_nickname)
        binding.topBar.setLeftClickListener(View.OnClickListener {
            DisplayUtils.hideSoftInput(binding.modifyNicknameInput)
            onBackPressed()
        })
        binding.topBar.setRightClickListener(View.OnClickListener {
            save()
        })
        val clearPhoneNum = binding.ivClearPhoneNum
        clearPhoneNum.invisible()
        clearPhoneNum.setOnClickListener {
            binding.modifyNicknameInput.text.clear()
            clearPhoneNum.invisible()
        }

        binding.modifyNicknameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                var text = binding.modifyNicknameInput.text.toString()
                // Cut the input back to MAX_SIZE characters and tell the user
                if (MAX_SIZE < text.length) {
                    text = text.substring(0, MAX_SIZE)
                    // setText re-enters this watcher; the second pass sees exactly 16 characters,
                    // skips this branch and only refreshes the button and icon. Example: pasting
                    // 20 characters keeps the first 16, puts the cursor at 16 and shows one toast.
                    binding.modifyNicknameInput.setText(text)
                    binding.modifyNicknameInput.setSelection(MAX_SIZE)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.modify_nickname_unvalid_tip))
                }
                // After the cut the length is always within range, so save is enabled exactly when
                // the field is not empty.
                binding.topBar.setRightEnabled(isNicknameValid(text))
                clearPhoneNum.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }

        })
    }

    private fun isNicknameValid(text: String): Boolean {
        return !TextUtils.isEmpty(text) && text.length <= MAX_SIZE
    }

    private fun save() {
        val nickname = binding.modifyNicknameInput.text.toString()
        // Only empty text is refused; spaces are not trimmed here, so a nickname of blanks reaches
        // the view model.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "昵称不可为空")
            return
        }
        // The dialog is not dismissed here; only the keyboard is hidden after the update call.
        viewModel.updateUserInfo("nickname", nickname)
        DisplayUtils.hideSoftInput(binding.modifyNicknameInput);
    }

    override fun onBackPressed() {
        val inputText = binding.modifyNicknameInput.text.toString()
        super.onBackPressed()
    }

    fun setNickname(name: String) {
        nickname = name.trim()
        // setText fires the watcher, so an over-long trimmed name is cut and the save button and
        // clear icon are set for it.
        binding.modifyNicknameInput.setText(nickname)
    }

    override fun show() {
        super.show()
        val length = binding.modifyNicknameInput.text?.length ?: 0
        if (length > 0) {
            binding.modifyNicknameInput.setSelection(length)
        }
        DisplayUtils.showSoftInput(binding.modifyNicknameInput)
    }
}
