/*
 * Binds the block-list item layout: a ConstraintLayout root with a SimpleDraweeView avatar and a
 * TextView nickname. inflate builds R.layout.layout_block_item and defers to bind. bind requires
 * both children and returns a binding whose fields are set once.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutBlockItemBinding implements ViewBinding {
private final ConstraintLayout root;

public final SimpleDraweeView avatarView;

public final TextView nicknameText;

private LayoutBlockItemBinding(ConstraintLayout root, SimpleDraweeView avatarView,
    TextView nicknameText) {
  this.root=root;
  this.avatarView=avatarView;
  this.nicknameText=nicknameText;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static LayoutBlockItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent only provides layout params during inflation. Attaching is a separate step and needs a
  // non-null parent whenever attachToParent is true.
  View root=inflater.inflate(R.layout.layout_block_item, parent, false);
  if(attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutBlockItemBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // Lookups run in order with id updated first. If block_item_avatar is absent, id holds
  // R.id.block_item_avatar and the nickname is not searched. If only the nickname is absent, id
  // holds R.id.block_item_nickname.
  missingId: {
    id = R.id.block_item_avatar;
    SimpleDraweeView avatarView=rootView.findViewById(id);
    if (avatarView == null) {
      break missingId;
    }

    id = R.id.block_item_nickname;
    TextView nicknameText=rootView.findViewById(id);
    if (nicknameText == null) {
      break missingId;
    }

    return new LayoutBlockItemBinding((ConstraintLayout) rootView, avatarView, nicknameText);
  }
  // The integer ID saved before the failed lookup becomes a resource name, so the exception
  // identifies the missing view.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
