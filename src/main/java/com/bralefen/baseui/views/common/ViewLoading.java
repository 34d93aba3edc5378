/*
 * Loading overlay that builds its content outside the constructor. It posts work through
 * ThreadUtils, then inflates a Lottie animation layout through AsyncLayoutInflater and adds it
 * when ready. Visibility drives the animation. Because the content arrives later, both the
 * inflation callback and setVisibility check the current state.
 */
package com.bralefen.baseui.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bralefen.baseui.R;
import com.bralefen.baseui.base.AsyncLayoutInflater;
import com.bralefen.utils.ThreadUtils;

public class ViewLoading extends RelativeLayout {

	private LottieAnimationView animationView;

	private ViewGroup contentView;
	private boolean inflated=false;

	public ViewLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		startInflate(context, 0);
	}

	public ViewLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		startInflate(context, 0);
	}

	private void startInflate(Context context, int defaultStyle) {

		ThreadUtils.post(new Runnable() {
			@Override
			public void run() {
				inflateLayout(context, defaultStyle);
			}
		});

	}

	private void inflateLayout(Context context, int defaultStyle) {

		// In the layout editor nothing is inflated, so previews show only the bare view.
		if (isInEditMode()) {
			return;
		}

		setBackgroundResource(android.R.color.transparent);
		int id = R.layout.view_loading;

		AsyncLayoutInflater inflater = new AsyncLayoutInflater(context);
		inflater.inflate(id, this, new AsyncLayoutInflater.OnInflateFinishedListener() {  //用异步的方式加载子view
			@Override
			public void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent) {
				contentView = (ViewGroup) view;

				animationView=(LottieAnimationView) view.findViewById(R.id.loading_animation);
				LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				addView(view, contentParams);

				// Covers setVisibility calls made before inflation finished, which found
				// animationView null and did nothing.
				if(ViewLoading.this.getVisibility()==VISIBLE){
					animationView.playAnimation();
				}
				inflated=true;
			}
		});
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Before the content is inflated both branches are no-ops, and the inflation callback
		// applies the state later. Only this view's own visibility counts, not that of its
		// parents.
		if(visibility==VISIBLE){
			if(animationView !=null){
				animationView.playAnimation();
			}
		}else{
			if(animationView !=null){
				animationView.pauseAnimation();
			}
		}
	}
}
