package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds layout_party_maixu.
 */
public final class LayoutPartyMaixuBinding implements ViewBinding {
  private final View rootView;
  public final RecyclerView maixuList;
  public final TextView maixuButton;

  private LayoutPartyMaixuBinding(View rootView, RecyclerView maixuList, TextView maixuButton) {
    this.rootView = rootView;
    this.maixuList = maixuList;
    this.maixuButton = maixuButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyMaixuBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.layout_party_maixu, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPartyMaixuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.maixu_list;
      RecyclerView maixuList = rootView.findViewById(id);
      if (maixuList == null) break missingId;
      id = R.id.maixu_button;
      TextView maixuButton = rootView.findViewById(id);
      if (maixuButton == null) break missingId;
      return new LayoutPartyMaixuBinding(rootView, maixuList, maixuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
