/*
 * Gives typed access to the fifteen required child views of the gift panel layout. These include
 * the tab strip, view pager, page indicator, top-users list, balance and tips texts, containers,
 * images and a loading view. bind resolves every child by id in one fixed nested chain and
 * constructs the binding only when all of them exist. Otherwise it throws with the resource name
 * of the first id that was not found. inflate attaches the layout's content to the supplied parent
 * and binds against that parent, which then serves as the root returned by getRoot.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx2;
import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.views.common.ViewLoading;
import com.youth.banner.indicator.CircleIndicator;

import java.util.Objects;

public final class LayoutGiftViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout giftActiveContainer;
    @NonNull
    public final SimpleDraweeView activeImage;
    @NonNull
    public final TextView giftActiveInfo;
    @NonNull
    public final TextView giftViewBalance;
    @NonNull
    public final RelativeLayout bottomContainer;
    /**
     * Declared as a plain View, so bind assigns it without a cast and any view class carrying
     * gift_container_bg satisfies it.
     */
    @NonNull
    public final View containerBg;
    @NonNull
    public final CircleIndicator giftViewIndicator;
    @NonNull
    public final ViewLoading ivLoading;
    /**
     * The view passed to bind; after inflate this is the caller's parent, so getRoot hands back
     * that parent.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final PagerSlidingTabStripEx2 tabStrip;
    @NonNull
    public final RecyclerView giftTopUsersView;
    @NonNull
    public final ConstraintLayout topContainer;
    @NonNull
    public final TextView topLeftView;
    @NonNull
    public final TextView giftViewTopTips;
    @NonNull
    public final ViewPager giftViewViewpager;
    @NonNull
    public final ImageView xitangImage;

    /**
     * Parameters follow the lookup order in bind, not the field order above; giftActiveContainer
     * and bottomContainer are both RelativeLayouts, and topLeftView and giftViewTopTips are
     * adjacent TextViews, so swapping such arguments still compiles but wires the wrong view to a
     * field.
     */
    private LayoutGiftViewBinding(@NonNull View rootView, @NonNull RelativeLayout giftActiveContainer, @NonNull SimpleDraweeView activeImage, @NonNull TextView giftActiveInfo, @NonNull View containerBg, @NonNull RecyclerView giftTopUsersView, @NonNull TextView giftViewBalance, @NonNull RelativeLayout bottomContainer, @NonNull CircleIndicator giftViewIndicator, @NonNull PagerSlidingTabStripEx2 tabStrip, @NonNull ConstraintLayout topContainer, @NonNull TextView topLeftView, @NonNull TextView giftViewTopTips, @NonNull ViewPager giftViewViewpager, @NonNull ImageView xitangImage, @NonNull ViewLoading ivLoading) {
        this.rootView = rootView;
        this.giftActiveContainer = giftActiveContainer;
        this.activeImage = activeImage;
        this.giftActiveInfo = giftActiveInfo;
        this.containerBg = containerBg;
        this.giftTopUsersView = giftTopUsersView;
        this.giftViewBalance = giftViewBalance;
        this.bottomContainer = bottomContainer;
        this.giftViewIndicator = giftViewIndicator;
        this.tabStrip = tabStrip;
        this.topContainer = topContainer;
        this.topLeftView = topLeftView;
        this.giftViewTopTips = giftViewTopTips;
        this.giftViewViewpager = giftViewViewpager;
        this.xitangImage = xitangImage;
        this.ivLoading = ivLoading;
    }

    @NonNull
    public static LayoutGiftViewBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the throw at the end names the view that was
        // missing; e.g. if the first eight lookups succeed and gift_view_tab returns null, every
        // deeper branch is skipped and the message names gift_view_tab.
        int id = R.id.gift_active_container;
        // Each cast assumes the view under that id has the expected class; a mismatch surfaces as
        // a ClassCastException from bind, not as the missing-view exception.
        RelativeLayout giftActiveContainer = (RelativeLayout) rootView.findViewById(R.id.gift_active_container);
        if (giftActiveContainer != null) {
            id = R.id.gift_active_image;
            SimpleDraweeView activeImage = (SimpleDraweeView) rootView.findViewById(R.id.gift_active_image);
            if (activeImage != null) {
                id = R.id.gift_active_info;
                TextView giftActiveInfo = (TextView) rootView.findViewById(R.id.gift_active_info);
                if (giftActiveInfo != null) {
                    id = R.id.gift_container_bg;
                    // No cast here, matching the plain View type of containerBg.
                    View containerBg = rootView.findViewById(R.id.gift_container_bg);
                    if (containerBg != null) {
                        id = R.id.gift_top_users_view;
                        RecyclerView giftTopUsersView = (RecyclerView) rootView.findViewById(R.id.gift_top_users_view);
                        if (giftTopUsersView != null) {
                            id = R.id.gift_view_balance;
                            TextView giftViewBalance = (TextView) rootView.findViewById(R.id.gift_view_balance);
                            if (giftViewBalance != null) {
                                id = R.id.gift_view_bottom;
                                RelativeLayout bottomContainer = (RelativeLayout) rootView.findViewById(R.id.gift_view_bottom);
                                if (bottomContainer != null) {
                                    id = R.id.gift_view_indicator;
                                    CircleIndicator giftViewIndicator = (CircleIndicator) rootView.findViewById(R.id.gift_view_indicator);
                                    if (giftViewIndicator != null) {
                                        id = R.id.gift_view_tab;
                                        PagerSlidingTabStripEx2 tabStrip = (PagerSlidingTabStripEx2) rootView.findViewById(R.id.gift_view_tab);
                                        if (tabStrip != null) {
                                            id = R.id.gift_view_top;
                                            ConstraintLayout topContainer = (ConstraintLayout) rootView.findViewById(R.id.gift_view_top);
                                            if (topContainer != null) {
                                                id = R.id.gift_view_top_left;
                                                TextView topLeftView = (TextView) rootView.findViewById(R.id.gift_view_top_left);
                                                if (topLeftView != null) {
                                                    id = R.id.gift_view_top_tips;
                                                    TextView giftViewTopTips = (TextView) rootView.findViewById(R.id.gift_view_top_tips);
                                                    if (giftViewTopTips != null) {
                                                        id = R.id.gift_view_viewpager;
                                                        ViewPager giftViewViewpager = (ViewPager) rootView.findViewById(R.id.gift_view_viewpager);
                                                        if (giftViewViewpager != null) {
                                                            id = R.id.gift_view_xitang;
                                                            ImageView xitangImage = (ImageView) rootView.findViewById(R.id.gift_view_xitang);
                                                            if (xitangImage != null) {
                                                                id = R.id.iv_loading;
                                                                ViewLoading ivLoading = (ViewLoading) rootView.findViewById(R.id.iv_loading);
                                                                if (ivLoading != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null views; the arguments are passed in the
                                                                    // constructor's parameter order.
                                                                    return new LayoutGiftViewBinding(rootView, giftActiveContainer, activeImage, giftActiveInfo, containerBg, giftTopUsersView, giftViewBalance, bottomContainer, giftViewIndicator, tabStrip, topContainer, topLeftView, giftViewTopTips, giftViewViewpager, xitangImage, ivLoading);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its readable package:type/entry form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutGiftViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before any inflation happens.
        Objects.requireNonNull(parent, "parent");
        // Passing a non-null root without an attach flag makes LayoutInflater add the inflated
        // content to parent, so the return value is not kept.
        inflater.inflate(R.layout.layout_gift_view, parent);
        // bind runs on parent, so lookups search everything parent holds, not only the views just
        // inflated.
        return bind(parent);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
