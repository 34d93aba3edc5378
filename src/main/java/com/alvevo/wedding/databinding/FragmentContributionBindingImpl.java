package com.alvevo.wedding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;

public class FragmentContributionBindingImpl extends FragmentContributionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every bound view is found by its id; slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.empty_view, 1);
    sViewsWithIds.put(R.id.error_view, 2);
    sViewsWithIds.put(R.id.income_text, 3);
    sViewsWithIds.put(R.id.loading_view, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
    sViewsWithIds.put(R.id.swipe_to_load_layout, 6);
  }

  public FragmentContributionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentContributionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ViewEmpty) bindings[1]
        , (ViewError) bindings[2]
        , (TextView) bindings[3]
        , (ViewLoading) bindings[4]
        , (RecyclerView) bindings[5]
        , (SwipeToLoadLayout) bindings[6]
        );
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // 1 is the binding variable id of viewStatus
    if (1 == variableId) {
      setViewStatus((Integer) variable);
      return true;
    }
    return false;
  }

  public void setViewStatus(int ViewStatus) {
    this.viewStatus = ViewStatus;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // status codes: 1 data shown, 2 no data, 3 loading, 4 load error
    if ((dirtyFlags & 0x3L) != 0) {
        int status = this.viewStatus;
        this.swipeToLoadLayout.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        this.emptyView.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        this.loadingView.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        this.errorView.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
    }
  }
  // dirty flags: 0x1 viewStatus, 0x2 invalidate all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
