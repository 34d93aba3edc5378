/*
 * A full-screen dialog with one text input and three buttons: open a chat, open a user profile, or
 * open the typed text as an in-app H5 URL. Each button reads the same input and trims it, and
 * nothing checks the text before it is used. The companion show creates and shows a new instance.
 */
package com.lormera.user

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lormera.message.im.startChat
import com.bralefen.baseui.immerse.ImmerseUtil
import com.bralefen.baseui.immerse.applyTopMarginInsets
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.alvevo.wedding.databinding.DialogJumpTestBinding
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class TestJumpDialog(context: Context) : Dialog(context) {
    /**
     * Inflated with the dialog's context as a property initializer, so it exists by the time init
     * sets it as content.
     */
    val binding = DialogJumpTestBinding.inflate(LayoutInflater.from(context))
    companion object {
        fun show(context: Context) {
            TestJumpDialog(context).show()
        }
    }
    init {
        setContentView(binding.root)
        binding.topBar.applyTopMarginInsets()

        // The window can be null, in which case sizing and status bar styling are skipped.
        // Matching the parent in both directions lets the dialog cover the screen.
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            ImmerseUtil.setStatusBarColor(this, Color.WHITE)
            QMUIStatusBarHelper.translucent(this)
        }
        initView()
    }

    private fun initView() {
        binding.topBar.setBackClickListener {
            dismiss()
        }
        binding.goChat.setOnClickListener {
            val uid = binding.uidInput.text.toString()
            startChat(uid.trim())
        }

        binding.goOtherProfile.setOnClickListener {
            val uid = binding.uidInput.text.toString()
            UserProfileActivity.startActivity(context, uid.trim())
        }

        binding.schema.setOnClickListener {
            val schema = binding.uidInput.text.toString()
            // Opens the target with the context from AppEnv, not the dialog's own context.
            JumpUtils.createH5InnerFromUrl(schema.trim()).openAdaptive(AppEnv.getContext())
        }

    }
}
