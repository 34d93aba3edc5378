package com.alvevo.wedding.watch.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.LayoutFeedbackItemBinding

/** The feedback reasons as tags; a picked tag shows selected. */
class LiveFeedbackAdapter(private val listener: LiveFeedbackClickListener) :
    RecyclerView.Adapter<LiveFeedbackAdapter.Holder>() {

    private val items = ArrayList<FeedbackItem>()

    class Holder(val binding: LayoutFeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun update(list: List<FeedbackItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getSelectedItems(): List<FeedbackItem> = items.filter { it.isChecked() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutFeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.feedbackItemText.text = item.text
        holder.binding.feedbackItemText.isSelected = item.isChecked()
        holder.binding.root.setOnClickListener { listener.onItemClick(holder.adapterPosition, item) }
    }
}
