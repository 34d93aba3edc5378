package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alvevo.wedding.meetroom.live.ui.MeetLiveHostView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomGameStepView;
import com.alvevo.wedding.meetroom.live.ui.MeetroomBottomView;
import com.alvevo.wedding.meetroom.live.ui.MeetroomMaixuView;
import com.alvevo.wedding.proom.live.ui.ProomChatListView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds activity_meetroom_live.
 */
public final class ActivityMeetroomLiveBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout liveRootView;
  public final LinearLayout meetroomTopLayout;
  public final MeetLiveHostView meetroomHostView;
  public final TextView meetroomNotice;
  public final TextView meetroomAutoSwitch;
  public final MeetroomMaixuView meetroomMaixu;
  public final MeetRoomGameStepView meetroomGameStep;
  public final TextView meetroomStartGame;
  public final LinearLayout meetroomGameButtonContainer;
  public final TextView meetroomGameNext;
  public final TextView meetroomGameFinish;
  public final Banner meetroomLiveBanner;
  public final ProomChatListView meetroomChatMsg;
  public final FrameLayout meetroomLinkApplyContainer;
  public final UserEnterView userEnterView;
  public final MeetroomBottomView meetroomBottom;
  public final View meetroomMask;
  public final FrameLayout webviewContainer;

  private ActivityMeetroomLiveBinding(FrameLayout rootView, FrameLayout liveRootView, LinearLayout meetroomTopLayout, MeetLiveHostView meetroomHostView, TextView meetroomNotice, TextView meetroomAutoSwitch, MeetroomMaixuView meetroomMaixu, MeetRoomGameStepView meetroomGameStep, TextView meetroomStartGame, LinearLayout meetroomGameButtonContainer, TextView meetroomGameNext, TextView meetroomGameFinish, Banner meetroomLiveBanner, ProomChatListView meetroomChatMsg, FrameLayout meetroomLinkApplyContainer, UserEnterView userEnterView, MeetroomBottomView meetroomBottom, View meetroomMask, FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.liveRootView = liveRootView;
    this.meetroomTopLayout = meetroomTopLayout;
    this.meetroomHostView = meetroomHostView;
    this.meetroomNotice = meetroomNotice;
    this.meetroomAutoSwitch = meetroomAutoSwitch;
    this.meetroomMaixu = meetroomMaixu;
    this.meetroomGameStep = meetroomGameStep;
    this.meetroomStartGame = meetroomStartGame;
    this.meetroomGameButtonContainer = meetroomGameButtonContainer;
    this.meetroomGameNext = meetroomGameNext;
    this.meetroomGameFinish = meetroomGameFinish;
    this.meetroomLiveBanner = meetroomLiveBanner;
    this.meetroomChatMsg = meetroomChatMsg;
    this.meetroomLinkApplyContainer = meetroomLinkApplyContainer;
    this.userEnterView = userEnterView;
    this.meetroomBottom = meetroomBottom;
    this.meetroomMask = meetroomMask;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetroomLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetroomLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meetroom_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetroomLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_root_view;
      FrameLayout liveRootView = rootView.findViewById(id);
      if (liveRootView == null) break missingId;
      id = R.id.meetroom_top_layout;
      LinearLayout meetroomTopLayout = rootView.findViewById(id);
      if (meetroomTopLayout == null) break missingId;
      id = R.id.meetroom_host_view;
      MeetLiveHostView meetroomHostView = rootView.findViewById(id);
      if (meetroomHostView == null) break missingId;
      id = R.id.meetroom_notice;
      TextView meetroomNotice = rootView.findViewById(id);
      if (meetroomNotice == null) break missingId;
      id = R.id.meetroom_auto_switch;
      TextView meetroomAutoSwitch = rootView.findViewById(id);
      if (meetroomAutoSwitch == null) break missingId;
      id = R.id.meetroom_maixu;
      MeetroomMaixuView meetroomMaixu = rootView.findViewById(id);
      if (meetroomMaixu == null) break missingId;
      id = R.id.meetroom_game_step;
      MeetRoomGameStepView meetroomGameStep = rootView.findViewById(id);
      if (meetroomGameStep == null) break missingId;
      id = R.id.meetroom_start_game;
      TextView meetroomStartGame = rootView.findViewById(id);
      if (meetroomStartGame == null) break missingId;
      id = R.id.meetroom_game_button_container;
      LinearLayout meetroomGameButtonContainer = rootView.findViewById(id);
      if (meetroomGameButtonContainer == null) break missingId;
      id = R.id.meetroom_game_next;
      TextView meetroomGameNext = rootView.findViewById(id);
      if (meetroomGameNext == null) break missingId;
      id = R.id.meetroom_game_finish;
      TextView meetroomGameFinish = rootView.findViewById(id);
      if (meetroomGameFinish == null) break missingId;
      id = R.id.meetroom_live_banner;
      Banner meetroomLiveBanner = rootView.findViewById(id);
      if (meetroomLiveBanner == null) break missingId;
      id = R.id.meetroom_chat_msg;
      ProomChatListView meetroomChatMsg = rootView.findViewById(id);
      if (meetroomChatMsg == null) break missingId;
      id = R.id.meetroom_link_apply_container;
      FrameLayout meetroomLinkApplyContainer = rootView.findViewById(id);
      if (meetroomLinkApplyContainer == null) break missingId;
      id = R.id.user_enter_view;
      UserEnterView userEnterView = rootView.findViewById(id);
      if (userEnterView == null) break missingId;
      id = R.id.meetroom_bottom;
      MeetroomBottomView meetroomBottom = rootView.findViewById(id);
      if (meetroomBottom == null) break missingId;
      id = R.id.meetroom_mask;
      View meetroomMask = rootView.findViewById(id);
      if (meetroomMask == null) break missingId;
      id = R.id.webview_container;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) break missingId;
      return new ActivityMeetroomLiveBinding((FrameLayout) rootView, liveRootView, meetroomTopLayout, meetroomHostView, meetroomNotice, meetroomAutoSwitch, meetroomMaixu, meetroomGameStep, meetroomStartGame, meetroomGameButtonContainer, meetroomGameNext, meetroomGameFinish, meetroomLiveBanner, meetroomChatMsg, meetroomLinkApplyContainer, userEnterView, meetroomBottom, meetroomMask, webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
