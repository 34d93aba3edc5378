package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

/**
 * Typed references to the views of R.layout.layout_input_dialog. The root is a LinearLayout.
 */
public final class LayoutInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final LinearLayout quickBarrageLayout;

  @NonNull
  public final TextView barrageFirst;

  @NonNull
  public final TextView barrageSecond;

  @NonNull
  public final TextView barrageThird;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView faceButton;

  @NonNull
  public final TextView quickSpeakButton;

  @NonNull
  public final FrameLayout morePanel;

  private LayoutInputDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogLayout, @NonNull LinearLayout quickBarrageLayout, @NonNull TextView barrageFirst, @NonNull TextView barrageSecond, @NonNull TextView barrageThird, @NonNull EditText inputEdit, @NonNull ImageView faceButton, @NonNull TextView quickSpeakButton, @NonNull FrameLayout morePanel) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.quickBarrageLayout = quickBarrageLayout;
    this.barrageFirst = barrageFirst;
    this.barrageSecond = barrageSecond;
    this.barrageThird = barrageThird;
    this.inputEdit = inputEdit;
    this.faceButton = faceButton;
    this.quickSpeakButton = quickSpeakButton;
    this.morePanel = morePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_layout;
      LinearLayout dialogLayout = rootView.findViewById(id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.quick_barrage_layout;
      LinearLayout quickBarrageLayout = rootView.findViewById(id);
      if (quickBarrageLayout == null) {
        break missingId;
      }

      id = R.id.barrage_first;
      TextView barrageFirst = rootView.findViewById(id);
      if (barrageFirst == null) {
        break missingId;
      }

      id = R.id.barrage_second;
      TextView barrageSecond = rootView.findViewById(id);
      if (barrageSecond == null) {
        break missingId;
      }

      id = R.id.barrage_third;
      TextView barrageThird = rootView.findViewById(id);
      if (barrageThird == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.face_button;
      ImageView faceButton = rootView.findViewById(id);
      if (faceButton == null) {
        break missingId;
      }

      id = R.id.quick_speak_button;
      TextView quickSpeakButton = rootView.findViewById(id);
      if (quickSpeakButton == null) {
        break missingId;
      }

      id = R.id.more_panel;
      FrameLayout morePanel = rootView.findViewById(id);
      if (morePanel == null) {
        break missingId;
      }

      return new LayoutInputDialogBinding((LinearLayout) rootView, dialogLayout, quickBarrageLayout, barrageFirst, barrageSecond, barrageThird, inputEdit, faceButton, quickSpeakButton, morePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
