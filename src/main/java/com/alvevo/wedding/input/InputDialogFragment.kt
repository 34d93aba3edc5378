/*
 * Shows a bottom text-input dialog that switches among the system keyboard, an emoji panel and a
 * quick-phrase panel, and reports the height the input area takes so the caller can shift its own
 * layout. The inputType field records which mode is active: restoreSoftInput, showFacePanel and
 * showQuickSpeakPanel set it, and the root layout-change listener reads it to choose between
 * keyboard movement and the dialog layout's measured height. Messages reach the caller through
 * listener.sendMessage, from the send action, barrage buttons, custom faces and quick phrases.
 * Quick barrages from an activity-scoped view model, when valid, show up to three rows and raise
 * the base input height.
 */
package com.alvevo.wedding.input

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.tencentim.face.Emoji
import com.lormera.message.tencentim.face.FaceFragment
import com.lormera.message.tencentim.face.FaceManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.LayoutInputDialogBinding

/**
 * The listener, barrage flag and hint arrive only through the constructor; every listener call is
 * null-safe, so after onRelease all events are silently dropped.
 */
class InputDialogFragment(
    private var listener: InputDialogListener? = null,
    private val barrageEnabled: Boolean = true,
    private val hint: String? = null
) : DialogFragment() {
    companion object {
        /**
         * Pixel sizes for the input area without and with the quick-barrage row; inputHeight adds
         * one to whichever applies.
         */
        private val baseHeight: Int = DisplayUtils.dpToPx(48f)
        private val expandedHeight: Int = DisplayUtils.dpToPx(108f)
    }

    private var binding: LayoutInputDialogBinding? = null
    //注意默认的键盘弹出,需要输入的高度也是基础高度
    private var inputHeight = baseHeight + 1
    /**
     * Height last sent to onOptionSelected, used to suppress repeated reports of the same value;
     * zeroed on dismiss so the next show reports again.
     */
    private var lastHeight = 0
    private var faceFragment: FaceFragment? = null
    private var quickSpeakFragment: QuickSpeakFragment? = null
    private var viewModel: InputDialogViewModel? = null
    /**
     * Never cleared, so every onStart writes it into the edit box again and replaces whatever was
     * typed.
     */
    private var presetText: String? = null

    fun setPresetText(text: String?) {
        presetText = text
    }

    /**
     * Ordinal of the active InputType; starts as the system keyboard, matching the keyboard that
     * onStart opens.
     */
    private var inputType: Int = InputType.TYPE_SYSTEM.ordinal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.liveroomkeybroadDialog)
        // A dialog the system recreates (its no-argument form) has lost its listener, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutInputDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LivingLog.e("InputDialogFragment", "-----onDismiss")
        lastHeight = 0
        listener?.onDismiss()
    }

    fun onRelease() {
        listener = null
    }

    override fun onResume() {
        super.onResume()
        LivingLog.e("InputDialogFragment", "onResume")
    }

    override fun onStart() {
        super.onStart()
        val window = this.dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            this.dialog?.onWindowAttributesChanged(lp)
        }
        this.dialog?.setCanceledOnTouchOutside(true)
        // Runs 100 ms later on the root view's queue: switches to keyboard mode, opens the IME,
        // then fills the preset text with the caret at its end.
        binding?.root?.postDelayed({
            restoreSoftInput()
            if (!TextUtils.isEmpty(presetText)) {
                binding?.inputEdit?.setText(presetText)
                this.binding?.inputEdit?.setSelection(this.binding?.inputEdit?.text?.length ?: 0)
            }
        }, 100)

        LivingLog.e("InputDialogFragment", "onStart")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LivingLog.e("InputDialogFragment", "onViewCreated")
        viewModel = activity?.let { ViewModelProviders.of(it).get(InputDialogViewModel::class.java) }
        // Keyboard mode: a bottom that shrinks means the keyboard rose, so its height plus
        // inputHeight is reported (bottom 2000 to 1200 with inputHeight 145 gives 800 + 145 =
        // 945); a bottom that grows means it closed, so only inputHeight is reported. The
        // positive-value checks skip first layouts whose old values are 0.
        binding?.root?.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            LivingLog.e(
                "InputDialogFragment", "onLayoutChange, top:" + top + ", bottom:" + bottom + "; oldTop:"
                        + oldTop + ", oleBottom:" + oldBottom + ", inputType:" + inputType + ", dialogHeight:"
                        + binding?.dialogLayout?.height + ", lastHeight:" + lastHeight + ", inputHeight:" + inputHeight
            )

            if (inputType == InputType.TYPE_SYSTEM.ordinal) {
                //正在输入文字,只需判断键盘高度是否改变
                if (oldBottom > bottom && bottom > 0) {
                    val keyHeight = oldBottom - bottom
                    val height = keyHeight + inputHeight
                    if (height != lastHeight) {
                        listener?.onOptionSelected(height)
                    }
                    lastHeight = height
                } else if (oldBottom < bottom && oldBottom > 0) {
                    //键盘隐藏,界面将高度重置为输入部分高度
                    val height: Int = inputHeight
                    if (height != lastHeight) {
                        listener?.onOptionSelected(height)
                    }
                    lastHeight = height
                }
            } else {
                //切换过面板是需要重新获取高度
                val dialogHeight: Int = binding?.dialogLayout?.height ?: 0
                if (dialogHeight > inputHeight) {
                    if (dialogHeight != lastHeight) {
                        listener?.onOptionSelected(dialogHeight)
                    }
                    lastHeight = dialogHeight
                }
            }
        }

        // A tap on the root that no child view consumes closes the dialog.
        binding?.root?.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        binding?.faceButton?.setOnClickListener {
            Tracker.onClick(it)
            // The face button toggles: from the face panel it returns to the keyboard, from any
            // other mode it opens the face panel.
            if (inputType == InputType.TYPE_FACE.ordinal) {
                //表情面板打开过程中,切换为键盘
                restoreSoftInput()
            } else {
                //键盘打开过程中,切换至表情面板
                showFacePanel()
            }
        }
        // No toggle here; showQuickSpeakPanel returns early when that panel is already active.
        binding?.quickSpeakButton?.setOnClickListener {
            Tracker.onClick(it)
            showQuickSpeakPanel()
        }

        binding?.inputEdit?.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            // Only the send action is consumed; others return false so the default editor handling
            // still runs.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        sendInputText()
                        return true
                    }
                }
                return false
            }
        })

        hint?.let {
            binding?.inputEdit?.hint = it
        }
        // Returning false lets the edit box still handle the touch itself, placing the caret and
        // taking focus.
        binding?.inputEdit?.setOnTouchListener { _, _ ->
            //点击输入框的时候,切换为键盘
            restoreSoftInput()
            false
        }

        // Barrage buttons send their shown text as is, without the trimming and length checks of
        // sendInputText; the fetch follows subscribing so its result reaches the observer.
        if (barrageEnabled) {
            binding?.barrageFirst?.let { bindSendOnClick(it) }
            binding?.barrageSecond?.let { bindSendOnClick(it) }
            binding?.barrageThird?.let { bindSendOnClick(it) }
            subscribeQuickBarrage()
            viewModel?.fetchQuickBarrage()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun hideInputPanel() {
        // Hides the panel container only; the child fragment inside it stays attached.
        this.binding?.morePanel?.visibility = View.GONE
    }

    private fun hideSoftInput() {
        LivingLog.e("InputDialogFragment", "hideSoftInput")
        val imm: InputMethodManager =
            AppEnv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the edit box's window token, so nothing is hidden if it is not attached; also drops
        // focus and hides the panel, which callers showing a panel must reopen afterwards.
        binding?.inputEdit?.windowToken?.let { imm.hideSoftInputFromWindow(it, 0) }
        binding?.inputEdit?.clearFocus()
        hideInputPanel()
    }

    /**
     * 输入框发送
     */
    private fun sendInputText() {

        // Trims characters up to ' ' (spaces and control characters) from both ends: "  hi \n"
        // moves start to 2 and end to 3, giving "hi"; an all-blank string ends with start past end
        // and an empty result.
        var str: CharSequence = binding?.inputEdit?.text.toString()
        var start = 0
        var end = str.length - 1
        var moveStart = 1

        // 去掉首尾的空白字符
        while (start <= end) {
            val subIndex = if (moveStart == 1) start else end
            val c = str[subIndex]
            if (moveStart == 1) {
                if (c <= ' ') {
                    start++
                } else {
                    moveStart = 0
                }
            } else {
                if (c <= ' ') {
                    end--
                } else {
                    break
                }
            }
        }
        str = str.subSequence(start, end + 1)
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showLongToast(
                AppEnv.getContext(),
                "消息不能为空"
            )
            return
        }
        // The limit applies after trimming; on rejection the text stays in the edit box, which is
        // cleared only after a successful send.
        if (str.length > 140) {
            ToastUtils.showShortToast(
                AppEnv.getContext(), StringUtils.getString2(R.string.max_characters)
            )
            return
        }
        listener?.sendMessage(str.toString())
        binding?.inputEdit?.setText("")
    }

    private fun bindSendOnClick(b: TextView) {
        b.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Tracker.onClick(v)
                listener?.sendMessage(b.text.toString())
            }
        })
    }

    /**
     * Order matters: hideSoftInput also hides the panel, so the panel is made visible again
     * afterwards. The fragment is created once, but its listener is set on every call.
     */
    private fun showFacePanel() {
        inputType = InputType.TYPE_FACE.ordinal
        this.binding?.faceButton?.setImageResource(R.drawable.common_icon_chatbox_keyboard)
        if (faceFragment == null) {
            faceFragment = FaceFragment()
        }
        hideSoftInput()
        faceFragment?.setListener(object : FaceFragment.OnEmojiClickListener {
            override fun onEmojiClick(emoji: Emoji) {
                val editable = binding?.inputEdit
                // A selectionStart below 0 means no caret position, so nothing is inserted.
                val index: Int = editable?.selectionStart ?: -1
                if (index < 0) {
                    return
                }
                val text = editable?.text
                // Inserts the emoji's filter text at the caret, then hands the whole text to
                // FaceManager.handlerEmojiText together with the edit box.
                text?.insert(index, emoji.filter)
                FaceManager.handlerEmojiText(
                    binding?.inputEdit, text?.toString(), true
                )
            }

            override fun onCustomFaceClick(index: Int, emoji: Emoji) {
                LivingLog.e("InputDialogFragment", "onCustomFaceClick, " + emoji.filter)
                // Custom faces are sent at once and bypass the edit box.
                listener?.sendMessage(emoji.filter)
            }

            override fun onEmojiDelete() {

                //响应删除按钮
                val editable = binding?.inputEdit
                // With the caret at 0 there is nothing to delete.
                val index = editable?.selectionStart ?: 0
                val text = editable?.text
                if (index <= 0) {
                    return
                }
                var isDelete = false
                //如果删除的是表情符，就把整个表情给删除掉
                if (text != null && text[index - 1] == ']') {
                    var i = index - 2
                    while (i >= 0) {
                        if (text[i] == '[') {
                            val exce = text.subSequence(i, index)
                            if (FaceManager.isFaceChar(exce.toString())) {
                                text.delete(i, index)
                                isDelete = true
                            }
                            break
                        }
                        i--
                    }
                }
                if (!isDelete && text != null) {
                    text.delete(index - 1, index)
                }
            }

            override fun onMessageSend() {
                sendInputText()
            }

        })

        this.binding?.morePanel?.visibility = View.VISIBLE
        binding?.inputEdit?.requestFocus()
        val fragment = faceFragment
        if (fragment != null) {
            // commitAllowingStateLoss lets the swap go through even after the state has been
            // saved, at the cost of not being restored.
            childFragmentManager.beginTransaction()
                .replace(R.id.more_groups, fragment)
                .commitAllowingStateLoss()
        }
    }

    private fun showQuickSpeakPanel() {
        if (inputType == InputType.TYPE_QUICK.ordinal) {
            return
        }
        inputType = InputType.TYPE_QUICK.ordinal
        // Resets the face icon, so the next face-button press opens the face panel rather than the
        // keyboard.
        this.binding?.faceButton?.setImageResource(R.drawable.common_icon_chatbox_biaoqing)
        if (quickSpeakFragment == null) {
            // Quick phrases go straight to the listener, bypassing the edit box and its checks.
            quickSpeakFragment = QuickSpeakFragment(object: QuickSpeakListener {
                override fun onQuickSpeak(msg: String) {
                    listener?.sendMessage(msg)
                }

            })
        }
        hideSoftInput()

        this.binding?.morePanel?.visibility = View.VISIBLE
        binding?.inputEdit?.requestFocus()
        val fragment = quickSpeakFragment
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.more_groups, fragment)
                .commitAllowingStateLoss()
        }
    }


    /**
     * Switches the mode back to the keyboard before the layout changes that showing the IME
     * triggers, so the listener measures keyboard movement.
     */
    private fun restoreSoftInput() {
        LivingLog.i("InputDialogFragment", "showSoftInput")
        inputType = InputType.TYPE_SYSTEM.ordinal
        hideInputPanel()
        this.binding?.faceButton?.setImageResource(R.drawable.common_icon_chatbox_biaoqing)
        binding?.inputEdit?.requestFocus()
        val imm: InputMethodManager =
            AppEnv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.inputEdit?.let {
            imm.showSoftInput(
                it,
                0
            )
        }
    }

    private fun subscribeQuickBarrage() {
        val owner = viewLifecycleOwner
        // Without an activity no view model exists, and the barrage row keeps its layout defaults.
        val dialogViewModel = viewModel ?: return
        // The dialog's view is the lifecycle owner, so this observer is removed when the
        // view is destroyed.
        dialogViewModel.getQuickBarrageData()?.observe(owner, Observer { bean ->

            if (bean != null && bean.isValid()) {
                LivingLog.e("InputDialogFragment", "subscribeQuickBarrage, has barrage")
                // A larger inputHeight only affects heights reported later; nothing is reported
                // again here.
                inputHeight = expandedHeight + 1
                binding?.quickBarrageLayout?.visibility = View.VISIBLE
                val barrages = bean.barrages
                val barrageSize = barrages?.size ?: 0

                if (barrageSize > 0) {
                    binding?.barrageFirst?.visibility = View.VISIBLE
                    binding?.barrageFirst?.text = barrages?.get(0)
                }
                if (barrageSize > 1) {
                    binding?.barrageSecond?.visibility = View.VISIBLE
                    binding?.barrageSecond?.text = barrages?.get(1)
                } else {
                    binding?.barrageSecond?.visibility = View.GONE
                }
                if (barrageSize > 2) {
                    binding?.barrageThird?.visibility = View.VISIBLE
                    binding?.barrageThird?.text = barrages?.get(2)
                } else {
                    binding?.barrageThird?.visibility = View.GONE
                }
            } else {
                LivingLog.e("InputDialogFragment", "subscribeQuickBarrage, no barrage")
                inputHeight = baseHeight + 1
                binding?.quickBarrageLayout?.visibility = View.GONE
            }
        })
    }
}
