/*
 * Holds direct references to the two child views of the popup_meet_room_notice layout, a TextView
 * and a LinearLayout, under a FrameLayout root. inflate builds the view tree and hands it to bind.
 * bind resolves both children by id and throws at once if either is absent, so every instance
 * carries non-null views.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

public final class PopupMeetRoomNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView meetRoomNotice;

  @NonNull
  public final LinearLayout meetRoomRoot;

  private PopupMeetRoomNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView meetRoomNotice, @NonNull LinearLayout meetRoomRoot) {
    this.rootView = rootView;
    this.meetRoomNotice = meetRoomNotice;
    this.meetRoomRoot = meetRoomRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMeetRoomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params for the root without
    // adding it yet. The root is then added by hand only when asked, and a null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_meet_room_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMeetRoomNoticeBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, id is left holding the id that was not found. For example, if
    // meet_room_notice is found but meet_room_root is not, the break leaves id at
    // R.id.meet_room_root and the message names that view.
    missingId: {
      id = R.id.meet_room_notice;
      TextView meetRoomNotice = rootView.findViewById(id);
      if (meetRoomNotice == null) {
        break missingId;
      }

      id = R.id.meet_room_root;
      LinearLayout meetRoomRoot = rootView.findViewById(id);
      if (meetRoomRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new PopupMeetRoomNoticeBinding((FrameLayout) rootView, meetRoomNotice, meetRoomRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
