/*
 * Shows a chat list inside a dialog fragment. newInstance packs a ChatInfo2 and an optional
 * full-screen flag into the arguments, and onCreate reads that flag to pick the dialog theme.
 * onStart then stretches the window to fill the screen. onViewCreated hosts a ChatListFragment in
 * chat_container and hands it the same arguments. The binding exists only between onCreateView and
 * onDestroyView, and tapping the background view dismisses the dialog.
 */
package com.lormera.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.model.ChatInfo2
import com.alvevo.wedding.databinding.DashanChatDialogBinding

class DashanChatFragment : DialogFragment() {
    private var binding: DashanChatDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, the flag is false, which selects the
        // non-full-screen theme.
        val isFullScreen = arguments?.getBoolean(KEY_FULL_SCREEN, false) ?: false
        val themes = if (isFullScreen) {
            R.style.UserFullMiniDialog
        } else {
            R.style.UserMiniDialog
        }
        // setStyle has to run here, before the dialog is built, or the chosen theme has no effect.
        setStyle(STYLE_NORMAL, themes)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DashanChatDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view reference is dropped once the view is gone, so binding stays null until the
        // next onCreateView.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val params = window?.attributes
        if (params != null) {
            // Both themes end up with a window that fills the screen, and y is reset so the window
            // is not shifted vertically.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.y = 0
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.dashanChatBg?.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        val chatInfo = arguments?.getParcelable<ChatInfo2>("chatInfo")
        if (chatInfo == null) {
            dismiss()
        }
        val fragment = ChatListFragment()
        // The child gets the same Bundle, so it can read "chatInfo" and the full-screen flag
        // itself.
        fragment.arguments = arguments
        // The commit goes through even after state has been saved; the tag lets the child be found
        // again by name.
        childFragmentManager.beginTransaction()
            .replace(R.id.chat_container, fragment, "dashan_chat_fragment")
            .commitAllowingStateLoss()
    }

    companion object {
        private const val KEY_FULL_SCREEN = "key_full_screen"
        @JvmStatic
        fun newInstance(chatInfo: ChatInfo2, fullscreen: Boolean? = false): DashanChatFragment {
            val args = Bundle()
            args.putParcelable("chatInfo", chatInfo)
            // A null fullscreen leaves the key unset, and onCreate reads a missing key as false.
            fullscreen?.let {
                args.putBoolean(KEY_FULL_SCREEN, it)
            }
            val fragment = DashanChatFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
