/*
 * Wraps the inflated live-prepare layout so callers reach each of its twenty-one child views
 * through a typed final field instead of repeated lookups. Both inflate overloads lead into bind.
 * bind finds every view by id under the root, then either builds the holder in one constructor
 * call or throws if any id is absent. An instance holds only view references and does nothing to
 * the views after lookup.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.astuetz.PagerSlidingTabStripEx2;
import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.live.ui.PrepareLiveTypeView;

/**
 * Implements ViewBinding, whose only required method is getRoot. Every public field is final and
 * set once in the private constructor, so a binding always refers to the views found by a single
 * bind call.
 */
public final class ActivityLivePrepareBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout to
   * match the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View immerseHolder;

  @NonNull
  public final FrameLayout prepareMeiyan;

  @NonNull
  public final RelativeLayout prepareProomContainer;

  @NonNull
  public final LinearLayout proomMultiContainer;

  @NonNull
  public final TextView prepareStartLive;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * The six PrepareLiveTypeView fields share one class and differ only by the id they were found
   * with, so swapping two ids in the layout would swap their roles here without any error.
   */
  @NonNull
  public final PrepareLiveTypeView typeExclusive;

  @NonNull
  public final PrepareLiveTypeView typeMeet;

  @NonNull
  public final PrepareLiveTypeView typeMulti;

  @NonNull
  public final PrepareLiveTypeView typeMultiAngel;

  @NonNull
  public final PrepareLiveTypeView typeMultiEncrypt;

  @NonNull
  public final PrepareLiveTypeView typeNormal;

  @NonNull
  public final LinearLayout prepareVideoContainer;

  @NonNull
  public final PagerSlidingTabStripEx2 viewTab;

  @NonNull
  public final LottieAnimationView voiceAnim;

  @NonNull
  public final UserAvatarView voiceAvatar;

  @NonNull
  public final SimpleDraweeView prepareVoiceBgView;

  @NonNull
  public final RelativeLayout prepareVoiceContainer;

  /**
   * Found by surface_view, the only id in this lookup without the prepare_ prefix; keep that in
   * mind when renaming ids in the layout.
   */
  @NonNull
  public final RenderTextureView surfaceView;

  /**
   * Private, so instances come only from bind, which passes non-null views. Many parameters share
   * a type, so the argument order in bind's constructor call must match this list exactly; a swap
   * would still compile.
   */
  private ActivityLivePrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull ImageView closeButton,
      @NonNull View immerseHolder, @NonNull FrameLayout prepareMeiyan,
      @NonNull RelativeLayout prepareProomContainer,
      @NonNull LinearLayout proomMultiContainer, @NonNull TextView prepareStartLive,
      @NonNull RelativeLayout topContainer, @NonNull PrepareLiveTypeView typeExclusive,
      @NonNull PrepareLiveTypeView typeMeet, @NonNull PrepareLiveTypeView typeMulti,
      @NonNull PrepareLiveTypeView typeMultiAngel, @NonNull PrepareLiveTypeView typeMultiEncrypt,
      @NonNull PrepareLiveTypeView typeNormal, @NonNull LinearLayout prepareVideoContainer,
      @NonNull PagerSlidingTabStripEx2 viewTab, @NonNull LottieAnimationView voiceAnim,
      @NonNull UserAvatarView voiceAvatar, @NonNull SimpleDraweeView prepareVoiceBgView,
      @NonNull RelativeLayout prepareVoiceContainer, @NonNull RenderTextureView surfaceView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.closeButton = closeButton;
    this.immerseHolder = immerseHolder;
    this.prepareMeiyan = prepareMeiyan;
    this.prepareProomContainer = prepareProomContainer;
    this.proomMultiContainer = proomMultiContainer;
    this.prepareStartLive = prepareStartLive;
    this.topContainer = topContainer;
    this.typeExclusive = typeExclusive;
    this.typeMeet = typeMeet;
    this.typeMulti = typeMulti;
    this.typeMultiAngel = typeMultiAngel;
    this.typeMultiEncrypt = typeMultiEncrypt;
    this.typeNormal = typeNormal;
    this.prepareVideoContainer = prepareVideoContainer;
    this.viewTab = viewTab;
    this.voiceAnim = voiceAnim;
    this.voiceAvatar = voiceAvatar;
    this.prepareVoiceBgView = prepareVoiceBgView;
    this.prepareVoiceContainer = prepareVoiceContainer;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent LayoutParams and stays detached
    // from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the call returns the
    // layout's own root rather than the parent. A non-null parent still supplies the LayoutParams
    // used for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.activity_live_prepare, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePrepareBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the error message below.
    int id;
    // Each failed check breaks out of this block, skipping the constructor and falling through to
    // the exception, so lookups stop at the first miss. Example: if prepare_meiyan is absent, the
    // first three lookups succeed, id is left at R.id.prepare_meiyan, the remaining seventeen
    // lookups never run, and the message names prepare_meiyan.
    missingId: {
      // Each step assigns id before calling findViewById. Reversing those two lines would make the
      // error report the previous view's id instead of the missing one.
      id = R.id.prepare_bottom_container;
      // findViewById searches the root and its descendants. The result is cast to the declared
      // type, so a view of a different class at this id throws ClassCastException rather than
      // breaking out.
      ConstraintLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.prepare_close_btn;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.prepare_immerse_holder;
      // Typed as plain View, so any view class placed at this id satisfies the lookup.
      View immerseHolder = rootView.findViewById(id);
      if (immerseHolder == null) {
        break missingId;
      }

      id = R.id.prepare_meiyan;
      FrameLayout prepareMeiyan = rootView.findViewById(id);
      if (prepareMeiyan == null) {
        break missingId;
      }

      id = R.id.prepare_proom_container;
      RelativeLayout prepareProomContainer = rootView.findViewById(id);
      if (prepareProomContainer == null) {
        break missingId;
      }

      id = R.id.prepare_proom_multi_container;
      LinearLayout proomMultiContainer = rootView.findViewById(id);
      if (proomMultiContainer == null) {
        break missingId;
      }

      id = R.id.prepare_start_live;
      TextView prepareStartLive = rootView.findViewById(id);
      if (prepareStartLive == null) {
        break missingId;
      }

      id = R.id.prepare_top_container;
      RelativeLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.prepare_type_exclusive;
      PrepareLiveTypeView typeExclusive = rootView.findViewById(id);
      if (typeExclusive == null) {
        break missingId;
      }

      id = R.id.prepare_type_meet;
      PrepareLiveTypeView typeMeet = rootView.findViewById(id);
      if (typeMeet == null) {
        break missingId;
      }

      id = R.id.prepare_type_multi;
      PrepareLiveTypeView typeMulti = rootView.findViewById(id);
      if (typeMulti == null) {
        break missingId;
      }

      id = R.id.prepare_type_multi_angel;
      PrepareLiveTypeView typeMultiAngel = rootView.findViewById(id);
      if (typeMultiAngel == null) {
        break missingId;
      }

      id = R.id.prepare_type_multi_encrypt;
      PrepareLiveTypeView typeMultiEncrypt = rootView.findViewById(id);
      if (typeMultiEncrypt == null) {
        break missingId;
      }

      id = R.id.prepare_type_normal;
      PrepareLiveTypeView typeNormal = rootView.findViewById(id);
      if (typeNormal == null) {
        break missingId;
      }

      id = R.id.prepare_video_container;
      LinearLayout prepareVideoContainer = rootView.findViewById(id);
      if (prepareVideoContainer == null) {
        break missingId;
      }

      id = R.id.prepare_view_tab;
      PagerSlidingTabStripEx2 viewTab = rootView.findViewById(id);
      if (viewTab == null) {
        break missingId;
      }

      id = R.id.prepare_voice_anim;
      LottieAnimationView voiceAnim = rootView.findViewById(id);
      if (voiceAnim == null) {
        break missingId;
      }

      id = R.id.prepare_voice_avatar;
      UserAvatarView voiceAvatar = rootView.findViewById(id);
      if (voiceAvatar == null) {
        break missingId;
      }

      id = R.id.prepare_voice_bg_view;
      SimpleDraweeView prepareVoiceBgView = rootView.findViewById(id);
      if (prepareVoiceBgView == null) {
        break missingId;
      }

      id = R.id.prepare_voice_container;
      RelativeLayout prepareVoiceContainer = rootView.findViewById(id);
      if (prepareVoiceContainer == null) {
        break missingId;
      }

      id = R.id.surface_view;
      RenderTextureView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout. A layout whose top element is another type
      // throws ClassCastException here even when every id was found.
      return new ActivityLivePrepareBinding((RelativeLayout) rootView, bottomContainer, closeButton,
          immerseHolder, prepareMeiyan, prepareProomContainer, proomMultiContainer,
          prepareStartLive, topContainer, typeExclusive, typeMeet, typeMulti, typeMultiAngel,
          typeMultiEncrypt, typeNormal, prepareVideoContainer, viewTab, voiceAnim, voiceAvatar, prepareVoiceBgView,
          prepareVoiceContainer, surfaceView);
    }
    // Turns the numeric id into its package:type/entry resource name so the message shows which id
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
