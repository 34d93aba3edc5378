/*
 * Declares the view references and the bindable status value for the conversation screen's
 * data-binding layout. A generated subclass fills the fields from the inflated tree and maps
 * status to which state view is shown.
 */
package com.alvevo.wedding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lormera.message.tencentim.MessageNotificationView;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;

public abstract class ConversationFragment2Binding extends ViewDataBinding {
  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  /**
   * notificationView, header and recyclerView are held here, but the status binding in the
   * subclass never changes their visibility.
   */
  @NonNull
  public final MessageNotificationView notificationView;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RecyclerViewHeader header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  /**
   * Written through setStatus in the subclass, which also marks it dirty; assigning the field
   * directly skips the rebind.
   */
  @Bindable
  protected int status;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the subclass passes
   * 0.
   */
  protected ConversationFragment2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewEmpty emptyView, ViewError errorView, MessageNotificationView notificationView,
      ViewLoading loadingView, RecyclerViewHeader header, RecyclerView recyclerView,
      SwipeToLoadLayout swipeToLoadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.notificationView = notificationView;
    this.loadingView = loadingView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }
}
