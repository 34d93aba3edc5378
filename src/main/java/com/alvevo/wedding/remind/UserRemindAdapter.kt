/*
 * Builds rows for MsgUserTrackBean records in the same way as DashanRecordAdapter: one view type,
 * rows inflated from LayoutUserRemindItemBinding, each wrapped in a UserRemindViewHolder. The only
 * difference is that isOnlineMode is passed to every bind call, so one adapter class serves both
 * list modes.
 */
package com.alvevo.wedding.remind

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lormera.message.msgbean.MsgUserTrackBean
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutUserRemindItemBinding

class UserRemindAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: FragmentActivity,
    private val isOnlineMode: Boolean
) : ListAdapter<MsgUserTrackBean>(loadingClickListener, context) {

    private val activity: FragmentActivity = context

    override fun getDataItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = LayoutUserRemindItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserRemindViewHolder(binding)
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as UserRemindViewHolder).bind(list[position], isOnlineMode)
    }
}
