/*
 * Turns a list of MsgUserTrack2Bean records into rows. Every position reports the same view type.
 * Each row is inflated from LayoutUserRemindItemBinding and wrapped in a DashanRecordViewHolder.
 * Binding passes the record at that position to the holder's bind.
 */
package com.alvevo.wedding.remind

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lormera.message.msgbean.MsgUserTrack2Bean
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutUserRemindItemBinding

class DashanRecordAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: FragmentActivity
) : ListAdapter<MsgUserTrack2Bean>(loadingClickListener, context) {

    private val activity: FragmentActivity = context

    /**
     * One constant type is enough because onCreateDataViewHolder ignores viewType and always
     * builds a DashanRecordViewHolder. That is also why the cast in onBindDataViewHolder holds for
     * data rows.
     */
    override fun getDataItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = LayoutUserRemindItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DashanRecordViewHolder(binding)
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as DashanRecordViewHolder).bind(list[position])
    }
}
