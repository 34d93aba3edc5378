/*
 * Shows the joined groups as a list of MatchmakerInfoBean rows, each bound to a
 * JoinedSingleGroupItemViewHolder. The adapter shares its view model and one EnterLiveHelper with
 * every holder it creates. When a holder asks the view model to quit a group, the listener set in
 * init answers by refreshing the whole list through the same view model.
 */
package com.alvevo.wedding.singlegroup.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutSingleGroupItemBinding
import com.alvevo.wedding.singlegroup.model.JoinedSingleGroupViewModel
import com.alvevo.wedding.singlegroup.model.OnQuitGroupListener
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.watch.EnterLiveHelper

class JoinedSingleGroupAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    val viewModel: JoinedSingleGroupViewModel
) : ListAdapter<MatchmakerInfoBean>(loadingClickListener, context) {

    private val enterLiveHelper = EnterLiveHelper(context)

    /**
     * This assignment replaces any listener already set on the view model. The uid is not used;
     * the whole list is reloaded instead of removing one row.
     */
    init {
        // Reload the list once the user has left a group
        viewModel.quitGroupListener = object : OnQuitGroupListener {
            override fun onGroupQuit(uid: String) {
                viewModel.refresh()
            }
        }
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast throws if an entry is not a MatchmakerInfoBean, so the list must hold only
        // those. A holder of any other type is left unbound.
        val bean = list[position] as MatchmakerInfoBean
        if (holder is JoinedSingleGroupItemViewHolder && bean is MatchmakerInfoBean) {
            holder.bind(bean)
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, type: Int): BaseViewHolder {
        val binding = LayoutSingleGroupItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every row gets the same view model and the same EnterLiveHelper instance.
        return JoinedSingleGroupItemViewHolder(binding, viewModel, enterLiveHelper)
    }

    override fun getDataItemViewType(position: Int): Int {
        // A constant type means every data row goes through onCreateDataViewHolder as the same
        // holder type.
        return 1
    }

    companion object

}
