package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alvevo.wedding.proom.live.ui.ProomBottomView;
import com.alvevo.wedding.proom.live.ui.ProomChatListView;
import com.alvevo.wedding.proom.live.ui.ProomMaixuView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds activity_proom_live.
 */
public final class ActivityProomLiveBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout liveRootView;
  public final LinearLayout proomTopBar;
  public final ImageView proomClose;
  public final ProomMaixuView proomMaixuView;
  public final Banner proomLiveBanner;
  public final ProomChatListView proomChatMsg;
  public final FrameLayout proomLinkApplyContainer;
  public final UserEnterView userEnterView;
  public final ProomBottomView proomBottomView;
  public final FrameLayout webviewContainer;

  private ActivityProomLiveBinding(FrameLayout rootView, FrameLayout liveRootView, LinearLayout proomTopBar, ImageView proomClose, ProomMaixuView proomMaixuView, Banner proomLiveBanner, ProomChatListView proomChatMsg, FrameLayout proomLinkApplyContainer, UserEnterView userEnterView, ProomBottomView proomBottomView, FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.liveRootView = liveRootView;
    this.proomTopBar = proomTopBar;
    this.proomClose = proomClose;
    this.proomMaixuView = proomMaixuView;
    this.proomLiveBanner = proomLiveBanner;
    this.proomChatMsg = proomChatMsg;
    this.proomLinkApplyContainer = proomLinkApplyContainer;
    this.userEnterView = userEnterView;
    this.proomBottomView = proomBottomView;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProomLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProomLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_proom_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProomLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_root_view;
      FrameLayout liveRootView = rootView.findViewById(id);
      if (liveRootView == null) break missingId;
      id = R.id.proom_top_bar;
      LinearLayout proomTopBar = rootView.findViewById(id);
      if (proomTopBar == null) break missingId;
      id = R.id.proom_close;
      ImageView proomClose = rootView.findViewById(id);
      if (proomClose == null) break missingId;
      id = R.id.proom_maixu_view;
      ProomMaixuView proomMaixuView = rootView.findViewById(id);
      if (proomMaixuView == null) break missingId;
      id = R.id.proom_live_banner;
      Banner proomLiveBanner = rootView.findViewById(id);
      if (proomLiveBanner == null) break missingId;
      id = R.id.proom_chat_msg;
      ProomChatListView proomChatMsg = rootView.findViewById(id);
      if (proomChatMsg == null) break missingId;
      id = R.id.proom_link_apply_container;
      FrameLayout proomLinkApplyContainer = rootView.findViewById(id);
      if (proomLinkApplyContainer == null) break missingId;
      id = R.id.user_enter_view;
      UserEnterView userEnterView = rootView.findViewById(id);
      if (userEnterView == null) break missingId;
      id = R.id.proom_bottom_view;
      ProomBottomView proomBottomView = rootView.findViewById(id);
      if (proomBottomView == null) break missingId;
      id = R.id.webview_container;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) break missingId;
      return new ActivityProomLiveBinding((FrameLayout) rootView, liveRootView, proomTopBar, proomClose, proomMaixuView, proomLiveBanner, proomChatMsg, proomLinkApplyContainer, userEnterView, proomBottomView, webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
