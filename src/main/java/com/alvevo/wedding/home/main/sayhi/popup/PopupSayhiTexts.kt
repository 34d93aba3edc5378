/*
 * Shows a list of greeting items in a popup window placed centered above an anchor view, and
 * reports the tapped item to chooseListener. The window, its RecyclerView and its adapter are
 * built lazily on the first showAbove, so setData has no effect before that call. Every dismissal
 * goes through internalDismissListener to onDismissed, which subclasses can extend, and then to
 * the optional dismissListener.
 */
package com.alvevo.wedding.home.main.sayhi.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.greet.bean.GreetInfoBean
import com.bralefen.baseui.recyclerview.GridItemDecoration
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.Utils
import com.alvevo.wedding.home.main.sayhi.adapter.SayhiTextsAdapter
import java.lang.ref.WeakReference

open class PopupSayhiTexts(context: Context) : View.OnClickListener {

    companion object

    /**
     * Held weakly so the popup does not keep the context alive; if the context has been cleared,
     * initPopup returns and nothing is shown.
     */
    private val contextRef: WeakReference<Context> = WeakReference<Context>(context)
    private var popupWindow: PopupWindow? = null
    private var contentView: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: SayhiTextsAdapter? = null
    private var dismissListener: PopupWindow.OnDismissListener? = null
    var chooseListener: SayhiChooseListener? = null
    private val internalDismissListener = PopupWindow.OnDismissListener { onDismissed() }


    /**
     * Dismisses before notifying, so the window is already closing when chooseListener receives
     * the item, which may be null.
     */
    private val adapterListener = object : SayhiTextsAdapter.SayhiTextAdapterListener {
        override fun onTextSelected(greetInfoBean: GreetInfoBean?) {
            dismiss()
            chooseListener?.onGreetChosen(greetInfoBean)
        }
    }

    /**
     * 创建adapter
     */
    protected open fun createAdapter(): SayhiTextsAdapter {
        return SayhiTextsAdapter()
    }

    /**
     * popupWindow消失回收
     */
    protected open fun onDismissed() {
        dismissListener?.onDismiss()
    }

    /**
     * 文本列表选择
     */
    interface SayhiChooseListener {
        fun onGreetChosen(greetInfoBean: GreetInfoBean?)
    }

    @SuppressLint("InflateParams")
    private fun initPopup() {
        val context = contextRef.get() ?: return
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_sayhi_texts, null, false)
            contentView?.setOnClickListener(this)
        }
        // Runs once per instance: later calls reuse the same window, list and adapter, so
        // createAdapter is called only one time.
        if (popupWindow == null) {
            recyclerView = contentView?.findViewById(R.id.rv_sayhi_texts)
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.addItemDecoration(GridItemDecoration(0, 0, DisplayUtils.dip2px(4.0f), 0))
            adapter = createAdapter()
            adapter?.setListener(adapterListener)
            recyclerView?.adapter = adapter
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            // An empty background together with outside touch and focus lets a touch outside the
            // window or the back key close it.
            popupWindow?.setBackgroundDrawable(BitmapDrawable())
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true
            popupWindow?.update()
            popupWindow?.setOnDismissListener(internalDismissListener)
        }
    }

    fun setDismissListener(listener: PopupWindow.OnDismissListener?) {
        dismissListener = listener
    }

    fun showAbove(anchor: View?) {
        if (anchor == null) return

        initPopup()
        popupWindow ?: return
        contentView ?: return

        // Measuring with spec 0, which is unspecified mode, gives the wrapped size needed to
        // position the window before it is shown.
        Utils.ensureLayoutParams(contentView!!)
        contentView!!.measure(0, 0)

        val location = IntArray(2)
        anchor.getLocationInWindow(location)

        // Centers the window over the anchor and puts its bottom 10dp above it. For example,
        // anchor x=100, width 200 and content 120 wide give x 140; anchor y=500, content 80 high
        // and 10dp=30px give y 390.
        popupWindow?.showAtLocation(anchor, Gravity.NO_GRAVITY,
            location[0] + anchor.width / 2 - contentView!!.measuredWidth / 2,
            location[1] - contentView!!.measuredHeight - DisplayUtils.dip2px(10f)
        )
    }

    fun dismiss() {
        if (popupWindow?.isShowing == true) {
            // Exceptions from dismissing are ignored; nothing happens if the window was never
            // built or is not showing.
            try {
                popupWindow?.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    fun isShowing(): Boolean = popupWindow?.isShowing == true

    fun setData(data: List<GreetInfoBean>?) {
        adapter?.setItems(data)
    }

    /**
     * Taps on the content background are only reported to Tracker; they do not close the window.
     */
    override fun onClick(view: View) {
        Tracker.onClick(view)
    }

}
