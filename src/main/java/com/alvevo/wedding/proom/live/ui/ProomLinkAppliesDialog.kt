package com.alvevo.wedding.proom.live.ui

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.ItemLinkApplyBinding
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.live.ui.LinkApplyOptClickCallback
import com.alvevo.wedding.live.ui.LinkApplyViewHolder
import com.lormera.message.ClickUserListener

/**
 * The seat applies still waiting in the host's room (the apply badge's list): a row's accept takes that apply and
 * closes the list; a tap on the row opens the applicant's card.
 */
class ProomLinkAppliesDialog(
    context: Context,
    applies: List<LinkAppliesItemBean>,
    callback: LinkApplyOptClickCallback,
    clickUserListener: ClickUserListener
) : AlertDialog(context) {

    init {
        setTitle("申请上麦 ${applies.size}")
        if (applies.isEmpty()) setMessage("暂无上麦申请")
        val rowCallback = object : LinkApplyOptClickCallback {
            override fun onOptClick(bean: LinkAppliesItemBean?, accept: Boolean) {
                dismiss()
                callback.onOptClick(bean, accept)
            }
        }
        setView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<LinkApplyViewHolder>() {
                override fun getItemCount(): Int = applies.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LinkApplyViewHolder(
                    ItemLinkApplyBinding.inflate(LayoutInflater.from(parent.context), parent, false), rowCallback, clickUserListener)

                override fun onBindViewHolder(holder: LinkApplyViewHolder, position: Int) = holder.bind(applies[position])
            }
        })
    }
}
