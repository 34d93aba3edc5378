/*
 * Exposes the ten child views of the emotion panel layout, whose root must be a RelativeLayout:
 * linear layouts, text views, images, a ViewPager and a CircleIndicator. inflate builds a detached
 * tree, optionally adds it to a parent, and passes the new root to bind. bind alone can also wrap
 * a tree inflated elsewhere. It checks the children in a fixed order and throws on the first
 * missing id, so a binding that is returned has all ten fields non-null.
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
import androidx.viewpager.widget.ViewPager;

import com.banyutj.tj.R;
import com.youth.banner.indicator.CircleIndicator;

public final class LayoutEmotionViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; getRoot returns this same object
   * with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emotionEmpty;

  @NonNull
  public final LinearLayout emotionError;

  @NonNull
  public final TextView emotionTitleView;

  @NonNull
  public final CircleIndicator emotionViewIndicator;

  @NonNull
  public final ViewPager emotionViewpager;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView errorIv;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final ImageView ivLoading;

  private LayoutEmotionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emotionEmpty, @NonNull LinearLayout emotionError,
      @NonNull TextView emotionTitleView, @NonNull CircleIndicator emotionViewIndicator,
      @NonNull ViewPager emotionViewpager, @NonNull ImageView emptyIv, @NonNull TextView emptyText,
      @NonNull ImageView errorIv, @NonNull TextView errorTv, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.emotionEmpty = emotionEmpty;
    this.emotionError = emotionError;
    this.emotionTitleView = emotionTitleView;
    this.emotionViewIndicator = emotionViewIndicator;
    this.emotionViewpager = emotionViewpager;
    this.emptyIv = emptyIv;
    this.emptyText = emptyText;
    this.errorIv = errorIv;
    this.errorTv = errorTv;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and attachToParent
   * true, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static LayoutEmotionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params for the
    // root, but the returned view stays the layout root, which bind needs for its cast; addView
    // below then attaches it only on request.
    View root = inflater.inflate(R.layout.layout_emotion_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmotionViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call with id still
    // holding the failing id.
    missingId: {
      id = R.id.emotion_empty;
      LinearLayout emotionEmpty = rootView.findViewById(id);
      if (emotionEmpty == null) {
        break missingId;
      }

      id = R.id.emotion_error;
      LinearLayout emotionError = rootView.findViewById(id);
      if (emotionError == null) {
        break missingId;
      }

      id = R.id.emotion_title_view;
      TextView emotionTitleView = rootView.findViewById(id);
      if (emotionTitleView == null) {
        break missingId;
      }

      id = R.id.emotion_view_indicator;
      CircleIndicator emotionViewIndicator = rootView.findViewById(id);
      if (emotionViewIndicator == null) {
        break missingId;
      }

      id = R.id.emotion_view_viewpager;
      ViewPager emotionViewpager = rootView.findViewById(id);
      if (emotionViewpager == null) {
        break missingId;
      }

      id = R.id.empty_iv;
      ImageView emptyIv = rootView.findViewById(id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.error_iv;
      ImageView errorIv = rootView.findViewById(id);
      if (errorIv == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = rootView.findViewById(id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a RelativeLayout,
      // even when all ten children are present.
      return new LayoutEmotionViewBinding((RelativeLayout) rootView, emotionEmpty, emotionError,
          emotionTitleView, emotionViewIndicator, emotionViewpager, emptyIv, emptyText, errorIv,
          errorTv, ivLoading);
    }
    // Example: if empty_iv is missing, the five earlier lookups succeed, id is left at
    // R.id.empty_iv, and the message names that id's resource name; empty_text and later ids are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
