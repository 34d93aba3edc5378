/*
 * Binds the dialog_common_live_more layout: a RelativeLayout root holding a LinearLayout container
 * and four LiveMoreItem views. inflate builds the tree and hands it to bind. bind finds each child
 * by id and returns a holder whose fields are all non-null, or else throws NullPointerException
 * naming the first id absent. Every field is fixed in the private constructor.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.live.ui.LiveMoreItem;

public final class DialogCommonLiveMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under live_more_container. The root itself is kept separately, in rootView.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Each of the four LiveMoreItem fields is found under the live_more_* id that matches its name;
   * the last segments are convert_exclusive, convert_exclusive_voice, meiyan and voice.
   */
  @NonNull
  public final LiveMoreItem liveMoreConvertExclusive;

  @NonNull
  public final LiveMoreItem liveMoreConvertExclusiveVoice;

  @NonNull
  public final LiveMoreItem liveMoreMeiyan;

  @NonNull
  public final LiveMoreItem liveMoreVoice;

  private DialogCommonLiveMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull LiveMoreItem liveMoreConvertExclusive,
      @NonNull LiveMoreItem liveMoreConvertExclusiveVoice, @NonNull LiveMoreItem liveMoreMeiyan,
      @NonNull LiveMoreItem liveMoreVoice) {
    this.rootView = rootView;
    this.container = container;
    this.liveMoreConvertExclusive = liveMoreConvertExclusive;
    this.liveMoreConvertExclusiveVoice = liveMoreConvertExclusiveVoice;
    this.liveMoreMeiyan = liveMoreMeiyan;
    this.liveMoreVoice = liveMoreVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonLiveMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonLiveMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps one code path for both cases. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_common_live_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonLiveMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The order of lookups decides which id is reported when several are absent. With
    // live_more_meiyan and live_more_voice both missing, the error names live_more_meiyan.
    missingId: {
      id = R.id.live_more_container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.live_more_convert_exclusive;
      LiveMoreItem liveMoreConvertExclusive = rootView.findViewById(id);
      if (liveMoreConvertExclusive == null) {
        break missingId;
      }

      id = R.id.live_more_convert_exclusive_voice;
      LiveMoreItem liveMoreConvertExclusiveVoice = rootView.findViewById(id);
      if (liveMoreConvertExclusiveVoice == null) {
        break missingId;
      }

      id = R.id.live_more_meiyan;
      LiveMoreItem liveMoreMeiyan = rootView.findViewById(id);
      if (liveMoreMeiyan == null) {
        break missingId;
      }

      id = R.id.live_more_voice;
      LiveMoreItem liveMoreVoice = rootView.findViewById(id);
      if (liveMoreVoice == null) {
        break missingId;
      }

      // ClassCastException here if the layout's root is not a RelativeLayout.
      return new DialogCommonLiveMoreBinding((RelativeLayout) rootView, container,
          liveMoreConvertExclusive, liveMoreConvertExclusiveVoice, liveMoreMeiyan, liveMoreVoice);
    }
    // id still holds the failed lookup, because the break skipped every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
