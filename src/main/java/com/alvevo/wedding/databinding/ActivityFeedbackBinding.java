package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of R.layout.activity_feedback.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar feedbackTopbar;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final EditText feedbackContact;

  @NonNull
  public final ImageView feedbackPicture;

  @NonNull
  public final SimpleDraweeView feedbackImage;

  @NonNull
  public final TextView feedbackBtn;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TopBar feedbackTopbar, @NonNull EditText feedbackContent, @NonNull EditText feedbackContact, @NonNull ImageView feedbackPicture, @NonNull SimpleDraweeView feedbackImage, @NonNull TextView feedbackBtn) {
    this.rootView = rootView;
    this.feedbackTopbar = feedbackTopbar;
    this.feedbackContent = feedbackContent;
    this.feedbackContact = feedbackContact;
    this.feedbackPicture = feedbackPicture;
    this.feedbackImage = feedbackImage;
    this.feedbackBtn = feedbackBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedback_topbar;
      TopBar feedbackTopbar = rootView.findViewById(id);
      if (feedbackTopbar == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      EditText feedbackContent = rootView.findViewById(id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedback_contact;
      EditText feedbackContact = rootView.findViewById(id);
      if (feedbackContact == null) {
        break missingId;
      }

      id = R.id.feedback_picture;
      ImageView feedbackPicture = rootView.findViewById(id);
      if (feedbackPicture == null) {
        break missingId;
      }

      id = R.id.feedback_image;
      SimpleDraweeView feedbackImage = rootView.findViewById(id);
      if (feedbackImage == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      TextView feedbackBtn = rootView.findViewById(id);
      if (feedbackBtn == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, feedbackTopbar, feedbackContent, feedbackContact, feedbackPicture, feedbackImage, feedbackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
