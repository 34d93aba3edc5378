/*
 * Binds the call-record list item: a ConstraintLayout root with a RectAvatarView, a RelativeLayout
 * used as callButton, and two TextViews for nickname and time. inflate creates
 * R.layout.layout_call_record_item, optionally adds it to parent, and calls bind. bind finds all
 * four children by ID and passes them to the private constructor. A missing child ends in an
 * exception that names its resource.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.avatar.RectAvatarView;

public final class LayoutCallRecordItemBinding implements ViewBinding {
private final ConstraintLayout root;

public final RectAvatarView avatarView;

public final RelativeLayout callButton;

public final TextView recordNickname;

public final TextView recordTime;

private LayoutCallRecordItemBinding(ConstraintLayout root, RectAvatarView avatarView,
    RelativeLayout callButton, TextView recordNickname, TextView recordTime) {
  this.root=root;
  this.avatarView=avatarView;
  this.callButton=callButton;
  this.recordNickname=recordNickname;
  this.recordTime=recordTime;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static LayoutCallRecordItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates without attaching so parent contributes only layout params. When attachToParent is
  // true, parent must be non-null for the addView call.
  View root=inflater.inflate(R.layout.layout_call_record_item, parent, false);
  if(attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutCallRecordItemBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // id is set before each of the four searches, so the first null result exits with that view's
  // ID. For example, if record_call_btn is absent, record_avatar is found, id becomes
  // R.id.record_call_btn, and record_nickname and record_time are never searched.
  missingId: {
    id = R.id.record_avatar;
    RectAvatarView avatarView=rootView.findViewById(id);
    if (avatarView == null) {
      break missingId;
    }

    id = R.id.record_call_btn;
    RelativeLayout callButton=rootView.findViewById(id);
    if (callButton == null) {
      break missingId;
    }

    id = R.id.record_nickname;
    TextView recordNickname=rootView.findViewById(id);
    if (recordNickname == null) {
      break missingId;
    }

    id = R.id.record_time;
    TextView recordTime=rootView.findViewById(id);
    if (recordTime == null) {
      break missingId;
    }

    // rootView is cast to ConstraintLayout, so a root of another type throws ClassCastException
    // after the child lookups have passed.
    return new LayoutCallRecordItemBinding((ConstraintLayout) rootView, avatarView, callButton,
        recordNickname, recordTime);
  }
  // Reached only through a break. The saved ID is converted to its resource name for a readable
  // exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
