package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Holds the views of R.layout.dialog_share.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wxShare;

  @NonNull
  public final TextView circleShare;

  @NonNull
  public final TextView weddingShare;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView wxShare, @NonNull TextView circleShare, @NonNull TextView weddingShare) {
    this.rootView = rootView;
    this.wxShare = wxShare;
    this.circleShare = circleShare;
    this.weddingShare = weddingShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wx_share;
      TextView wxShare = rootView.findViewById(id);
      if (wxShare == null) {
        break missingId;
      }

      id = R.id.circle_share;
      TextView circleShare = rootView.findViewById(id);
      if (circleShare == null) {
        break missingId;
      }

      id = R.id.wedding_share;
      TextView weddingShare = rootView.findViewById(id);
      if (weddingShare == null) {
        break missingId;
      }

      return new DialogShareBinding((LinearLayout) rootView, wxShare, circleShare, weddingShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
