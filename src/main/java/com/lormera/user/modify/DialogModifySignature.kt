/*
 * Full-screen dialog for editing the signature text, up to 50 characters, with a live count. Input
 * checks run in onTextChanged, which cuts over-long text, updates the counter and enables the save
 * button. setSignature feeds its text through the same watcher. A non-empty value is passed to
 * ModifyUserViewModel under the key intro.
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
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.DialogModifyXinshengBinding
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class DialogModifySignature(context: Activity) : Dialog(context, R.style.FullScreenDialog) {

    private val binding = DialogModifyXinshengBinding.inflate(LayoutInflater.from(context))

    /**
     * The host must be a FragmentActivity, or this cast throws when the dialog is built.
     */
    private val viewModel = ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)

    private var signature = ""
    private val MAX_SIZE = 50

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
        binding.topBar.setTitle(R.string.user_modify_jiaoyou)
        binding.topBar.setRightText(R.string.user_modify_save, R.color.color_white_ffffff)
        binding.topBar.setRightBackground(R.drawable.common_confirm_btn_selector)
        binding.topBar.setLeftClickListener(View.OnClickListener {
            DisplayUtils.hideSoftInput(binding.userModifyJiaoyouEt)
            onBackPressed()
        })
        binding.topBar.setRightClickListener(View.OnClickListener {
            save()
        })
        binding.userModifyJiaoyouEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var str = binding.userModifyJiaoyouEt.text.toString()
                // Cut the input back to MAX_SIZE characters and tell the user
                if (MAX_SIZE < str.length) {
                    str = str.substring(0, MAX_SIZE)
                    // setText calls onTextChanged again from inside this call; that nested pass
                    // sees 50 characters and skips the cut. Example: pasting 60 characters keeps
                    // the first 50, puts the cursor at 50 and shows the tip with 50 as its
                    // argument.
                    binding.userModifyJiaoyouEt.setText(str)
                    binding.userModifyJiaoyouEt.setSelection(MAX_SIZE)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.modify_signature_unvalid_tip, MAX_SIZE))
                }
                // s can still be the longer text after the nested call returns, so the count is
                // capped and reads at most 50/50.
                binding.userModifyJiaoyouCount.text =
                    "${(s?.length ?: 0).coerceAtMost(MAX_SIZE)}/${MAX_SIZE}"
                // With the text already cut, this enables save only when the field is not empty.
                binding.topBar.setRightEnabled(isSignatureValid(str))
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    private fun isSignatureValid(str: String): Boolean {
        return !TextUtils.isEmpty(str) && str.length <= MAX_SIZE
    }

    private fun save() {
        val signature = binding.userModifyJiaoyouEt.text.toString()
        // Text made only of spaces is not empty and is sent as it is.
        if (TextUtils.isEmpty(signature)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "交友心声内容不能空")
            return
        }
        // The dialog stays open after saving; only the keyboard is hidden.
        viewModel.updateUserInfoMap("intro", signature)
        DisplayUtils.hideSoftInput(binding.userModifyJiaoyouEt);
    }

    override fun onBackPressed() {
        val inputText = binding.userModifyJiaoyouEt.text.toString()
        super.onBackPressed()
    }

    fun setSignature(signature: String) {
        // The trimmed copy is kept, and show places the cursor at the end of the field's text.
        this.signature = signature.trim()
        binding.userModifyJiaoyouEt.setText(this.signature)
    }

    override fun show() {
        super.show()
        // The check uses the stored trimmed signature, not the field, so the cursor moves only if
        // setSignature was called with non-blank text.
        if (!TextUtils.isEmpty(signature)) {
            binding.userModifyJiaoyouEt.setSelection(binding.userModifyJiaoyouEt.text.length)
        }
        DisplayUtils.showSoftInput(binding.userModifyJiaoyouEt)
    }
}
