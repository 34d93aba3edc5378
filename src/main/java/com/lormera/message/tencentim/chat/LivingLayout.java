/*
 * RelativeLayout that inflates chat_living_layout into itself from every constructor. It exposes a
 * single text field, notice_content, for callers to fill.
 */
package com.lormera.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.banyutj.tj.R;

public class LivingLayout extends RelativeLayout {

  private TextView mContentText;

  public LivingLayout(Context context) {
    super(context);
    init();
  }

  public LivingLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LivingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.chat_living_layout, this);
    mContentText = findViewById(R.id.notice_content);
  }

  public void setNoticeContent(String content) {
    // mContentText is null if the inflated layout lacks notice_content; in that case this call
    // does nothing.
    if (mContentText != null) {
      mContentText.setText(content);
    }
  }
}
