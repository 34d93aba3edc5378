package com.alvevo.wedding.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;

/**
 * Base of the contribution ranking binding (R.layout.fragment_contribution). The subclass supplies
 * the views and applies viewStatus to the empty, error, loading and list views.
 */
public abstract class FragmentContributionBinding extends ViewDataBinding {
  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  @Bindable
  protected int viewStatus;

  protected FragmentContributionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewEmpty emptyView, ViewError errorView, TextView incomeText, ViewLoading loadingView,
      RecyclerView recyclerView, SwipeToLoadLayout swipeToLoadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.incomeText = incomeText;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  public abstract void setViewStatus(int viewStatus);
}
