/*
 * Binds the dialog_choose_beauty2 layout, whose root is itself the CustomerFaceBeautyControlView.
 * Because of that, bind does no child lookup and has no missing-id path; it only checks for null
 * and casts.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.faceunity.nama.control.CustomerFaceBeautyControlView;

import java.util.Objects;

public final class DialogChooseBeauty2Binding implements ViewBinding {
  @NonNull
  private final CustomerFaceBeautyControlView rootView;

  /**
   * Holds the same object as rootView, so both the field and getRoot reach the one view.
   */
  @NonNull
  public final CustomerFaceBeautyControlView beautyControl;

  private DialogChooseBeauty2Binding(@NonNull CustomerFaceBeautyControlView rootView,
      @NonNull CustomerFaceBeautyControlView beautyControl) {
    this.rootView = rootView;
    this.beautyControl = beautyControl;
  }

  @Override
  @NonNull
  public CustomerFaceBeautyControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBeauty2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBeauty2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given is used only for the root's layout params; attaching is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_beauty2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBeauty2Binding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView". Any other view type fails at the cast
    // below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    CustomerFaceBeautyControlView beautyControl = (CustomerFaceBeautyControlView) rootView;

    return new DialogChooseBeauty2Binding((CustomerFaceBeautyControlView) rootView, beautyControl);
  }
}
