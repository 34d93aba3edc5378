/*
 * Chat input bar that switches among soft keyboard, voice, emoji panel and gift modes, tracked in
 * mCurrentState, and forwards sends, media clicks and quick replies to the InputLayoutListener and
 * MessageHandler set by the host. Typed text flows through afterTextChanged, which converts emoji
 * codes in the field and starts a GIF keyword search. The search results fill a horizontal strip,
 * but only while the listener reports the keyboard as showing. The views come from InputLayoutUI,
 * and init wires their listeners. onViewCreated must run before any text change, because the GIF
 * strip is built there. onAttachedToWindow and onDetachedFromWindow pair the registration of the
 * text watcher, the layout listener and the free-times listener.
 */
package com.lormera.message.tencentim.chat.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.lormera.cp.freetimes.CPFreeTimesManager;
import com.lormera.cp.model.CPChatType;
import com.lormera.message.tencentim.face.Emoji;
import com.lormera.message.tencentim.face.FaceFragment;
import com.lormera.message.tencentim.face.FaceManager;
import com.privelor.tj.message.gifemoji.GifManager;
import com.privelor.tj.message.gifemoji.adapter.GifEmojiAdapter;
import com.privelor.tj.message.gifemoji.bean.HotGifListBean;
import com.privelor.tj.message.tencentim.chat.fastchat.bean.ImFastChatBean;
import com.bralefen.base.WeakHandler;
import com.bralefen.env.AppEnv;
import com.bralefen.finder.Finder;
import com.bralefen.request.ModelRequestListener;
import com.bralefen.utils.FrequencyHelper;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ToastUtils;
import com.alvevo.wedding.statistics.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, text watcher and handler for the delayed keyboard message, so
 * one instance receives all three kinds of callback.
 */
public class InputLayout extends InputLayoutUI
        implements View.OnClickListener, TextWatcher, WeakHandler.IHandler {
    private static final String TAG = InputLayout.class.getSimpleName();
    public static final int STATE_NONE_INPUT = 0;//无状态
    private static final int STATE_SOFT_INPUT = 1;//软键盘
    private static final int STATE_VOICE_INPUT = 2;//语音输入
    public static final int STATE_FACE_INPUT = 3;//表情输入
    private static final int STATE_GIFT_INPUT = 4; //礼物输入

    /**
     * sendText refuses trimmed text of 500 or more chars, so the longest message that goes out is
     * 499 chars.
     */
    private static final int MAX_SEND_TEXT_LENGTH = 500;

    /**
     * Holds one of the STATE_ constants. showSoftInput, hideSoftInput, showFaceViewGroup,
     * showGiftFragment and showAsVoice each overwrite it, and onClick branches on it to decide
     * which mode a button switches to.
     */
    private int mCurrentState;


    /**
     * Snapshot taken in beforeTextChanged and compared in afterTextChanged, so emoji conversion
     * runs only when the plain string actually changed.
     */
    private String mInputContent;

    /**
     * Bound to the main looper, so the delayed keyboard message reaches handleMessage on the UI
     * thread.
     */
    private final WeakHandler mHandler = new WeakHandler(this, Looper.getMainLooper());

    private static final int MSG_SHOW_SOFTINPUT = 116;

    private InputLayoutListener mInputLayoutListener;

    /**
     * Starts at 0, so the first non-blank text always counts as a line-count change and notifies
     * the input handler.
     */
    private int mLastMsgLineCount;

    private FragmentManager mFragmentManager;
    private FaceFragment mFaceFragment;
    /**
     * Its keyword field holds the latest search term; each SearchHotGifModelRequestListener
     * compares against it to drop stale replies.
     */
    private GifManager gifManager = new GifManager();
    private RecyclerView rvGifEmoji;
    private LinearLayoutManager layoutManager;
    private GifEmojiAdapter gifEmojiAdapter;

    private List<HotGifListBean.EmojiBean> gifModelInputList = new ArrayList<>();
    private List<HotGifListBean.EmojiBean> gifModelList = new ArrayList<>();//展示用,gifModelInputList是当次输入得到的结果列表，会替换gifModelList的内容

    /**
     * When true, updateChatType turns audio and video off, and the layout-change listener is
     * neither added nor removed. Its value should stay the same between attach and detach so the
     * add and the remove match.
     */
    private boolean isDialog;

    private MessageHandler mMessageHandler;

    public void setIsDialog(boolean isDialog) {
        this.isDialog = isDialog;
    }

    /**
     * Filled by updateAtUserInfoMap from the last pick, mapping each user id to its nick; each
     * update replaces the whole map.
     */
    private Map<String, String> atUserInfoMap = new HashMap<>();
    private String displayInputString;

    public interface MessageHandler {
        void sendMessage(String message);
    }

    public interface ChatInputHandler {
        void exceedMaxLength();

        void onInputAreaClick();
    }

    /**
     * Nothing happens unless both arguments are non-null and non-empty. Otherwise the nicks are
     * appended after the existing text, and the cursor moves to the end so typing continues after
     * them.
     */
    public void updateInputText(String selectUserId, String selectUserNick) {
        if (selectUserId != null && selectUserNick != null && !selectUserId.isEmpty() && !selectUserNick.isEmpty()) {
            updateAtUserInfoMap(selectUserId, selectUserNick);
            if (mTextInput != null) {
                mTextInput.setText(mTextInput.getText() + displayInputString);
                mTextInput.setSelection(mTextInput.getText().length());
            }
        }
    }

    //更新@用户信息映射表
    private void updateAtUserInfoMap(String userId, String userNick) {
        // Clearing first means only the latest selection is kept.
        atUserInfoMap.clear();
        displayInputString = "";
        String conditionUserId = userId;
        String conditionUserNick = userNick;
        // Ids and nicks are paired by index up to the shorter array. For ids "1 2 3" with nicks "a
        // b", 1 maps to a and 2 maps to b, and the extra id is dropped; the else branch covers the
        // case of more nicks than ids.
        String[] userIdArray = conditionUserId.split(" ");
        String[] userNickArray = conditionUserNick.split(" ");
        boolean isIdLengthMore = userIdArray.length >= userNickArray.length;
        if (isIdLengthMore) {
            for (int i = 0; i < userNickArray.length; i++) {
                atUserInfoMap.put(userIdArray[i], userNickArray[i]);
                // The display string is built from the nicks. For nicks "a b" it grows to
                // "a @b @", and the trailing "@" is cut below, leaving "a @b ".
                displayInputString += userNickArray[i];
                displayInputString += " ";
                displayInputString += "@";
            }
        } else {
            for (int i = 0; i < userIdArray.length; i++) {
                atUserInfoMap.put(userIdArray[i], userNickArray[i]);
                displayInputString += userNickArray[i];
                displayInputString += " ";
                displayInputString += "@";
            }
        }
        // The guard keeps substring from getting a negative end index.
        if (!displayInputString.isEmpty()) {
            displayInputString = displayInputString.substring(0, displayInputString.length() - 1);
        }
    }

    //获取用户id列表对应的昵称，返回昵称
    private List<String> updateAtUserList(List<String> accountList) {
        // Null or empty input yields null, while input with no known accounts yields an empty
        // list; accounts missing from the map are skipped.
        if (accountList == null || accountList.isEmpty()) {
            return null;
        } else {
            List<String> nickUserList = new ArrayList<>();
            for (String account : accountList) {
                if (atUserInfoMap.containsKey(account)) {
                    nickUserList.add(atUserInfoMap.get(account));
                }
            }
            return nickUserList;
        }
    }

    public void setFastChats(ArrayList<ImFastChatBean> mFastChatList) {
        // A null or empty list leaves the current items and visibility as they are.
        if (mFastChatList != null && mFastChatList.size() > 0) {
            mFastChatAdapter.setItems(mFastChatList);
            // The exposure event fires at most once per instance, and only when the list goes from
            // hidden to shown.
            if (rv_fast_chat.getVisibility() != VISIBLE && !hasEventFastChatExposure) {
                Finder.onEvent("fast_clerk_exposure");
                hasEventFastChatExposure = true;
            }
            rv_fast_chat.setVisibility(VISIBLE);
        }
    }

    public void setInputLayoutListener(InputLayoutListener listener) {
        mInputLayoutListener = listener;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setFragmentManager(FragmentManager fm) {
        this.mFragmentManager = fm;
    }

    public void updateSendPic(boolean canPic) {
        this.canPic = canPic;
        if (mPicButton != null) {
            mPicButton.setSelected(canPic);
        }
    }

    /**
     * Outside dialog mode this method only ever sets the flags to true. A Voice call after a Both
     * call therefore leaves canVideo true, and an unknown type changes nothing.
     */
    public void updateChatType(int type) {
        // Dialog mode overrides any type.
        if (isDialog) {
            canAudio = false;
            canVideo = false;
            if (mVoiceButton != null) {
                mVoiceButton.setSelected(false);
            }
            if (mVideoButton != null) {
                mVideoButton.setSelected(false);
            }
            return;
        }
        if (type == CPChatType.Voice.getValue()) {
            canAudio = true;
            if (mVoiceButton != null) {
                mVoiceButton.setSelected(true);
            }
        } else if (type == CPChatType.Video.getValue()) {
            canVideo = true;
            if (mVideoButton != null) {
                mVideoButton.setSelected(true);
            }
        } else if (type == CPChatType.Both.getValue()) {
            canAudio = true;
            canVideo = true;
            if (mVoiceButton != null) {
                mVoiceButton.setSelected(true);
            }
            if (mVideoButton != null) {
                mVideoButton.setSelected(true);
            }
        }
    }

    private boolean canPic = false;
    private boolean canAudio = false;
    private boolean canVideo = false;

    public InputLayout(Context context) {
        super(context);
    }

    public InputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        mChatInputHandler = handler;
    }

    /**
     * Replaces all existing filters with a single length filter; it does nothing while mTextInput
     * is null.
     */
    public void setMaxLength(int length) {
        if (mTextInput != null) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new MyLengthFilter(length, getContext());
            mTextInput.setFilters(filters);
        }
    }

    public interface InputLayoutListener {
        void onShowVoice(boolean isShowVoiceAction);

        void onClickVoice();

        void onClickVideo();

        void onClickPhotoAlbum();

        String getChatUid();

        void sendFastChat(ImFastChatBean bean);

        void showGiftFragment(String title);

        void sendGif(HotGifListBean.EmojiBean bean);

        boolean isKeyBoardShowing();
    }

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }

    @Override
    protected void init() {
        // All six buttons share onClick, which dispatches on the view id.
        this.mPicButton.setOnClickListener(this);
        this.mAudioInputSwitchButton.setOnClickListener(this);
        this.mEmojiInputButton.setOnClickListener(this);
        this.mGiftInputButton.setOnClickListener(this);
        this.mVideoButton.setOnClickListener(this);
        this.mVoiceButton.setOnClickListener(this);

        this.mTextInput.addTextChangedListener(this);
        // Touching the field switches to keyboard mode. Returning false lets the field still
        // handle the touch itself, for example placing the cursor.
        this.mTextInput.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showSoftInput();
                return false;
            }
        });

        // Always returns false, so no key is consumed and typing and deletion reach the field.
        this.mTextInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return false;
            }

        });


        this.mTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The send action is consumed whether or not there is text, so the IME default
                    // does not run; other actions return false.
                    case EditorInfo.IME_ACTION_SEND:
                        if (mTextInput.getText().length() > 0) {
                            sendText();
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(),
                                    AppEnv.getContext().getResources().getString(R.string.input_empty_alert));
                        }
                        return true;
                }
                return false;
            }
        });
        // Shows the free-call icons right away instead of waiting for the first refresh callback.
        refreshFreeTimes();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s still holds the old text at this point.
        mInputContent = s.toString();
    }

    /**
     * 强制显示输入框
     */
    public void forceShowInput() {
        // Shows the keyboard through the handler after 200 ms; removeShowSoftInputMsg, or
        // detaching, before then cancels it.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFTINPUT, 200);
    }

    public void removeShowSoftInputMsg() {
        mHandler.removeMessages(MSG_SHOW_SOFTINPUT);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text skips the line-count and emoji steps but still reaches the GIF
        // keyword check below.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            // A change in line count, for example from 1 to 2 when the text wraps, is reported
            // through onInputAreaClick, the same call used after mode changes.
            if (mTextInput.getLineCount() != mLastMsgLineCount) {
                mLastMsgLineCount = mTextInput.getLineCount();
                if (mChatInputHandler != null) {
                    mChatInputHandler.onInputAreaClick();
                }
            }
            //添加表情转换
            if (!TextUtils.equals(mInputContent, mTextInput.getText().toString())) {
                FaceManager.handlerEmojiText(mTextInput, mTextInput.getText().toString(), true);
            }
        }
        //输入内容可作为关键词时搜索GIF表情
        if (gifManager.isValidKeyword(s.toString())) {
            String keyword = s.toString().trim();
            gifManager.keyword = keyword;
            gifManager.searchGif(keyword, new SearchHotGifModelRequestListener(0, keyword));
        } else {
            // Clearing the keyword also makes any reply still in flight be dropped, because its
            // keyword no longer matches.
            gifManager.keyword = null;
            gifModelInputList.clear();
            hideGifEmojiView();
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        LivingLog.e(TAG, "onClick id:" + v.getId() + "|" + "voice_input_switch:"
                + R.id.voice_input_switch + "|" + "face_btn:" + R.id.face_btn + "|" +
                "more_btn:" + R.id.more_btn + "|" + "mCurrentState:" + mCurrentState + "|mMoreInputEvent:" + mMoreInputEvent);
        // For the voice button: from voice mode it goes to the keyboard; from emoji mode it hides
        // the panel and goes to voice; from any other state it hides the keyboard and goes to
        // voice.
        switch (v.getId()) {
            case R.id.voice_input_switch://切换语音输入还是软键盘输入

                if (mCurrentState == STATE_VOICE_INPUT) {
                    showSoftInput();
                    showVoice(false);
                    mCurrentState = STATE_SOFT_INPUT;
                    if (mInputLayoutListener != null) {
                        mInputLayoutListener.onShowVoice(false);
                    }
                    EventManager.reportEvent("message_switch_button", "切换文本");
                } else if (mCurrentState == STATE_FACE_INPUT) {
                    // Only the panel is hidden here, because opening emoji mode already hid the
                    // keyboard.
                    mInputMoreView.setVisibility(View.GONE);
                    showVoice(true);
                    mCurrentState = STATE_VOICE_INPUT;
                    mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);
                    if (mInputLayoutListener != null) {
                        mInputLayoutListener.onShowVoice(true);
                    }
                    EventManager.reportEvent("message_switch_button", "切换语音");
                } else {
                    hideSoftInput();
                    showVoice(true);
                    mCurrentState = STATE_VOICE_INPUT;
                    mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);
                    if (mInputLayoutListener != null) {
                        mInputLayoutListener.onShowVoice(true);
                    }
                    EventManager.reportEvent("message_switch_button", "切换语音");
                }
                break;
            case R.id.face_btn://表情按钮

                // The emoji button toggles. From emoji mode it returns to the keyboard; from any
                // other state it opens the panel, and showFaceViewGroup sets the state. The icon
                // shows a keyboard while the panel is open.
                if (mCurrentState == STATE_VOICE_INPUT) {
                    mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_keyboard);
                    showVoice(false);
                    showFaceViewGroup();
                } else if (mCurrentState == STATE_FACE_INPUT) {
                    mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);
                    showSoftInput();
                    mCurrentState = STATE_SOFT_INPUT;
                } else {
                    mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_keyboard);
                    showFaceViewGroup();
                }
                // Every path of the emoji button reports that voice input is not shown.
                if (mInputLayoutListener != null) {
                    mInputLayoutListener.onShowVoice(false);
                }
                break;
            case R.id.chat_pic:
                if (mInputLayoutListener != null) {
                    mInputLayoutListener.onClickPhotoAlbum();
                }
                break;
            case R.id.chat_gift:
                // Voice mode is left before the gift panel is requested; showGiftFragment then
                // hides the keyboard and sets the gift state.
                showVoice(false);
                showGiftFragment("礼物按钮");
                if (mInputLayoutListener != null) {
                    mInputLayoutListener.onShowVoice(false);
                }
                break;
            case R.id.chat_video:
                if (mInputLayoutListener != null) {
                    mInputLayoutListener.onClickVideo();
                }
                break;
            case R.id.chat_voice:
                if (mInputLayoutListener != null) {
                    mInputLayoutListener.onClickVoice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Voice mode swaps the text field for the audio action view and hides the emoji button. The
     * hidden views use INVISIBLE, so they keep their layout space, and the switch button icon
     * flips to the other mode.
     */
    private void showVoice(boolean isShowVoiceInput) {
        if (isShowVoiceInput) {
            mTextInput.setVisibility(INVISIBLE);
            mAudioActionView.setVisibility(VISIBLE);
            mEmojiInputButton.setVisibility(INVISIBLE);

            mAudioInputSwitchButton.setImageResource(R.drawable.common_icon_chatbox_keyboard_big);

        } else {
            mTextInput.setVisibility(VISIBLE);
            mAudioActionView.setVisibility(GONE);
            mEmojiInputButton.setVisibility(VISIBLE);

            mAudioInputSwitchButton.setImageResource(R.drawable.common_icon_chatbox_yuyinxiaoxi);

        }
    }

    /**
     * Trims before checking, so "  hi " is sent as "hi".
     */
    private void sendText() {
        if (mMessageHandler != null) {
            String text = mTextInput.getText().toString().trim();
            // On blank or too-long text it returns without clearing, so the input stays in the
            // field. With no MessageHandler set, the field is just cleared.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShortAppToast("不可发送全空格");
                return;
            }
            if (MAX_SEND_TEXT_LENGTH <= text.length()) {
                ToastUtils.showShortAppToast("字数过多");
                return;
            }
            mMessageHandler.sendMessage(text);
        }
        mTextInput.setText("");
    }

    /**
     * Resets the state to none and hides the extra panel, so a caller that wants another mode must
     * set mCurrentState after calling this.
     */
    public void hideSoftInput() {

        LivingLog.e(TAG, "hideSoftInput");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        mTextInput.clearFocus();
        mCurrentState = STATE_NONE_INPUT;
        mInputMoreView.setVisibility(View.GONE);
    }

    /**
     * Does the same as the voice switch from emoji mode, but does not notify the listener, report
     * an event or hide the keyboard.
     */
    public void showAsVoice() {
        mInputMoreView.setVisibility(View.GONE);
        showVoice(true);
        mCurrentState = STATE_VOICE_INPUT;
        mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);
    }

    /**
     * 显示表情面板
     */
    private void showFaceViewGroup() {
        LivingLog.e(TAG, "showFaceViewGroup");
        // Falls back to mActivity's support fragment manager when none was given through
        // setFragmentManager.
        if (mFragmentManager == null) {
            mFragmentManager = mActivity.getSupportFragmentManager();
        }
        if (mFaceFragment == null) {
            mFaceFragment = new FaceFragment();
        }
        // hideSoftInput resets the state to none and hides the panel, so it must run before the
        // state and visibility are set just below.
        hideSoftInput();
        mCurrentState = STATE_FACE_INPUT;
        mInputMoreView.setVisibility(View.VISIBLE);
        mTextInput.requestFocus();
        // A new listener is set each time the panel opens, replacing the previous one on the same
        // fragment.
        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                // 获得当前光标位置
                int index = mTextInput.getSelectionStart();
                Editable edit = mTextInput.getText();// 获取EditText的文字
                // Inserts the emoji's code at the cursor, then runs emoji conversion over the
                // whole text.
                edit.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(mTextInput, edit.toString(), true);
            }

            @Override
            public void onEmojiDelete() {
                // 获得当前光标位置
                int index = mTextInput.getSelectionStart();
                Editable editable = mTextInput.getText();
                // At the start of the text there is nothing to delete.
                if (index <= 0) {
                    return;
                }
                // Example: with "hi[ok]" and the cursor at 6, the scan finds '[' at 2. If
                // FaceManager accepts "[ok]", all four chars are removed; otherwise only the ']'
                // is deleted.
                if (editable.charAt(index - 1) == ']') {
                    boolean deleteEmotion = false;
                    // 只检查最近的一个'['
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            String chars = editable.subSequence(i, index).toString();
                            if (FaceManager.isFaceChar(chars)) {
                                editable.delete(i, index);
                                deleteEmotion = true;
                            }
                            // Stops at the first '[' found, whether or not it formed an emoji.
                            break;
                        }
                    }
                    if (!deleteEmotion) {
                        // 这里是删除除了表情外的普通文字
                        editable.delete(index - 1, index);
                    }
                } else {
                    editable.delete(index - 1, index);
                }
            }

            @Override
            public void onMessageSend() {
                if (mTextInput.getText().length() > 0) {
                    sendText();
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(),
                            AppEnv.getContext().getResources().getString(R.string.input_empty_alert));
                }
            }

            @Override
            public void onCustomFaceClick(int index, Emoji emoji) {

            }
        });
        // replace puts the fragment into the more_groups container, swapping out whatever was
        // there. commitAllowingStateLoss avoids the exception a plain commit throws after state
        // was saved.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.more_groups, mFaceFragment).commitAllowingStateLoss();
        // The handler is notified 100 ms later rather than at once, after the panel was made
        // visible.
        if (mChatInputHandler != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChatInputHandler.onInputAreaClick();
                }
            }, 100);
        }
    }


    /**
     * The gift panel itself is shown by the listener. This method only hides the keyboard and
     * records the gift state, and the state must be set after hideSoftInput because that call
     * resets it.
     */
    private void showGiftFragment(String title) {
        hideSoftInput();
        mCurrentState = STATE_GIFT_INPUT;
        if (mInputLayoutListener != null) {
            mInputLayoutListener.showGiftFragment(title);
        }
    }


    /**
     * Shared across all clicks, so quick replies are limited to one per 5000 ms window.
     */
    private final FrequencyHelper fastChatFrequency = FrequencyHelper.newInstance();
    private boolean hasEventFastChatExposure = false;

    @Override
    public void onFastChatClick(@Nullable ImFastChatBean fastChat) {
        if (fastChat == null) {
            return;
        }
        //点击频率限制(5s内)
        if (!fastChatFrequency.tryAcquire(5000)) {
            return;
        }
        JSONObject data = new JSONObject();
        // A JSON error is printed and the event is still sent with whatever fields were put; with
        // no listener the uid is an empty string.
        try {
            data.put("fast_clerk", fastChat.getMsg());
            data.put("uid", mInputLayoutListener == null ? "" : mInputLayoutListener.getChatUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Finder.onEventWithParams("fast_clerk_click", data);
        if (mInputLayoutListener != null) {
            mInputLayoutListener.sendFastChat(fastChat);
        }
    }

    public TextView getAudioActionView() {
        return mAudioActionView;
    }

    private ChatInputHandler mChatInputHandler;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeShowSoftInputMsg();
        // The watcher added in init is added again in onAttachedToWindow.
        mTextInput.removeTextChangedListener(this);
        // Matches the condition used in onAttachedToWindow, so only a listener that was added gets
        // removed.
        if (!isDialog) {
            removeOnLayoutChangeListener(layoutChangerListener);
        }
        // Pairs with the registration in onAttachedToWindow.
        CPFreeTimesManager.getInstance().unRegisterCPListener(freeTimesListener);
    }

    public void hideFastChat() {
        if (rv_fast_chat != null) {
            rv_fast_chat.setVisibility(GONE);
        }
    }

    public void showFastChat() {
        if (rv_fast_chat != null) {
            rv_fast_chat.setVisibility(VISIBLE);
        }
    }

    public void showTopHolder(boolean show) {
        if (mTopHolder != null) {
            if (show) {
                mTopHolder.setVisibility(VISIBLE);
            } else {
                mTopHolder.setVisibility(GONE);
            }
        }
    }


    /**
     * Caps the field at mMax chars and reports overflow to the ChatInputHandler. Per InputFilter,
     * returning null accepts the input unchanged, and any other value replaces it.
     */
    class MyLengthFilter implements InputFilter {
        private final int mMax;
        private Context context;

        public MyLengthFilter(int max, Context context) {
            mMax = max;
            this.context = context;
        }

        public int getMax() {
            return mMax;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed; for example, max 10, text
            // length 8 and a pure insert give keep 2.
            int keep = mMax - (dest.length() - (dend - dstart));
            // With no room left, the input is replaced by nothing and the handler is told.
            if (keep <= 0) {
                if (mChatInputHandler != null) {
                    mChatInputHandler.exceedMaxLength();
                }
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {//输入内容超过剩余长度，截断
                // Input too long: with keep 2 and source "abc", the result is "ab".
                int leftCut = keep + start;
                int newEnd = leftCut;
                // If the cut would end right after a high surrogate, that char is dropped too, so
                // half of a surrogate pair is never inserted. For example, keep 1 before a
                // two-char emoji gives an empty result.
                if (Character.isHighSurrogate(source.charAt(newEnd - 1))) {
                    --newEnd;
                    if (newEnd == start) {
                        return "";//但是如果 newEnd == start，就说明最后一个表情放不进去
                    }
                }
                return source.subSequence(start, newEnd);
            }

        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isDialog) {
            addOnLayoutChangeListener(layoutChangerListener);
        }
        // Removing before adding keeps the watcher registered only once, since init also adds it.
        mTextInput.removeTextChangedListener(this);
        mTextInput.addTextChangedListener(this);
        CPFreeTimesManager.getInstance().registerCPListener(freeTimesListener);
    }

    /**
     * Re-reads the free times whenever the manager reports a refresh, which only happens between
     * attach and detach.
     */
    private final CPFreeTimesManager.FreeTimesListener freeTimesListener = new CPFreeTimesManager.FreeTimesListener() {
        @Override
        public void onFreeTimesRefresh() {
            refreshFreeTimes();
        }
    };


    /**
     * Only logs the new and old bottom edge.
     */
    private OnLayoutChangeListener layoutChangerListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            LivingLog.e(TAG, "bottom:" + bottom + ", old-bottom:" + oldBottom);
        }
    };


    @Override
    public void handleMessage(Message msg) {
        // Only MSG_SHOW_SOFTINPUT is acted on; other message codes are ignored.
        if (msg == null) {
            return;
        }
        int what = msg.what;
        if (what == MSG_SHOW_SOFTINPUT) {
            showSoftInput();
        }
    }

    /**
     * The whole switch to keyboard mode is wrapped so any exception is swallowed, leaving the
     * views in whatever state they had reached.
     */
    private void showSoftInput() {

        try {
            LivingLog.i(TAG, "showSoftInput");
            mInputMoreView.setVisibility(View.GONE);
            mAudioInputSwitchButton.setImageResource(R.drawable.common_icon_chatbox_yuyinxiaoxi);

            mTextInput.setVisibility(VISIBLE);
            mAudioActionView.setVisibility(GONE);

            mCurrentState = STATE_SOFT_INPUT;
            mAudioInputSwitchButton.setImageResource(R.drawable.common_icon_chatbox_yuyinxiaoxi);
            mEmojiInputButton.setImageResource(R.drawable.common_icon_chatbox_biaoqing);

            // The field takes focus before the IME is asked to show, since showSoftInput targets
            // that view.
            mTextInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTextInput, 0);
            // The handler is notified 200 ms after the keyboard request instead of immediately.
            if (mChatInputHandler != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatInputHandler.onInputAreaClick();
                    }
                }, 200);
            }
        } catch (Exception e) {
            // ignore the exception , just avoid crash
        }
    }

    /**
     * Voice mode is left as it is, since hideSoftInput would reset the state to none.
     */
    public void onClickEmpty() {
        if (mCurrentState != STATE_VOICE_INPUT) {
            hideSoftInput();
        }
    }

    /**
     * searchType becomes the adapter's selected position in showGifEmojiView, and afterTextChanged
     * always passes 0. keyword is the term this request was made for.
     */
    class SearchHotGifModelRequestListener implements ModelRequestListener<HotGifListBean> {
        public int searchType;
        public String keyword;

        public SearchHotGifModelRequestListener(int searchType, String keyword) {
            this.searchType = searchType;
            this.keyword = keyword;
        }

        @Override
        public void onFailure(int errno, String msg) {//失败回调
            LivingLog.log("GifManager", "--------searchGif--------onFailure errno,msg:" + errno + "," + msg);
            gifModelInputList.clear();
            hideGifEmojiView();
        }

        @Override
        public void onResponse(HotGifListBean response) {
            //关键词已变化时忽略旧结果
            if (!TextUtils.equals(gifManager.keyword, keyword)) {
                LivingLog.log("GifManager", "--------searchGif--------关键词已变化，不做处理");
                return;
            }
            // This local name refers to gifModelInputList, not the adapter's list; the displayed
            // list changes only in showGifEmojiView.
            List<HotGifListBean.EmojiBean> gifModelList = gifModelInputList;
            gifModelList.clear();
            if (response == null) {
                LivingLog.log("GifManager", "--------searchGif--------onFailure response is null");
                hideGifEmojiView();
                return;
            }
            if (response.getEmoji() == null || response.getEmoji().size() == 0) {
                hideGifEmojiView();
                LivingLog.log("GifManager", "--------searchGif--------onSuccess response.data is empty");
                return;
            }
            gifModelList.addAll(response.getEmoji());
            // Scrolls back to the first item so new results start at the left edge.
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
            showGifEmojiView(searchType);
            LivingLog.log("GifManager", "--------searchGif--------onSuccess response.data.size:" + response.getEmoji().size());
        }

        @Override
        public void onAsyncResponse(HotGifListBean response) {
        }
    }

    /**
     * Results appear only while the listener reports the keyboard as showing. Otherwise they wait
     * in gifModelInputList until onKeyBoardShow calls this again.
     */
    private void showGifEmojiView(int gifScrollTo) {
        boolean isKeyBoardShow = mInputLayoutListener != null && mInputLayoutListener.isKeyBoardShowing();
        if (!isKeyBoardShow) {
            return;
        }
        // The results are copied into gifModelList, the list the adapter was built with, so
        // notifyDataSetChanged shows them. An empty result leaves the strip as it was.
        if (gifModelInputList != null && gifModelInputList.size() > 0) {
            gifModelList.clear();
            gifModelList.addAll(gifModelInputList);
            if (gifEmojiAdapter != null) {
                gifEmojiAdapter.setSelectedPosition(gifScrollTo);
                gifEmojiAdapter.notifyDataSetChanged();
            }
            rvGifEmoji.setVisibility(VISIBLE);
        }
    }

    /**
     * Relies on rvGifEmoji having been set by onViewCreated.
     */
    private void hideGifEmojiView() {
        rvGifEmoji.setVisibility(GONE);
    }

    /**
     * Must run before any text change or keyboard callback, since showGifEmojiView and
     * hideGifEmojiView use rvGifEmoji directly.
     */
    public void onViewCreated() {
        rvGifEmoji = findViewById(R.id.rv_gif_emoji);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGifEmoji.setLayoutManager(layoutManager);
        // The adapter holds gifModelList, so that list is refilled in place rather than replaced.
        gifEmojiAdapter = new GifEmojiAdapter(gifModelList, new GifEmojiAdapter.ItemClickCallback() {
            @Override
            public void onClickGif(HotGifListBean.EmojiBean gif) {
                //发送图片/GIF消息
                if (gif == null) {
                    return;
                }
                // A GIF missing either its original or its thumb is not sent.
                if (gif.getOrigin() == null || gif.getThumb() == null) {//大小图为空
                    return;
                }
                if (mInputLayoutListener != null) {
                    mInputLayoutListener.sendGif(gif);
                }
                // Clearing the field runs afterTextChanged again, which then decides from the
                // empty text whether the strip stays visible.
                mTextInput.setText("");
            }
        });
        rvGifEmoji.setAdapter(gifEmojiAdapter);
    }

    public void onKeyBoardShow() {
        showGifEmojiView(0);
    }

    public void onKeyBoardHide() {
        hideGifEmojiView();
    }

    /**
     * Each icon is visible only when its free time is above zero; null icon views are skipped.
     */
    private void refreshFreeTimes() {
        if (chat_audio_free_icon != null) {
            long isAudioFreeTime = CPFreeTimesManager.getInstance().getAudioFreeTime();
            chat_audio_free_icon.setVisibility(isAudioFreeTime > 0 ? View.VISIBLE : View.GONE);
        }
        if (chat_video_free_icon != null) {
            long isVideoFreeTime = CPFreeTimesManager.getInstance().getVideoFreeTime();
            chat_video_free_icon.setVisibility(isVideoFreeTime > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
