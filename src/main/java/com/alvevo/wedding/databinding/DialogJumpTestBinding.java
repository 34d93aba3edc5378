/*
 * Binds the dialog_jump_test layout: a LinearLayout root with a TopBar, four TextViews and an
 * EditText for a uid. Inflation and binding are split, so a root from either inflate overload or
 * from another source goes through the same bind checks. bind looks up six ids in a fixed order,
 * builds one instance holding them all, and reports the first missing id through an exception.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

public final class DialogJumpTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beginVideo;

  @NonNull
  public final TextView goChat;

  @NonNull
  public final TextView goOtherProfile;

  @NonNull
  public final TextView schema;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final EditText uidInput;

  private DialogJumpTestBinding(@NonNull LinearLayout rootView, @NonNull TextView beginVideo,
      @NonNull TextView goChat, @NonNull TextView goOtherProfile, @NonNull TextView schema,
      @NonNull TopBar topBar, @NonNull EditText uidInput) {
    this.rootView = rootView;
    this.beginVideo = beginVideo;
    this.goChat = goChat;
    this.goOtherProfile = goOtherProfile;
    this.schema = schema;
    this.topBar = topBar;
    this.uidInput = uidInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added below only after
    // inflation, and parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.dialog_jump_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpTestBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.test_begin_video;
      TextView beginVideo = rootView.findViewById(id);
      if (beginVideo == null) {
        break missingId;
      }

      id = R.id.test_go_chat;
      TextView goChat = rootView.findViewById(id);
      if (goChat == null) {
        break missingId;
      }

      id = R.id.test_go_other_profile;
      TextView goOtherProfile = rootView.findViewById(id);
      if (goOtherProfile == null) {
        break missingId;
      }

      id = R.id.test_schema;
      TextView schema = rootView.findViewById(id);
      if (schema == null) {
        break missingId;
      }

      id = R.id.test_topbar;
      // TopBar is a custom view class; a view under test_topbar of a different class fails the
      // implicit cast with ClassCastException.
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.test_uid_id;
      EditText uidInput = rootView.findViewById(id);
      if (uidInput == null) {
        break missingId;
      }

      // All six views were found by this point. The root cast requires the layout's top element to
      // be a LinearLayout.
      return new DialogJumpTestBinding((LinearLayout) rootView, beginVideo, goChat, goOtherProfile,
          schema, topBar, uidInput);
    }
    // id holds whichever of the six ids failed first, for example R.id.test_schema if the first
    // three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
