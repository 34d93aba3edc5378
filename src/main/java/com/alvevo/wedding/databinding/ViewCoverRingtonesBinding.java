/*
 * Binds the cover image view and its audit text view from the view_cover_ringtones layout to final
 * fields. inflate adds the layout's content under the supplied parent and calls bind with that
 * parent, so getRoot returns the parent rather than a separate inflated view. bind checks
 * ringtones_cover first and ringtones_cover_audit second, and constructs the binding only when
 * both are found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class ViewCoverRingtonesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView ringtonesCover;

  @NonNull
  public final TextView ringtonesCoverAudit;

  private ViewCoverRingtonesBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView ringtonesCover, @NonNull TextView ringtonesCoverAudit) {
    this.rootView = rootView;
    this.ringtonesCover = ringtonesCover;
    this.ringtonesCoverAudit = ringtonesCoverAudit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoverRingtonesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the content to parent and does not give
    // bind a separate view, so parent is reused as the search root.
    inflater.inflate(R.layout.view_cover_ringtones, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCoverRingtonesBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.ringtones_cover;
      SimpleDraweeView ringtonesCover = rootView.findViewById(id);
      if (ringtonesCover == null) {
        break missingId;
      }

      id = R.id.ringtones_cover_audit;
      TextView ringtonesCoverAudit = rootView.findViewById(id);
      if (ringtonesCoverAudit == null) {
        break missingId;
      }

      return new ViewCoverRingtonesBinding(rootView, ringtonesCover, ringtonesCoverAudit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
