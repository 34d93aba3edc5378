package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

/**
 * Typed references to the views of layout_cp_minimize (a <merge> into CPMinimizeView).
 */
public final class LayoutCpMinimizeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final View clickView;

  private LayoutCpMinimizeBinding(@NonNull View rootView, @NonNull FrameLayout playContainer, @NonNull View clickView) {
    this.rootView = rootView;
    this.playContainer = playContainer;
    this.clickView = clickView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpMinimizeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is a <merge>: its views go into parent, which becomes the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_minimize, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCpMinimizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.play_container;
      FrameLayout playContainer = rootView.findViewById(id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = rootView.findViewById(id);
      if (clickView == null) {
        break missingId;
      }

      return new LayoutCpMinimizeBinding(rootView, playContainer, clickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
