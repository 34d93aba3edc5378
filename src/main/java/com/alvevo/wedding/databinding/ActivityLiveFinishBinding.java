/*
 * Binds the live-finish layout to typed, final view references. Both inflate methods end in bind,
 * which looks up every required view in a fixed order, casts the root to RelativeLayout and only
 * then builds the binding through the private constructor. A missing view stops bind with a
 * NullPointerException naming the first id not found, so no partly filled binding is returned.
 * Unlike the live-room binding, it has no nested binding and does not expose the root as a public
 * field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The 22 public view fields are final and set only by the private constructor, so every instance
 * comes from bind with all of them filled.
 */
public final class ActivityLiveFinishBinding implements ViewBinding {
  /**
   * The root is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forceCloseReason;

  @NonNull
  public final LinearLayout liveFinishAchievement;

  @NonNull
  public final SimpleDraweeView liveFinishAvatar;

  @NonNull
  public final SimpleDraweeView liveFinishBg;

  @NonNull
  public final TextView liveFinishDuration;

  @NonNull
  public final LinearLayout liveFinishFemaleContainer;

  @NonNull
  public final TextView liveFinishFemaleCount;

  /**
   * liveFinishFemaleDivider and liveFinishMaleDivider are typed as plain View, so only View
   * methods apply without a cast.
   */
  @NonNull
  public final View liveFinishFemaleDivider;

  @NonNull
  public final TextView liveFinishIncome;

  @NonNull
  public final TextView liveFinishIncomeTitle;

  @NonNull
  public final LinearLayout liveFinishMaleContainer;

  @NonNull
  public final TextView liveFinishMaleCount;

  @NonNull
  public final View liveFinishMaleDivider;

  @NonNull
  public final TextView liveFinishMaleTitle;

  @NonNull
  public final ImageView liveFinishMatchmakerLevel;

  @NonNull
  public final TextView liveFinishNickname;

  @NonNull
  public final LinearLayout liveFinishShareContent;

  @NonNull
  public final TextView liveFinishShareTitle;

  @NonNull
  public final TextView liveFinishShareWx;

  @NonNull
  public final TextView liveFinishShareWxgroup;

  @NonNull
  public final TextView liveFinishSubmit;

  @NonNull
  public final TextView liveFinishTitle;

  /**
   * Only stores each argument; it trusts bind to have found every view and to pass them in field
   * order.
   */
  private ActivityLiveFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forceCloseReason, @NonNull LinearLayout liveFinishAchievement,
      @NonNull SimpleDraweeView liveFinishAvatar, @NonNull SimpleDraweeView liveFinishBg,
      @NonNull TextView liveFinishDuration, @NonNull LinearLayout liveFinishFemaleContainer,
      @NonNull TextView liveFinishFemaleCount, @NonNull View liveFinishFemaleDivider,
      @NonNull TextView liveFinishIncome, @NonNull TextView liveFinishIncomeTitle,
      @NonNull LinearLayout liveFinishMaleContainer, @NonNull TextView liveFinishMaleCount,
      @NonNull View liveFinishMaleDivider, @NonNull TextView liveFinishMaleTitle,
      @NonNull ImageView liveFinishMatchmakerLevel, @NonNull TextView liveFinishNickname,
      @NonNull LinearLayout liveFinishShareContent, @NonNull TextView liveFinishShareTitle,
      @NonNull TextView liveFinishShareWx, @NonNull TextView liveFinishShareWxgroup,
      @NonNull TextView liveFinishSubmit, @NonNull TextView liveFinishTitle) {
    this.rootView = rootView;
    this.forceCloseReason = forceCloseReason;
    this.liveFinishAchievement = liveFinishAchievement;
    this.liveFinishAvatar = liveFinishAvatar;
    this.liveFinishBg = liveFinishBg;
    this.liveFinishDuration = liveFinishDuration;
    this.liveFinishFemaleContainer = liveFinishFemaleContainer;
    this.liveFinishFemaleCount = liveFinishFemaleCount;
    this.liveFinishFemaleDivider = liveFinishFemaleDivider;
    this.liveFinishIncome = liveFinishIncome;
    this.liveFinishIncomeTitle = liveFinishIncomeTitle;
    this.liveFinishMaleContainer = liveFinishMaleContainer;
    this.liveFinishMaleCount = liveFinishMaleCount;
    this.liveFinishMaleDivider = liveFinishMaleDivider;
    this.liveFinishMaleTitle = liveFinishMaleTitle;
    this.liveFinishMatchmakerLevel = liveFinishMatchmakerLevel;
    this.liveFinishNickname = liveFinishNickname;
    this.liveFinishShareContent = liveFinishShareContent;
    this.liveFinishShareTitle = liveFinishShareTitle;
    this.liveFinishShareWx = liveFinishShareWx;
    this.liveFinishShareWxgroup = liveFinishShareWxgroup;
    this.liveFinishSubmit = liveFinishSubmit;
    this.liveFinishTitle = liveFinishTitle;
  }

  /**
   * Returns the view passed to bind, narrowed from View to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller must place the returned root
   * itself.
   */
  @NonNull
  public static ActivityLiveFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent because the root is added to it directly; with
   * false, parent only supplies layout params and may be null.
   */
  @NonNull
  public static ActivityLiveFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's own root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.activity_live_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path through bind, so a missing view fails the same way
    // whichever entry point is used.
    return bind(root);
  }

  /**
   * Looks up each id under rootView in a fixed order, then casts rootView to RelativeLayout for
   * the root field. A root of another type fails with a ClassCastException at the return, after
   * all lookups have passed.
   */
  @NonNull
  public static ActivityLiveFinishBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup so the break reports the view just missed. For example,
    // with both live_finish_income and live_finish_title absent, live_finish_income is checked
    // first and is the one named.
    missingId: {
      id = R.id.force_close_reason;
      TextView forceCloseReason = rootView.findViewById(id);
      if (forceCloseReason == null) {
        break missingId;
      }

      id = R.id.live_finish_achievement;
      LinearLayout liveFinishAchievement = rootView.findViewById(id);
      if (liveFinishAchievement == null) {
        break missingId;
      }

      id = R.id.live_finish_avatar;
      SimpleDraweeView liveFinishAvatar = rootView.findViewById(id);
      if (liveFinishAvatar == null) {
        break missingId;
      }

      id = R.id.live_finish_bg;
      SimpleDraweeView liveFinishBg = rootView.findViewById(id);
      if (liveFinishBg == null) {
        break missingId;
      }

      id = R.id.live_finish_duration;
      TextView liveFinishDuration = rootView.findViewById(id);
      if (liveFinishDuration == null) {
        break missingId;
      }

      id = R.id.live_finish_female_container;
      LinearLayout liveFinishFemaleContainer = rootView.findViewById(id);
      if (liveFinishFemaleContainer == null) {
        break missingId;
      }

      id = R.id.live_finish_female_count;
      TextView liveFinishFemaleCount = rootView.findViewById(id);
      if (liveFinishFemaleCount == null) {
        break missingId;
      }

      id = R.id.live_finish_female_divider;
      View liveFinishFemaleDivider = rootView.findViewById(id);
      if (liveFinishFemaleDivider == null) {
        break missingId;
      }

      id = R.id.live_finish_income;
      TextView liveFinishIncome = rootView.findViewById(id);
      if (liveFinishIncome == null) {
        break missingId;
      }

      id = R.id.live_finish_income_title;
      TextView liveFinishIncomeTitle = rootView.findViewById(id);
      if (liveFinishIncomeTitle == null) {
        break missingId;
      }

      id = R.id.live_finish_male_container;
      LinearLayout liveFinishMaleContainer = rootView.findViewById(id);
      if (liveFinishMaleContainer == null) {
        break missingId;
      }

      id = R.id.live_finish_male_count;
      TextView liveFinishMaleCount = rootView.findViewById(id);
      if (liveFinishMaleCount == null) {
        break missingId;
      }

      id = R.id.live_finish_male_divider;
      View liveFinishMaleDivider = rootView.findViewById(id);
      if (liveFinishMaleDivider == null) {
        break missingId;
      }

      id = R.id.live_finish_male_title;
      TextView liveFinishMaleTitle = rootView.findViewById(id);
      if (liveFinishMaleTitle == null) {
        break missingId;
      }

      id = R.id.live_finish_matchmaker_level;
      ImageView liveFinishMatchmakerLevel = rootView.findViewById(id);
      if (liveFinishMatchmakerLevel == null) {
        break missingId;
      }

      id = R.id.live_finish_nickname;
      TextView liveFinishNickname = rootView.findViewById(id);
      if (liveFinishNickname == null) {
        break missingId;
      }

      id = R.id.live_finish_share_content;
      LinearLayout liveFinishShareContent = rootView.findViewById(id);
      if (liveFinishShareContent == null) {
        break missingId;
      }

      id = R.id.live_finish_share_title;
      TextView liveFinishShareTitle = rootView.findViewById(id);
      if (liveFinishShareTitle == null) {
        break missingId;
      }

      id = R.id.live_finish_share_wx;
      TextView liveFinishShareWx = rootView.findViewById(id);
      if (liveFinishShareWx == null) {
        break missingId;
      }

      id = R.id.live_finish_share_wxgroup;
      TextView liveFinishShareWxgroup = rootView.findViewById(id);
      if (liveFinishShareWxgroup == null) {
        break missingId;
      }

      id = R.id.live_finish_submit;
      TextView liveFinishSubmit = rootView.findViewById(id);
      if (liveFinishSubmit == null) {
        break missingId;
      }

      id = R.id.live_finish_title;
      TextView liveFinishTitle = rootView.findViewById(id);
      if (liveFinishTitle == null) {
        break missingId;
      }

      // Runs only when all 22 lookups succeeded. Most parameters are TextView or LinearLayout, so
      // a reordered argument would compile yet bind the wrong view to a field; the order must
      // track the constructor.
      return new ActivityLiveFinishBinding((RelativeLayout) rootView, forceCloseReason,
          liveFinishAchievement, liveFinishAvatar, liveFinishBg, liveFinishDuration,
          liveFinishFemaleContainer, liveFinishFemaleCount, liveFinishFemaleDivider, liveFinishIncome,
          liveFinishIncomeTitle, liveFinishMaleContainer, liveFinishMaleCount, liveFinishMaleDivider,
          liveFinishMaleTitle, liveFinishMatchmakerLevel, liveFinishNickname, liveFinishShareContent,
          liveFinishShareTitle, liveFinishShareWx, liveFinishShareWxgroup, liveFinishSubmit,
          liveFinishTitle);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message ends in a
    // readable name such as id/live_finish_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised instead of returning null, in keeping with the @NonNull return; callers binding a
    // layout that lacks these ids have to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
