/*
 * Binds the beauty panel layout, which inflate adds straight into the caller's parent, so the
 * binding's root is that parent rather than a new view. bind finds a RecyclerView and a
 * BeautyProgressBar by ID and stores them, with the root, in final fields.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.baseui.BeautyProgressBar;

public final class LayoutBeautyViewBinding implements ViewBinding {
private final View rootView;

public final RecyclerView recyclerView;

public final BeautyProgressBar seekBar;

private LayoutBeautyViewBinding(View rootView, RecyclerView recyclerView,
    BeautyProgressBar seekBar) {
  this.rootView=rootView;
  this.recyclerView=recyclerView;
  this.seekBar=seekBar;
}

@Override
@NonNull
public View getRoot() {
  return rootView;
}

@NonNull
public static LayoutBeautyViewBinding inflate(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
  // parent is required because the inflated views are added into it and it then serves as the
  // binding root.
  if (parent == null) {
    throw new NullPointerException("parent");
  }

  // The two-argument inflate attaches the inflated content to parent. bind is then given parent
  // itself and searches it for both IDs.
  inflater.inflate(R.layout.layout_beauty_view, parent);
  return bind(parent);
}

@NonNull
public static LayoutBeautyViewBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  missingId: {
    id = R.id.beauty_recyclerview;
    RecyclerView recyclerView=rootView.findViewById(id);
    if (recyclerView == null) {
      break missingId;
    }

    id = R.id.beauty_seek_bar;
    BeautyProgressBar seekBar=rootView.findViewById(id);
    if (seekBar == null) {
      break missingId;
    }

    // There is no cast, so rootView is kept as a plain View and any view that contains both IDs is
    // accepted.
    return new LayoutBeautyViewBinding(rootView, recyclerView, seekBar);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
