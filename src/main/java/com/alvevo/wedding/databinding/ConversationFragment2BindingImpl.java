/*
 * Implements the conversation screen binding: mapBindings collects the views once. Each change to
 * status sets a dirty bit and schedules executeBindings, which shows exactly one of the empty,
 * error, loading and list views for status 1 to 4, and none for any other value. Dirty flags are
 * read and cleared under the object's lock, so a setter call and a binding pass do not overwrite
 * each other's bits.
 */
package com.alvevo.wedding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.banyutj.tj.R;
import com.lormera.message.tencentim.MessageNotificationView;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;
import com.alvevo.wedding.home.ui.BindingAdapters;

public class ConversationFragment2BindingImpl extends ConversationFragment2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps the ids of views that are found by id to their slots 5 to 7 in the bindings array;
    // slots 0 to 4 are filled by mapBindings without this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_notification, 5);
    sViewsWithIds.put(R.id.swipe_refresh_header, 6);
    sViewsWithIds.put(R.id.swipe_target, 7);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  public ConversationFragment2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the size of the bindings array, which the private constructor reads at indices 0 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ConversationFragment2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ViewEmpty) bindings[4]
        , (ViewError) bindings[2]
        , (MessageNotificationView) bindings[5]
        , (ViewLoading) bindings[3]
        , (RecyclerViewHeader) bindings[6]
        , (RecyclerView) bindings[7]
        , (SwipeToLoadLayout) bindings[1]
        );
    // Clears the tags these views carried for lookup; the notification view, header and list were
    // located by id and are left untouched.
    this.emptyView.setTag(null);
    this.errorView.setTag(null);
    this.loadingView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.swipeToLoadLayout.setTag(null);
    // Attaches this binding to the root view so it can be retrieved from that view later.
    setRootTag(root);
    // Forces a first pass. Since status starts at 0, that pass hides all four state views until
    // setStatus is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough, because 0x2 alone passes the 0x3 test in executeBindings and
        // so covers any pending 0x1 bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3 is recognised, and variable must then be a non-null Integer: unboxing null for
    // setStatus throws NullPointerException.
    if (3 == variableId) {
      setStatus((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  // 3 is the binding variable id of status
  public void setStatus(int Status) {
    this.status = Status;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of property 3 that it changed, then asks for executeBindings to run on the
    // next rebind.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a field change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset happen under the lock. A setStatus landing during this pass sets fresh
    // bits and causes another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int status = this.status;
    boolean statusCommonLoading = false;
    boolean statusCommonLoadError = false;
    boolean statusCommonNoData = false;
    boolean statusCommonOnliyDataShow = false;

    // Either dirty bit triggers a recompute. For example, status 4 makes only the error view
    // visible, while status 0 or 5 hides all four.
    if ((dirtyFlags & 0x3L) != 0) {
            // status codes: 1 data shown, 2 no data, 3 loading, 4 load error
            statusCommonLoading = status == 3;
            statusCommonLoadError = status == 4;
            statusCommonNoData = status == 2;
            statusCommonOnliyDataShow = status == 1;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setVisible(this.emptyView, statusCommonNoData);
        BindingAdapters.setVisible(this.errorView, statusCommonLoadError);
        BindingAdapters.setVisible(this.loadingView, statusCommonLoading);
        BindingAdapters.setVisible(this.swipeToLoadLayout, statusCommonOnliyDataShow);
    }
  }
  // dirty flags: 0x1 status, 0x2 invalidate all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
