/*
 * Builds the chat input bar by inflating chat_input_layout2 into this LinearLayout and caching its
 * buttons, text field and fast-chat list in protected fields for subclasses. Every constructor
 * runs initViews. It wires a horizontal RecyclerView to an ImFastChatAdapter that reports taps
 * back through onFastChatClick, then calls the abstract init() once all view fields are set.
 * Subclasses supply init and the click handling. The chat info is only held here and stays null
 * until setChatInfo is called.
 */
package com.lormera.message.tencentim.chat.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banyutj.tj.R;
import com.lormera.message.model.ChatInfo2;
import com.privelor.tj.message.tencentim.chat.fastchat.adapter.ImFastChatAdapter;
import com.privelor.tj.message.tencentim.chat.fastchat.bean.ImFastChatBean;
import com.bralefen.baseui.recyclerview.GridItemDecoration;

/**
 * Because init() runs inside the superclass constructor, a subclass's own field initializers have
 * not yet run when init executes, so init should work only from the view fields assigned here.
 */
abstract class InputLayoutUI extends LinearLayout implements IInputLayout, ImFastChatAdapter.FastChatAdapterCallback {
    private static String TAG = InputLayoutUI.class.getSimpleName();
    protected FragmentActivity mActivity;
    protected ChatInfo2 mChatInfo;
    public TIMMentionEditText mTextInput;
    protected ImageView mAudioInputSwitchButton;
    protected TextView mAudioActionView;
    protected ImageView mEmojiInputButton;
    protected boolean mEmojiInputDisable;
    protected View mInputMoreView;
    protected View mTopHolder;
    protected View mPicButton;
    protected View mVideoButton;
    protected View mVoiceButton;
    protected View mGiftInputButton;
    protected View chat_audio_free_icon;
    protected View chat_video_free_icon;
    protected Object mMoreInputEvent;
    protected RecyclerView rv_fast_chat;
    protected ImFastChatAdapter mFastChatAdapter;

    protected abstract void init();

    public InputLayoutUI(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The context cast requires the view to be created with a FragmentActivity; any other
        // context throws ClassCastException here. The layout is attached to this view, so the
        // findViewById calls below search its children.
        inflate(mActivity = (FragmentActivity) getContext(), R.layout.chat_input_layout2, this);

        mInputMoreView = findViewById(R.id.more_groups);
        mTopHolder = findViewById(R.id.input_top_holder);
        rv_fast_chat = findViewById(R.id.rv_fast_chat);
        // Quick-chat items sit in one row scrolling sideways; false keeps the item order
        // unreversed.
        rv_fast_chat.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        GridItemDecoration horizontalDecoration = new GridItemDecoration(0, 0, 0, 0);
        rv_fast_chat.addItemDecoration(horizontalDecoration);
        mFastChatAdapter = new ImFastChatAdapter();
        // Registering this as the callback routes each item tap to the subclass's onFastChatClick.
        mFastChatAdapter.setCallback(this);
        rv_fast_chat.setAdapter(mFastChatAdapter);
        mPicButton = findViewById(R.id.chat_pic);
        mVideoButton = findViewById(R.id.chat_video);
        chat_video_free_icon = findViewById(R.id.chat_video_free_icon);
        mVoiceButton = findViewById(R.id.chat_voice);
        chat_audio_free_icon = findViewById(R.id.chat_audio_free_icon);
        mAudioActionView = findViewById(R.id.input_voice_view);
        mAudioInputSwitchButton = findViewById(R.id.voice_input_switch);
        mEmojiInputButton = findViewById(R.id.face_btn);
        mGiftInputButton = findViewById(R.id.chat_gift);
        mTextInput = findViewById(R.id.chat_message_input);
        // init is called last so every lookup above is already done when the subclass runs its
        // setup.
        init();
    }

    public InputLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public abstract void onFastChatClick(@Nullable ImFastChatBean item);

    @Override
    public void disableEmojiInput(boolean disable){
        // The flag is stored before the visibility change so it reflects the latest request; GONE
        // also frees the button's space in the row.
        mEmojiInputDisable = disable;
        if (disable) {
            mEmojiInputButton.setVisibility(View.GONE);
        } else {

            mEmojiInputButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null until setChatInfo has been called.
     */
    public ChatInfo2 getChatInfo() {
        return mChatInfo;
    }

    @Override
    public EditText getInputText() {
        return mTextInput;
    }

    public void setChatInfo(ChatInfo2 chatInfo) {
        mChatInfo = chatInfo;
    }

}
