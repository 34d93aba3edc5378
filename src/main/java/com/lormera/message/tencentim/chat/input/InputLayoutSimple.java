/*
 * Drives a chat input bar with a text field and an emoji button that switches between the soft
 * keyboard and an emoji panel. One state field records which of these is active. Button clicks,
 * touches on the field and the public showInput and hideInput calls all update it. Text goes out
 * through the MessageHandler given to setMessageHandler, either from the keyboard's send action or
 * from the emoji panel. The panel is a FaceFragment placed through the child fragment manager of
 * the Fragment passed to setmFragment, so that setter must be called before the panel can appear.
 */
package com.lormera.message.tencentim.chat.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.lormera.message.tencentim.face.Emoji;
import com.lormera.message.tencentim.face.FaceFragment;
import com.lormera.message.tencentim.face.FaceManager;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.ToastUtils;

/**
 * 这个界面是用来输入消息的界面，里面有文字输入框和表情按键
 */

public class InputLayoutSimple extends InputLayoutUISimple implements View.OnClickListener, TextWatcher {

    private static final String TAG = InputLayoutSimple.class.getSimpleName();
    // 文字输入
    private static final int STATE_SOFT_INPUT = 0;
    // 语音输入
    private static final int STATE_VOICE_INPUT = 1;
    // 代表整个表情布局
    private static final int STATE_FACE_INPUT = 2;
    // 多功能布局
    private static final int STATE_ACTION_INPUT = 3;
    // 默认
    private static final int STATE_NONE_INPUT = -1;

    // 礼物
    private static final int STATE_GIFT_INPUT = 4;

    /**
     * Holds the text as it was just before the latest edit; beforeTextChanged captures it and
     * afterTextChanged compares against it.
     */
    private String mInputContent;

    private int mLastMsgLineCount;

    /**
     * Starts as keyboard input. The emoji button flips it between STATE_FACE_INPUT and
     * STATE_SOFT_INPUT, hideInput sets STATE_NONE_INPUT, and the delayed panel display checks it
     * before showing.
     */
    private int mCurrentState = STATE_SOFT_INPUT;

    private MessageHandler mMessageHandler;

    public InputLayoutSimple(Context context) {
        super(context);
    }

    public InputLayoutSimple(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputLayoutSimple(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        mEmojiInputButton.setOnClickListener(InputLayoutSimple.this);
        mTextInput.addTextChangedListener(this);
        mTextInput.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCurrentState = STATE_SOFT_INPUT;
                showSoftInput();
                // Returning false leaves the touch to the EditText itself, so focus and cursor
                // placement still work.
                return false;
            }
        });
        mTextInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        mTextInput.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed and sends the text; other actions fall
                // through to default handling.
                if (actionId ==  EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
    }

    // 状态的切换

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        LivingLog.e(TAG, "onClick id:" + v.getId() + "|" + "voice_input_switch:2131430092|face_btn:2131428044|more_btn:2131427601|mCurrentState:" + mCurrentState);
        switch (v.getId()) {
            case R.id.face_btn:
                // A second tap while the panel is open goes back to the keyboard; otherwise the
                // panel opens and the button shows a keyboard icon.
                if (mCurrentState == STATE_FACE_INPUT) {
                    mCurrentState = STATE_SOFT_INPUT;
                    mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);
                    mTextInput.setVisibility(View.VISIBLE);
                    showSoftInput();
                } else {
                    mCurrentState = STATE_FACE_INPUT;
                    mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_keyboard);
                    showFaceViewGroup();
                }
                break;
            default:
                break;

        }
    }

    private void hideInputMoreLayout() {
        mInputMoreView.setVisibility(View.GONE);
    }

    // 隐藏软件盘
    private void hideSoftInput() {
        LivingLog.e(TAG, "hideSoftInput");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        // Focus is cleared as well, so the field no longer holds the cursor.
        mTextInput.clearFocus();
    }

    private void showSoftInput() {
        LivingLog.i(TAG, "showSoftInput");
        hideInputMoreLayout();
        mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);
        mTextInput.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mTextInput, 0);
    }

    private void sendText() {
        Editable text = mTextInput.getText();
        // Content is trimmed before the checks, so whitespace-only input sends nothing and leaves
        // the field as it is.
        String content = text.toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The 140-character limit applies to the trimmed text; above it, a toast appears and the
        // text stays in the field for editing.
        if (content.length() > 140) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.max_characters));
            return;
        }
        if (mMessageHandler != null) {
            mMessageHandler.sendMessage(mTextInput.getText().toString().trim());
        }
        // The field is cleared whether or not a handler is set.
        mTextInput.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mInputContent = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mTextInput.getLineCount() != mLastMsgLineCount) {
            mLastMsgLineCount = mTextInput.getLineCount();
        }
        // Emoji rendering runs only when the text actually differs from its state before the edit,
        // so callbacks with unchanged content are skipped.
        if (!TextUtils.equals(mInputContent, mTextInput.getText().toString())) {
            FaceManager.handlerEmojiText(mTextInput, mTextInput.getText().toString(), true);
        }
    }

    private FragmentManager mFragmentManager;

    private Fragment mFragment;

    private FaceFragment mFaceFragment;

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the watcher from being registered twice, since init already
        // added it; a double registration would run every callback twice.
        mTextInput.removeTextChangedListener(this);
        mTextInput.addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTextInput.removeTextChangedListener(this);
    }

    private void showFaceViewGroup() {
        LivingLog.e(TAG, "showFaceViewGroup");
        // Without a host Fragment from setmFragment nothing is shown, even though onClick has
        // already switched the state and icon to face mode.
        if (mFragment == null) {
            return;
        }
        if (mFragmentManager == null) {
            mFragmentManager = mFragment.getChildFragmentManager();
        }
        if (mFaceFragment == null) {
            mFaceFragment = new FaceFragment();
        }
        hideSoftInput();
        // The panel appears 200 ms after the keyboard is asked to hide. The state check skips it
        // if face mode was left during that delay, for example by tapping the button again.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState == STATE_FACE_INPUT) {
                    _showFace();
                }
            }
        }, 200);
    }

    private void _showFace() {
        mInputMoreView.setVisibility(View.VISIBLE);
        mTextInput.requestFocus();
        // The listener is set again on each display. This method relies on showFaceViewGroup
        // having already created the fragment manager and the FaceFragment.
        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onCustomFaceClick(int pkgId, Emoji emoji) {
                // A custom face is sent at once as a message built from its filter text, not
                // inserted into the field.
                String fileName = emoji.getFilter();
                mMessageHandler.sendMessage(fileName);
            }

            @Override
            public void onEmojiDelete() {
                int index = mTextInput.getSelectionStart();
                Editable editable = mTextInput.getText();
                if (index <= 0) {
                    return;
                }
                boolean isFace = false;
                // Worked example: for text a[xy] with the cursor at 5, the character at 4 is ']'
                // and the backward scan stops at the '[' at 1. If FaceManager accepts [xy], the
                // range 1 to 5 is removed, leaving a; otherwise only the ']' is deleted.
                if (editable.charAt(index - 1) == ']') {
                    for (int i = index - 2 ; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            CharSequence strChar = editable.subSequence(i, index);
                            String emoji = strChar.toString();
                            boolean isValid = FaceManager.isFaceChar(emoji);
                            if (isValid) {
                                isFace =true;
                                editable.delete(i, index);
                            }
                            // The scan stops at the nearest '[', whether or not the bracketed text
                            // is a face.
                            break;
                        }
                    }
                }
                if (!isFace) {
                    editable.delete(index - 1, index);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                int index = mTextInput.getSelectionStart();
                Editable editable = mTextInput.getText();
                String emojiStr = emoji.getFilter();
                // The filter text goes in at the cursor, then the whole field is passed to
                // FaceManager to render emoji.
                editable.insert(index, emojiStr);
                FaceManager.handlerEmojiText(mTextInput, editable.toString(), true);
            }

            @Override
            public void onMessageSend() {
                Editable editable = mTextInput.getText();
                // Only a fully empty field shows the alert; whitespace-only text reaches sendText,
                // which trims it and returns without sending.
                if (editable.length() > 0) {
                    sendText();
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().getResources().getString(R.string.input_empty_alert));
                }
            }
        });
        // The FaceFragment replaces whatever is in the more_groups container;
        // commitAllowingStateLoss lets the commit go through even after the host state has been
        // saved.
        mFragmentManager.beginTransaction().replace(R.id.more_groups,
                mFaceFragment).commitAllowingStateLoss();
    }


    public void hideInput() {
        hideSoftInput();
        hideInputMoreLayout();
        if (mEmojiInputButton != null) {
            mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);
        }
        // With the state set to none, the next emoji-button tap opens the panel rather than
        // returning to the keyboard.
        mCurrentState = STATE_NONE_INPUT;
    }

    /**
     * 显示键盘
     */
    public void showInput() {
        showSoftInput();
        if (mEmojiInputButton != null) {
            mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);
        }
        mCurrentState = STATE_SOFT_INPUT;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.mMessageHandler = handler;
    }

    /**
     * Receives outgoing text, either typed text or a custom face's filter string.
     */
    public interface MessageHandler {
        void sendMessage(String content);

    }
}
