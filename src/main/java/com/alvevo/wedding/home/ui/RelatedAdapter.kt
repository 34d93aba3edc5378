/*
 * Shows the related feed by turning each FeedBean's type into one of four holder kinds, binding
 * it, and sending taps either into a live room or to a profile page. The adapter is also the
 * RelatedClickListener handed to each SuitItemViewHolder, so taps on user cards come back to
 * onRelatedClick. onDataRefresh decides whether the "no more" footer follows the rows, before the
 * base class applies the new list. The context must be an Activity, because the live helper is
 * built from it at construction.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lormera.user.UserProfileActivity
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.constants.isNotNullOrEmpty
import com.alvevo.wedding.databinding.BlindDateFeedItemBinding
import com.alvevo.wedding.home.model.RecommendLiveService
import com.alvevo.wedding.home.model.RelateEmptyFeedBean
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.LiveFeedBean
import com.alvevo.wedding.live.model.TitleFeedBean
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.EnterLiveHelper
import com.alvevo.wedding.watch.WatchFinishView

class RelatedAdapter constructor(loadingClickListener: AdapterLoadingView.Listener, context: Context) :
    ListAdapter<FeedBean>(loadingClickListener, context), RelatedClickListener {

    /**
     * The cast throws ClassCastException at construction if the context is not an Activity;
     * RelatedFragment passes its activity.
     */
    private val enterLiveHelper = EnterLiveHelper(context as Activity)
    private val recommendLiveService = RecommendLiveService()

    /**
     * The event is logged before the null check, so a bean with no user still logs the click but
     * does nothing else.
     */
    override fun onRelatedClick(feedBean: UserFeedBean) {
        EventManager.logEvent("home_suit_watch_click", "suit")

        feedBean.user?.let {
            if(it.live_id.isNotNullOrEmpty()) {
                // The non-null assertion relies on the isNotNullOrEmpty check just above; a user
                // with a null or empty live_id goes to the profile branch instead.
                enterLiveHelper.enterLiveWithExtra(it.live_id!!, it.live_type, "shiheni_list_live", it.uid)
            } else {
                UserProfileActivity.startActivity(mContext, it.uid)

            }

        }

    }

    companion object {
        /**
         * Eight colors, parsed once when the class loads and shared by every adapter instance.
         */
        val suitBackgroundColors = arrayListOf(
            Color.parseColor("#FDF6E5"),
            Color.parseColor("#E8F9FE"),
            Color.parseColor("#F0ECFC"),
            Color.parseColor("#FFEDED"),
            Color.parseColor("#FCEFFD"),
            Color.parseColor("#EBF2FD"),
            Color.parseColor("#FFF4F4"),
            Color.parseColor("#FEF6E8")
        )
    }

    /**
     * The bean's own type field is the view type, so it must match one of the FeedType values
     * tested in onCreateDataViewHolder.
     */
    override fun getDataItemViewType(i: Int): Int {
        val feedBean = list[i] as FeedBean
        return feedBean.type
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, i: Int) {
        val feedBean = list[i] as FeedBean
        // Each branch needs both the holder kind and the bean kind to match; a mismatched pair is
        // left unbound.
        if (holder is SuitItemViewHolder && feedBean is UserFeedBean) {
            holder.bind(feedBean)
        } else if (holder is RelateTitleViewHolder && feedBean is TitleFeedBean) {
            holder.bind(feedBean)
        } else if (holder is WatchFinishView.FinishViewHolder && feedBean is LiveFeedBean) {
            // The listener is set again on each bind, so a recycled row enters the live of the
            // bean it now shows.
            holder.binding.root.setOnClickListener {
                enterLiveHelper.enterLiveWithExtra(feedBean.live.live_id!!,
                    feedBean.live.live_type,
                    "shiheni_list_live", feedBean.live.matchmaker_info?.uid)
            }

            holder.bindFeed(feedBean)
        } else if (holder is SuitEmptyViewHolder) {
            // Only holders created for FEED_TYPE_SUIT_EMPTY have jumping enabled; the others keep
            // the layout's default text and button state.
            if(holder.isJumpEnabled) {
                holder.binding.emptyText.text = "暂无好友在麦，快去结识新朋友吧～"
                holder.binding.jumpBtn.visibility = View.VISIBLE
                holder.binding.jumpBtn.setOnClickListener {
                    EventManager.logEvent("home_suit_match_click", "suit")
                    // The tap fetches a recommended live through a callback and enters it when the
                    // result arrives.
                    recommendLiveService.getRecommendLive {
                        enterLiveHelper.enterLive(it.live_id!!, it.live_type, "shiheni_list_live")
                    }
                }
            }
        }
    }

    /**
     * Any unknown type falls back to a jump-disabled empty holder, the same as
     * FEED_TYPE_RELATE_EMPTY.
     */
    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == FeedType.FEED_TYPE_USER.value) {
            SuitItemViewHolder.create(parent, this)
        } else if (viewType == FeedType.FEED_TYPE_TITLE.value) {
            RelateTitleViewHolder.create(parent)
        } else if (viewType == FeedType.FEED_TYPE_LIVE.value) {
            WatchFinishView.FinishViewHolder(
                BlindDateFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else if (viewType == FeedType.FEED_TYPE_SUIT_EMPTY.value) {
            SuitEmptyViewHolder.create(parent, true)
        } else if (viewType == FeedType.FEED_TYPE_RELATE_EMPTY.value) {
            SuitEmptyViewHolder.create(parent, false)
        }  else {
            SuitEmptyViewHolder.create(parent, false)
        }
    }

    /**
     * When the list ends with a RelateEmptyFeedBean, the "no more" state is cleared before the
     * base class applies the list, so no footer follows the placeholder; any other list shows it
     * again. A null list (a failed refresh) keeps the rows and the footer as they are.
     */
    override fun onDataRefresh(list: List<FeedBean>?, refresh: Boolean, cached: Boolean) {
        var lastFeed: FeedBean? = null
        // An empty or null list leaves lastFeed null; for example [user, user,
        // RelateEmptyFeedBean] makes lastFeed the placeholder, and an empty list gives
        // setShowNoMore(true).
        if((list?.size?:0) > 0) {
            lastFeed = list?.get((list?.size?:0) - 1)
        }

        if(list != null) {
            setShowNoMore(lastFeed !is RelateEmptyFeedBean)
        }
        super.onDataRefresh(list, refresh, cached)
    }

}
