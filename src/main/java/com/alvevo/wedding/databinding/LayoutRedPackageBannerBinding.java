package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds layout_red_package_banner.
 */
public final class LayoutRedPackageBannerBinding implements ViewBinding {
  private final View rootView;

  private LayoutRedPackageBannerBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedPackageBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.layout_red_package_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRedPackageBannerBinding bind(@NonNull View rootView) {
    return new LayoutRedPackageBannerBinding(rootView);
  }
}
