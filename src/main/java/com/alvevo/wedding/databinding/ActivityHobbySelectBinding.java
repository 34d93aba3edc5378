package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import androidx.recyclerview.widget.RecyclerView;
import com.bralefen.baseui.views.widget.TopBar;

/**
 * Binding for R.layout.activity_hobby_select.
 */
@SuppressWarnings("ALL")
public final class ActivityHobbySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar userHobbyTopBar;

  @NonNull
  public final RecyclerView sportRecyclerView;

  @NonNull
  public final RecyclerView foodRecyclerView;

  @NonNull
  public final RecyclerView musicRecyclerView;

  @NonNull
  public final RecyclerView travelRecyclerView;

  @NonNull
  public final RecyclerView movieRecyclerView;

  @NonNull
  public final RecyclerView bookRecyclerView;

  private ActivityHobbySelectBinding(@NonNull LinearLayout rootView, @NonNull TopBar userHobbyTopBar, @NonNull RecyclerView sportRecyclerView, @NonNull RecyclerView foodRecyclerView, @NonNull RecyclerView musicRecyclerView, @NonNull RecyclerView travelRecyclerView, @NonNull RecyclerView movieRecyclerView, @NonNull RecyclerView bookRecyclerView) {
    this.rootView = rootView;
    this.userHobbyTopBar = userHobbyTopBar;
    this.sportRecyclerView = sportRecyclerView;
    this.foodRecyclerView = foodRecyclerView;
    this.musicRecyclerView = musicRecyclerView;
    this.travelRecyclerView = travelRecyclerView;
    this.movieRecyclerView = movieRecyclerView;
    this.bookRecyclerView = bookRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHobbySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHobbySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hobby_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHobbySelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_hobby_top_bar;
      TopBar userHobbyTopBar = (TopBar) rootView.findViewById(id);
      if (userHobbyTopBar == null) {
        break missingId;
      }

      id = R.id.sport_recycler_view;
      RecyclerView sportRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (sportRecyclerView == null) {
        break missingId;
      }

      id = R.id.food_recycler_view;
      RecyclerView foodRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (foodRecyclerView == null) {
        break missingId;
      }

      id = R.id.music_recycler_view;
      RecyclerView musicRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (musicRecyclerView == null) {
        break missingId;
      }

      id = R.id.travel_recycler_view;
      RecyclerView travelRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (travelRecyclerView == null) {
        break missingId;
      }

      id = R.id.movie_recycler_view;
      RecyclerView movieRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (movieRecyclerView == null) {
        break missingId;
      }

      id = R.id.book_recycler_view;
      RecyclerView bookRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (bookRecyclerView == null) {
        break missingId;
      }

      return new ActivityHobbySelectBinding((LinearLayout) rootView, userHobbyTopBar, sportRecyclerView, foodRecyclerView, musicRecyclerView, travelRecyclerView, movieRecyclerView, bookRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
