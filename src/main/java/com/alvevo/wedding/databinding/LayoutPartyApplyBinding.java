package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds layout_party_apply.
 */
public final class LayoutPartyApplyBinding implements ViewBinding {
  private final View rootView;

  private LayoutPartyApplyBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyApplyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.layout_party_apply, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPartyApplyBinding bind(@NonNull View rootView) {
    return new LayoutPartyApplyBinding(rootView);
  }
}
