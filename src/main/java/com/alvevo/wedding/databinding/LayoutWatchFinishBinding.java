package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

/**
 * Typed references to the views of layout_watch_finish (a <merge> into WatchFinishView).
 */
public final class LayoutWatchFinishBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View watchFinishImmerseHolder;

  @NonNull
  public final TextView watchFinishTitle;

  @NonNull
  public final SimpleDraweeView watchFinishAvatar;

  @NonNull
  public final ImageView watchFinishLevel;

  @NonNull
  public final TextView watchFinishNickname;

  @NonNull
  public final LinearLayout watchFinishRecommend;

  @NonNull
  public final RecyclerView finishRecycleView;

  private LayoutWatchFinishBinding(@NonNull View rootView, @NonNull View watchFinishImmerseHolder, @NonNull TextView watchFinishTitle, @NonNull SimpleDraweeView watchFinishAvatar, @NonNull ImageView watchFinishLevel, @NonNull TextView watchFinishNickname, @NonNull LinearLayout watchFinishRecommend, @NonNull RecyclerView finishRecycleView) {
    this.rootView = rootView;
    this.watchFinishImmerseHolder = watchFinishImmerseHolder;
    this.watchFinishTitle = watchFinishTitle;
    this.watchFinishAvatar = watchFinishAvatar;
    this.watchFinishLevel = watchFinishLevel;
    this.watchFinishNickname = watchFinishNickname;
    this.watchFinishRecommend = watchFinishRecommend;
    this.finishRecycleView = finishRecycleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatchFinishBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is a <merge>: its views go into parent, which becomes the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_watch_finish, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWatchFinishBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.watch_finish_immerse_holder;
      View watchFinishImmerseHolder = rootView.findViewById(id);
      if (watchFinishImmerseHolder == null) {
        break missingId;
      }

      id = R.id.watch_finish_title;
      TextView watchFinishTitle = rootView.findViewById(id);
      if (watchFinishTitle == null) {
        break missingId;
      }

      id = R.id.watch_finish_avatar;
      SimpleDraweeView watchFinishAvatar = rootView.findViewById(id);
      if (watchFinishAvatar == null) {
        break missingId;
      }

      id = R.id.watch_finish_level;
      ImageView watchFinishLevel = rootView.findViewById(id);
      if (watchFinishLevel == null) {
        break missingId;
      }

      id = R.id.watch_finish_nickname;
      TextView watchFinishNickname = rootView.findViewById(id);
      if (watchFinishNickname == null) {
        break missingId;
      }

      id = R.id.watch_finish_recommend;
      LinearLayout watchFinishRecommend = rootView.findViewById(id);
      if (watchFinishRecommend == null) {
        break missingId;
      }

      id = R.id.finish_recycle_view;
      RecyclerView finishRecycleView = rootView.findViewById(id);
      if (finishRecycleView == null) {
        break missingId;
      }

      return new LayoutWatchFinishBinding(rootView, watchFinishImmerseHolder, watchFinishTitle, watchFinishAvatar, watchFinishLevel, watchFinishNickname, watchFinishRecommend, finishRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
