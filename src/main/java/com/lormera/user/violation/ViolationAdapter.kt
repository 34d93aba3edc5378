/*
 * Shows a list of ReportTypeList items in a RecyclerView and tracks which are chosen, in
 * single-select or multi-select mode. Single mode keeps one adapter position and passes it to each
 * ViolationViewHolder. Multi mode keeps a set of item values and marks the matching rows' itemView
 * as selected. Callers read the result through getSelect and getSelectSize.
 */
package com.lormera.user.violation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R

class ViolationAdapter(
    val beanList: List<ReportTypeList>,
    val selectListener: SelectItemListener,
    val singleSelect: Boolean
) : RecyclerView.Adapter<ViolationViewHolder>() {

    /**
     * Starts as the constructor list and is replaced wholesale by setBeanData.
     */
    private var beans: List<ReportTypeList> = beanList
    /**
     * Multi mode only: holds each chosen item's value, not its position.
     */
    private val selectSet = mutableSetOf<Int>()
    /**
     * Single mode only: holds an adapter position, with -1 meaning nothing is chosen.
     */
    private var currentSelectValue = -1

    override fun getItemCount(): Int {
        return beans.size
    }

    fun getSelect(): List<Int>? {
        if (singleSelect) {
            // With nothing chosen this returns [-1], not an empty list, so check getSelectSize
            // first.
            return arrayListOf(currentSelectValue)
        } else {
            return selectSet.map { it }
        }
    }

    fun getSelectSize(): Int {
        return if (singleSelect) {
            if (currentSelectValue > -1) 1 else 0
        } else {
            selectSet.size
        }
    }

    fun setBeanData(bean: List<ReportTypeList>, defaultValue: Int = -1) {
        beans = bean
        currentSelectValue = defaultValue
        selectSet.clear()
        notifyDataSetChanged()
    }

    /**
     * In single mode updateSelect(2, any) makes getSelect return [2]. In multi mode, if
     * beans[2].value is 7 and select is true, the set gains 7. Only single mode calls
     * notifyDataSetChanged here.
     */
    fun updateSelect(index: Int, select: Boolean) {
        if (singleSelect) {
            currentSelectValue = index
            notifyDataSetChanged()
        } else {
            if (select) {
                selectSet.add(beans[index].value)
            } else {
                selectSet.remove(beans[index].value)
            }
        }
    }

    override fun onBindViewHolder(holder: ViolationViewHolder, position: Int) {
        holder.updateView(position, beans[position], currentSelectValue, singleSelect)
        // Single mode leaves the highlight to holder.updateView, which receives
        // currentSelectValue.
        if (!singleSelect) holder.itemView.isSelected = selectSet.contains(beans[position].value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViolationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_violation, parent, false)
        return ViolationViewHolder(view, selectListener)
    }
}
