package com.alvevo.wedding.friends.ui;

import android.view.View;
import android.widget.TextView;

import com.bralefen.utils.DateTimeUtil;

import org.jetbrains.annotations.Nullable;

public final class FriendListAdapterKt {
    public static final void bindChatTime(@Nullable Long createdAt, @Nullable TextView timeView) {
        // createdAt is in seconds and formatTime takes milliseconds, so 1700000000 becomes
        // 1700000000000. A null or zero value hides the view.
        long time = createdAt != null ? createdAt : 0;
        long timeMillis = time == 0 ? 0L : time * 1000L;
        if (time == 0L) {
            if (timeView != null) timeView.setVisibility(View.GONE);
        } else {
            if (timeView != null) timeView.setVisibility(View.VISIBLE);
            if (timeView != null) timeView.setText(DateTimeUtil.formatTime(timeMillis) + " 聊过");
        }
    }
}
