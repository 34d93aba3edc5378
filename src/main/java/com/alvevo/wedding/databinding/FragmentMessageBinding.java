/*
 * Holds typed references to the views of the fragment_message layout, so callers can reach them
 * without doing their own lookups. inflate builds the layout and hands the new tree to bind. bind
 * finds nine required child views by id and, only when every one is present, wraps them with the
 * root in one instance whose fields are all final. A missing view stops bind at the first failed
 * lookup and throws, so callers get either a complete binding or an exception, never a partly
 * filled one.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.banyutj.tj.R;
import com.lormera.message.onlinenotice.OnlineNotifyView;
import com.alvevo.wedding.message.linksayhi.view.LinkSayhiView;

public final class FragmentMessageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the incoming root to RelativeLayout,
   * so the top element of fragment_message must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView customerServiceImage;

  @NonNull
  public final View immerseTop;

  @NonNull
  public final ConstraintLayout messageCustomerService;

  @NonNull
  public final PagerSlidingTabStripEx messageMainIndicator;

  @NonNull
  public final ViewPager messageMainViewpager;

  @NonNull
  public final View messageTopBackground;

  @NonNull
  public final RelativeLayout messageTopbar;

  @NonNull
  public final OnlineNotifyView vOnlineNotify;

  @NonNull
  public final LinkSayhiView videoSayhi;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customerServiceImage, @NonNull View immerseTop,
      @NonNull ConstraintLayout messageCustomerService,
      @NonNull PagerSlidingTabStripEx messageMainIndicator, @NonNull ViewPager messageMainViewpager,
      @NonNull View messageTopBackground, @NonNull RelativeLayout messageTopbar,
      @NonNull OnlineNotifyView vOnlineNotify, @NonNull LinkSayhiView videoSayhi) {
    this.rootView = rootView;
    this.customerServiceImage = customerServiceImage;
    this.immerseTop = immerseTop;
    this.messageCustomerService = messageCustomerService;
    this.messageMainIndicator = messageMainIndicator;
    this.messageMainViewpager = messageMainViewpager;
    this.messageTopBackground = messageTopBackground;
    this.messageTopbar = messageTopbar;
    this.vOnlineNotify = vOnlineNotify;
    this.videoSayhi = videoSayhi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters for the root while
    // deferring attachment, so both branches reach bind with the same tree.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_message_customer_service;
      ImageView customerServiceImage = rootView.findViewById(id);
      if (customerServiceImage == null) {
        break missingId;
      }

      id = R.id.immerse_top;
      View immerseTop = rootView.findViewById(id);
      if (immerseTop == null) {
        break missingId;
      }

      id = R.id.message_customer_service;
      ConstraintLayout messageCustomerService = rootView.findViewById(id);
      if (messageCustomerService == null) {
        break missingId;
      }

      id = R.id.message_main_indicator;
      PagerSlidingTabStripEx messageMainIndicator = rootView.findViewById(id);
      if (messageMainIndicator == null) {
        break missingId;
      }

      id = R.id.message_main_viewpager;
      ViewPager messageMainViewpager = rootView.findViewById(id);
      if (messageMainViewpager == null) {
        break missingId;
      }

      id = R.id.message_top_background;
      View messageTopBackground = rootView.findViewById(id);
      if (messageTopBackground == null) {
        break missingId;
      }

      id = R.id.message_topbar;
      RelativeLayout messageTopbar = rootView.findViewById(id);
      if (messageTopbar == null) {
        break missingId;
      }

      id = R.id.v_online_notify;
      OnlineNotifyView vOnlineNotify = rootView.findViewById(id);
      if (vOnlineNotify == null) {
        break missingId;
      }

      id = R.id.video_sayhi;
      LinkSayhiView videoSayhi = rootView.findViewById(id);
      if (videoSayhi == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed, so a layout whose root is another type fails on
      // this cast with a ClassCastException rather than with the missing-view message.
      return new FragmentMessageBinding((RelativeLayout) rootView, customerServiceImage, immerseTop,
          messageCustomerService, messageMainIndicator, messageMainViewpager, messageTopBackground,
          messageTopbar, vOnlineNotify, videoSayhi);
    }
    // Reached only through a break, with id holding the view that was not found; getResourceName
    // expands it to the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
