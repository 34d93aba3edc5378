/*
 * Binds the dialog_live_feedback layout: a LinearLayout root holding three score texts, a close
 * image, a count text, a feedback input, two tab texts, a RecyclerView, a submit text and a title.
 * Unlike the other dialog bindings it offers only the three-argument inflate, so every caller
 * states the parent and whether to attach. bind resolves eleven ids in sequence and builds one
 * immutable instance, and the first absent id aborts binding with an exception naming it.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

public final class DialogLiveFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView score1;

  @NonNull
  public final TextView score2;

  @NonNull
  public final TextView score3;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final TextView feedbackTab;

  @NonNull
  public final TextView ratingTab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  /**
   * Twelve parameters, including nine TextViews in a row. The argument order in bind must match
   * this list exactly, because a swapped pair would still compile and bind the wrong views.
   */
  private DialogLiveFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView score1,
      @NonNull TextView score2, @NonNull TextView score3, @NonNull ImageView close,
      @NonNull TextView count, @NonNull EditText feedbackInput, @NonNull TextView feedbackTab,
      @NonNull TextView ratingTab, @NonNull RecyclerView recyclerView, @NonNull TextView submit,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.score1 = score1;
    this.score2 = score2;
    this.score3 = score3;
    this.close = close;
    this.count = count;
    this.feedbackInput = feedbackInput;
    this.feedbackTab = feedbackTab;
    this.ratingTab = ratingTab;
    this.recyclerView = recyclerView;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate entry point here, and parent may be null. When attachToParent is
   * true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static DialogLiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for the root while
    // attaching is left to the step below.
    View root = inflater.inflate(R.layout.dialog_live_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveFeedbackBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    // The three score views are looked up first, so a layout missing a score and a later view
    // reports the score id.
    missingId: {
      id = R.id.feedback_score_1;
      TextView score1 = rootView.findViewById(id);
      if (score1 == null) {
        break missingId;
      }

      id = R.id.feedback_score_2;
      TextView score2 = rootView.findViewById(id);
      if (score2 == null) {
        break missingId;
      }

      id = R.id.feedback_score_3;
      TextView score3 = rootView.findViewById(id);
      if (score3 == null) {
        break missingId;
      }

      id = R.id.live_feedback_close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.live_feedback_count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.live_feedback_et;
      // feedbackInput is the only editable view. A non-EditText under live_feedback_et fails the
      // implicit cast with ClassCastException.
      EditText feedbackInput = rootView.findViewById(id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.live_feedback_fankui;
      TextView feedbackTab = rootView.findViewById(id);
      if (feedbackTab == null) {
        break missingId;
      }

      id = R.id.live_feedback_pingfen;
      TextView ratingTab = rootView.findViewById(id);
      if (ratingTab == null) {
        break missingId;
      }

      id = R.id.live_feedback_recycle_view;
      // The RecyclerView is only located here; no adapter or layout manager is set, so it shows
      // nothing until one is attached.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.live_feedback_submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.live_feedback_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new DialogLiveFeedbackBinding((LinearLayout) rootView, score1, score2, score3, close,
          count, feedbackInput, feedbackTab, ratingTab, recyclerView, submit, title);
    }
    // For example, if the first nine views are found but live_feedback_submit is not, id still
    // holds R.id.live_feedback_submit, and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
