package com.alvevo.wedding.home.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lormera.finder.FinderEventsManager
import com.lormera.home.recommend.man.CPRecommendClickListener
import com.lormera.live.bean.CYFeedBean
import com.lormera.live.bean.CYFeedType
import com.lormera.live.bean.UserFeedBean
import com.lormera.message.im.startChat
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.alvevo.wedding.databinding.UnknownFeedItemBinding

class RecommendAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val sourceTag: String?,
    private val isCompact: Boolean
) : ListAdapter<CYFeedBean>(loadingClickListener, context), CPRecommendClickListener {

    private val permissionManager = PermissionManager()

    private var permissionGranted = false

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Item types other than the user feed get a placeholder holder.
        return if (viewType == CYFeedType.FEED_TYPE_USER.value) {
            RecommendViewHolder.create(parent, this)
        } else {
            BaseViewHolder(UnknownFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }
    }

    override fun getDataItemViewType(index: Int): Int {
        return list[index].type
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val item = list?.get(position)
        if (item is UserFeedBean) {
            (holder as RecommendViewHolder).bind(item, sourceTag)
        }
    }

    /**
     * Null data is ignored. The start index is taken before appending, so the insert notification
     * covers only the new rows.
     */
    override fun processDataAdd(data: List<CYFeedBean>?) {

       data?: return
        val tmp = removeReduplicate(list, data)
        val startIndex = list.size
        list += tmp
        notifyItemRangeInserted(startIndex, tmp.size)
    }

    override fun processDataRefresh(data: List<CYFeedBean>?) {
        // Location permission is checked once per refresh, before the base class applies the new
        // data.
        permissionGranted = permissionManager.hasLocationPermission(AppEnv.getContext())
        super.processDataRefresh(data)
    }

    /**
     * Drops incoming user feeds whose uid is already in rawData. Items that are not user feeds,
     * and users with an empty uid, are always kept. rawData must be non-null. The set is built
     * only from rawData, so repeats inside additional are not removed.
     */
    private fun removeReduplicate(rawData: List<CYFeedBean>?, additional: List<CYFeedBean>): List<CYFeedBean> {
        val relationshipIds = HashSet<String?>()
        rawData!!.forEach { cyFeedBean ->
            if (cyFeedBean is UserFeedBean) {
                cyFeedBean.userInfo?.uid?.let {
                    relationshipIds.add(it)
                }
            }
        }
        val filteredData = ArrayList<CYFeedBean>()

        additional.forEach { cyFeedBean ->
            if (cyFeedBean is UserFeedBean && !TextUtils.isEmpty(cyFeedBean.userInfo?.uid)) {
                if (!relationshipIds.contains(cyFeedBean.userInfo?.uid)) {
                    filteredData.add(cyFeedBean)
                }
            } else {
                filteredData.add(cyFeedBean)
            }
        }
        return filteredData
    }

    override fun onVideoCallClick(userFeedBean: UserFeedBean?) {

    }

    override fun onClick(userFeedBean: UserFeedBean?) {
        FinderEventsManager.onUserPortraitExposureClick("私聊页")
        userFeedBean?.userInfo?.let {
            // A missing uid is passed as "0".
            startChat(it.uid ?: "0", 0, "首页")
        }
    }

}
