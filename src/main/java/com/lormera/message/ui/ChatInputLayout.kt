/*
 * A chat input bar that switches between the soft keyboard and an emoji panel hosted in a
 * fragment, and passes sent text to a ChatInputLayoutListener. Text reaches sendText either from
 * the keyboard's send action or from the emoji panel's send callback, and blank text shows a toast
 * instead. mCurrentState records which mode is active; touching the field or tapping the face
 * button changes it and reports the mode through onShowFace. setFragmentManager has to be called
 * before the panel first opens, otherwise no fragment transaction runs and the container stays
 * empty. The TextWatcher methods re-render emoji text after real edits and call onInputAreaClick
 * when the line count changes.
 */
package com.lormera.message.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.banyutj.tj.R
import com.lormera.message.tencentim.chat.input.IInputLayout
import com.lormera.message.tencentim.face.Emoji
import com.lormera.message.tencentim.face.FaceFragment
import com.lormera.message.tencentim.face.FaceManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.ChatListInputLayoutBinding

/**
 * Suppresses the lint warning for the touch listener in init, which returns false without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ChatInputLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    IInputLayout, TextWatcher {

    companion object {
        private const val TAG = "ChatInputLayout"
    }

    /**
     * Inflates the layout with this view as parent; every method reaches its views through
     * binding.
     */
    private var binding: ChatListInputLayoutBinding =
        ChatListInputLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays null until setFragmentManager is called; while it is null the emoji fragment is never
     * attached.
     */
    private var mFragmentManager: FragmentManager? = null
    /**
     * Created on the first panel open and reused after that; its listener is set again on every
     * open.
     */
    private var mFaceFragment: FaceFragment? = null
    /**
     * Every call on it is null-safe, so the layout works with no listener set.
     */
    private var mChatInputHandler: ChatInputLayoutListener? = null

    // 0: emoji panel hidden, 3: emoji panel shown
    private var mCurrentState = 0
    /**
     * Snapshot of the text taken before each edit, compared in afterTextChanged.
     */
    private var mInputContent: String? = null
    /**
     * Starts at 0, so the first non-blank text always reports a line-count change.
     */
    private var mLastMsgLineCount: Int = 0

    init {
        orientation = VERTICAL
        binding.chatEt.addTextChangedListener(this)
        // Returning false lets the EditText still handle the touch itself, for example placing the
        // cursor.
        binding.chatEt.setOnTouchListener { _, _ ->
            mCurrentState = 0
            showSoftInput()
            mChatInputHandler?.onShowFace(false)
            false
        }

        binding.chatEt.setOnKeyListener(OnKeyListener { _, _, _ ->
            false
        })

        // Only IME_ACTION_SEND is consumed; other editor actions get default handling. Blank
        // text is not sent.
        binding.chatEt.setOnEditorActionListener { _, i, _ ->
            var consume = false
            if (i == EditorInfo.IME_ACTION_SEND) {
                if (binding.chatEt.text!!.isNotBlank()) {
                    sendText()
                } else {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        AppEnv.getContext().resources.getString(R.string.input_empty_alert)
                    )
                }
                // Send is reported as handled whether or not any text was sent.
                consume = true
            }
            consume
        }
        binding.faceBtn.setOnClickListener {
            // In state 3 the button returns to the keyboard; in any other state it opens the
            // panel. The icon shows the mode that the next tap switches to.
            if (mCurrentState == 3) {
                mCurrentState = 0
                binding.moreGroups.visibility = View.GONE
                binding.faceBtn.setImageResource(R.drawable.common_icon_chatbox_biaoqing)
                binding.chatEt.visibility = View.VISIBLE
                showSoftInput()
                mChatInputHandler?.onShowFace(false)
            } else {
                mCurrentState = 3
                binding.faceBtn.setImageResource(R.drawable.common_icon_chatbox_keyboard)
                showFaceViewGroup()
                mChatInputHandler?.onShowFace(true)
            }
        }
    }

    /**
     * Sends the trimmed text and then clears the field; the empty text that results is ignored by
     * afterTextChanged.
     */
    private fun sendText() {
        val message = binding.chatEt.text.toString().trim()
        mChatInputHandler?.onSendText(message)
        binding.chatEt.setText("")
    }

    private fun showFaceViewGroup() {
        LivingLog.e(TAG, "showFaceViewGroup")
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment()
        }
        // hideSoftInput sets moreGroups to GONE, so the panel has to be made visible after it.
        // Focus is requested again so that emoji insertion uses the cursor position.
        hideSoftInput()
        binding.moreGroups.visibility = View.VISIBLE
        binding.chatEt.requestFocus()
        mFaceFragment?.setListener(object : FaceFragment.OnEmojiClickListener {
            override fun onCustomFaceClick(faceGroup: Int, emoji: Emoji) {
            }

            // Inserts the emoji code at the cursor, then re-renders the whole text so the code
            // shows as an emoji.
            override fun onEmojiClick(emoji: Emoji) {
                val index = binding.chatEt.selectionStart
                val editable: Editable = binding.chatEt.text!!
                editable.insert(index, emoji.filter)
                FaceManager.handlerEmojiText(binding.chatEt, editable.toString(), true)
            }

            // If the character before the cursor is ']', this scans back to the nearest '['.
            // Example: "ab[xy]" with the cursor at 6 finds '[' at 2; if isFaceChar accepts "[xy]",
            // all four characters are deleted, otherwise only the ']' is deleted.
            override fun onEmojiDelete() {
                val index = binding.chatEt.selectionStart
                val editable: Editable = binding.chatEt.text!!
                // A cursor at the start, or a selectionStart of -1, deletes nothing.
                if (index <= 0) {
                    return
                }
                if ((editable[index - 1] == ']')) {
                    var i = index - 2
                    while (i >= 0) {
                        if (editable[i] == '[') {
                            val content = editable.subSequence(i, index).toString()
                            if (FaceManager.isFaceChar(content)) {
                                editable.delete(i, index)
                                return
                            }
                            // The scan stops at the first '[' even when that span is not a face,
                            // and the code falls through to a single-character delete.
                            break
                        }
                        i--
                    }
                }
                editable.delete(index - 1, index)
            }

            override fun onMessageSend() {
                if (binding.chatEt.text!!.isNotBlank()) {
                    sendText()
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().resources.getString(R.string.input_empty_alert))
                }
            }
        })
        mFaceFragment?.let {
            val fragmentTransaction: FragmentTransaction? = mFragmentManager?.beginTransaction()
            // commitAllowingStateLoss does not throw when the commit happens after the host's
            // state has been saved.
            fragmentTransaction?.replace(R.id.more_groups, it)?.commitAllowingStateLoss()
        }
        // onInputAreaClick fires 100 ms after the panel is shown.
        postDelayed(object : Runnable {
            override fun run() {
                mChatInputHandler?.onInputAreaClick()
            }
        }, 100L)
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        mFragmentManager = fragmentManager
    }

    /**
     * Hides the panel, resets both icons, focuses the field and opens the keyboard. mCurrentState
     * is left unchanged, so callers set it themselves.
     */
    fun showSoftInput() {
        LivingLog.i(TAG, "showSoftInput")
        binding.moreGroups.visibility = View.GONE
        binding.voiceInputSwitch.setImageResource(R.drawable.common_icon_chatbox_yuyinxiaoxi)
        binding.faceBtn.setImageResource(R.drawable.common_icon_chatbox_biaoqing)
        binding.chatEt.requestFocus()
        val inputManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(binding.chatEt, 0)
        // The delayed notification is scheduled only when a listener exists at the time of the
        // call.
        if (mChatInputHandler != null) {
            postDelayed(object : Runnable {
                override fun run() {
                    mChatInputHandler?.onInputAreaClick()
                }
            }, 200)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Whitespace-only text skips both steps, so mLastMsgLineCount keeps its old value after
        // the field is cleared.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            if (binding.chatEt.lineCount != mLastMsgLineCount) {
                mLastMsgLineCount = binding.chatEt.lineCount
                mChatInputHandler?.onInputAreaClick()
            }
            // Re-renders only when the string differs from the snapshot taken in
            // beforeTextChanged.
            if (!TextUtils.equals(mInputContent, binding.chatEt.text.toString())) {
                FaceManager.handlerEmojiText(
                    binding.chatEt,
                    binding.chatEt.text.toString(),
                    true
                )
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        mInputContent = s.toString()
    }


    /**
     * Only shows or hides the button; an open panel and mCurrentState stay as they are.
     */
    override fun disableEmojiInput(disable: Boolean) {
        if (disable) {
            binding.faceBtn.visibility = View.GONE
        } else {
            binding.faceBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the live EditText, so edits made through it also go through this TextWatcher.
     */
    override fun getInputText(): EditText {
        return binding.chatEt
    }

    fun setChatInputListener(handler: ChatInputLayoutListener) {
        mChatInputHandler = handler
    }

    /**
     * Closes the keyboard using the field's window token, drops focus and hides the panel;
     * mCurrentState and the icons are not changed.
     */
    fun hideSoftInput() {
        LivingLog.e(TAG, "hideSoftInput")

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.chatEt.windowToken, 0)
        binding.chatEt.clearFocus()
        binding.moreGroups.visibility = View.GONE
    }
}
