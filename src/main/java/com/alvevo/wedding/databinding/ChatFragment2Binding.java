/*
 * Gives typed access to the eighteen required child views of the chat_fragment2 layout under its
 * RelativeLayout root. inflate creates the layout unattached, adds it to parent only when asked,
 * and hands the root to bind; a caller holding an already inflated view calls bind directly. bind
 * resolves each child by ID in a fixed order and builds the binding only once every lookup
 * succeeds, so all public fields are final and non-null for the binding's lifetime. A missing view
 * aborts with a NullPointerException carrying the resource name of the first absent ID.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.banyutj.tj.R;
import com.lormera.message.tencentim.chat.AvoidFraudLayout;
import com.lormera.message.tencentim.chat.ChatTitleLayout;
import com.lormera.message.tencentim.chat.MessageRecyclerView;
import com.lormera.message.tencentim.chat.input.InputLayout;
import com.lormera.message.ui.IMAudioStatusView;
import com.lormera.message.ui.IMChatBannerView;
import com.lormera.message.ui.IMVoiceRecommendView;
import com.lormera.message.ui.MessageLoadHeader;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.base.WDBubbleView2;
import com.alvevo.wedding.gift.ui.RepeatGiftView;

public final class ChatFragment2Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IMAudioStatusView audioStatusView;

  /**
   * Field names and IDs differ in several places: this one is bound from chat_avoid_fraud_layout,
   * inputLayout from chat_input_layout, sweetTips from chat_sweet_tips, chatTitleLayout from
   * chat_title_bar and messageRecyclerView from swipe_target.
   */
  @NonNull
  public final AvoidFraudLayout avoidFraudLayout;

  @NonNull
  public final IMChatBannerView chatBannerView;

  @NonNull
  public final InputLayout inputLayout;

  @NonNull
  public final WDBubbleView2 sweetTips;

  @NonNull
  public final ChatTitleLayout chatTitleLayout;

  @NonNull
  public final RelativeLayout firstAudioLayout;

  @NonNull
  public final IMVoiceRecommendView voiceRecommendView;

  @NonNull
  public final TextView audioControlView;

  @NonNull
  public final FrameLayout giftFragmentContainer;

  @NonNull
  public final RelativeLayout giftContainerLayout;

  @NonNull
  public final RenderTextureView giftRender;

  /**
   * repeatGiftView1 and repeatGiftView2 share a class and are told apart only by their IDs,
   * repeat_gift_view_1 and repeat_gift_view_2.
   */
  @NonNull
  public final RepeatGiftView repeatGiftView1;

  @NonNull
  public final RepeatGiftView repeatGiftView2;

  @NonNull
  public final MessageLoadHeader swipeRefreshHeader;

  @NonNull
  public final MessageRecyclerView messageRecyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  /**
   * Typed as plain View, so the lookup succeeds whatever view class carries view_line in the
   * layout.
   */
  @NonNull
  public final View viewLine;

  private ChatFragment2Binding(@NonNull RelativeLayout rootView,
      @NonNull IMAudioStatusView audioStatusView, @NonNull AvoidFraudLayout avoidFraudLayout,
      @NonNull IMChatBannerView chatBannerView, @NonNull InputLayout inputLayout,
      @NonNull WDBubbleView2 sweetTips, @NonNull ChatTitleLayout chatTitleLayout,
      @NonNull RelativeLayout firstAudioLayout,
      @NonNull IMVoiceRecommendView voiceRecommendView, @NonNull TextView audioControlView,
      @NonNull FrameLayout giftFragmentContainer, @NonNull RelativeLayout giftContainerLayout,
      @NonNull RenderTextureView giftRender, @NonNull RepeatGiftView repeatGiftView1,
      @NonNull RepeatGiftView repeatGiftView2, @NonNull MessageLoadHeader swipeRefreshHeader,
      @NonNull MessageRecyclerView messageRecyclerView, @NonNull SwipeToLoadLayout swipeToLoadLayout,
      @NonNull View viewLine) {
    // Called only from bind, after every lookup has succeeded, so no argument here is null.
    this.rootView = rootView;
    this.audioStatusView = audioStatusView;
    this.avoidFraudLayout = avoidFraudLayout;
    this.chatBannerView = chatBannerView;
    this.inputLayout = inputLayout;
    this.sweetTips = sweetTips;
    this.chatTitleLayout = chatTitleLayout;
    this.firstAudioLayout = firstAudioLayout;
    this.voiceRecommendView = voiceRecommendView;
    this.audioControlView = audioControlView;
    this.giftFragmentContainer = giftFragmentContainer;
    this.giftContainerLayout = giftContainerLayout;
    this.giftRender = giftRender;
    this.repeatGiftView1 = repeatGiftView1;
    this.repeatGiftView2 = repeatGiftView2;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.messageRecyclerView = messageRecyclerView;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. Adding happens below only on request, and bind always receives the new root rather
    // than parent.
    View root = inflater.inflate(R.layout.chat_fragment2, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragment2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block before any binding is built, so a partially
    // bound object never exists. Lookups follow field order, so only the first absent ID is
    // reported: if gift_render and view_line were both missing, the block stops at gift_render and
    // the message names it.
    missingId: {
      id = R.id.audio_status_view;
      IMAudioStatusView audioStatusView = rootView.findViewById(id);
      if (audioStatusView == null) {
        break missingId;
      }

      id = R.id.chat_avoid_fraud_layout;
      AvoidFraudLayout avoidFraudLayout = rootView.findViewById(id);
      if (avoidFraudLayout == null) {
        break missingId;
      }

      id = R.id.chat_banner_view;
      IMChatBannerView chatBannerView = rootView.findViewById(id);
      if (chatBannerView == null) {
        break missingId;
      }

      id = R.id.chat_input_layout;
      InputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.chat_sweet_tips;
      WDBubbleView2 sweetTips = rootView.findViewById(id);
      if (sweetTips == null) {
        break missingId;
      }

      id = R.id.chat_title_bar;
      ChatTitleLayout chatTitleLayout = rootView.findViewById(id);
      if (chatTitleLayout == null) {
        break missingId;
      }

      id = R.id.first_audio_layout;
      RelativeLayout firstAudioLayout = rootView.findViewById(id);
      if (firstAudioLayout == null) {
        break missingId;
      }

      id = R.id.voice_recommend_view;
      IMVoiceRecommendView voiceRecommendView = rootView.findViewById(id);
      if (voiceRecommendView == null) {
        break missingId;
      }

      id = R.id.audio_control_view;
      TextView audioControlView = rootView.findViewById(id);
      if (audioControlView == null) {
        break missingId;
      }

      id = R.id.gift_fragment_container;
      FrameLayout giftFragmentContainer = rootView.findViewById(id);
      if (giftFragmentContainer == null) {
        break missingId;
      }

      id = R.id.gift_container_layout;
      RelativeLayout giftContainerLayout = rootView.findViewById(id);
      if (giftContainerLayout == null) {
        break missingId;
      }

      id = R.id.gift_render;
      RenderTextureView giftRender = rootView.findViewById(id);
      if (giftRender == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_1;
      RepeatGiftView repeatGiftView1 = rootView.findViewById(id);
      if (repeatGiftView1 == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_2;
      RepeatGiftView repeatGiftView2 = rootView.findViewById(id);
      if (repeatGiftView2 == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      MessageLoadHeader swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      // swipe_target, swipe_refresh_header and swipe_toLoad_layout are the same R.id constants
      // that ChatListFragmentBinding looks up.
      id = R.id.swipe_target;
      MessageRecyclerView messageRecyclerView = rootView.findViewById(id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_toLoad_layout;
      SwipeToLoadLayout swipeToLoadLayout = rootView.findViewById(id);
      if (swipeToLoadLayout == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // RelativeLayout, even after all eighteen children were found.
      return new ChatFragment2Binding((RelativeLayout) rootView, audioStatusView, avoidFraudLayout,
          chatBannerView, inputLayout, sweetTips, chatTitleLayout, firstAudioLayout,
          voiceRecommendView, audioControlView, giftFragmentContainer, giftContainerLayout,
          giftRender, repeatGiftView1, repeatGiftView2, swipeRefreshHeader, messageRecyclerView,
          swipeToLoadLayout, viewLine);
    }
    // Reached only through a break, so id is the ID whose lookup returned null; getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
