/*
 * Shows the user's text greetings in a refreshable list backed by GreetTextSettingViewModel and
 * GreetTextSettingAdapter. An add button in the layout opens a custom text dialog. The fragment
 * subscribes to the EventBus between onAttach and onDetach, and a GreetRefreshData event of type
 * TEXT reloads the list. The adapter receives the same view model, so deletions confirmed in a row
 * go through the fragment's model.
 */
package com.lormera.greet.text

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.bean.GreetRefreshData
import com.lormera.greet.bean.GreetType
import com.lormera.greet.model.GreetTextSettingViewModel
import com.lormera.greet.voice.CustomTextDialogFragment
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.alvevo.ViewModelProviders

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GreetTextSettingFragment :
    MvvmRlwFragment<GreetInfoBean, GreetTextSettingAdapter, RecyclerView.LayoutManager, GreetTextSettingViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): GreetTextSettingFragment {
            return GreetTextSettingFragment()
        }
    }

    private var addTextView: View? = null

    /**
     * An existing dialog under the same tag is removed in the same transaction before the new one
     * is shown, so repeated taps do not stack dialogs.
     */
    private fun createText() {
        val dialog = CustomTextDialogFragment.newInstance()
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("dialog_custom_text")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.show(ft, "dialog_custom_text")
    }

    override fun configRecyclerView(recyclerView: RecyclerView) {
        super.configRecyclerView(recyclerView)
    }

    /**
     * EventBus throws when an already registered subscriber registers again, so the isRegistered
     * check guards repeated attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Unregistering here pairs with the onAttach registration, so the subscriber is not kept after
     * the fragment detaches.
     */
    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    /**
     * Refresh events for other greeting types are ignored; only TEXT reloads this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: GreetRefreshData) {
        if (data.type == GreetType.TEXT) {
            rlw.refresh()
        }
    }

    /**
     * The add view is looked up in the inflated layout. If R.id.title_add_view is absent,
     * addTextView stays null and no click handler is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.swipeToLoadLayout.background = null
        addTextView = view.findViewById(R.id.title_add_view)

        rlw.errorView?.setBackgroundColor(AppEnv.getContext().resources.getColor(R.color.color_white_f4f4f4))

        rlw.emptyView?.setBackgroundColor(AppEnv.getContext().resources.getColor(R.color.color_white_f4f4f4))

        (mAdapter as GreetTextSettingAdapter?)?.setShowNoMore(false)

        rlw.recyclerView.addItemDecoration(
            TextItemDecoration()
        )

        addTextView?.setOnClickListener {
            Tracker.onClick(it)
            createText()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view model is scoped to this fragment, so it is kept across configuration changes while
     * the fragment lives.
     */
    override fun createViewModel(): GreetTextSettingViewModel {
        return ViewModelProviders.of(this).get(GreetTextSettingViewModel::class.java)
    }

    /**
     * activity!! throws if the fragment is not attached when the adapter is created.
     */
    override fun getAdapter(): GreetTextSettingAdapter {
        return GreetTextSettingAdapter(
            rlw,
            activity!!,
            viewModel
        )
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    /**
     * This layout must hold the title_add_view used in onViewCreated.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_dazhaohu_text_setting
    }


}
