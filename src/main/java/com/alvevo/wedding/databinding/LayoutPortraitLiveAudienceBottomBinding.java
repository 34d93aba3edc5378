package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

/**
 * Holds the views of layout_portrait_live_audience_bottom, the viewer's bottom bar included in
 * layout_portrait_live and activity_live.
 */
public final class LayoutPortraitLiveAudienceBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMessageInput;

  @NonNull
  public final TextView liveBottomEmotion;

  @NonNull
  public final TextView liveBottomSixin;

  @NonNull
  public final TextView liveBottomShare;

  @NonNull
  public final TextView liveBottomFirstcharge;

  @NonNull
  public final TextView liveBottomGift;

  @NonNull
  public final TextView liveBottomMore;

  private LayoutPortraitLiveAudienceBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMessageInput, @NonNull TextView liveBottomEmotion, @NonNull TextView liveBottomSixin, @NonNull TextView liveBottomShare, @NonNull TextView liveBottomFirstcharge, @NonNull TextView liveBottomGift, @NonNull TextView liveBottomMore) {
    this.rootView = rootView;
    this.btnMessageInput = btnMessageInput;
    this.liveBottomEmotion = liveBottomEmotion;
    this.liveBottomSixin = liveBottomSixin;
    this.liveBottomShare = liveBottomShare;
    this.liveBottomFirstcharge = liveBottomFirstcharge;
    this.liveBottomGift = liveBottomGift;
    this.liveBottomMore = liveBottomMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPortraitLiveAudienceBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_portrait_live_audience_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPortraitLiveAudienceBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_message_input;
      TextView btnMessageInput = rootView.findViewById(id);
      if (btnMessageInput == null) {
        break missingId;
      }

      id = R.id.live_bottom_emotion;
      TextView liveBottomEmotion = rootView.findViewById(id);
      if (liveBottomEmotion == null) {
        break missingId;
      }

      id = R.id.live_bottom_sixin;
      TextView liveBottomSixin = rootView.findViewById(id);
      if (liveBottomSixin == null) {
        break missingId;
      }

      id = R.id.live_bottom_share;
      TextView liveBottomShare = rootView.findViewById(id);
      if (liveBottomShare == null) {
        break missingId;
      }

      id = R.id.live_bottom_firstcharge;
      TextView liveBottomFirstcharge = rootView.findViewById(id);
      if (liveBottomFirstcharge == null) {
        break missingId;
      }

      id = R.id.live_bottom_gift;
      TextView liveBottomGift = rootView.findViewById(id);
      if (liveBottomGift == null) {
        break missingId;
      }

      id = R.id.live_bottom_more;
      TextView liveBottomMore = rootView.findViewById(id);
      if (liveBottomMore == null) {
        break missingId;
      }

      return new LayoutPortraitLiveAudienceBottomBinding((LinearLayout) rootView, btnMessageInput, liveBottomEmotion, liveBottomSixin, liveBottomShare, liveBottomFirstcharge, liveBottomGift, liveBottomMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
