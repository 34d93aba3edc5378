/*
 * Shows a popup list of fixed send-count presets above an anchor view and reports the chosen
 * preset through the listener. The constructor fills repeatList, and show() builds the view and
 * PopupWindow on first use through initPopup before measuring and placing it. Tapping a row
 * dismisses the popup and then calls onSelectItem. The popup's dismiss listener sends
 * onPopVisible(false), pairing with the true sent at the end of show().
 */
package com.alvevo.wedding.gift

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.env.AppEnv
import com.bralefen.resources.utils.Resource
import com.alvevo.wedding.gift.model.GiftRepeat

class GiftRepeatSelector(val listener: GiftRepeatSelectorListener) {

    private var popupWindow: PopupWindow? = null
    private var popupView: View? = null

    private var listView: ListView? = null
    private var adapter: ListAdapter? = null

    /**
     * Order here is the on-screen row order, top to bottom, and a clicked row's position indexes
     * straight into this list.
     */
    private val repeatList = ArrayList<GiftRepeat>()

    init {
        repeatList.add(GiftRepeat("生生世世", 3344))
        repeatList.add(GiftRepeat("一生一世", 1314))
        repeatList.add(GiftRepeat("我爱你", 520))
        repeatList.add(GiftRepeat("要抱抱", 188))
        repeatList.add(GiftRepeat("想你", 30))
        repeatList.add(GiftRepeat("十全十美", 10))
        repeatList.add(GiftRepeat("一心一意", 1))
        adapter = ListAdapter(repeatList)
    }

    fun show(targetView: View) {
        initPopup()
        adapter?.notifyDataSetChanged()
        if (popupWindow == null || popupView == null) {
            return
        }
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so measuredWidth is the popup's
        // natural width even before it has ever been laid out.
        popupView!!.measure(0, 0)
        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        // Centres the popup over the anchor: an anchor at x=100 with width 80 and a popup 120 wide
        // gives 100 + 40 - 60 = 80.
        val x = location[0] + targetView.width / 2 - popupView!!.measuredWidth / 2
        // Estimates the popup height as 36dp per row plus 20dp and moves up by that much from the
        // anchor's top; seven presets give 7*36 + 20 = 272dp.
        val y = location[1] - Resource.dpToPx(36) * adapter!!.count - Resource.dpToPx(20)
        // LEFT|TOP gravity makes x and y the top-left offset in window coordinates, the same frame
        // that getLocationInWindow used.
        popupWindow!!.showAtLocation(targetView, Gravity.LEFT or Gravity.TOP, x, y)
        listener.onPopVisible(true)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    /**
     * Both objects are created once and then reused, so the click listener, list adapter and
     * dismiss listener are attached only once.
     */
    private fun initPopup() {
        if (popupView == null) {
            popupView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.gift_repeat_popupview, null, false)
        }
        if (popupWindow == null) {
            listView = popupView!!.findViewById(R.id.gift_repeat_popup_listview)
            listView?.setOnItemClickListener { adapterView, view, position, id ->
                Tracker.onItemClick(adapterView, view, position, id)
                if (repeatList == null) {
                    return@setOnItemClickListener
                }
                // Dismissing first means onPopVisible(false) reaches the listener before
                // onSelectItem.
                dismiss()
                val repeat = repeatList[position]
                if (repeat != null) {
                    listener.onSelectItem(repeat)
                }
            }
            listView?.adapter = ListAdapter(repeatList)
            popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false)
            popupWindow!!.setOnDismissListener {  listener.onPopVisible(false) }
            // Focus, a non-null background and outside touchability together let a touch outside
            // the popup or the back key close it.
            popupWindow!!.isFocusable = true
            popupWindow!!.setBackgroundDrawable(BitmapDrawable())
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.update()
        }
    }

    /**
     * getItem returns the position itself rather than the GiftRepeat; the click handler reads
     * repeatList directly instead.
     */
    class ListAdapter(private val list: ArrayList<GiftRepeat>): BaseAdapter() {
        override fun getItem(position: Int): Any? {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {
            var convertView = view

            // Reuses a recycled row when the ListView supplies one and inflates a new row only
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.gift_repeat_list_itemview, parent, false)
            }

            var numText = convertView?.findViewById<View>(R.id.gift_popup_num) as TextView
            var nameText = convertView!!.findViewById<View>(R.id.gift_popup_name) as TextView

            val repeat = list[position]
            if (repeat != null) {
                numText.setText(repeat.number.toString())
                nameText.setText(repeat.name)
            }
            return convertView
        }

    }

}
