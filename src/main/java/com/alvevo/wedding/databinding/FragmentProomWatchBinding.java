package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.alvevo.wedding.proom.live.ui.ProomBottomView;
import com.alvevo.wedding.proom.live.ui.ProomChatListView;
import com.alvevo.wedding.proom.live.ui.ProomMaixuView;
import com.alvevo.wedding.watch.WatchFinishView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds fragment_proom_watch.
 */
public final class FragmentProomWatchBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout liveRootView;
  public final LinearLayout topBarView;
  public final ImageView closeButton;
  public final ProomMaixuView maixuView;
  public final Banner banner;
  public final LinearLayout privateInfoLayout;
  public final TextView privateInfoText;
  public final ProomChatListView chatLayout;
  public final UserEnterView userEnterView;
  public final FrameLayout linkTipsContainer;
  public final View bubbleAnchor;
  public final ProomBottomView bottomView;
  public final LottieAnimationView lottieView;
  public final FrameLayout h5Container;
  public final WatchFinishView watchFinishView;

  private FragmentProomWatchBinding(FrameLayout rootView, FrameLayout liveRootView, LinearLayout topBarView, ImageView closeButton, ProomMaixuView maixuView, Banner banner, LinearLayout privateInfoLayout, TextView privateInfoText, ProomChatListView chatLayout, UserEnterView userEnterView, FrameLayout linkTipsContainer, View bubbleAnchor, ProomBottomView bottomView, LottieAnimationView lottieView, FrameLayout h5Container, WatchFinishView watchFinishView) {
    this.rootView = rootView;
    this.liveRootView = liveRootView;
    this.topBarView = topBarView;
    this.closeButton = closeButton;
    this.maixuView = maixuView;
    this.banner = banner;
    this.privateInfoLayout = privateInfoLayout;
    this.privateInfoText = privateInfoText;
    this.chatLayout = chatLayout;
    this.userEnterView = userEnterView;
    this.linkTipsContainer = linkTipsContainer;
    this.bubbleAnchor = bubbleAnchor;
    this.bottomView = bottomView;
    this.lottieView = lottieView;
    this.h5Container = h5Container;
    this.watchFinishView = watchFinishView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProomWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProomWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_proom_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProomWatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_root_view;
      FrameLayout liveRootView = rootView.findViewById(id);
      if (liveRootView == null) break missingId;
      id = R.id.top_bar_view;
      LinearLayout topBarView = rootView.findViewById(id);
      if (topBarView == null) break missingId;
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) break missingId;
      id = R.id.maixu_view;
      ProomMaixuView maixuView = rootView.findViewById(id);
      if (maixuView == null) break missingId;
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) break missingId;
      id = R.id.private_info_layout;
      LinearLayout privateInfoLayout = rootView.findViewById(id);
      if (privateInfoLayout == null) break missingId;
      id = R.id.private_info_text;
      TextView privateInfoText = rootView.findViewById(id);
      if (privateInfoText == null) break missingId;
      id = R.id.chat_layout;
      ProomChatListView chatLayout = rootView.findViewById(id);
      if (chatLayout == null) break missingId;
      id = R.id.user_enter_view;
      UserEnterView userEnterView = rootView.findViewById(id);
      if (userEnterView == null) break missingId;
      id = R.id.link_tips_container;
      FrameLayout linkTipsContainer = rootView.findViewById(id);
      if (linkTipsContainer == null) break missingId;
      id = R.id.bubble_anchor;
      View bubbleAnchor = rootView.findViewById(id);
      if (bubbleAnchor == null) break missingId;
      id = R.id.bottom_view;
      ProomBottomView bottomView = rootView.findViewById(id);
      if (bottomView == null) break missingId;
      id = R.id.lottie_view;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) break missingId;
      id = R.id.h5_container;
      FrameLayout h5Container = rootView.findViewById(id);
      if (h5Container == null) break missingId;
      id = R.id.watch_finish_view;
      WatchFinishView watchFinishView = rootView.findViewById(id);
      if (watchFinishView == null) break missingId;
      return new FragmentProomWatchBinding((FrameLayout) rootView, liveRootView, topBarView, closeButton, maixuView, banner, privateInfoLayout, privateInfoText, chatLayout, userEnterView, linkTipsContainer, bubbleAnchor, bottomView, lottieView, h5Container, watchFinishView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
