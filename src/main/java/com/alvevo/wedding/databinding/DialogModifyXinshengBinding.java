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

/**
 * Binds dialog_modify_xinsheng.
 */
public final class DialogModifyXinshengBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView userModifyJiaoyouCount;

  @NonNull
  public final EditText userModifyJiaoyouEt;

  private DialogModifyXinshengBinding(@NonNull LinearLayout rootView, @NonNull TopBar topBar, @NonNull TextView userModifyJiaoyouCount, @NonNull EditText userModifyJiaoyouEt) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.userModifyJiaoyouCount = userModifyJiaoyouCount;
    this.userModifyJiaoyouEt = userModifyJiaoyouEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyXinshengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyXinshengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_modify_xinsheng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyXinshengBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.user_modify_jiaoyou_count;
      TextView userModifyJiaoyouCount = rootView.findViewById(id);
      if (userModifyJiaoyouCount == null) {
        break missingId;
      }

      id = R.id.user_modify_jiaoyou_et;
      EditText userModifyJiaoyouEt = rootView.findViewById(id);
      if (userModifyJiaoyouEt == null) {
        break missingId;
      }

      return new DialogModifyXinshengBinding((LinearLayout) rootView, topBar, userModifyJiaoyouCount, userModifyJiaoyouEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
