/*
 * Gives typed access to the seven views of a feed item footer: three ImageViews, three TextViews
 * and one plain View. The layout is inflated directly into a required parent, and bind then
 * searches that parent, so the returned binding's root is the parent rather than a new view. bind
 * either returns a holder with all seven fields set or throws, naming the first absent id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

public final class LayoutFeedItemFooterBinding implements ViewBinding {
  /**
   * The same object as the parent given to inflate when built that way; otherwise it is whatever
   * view was passed straight to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView footerCommentIcon;

  @NonNull
  public final TextView footerCommentValue;

  /**
   * Looked up as a plain View, so a widget of any type under footer_divider satisfies the binding.
   */
  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView footerMore;

  @NonNull
  public final ImageView footerPraiseIcon;

  @NonNull
  public final TextView footerPraiseValue;

  @NonNull
  public final TextView footerTime;

  private LayoutFeedItemFooterBinding(@NonNull View rootView,
      @NonNull ImageView footerCommentIcon, @NonNull TextView footerCommentValue,
      @NonNull View footerDivider, @NonNull ImageView footerMore,
      @NonNull ImageView footerPraiseIcon, @NonNull TextView footerPraiseValue,
      @NonNull TextView footerTime) {
    this.rootView = rootView;
    this.footerCommentIcon = footerCommentIcon;
    this.footerCommentValue = footerCommentValue;
    this.footerDivider = footerDivider;
    this.footerMore = footerMore;
    this.footerPraiseIcon = footerPraiseIcon;
    this.footerPraiseValue = footerPraiseValue;
    this.footerTime = footerTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Inflating with a non-null root and no attach flag attaches the result, so the footer's views
    // become part of parent's tree.
    inflater.inflate(R.layout.layout_feed_item_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFeedItemFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.footer_comment_icon;
      ImageView footerCommentIcon = rootView.findViewById(id);
      if (footerCommentIcon == null) {
        break missingId;
      }

      id = R.id.footer_comment_value;
      TextView footerCommentValue = rootView.findViewById(id);
      if (footerCommentValue == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = rootView.findViewById(id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_more;
      ImageView footerMore = rootView.findViewById(id);
      if (footerMore == null) {
        break missingId;
      }

      id = R.id.footer_praise_icon;
      ImageView footerPraiseIcon = rootView.findViewById(id);
      if (footerPraiseIcon == null) {
        break missingId;
      }

      id = R.id.footer_praise_value;
      TextView footerPraiseValue = rootView.findViewById(id);
      if (footerPraiseValue == null) {
        break missingId;
      }

      id = R.id.footer_time;
      TextView footerTime = rootView.findViewById(id);
      if (footerTime == null) {
        break missingId;
      }

      return new LayoutFeedItemFooterBinding(rootView, footerCommentIcon, footerCommentValue,
          footerDivider, footerMore, footerPraiseIcon, footerPraiseValue, footerTime);
    }
    // With footer_more absent, for instance, the first three lookups pass, id stays at
    // R.id.footer_more, and the thrown message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
