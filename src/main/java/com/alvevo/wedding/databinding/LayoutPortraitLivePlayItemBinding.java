/*
 * Binds the small play-loading layout nested in the portrait live layout, exposing its two image
 * views and its RelativeLayout root.
 */
package com.alvevo.wedding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

/**
 * ViewBinding for the play loading item included in {@link LayoutPortraitLiveBinding}.
 */
public final class LayoutPortraitLivePlayItemBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootLayout;

  @NonNull public final ImageView loadingIv;

  @NonNull public final ImageView playIvBack;

  private LayoutPortraitLivePlayItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView loadingIv, @NonNull ImageView playIvBack) {
    this.rootLayout = rootLayout;
    this.loadingIv = loadingIv;
    this.playIvBack = playIvBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Resolves iv_loading, then play_iv_back, inside rootView. The first one absent is the one named
   * in the exception, and a root that is not a RelativeLayout makes the cast at construction throw
   * ClassCastException.
   */
  @NonNull
  public static LayoutPortraitLivePlayItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The field loadingIv is found under iv_loading; the word order differs from the ID.
      id = R.id.iv_loading;
      ImageView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.play_iv_back;
      ImageView playIvBack = rootView.findViewById(id);
      if (playIvBack == null) {
        break missingId;
      }

      return new LayoutPortraitLivePlayItemBinding((RelativeLayout) rootView, loadingIv,
          playIvBack);
    }
    // Reached only through a break, so id is the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
