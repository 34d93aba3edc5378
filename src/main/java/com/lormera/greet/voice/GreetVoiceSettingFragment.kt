/*
 * Fragment that lists the user's greeting voice clips in a two-column refreshable grid backed by a
 * shared view model. While attached it listens on the app event bus and reloads the list when a
 * refresh event for the voice type arrives. On detach it stops playback and releases the adapter's
 * player, then unregisters. A header add view opens the custom audio dialog.
 */
package com.lormera.greet.voice

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.bean.GreetRefreshData
import com.lormera.greet.bean.GreetType
import com.lormera.greet.model.GreetVoiceSettingViewModel
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.alvevo.ViewModelProviders
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GreetVoiceSettingFragment : MvvmRlwFragment<GreetInfoBean, GreetVoiceSettingAdapter, GridLayoutManager, GreetVoiceSettingViewModel>() {
    private var addAudioView: View? = null

    companion object {
        const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance() = GreetVoiceSettingFragment()
    }

    /**
     * Any earlier dialog with the same tag is removed in the same transaction, so repeated taps do
     * not stack two dialogs.
     */
    private fun createAudio() {
        val mCustomAudioDialog: DialogFragment = CustomAudioDialogFragment.newInstance()
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("dialog_custom_audio")
        if (prev != null) {
            ft.remove(prev)
        }
        mCustomAudioDialog.show(ft, "dialog_custom_audio")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dazhaohu_record_setting
    }

    override fun configRecyclerView(recyclerView: RecyclerView) {
        super.configRecyclerView(recyclerView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // EventBus throws when a subscriber registers twice, so registration happens only if not
        // already registered.
        if (!EventBusManager.getInstance().eventBus
                .isRegistered(this)
        ) {
            EventBusManager.getInstance().eventBus
                .register(this)
        }
    }

    override fun createViewModel(): GreetVoiceSettingViewModel {
        return ViewModelProviders.of(this)
            .get(GreetVoiceSettingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        // Playback stops and the player is released before detaching, so no player callback later
        // redraws an adapter whose fragment has gone.
        mAdapter?.let {
            it.stopCurrentSound()
            it.release()
        }
        super.onDetach()
        if (EventBusManager.getInstance().eventBus
                .isRegistered(this)
        ) {
            EventBusManager.getInstance().eventBus
                .unregister(this)
        }
    }

    /**
     * Delivered on the main thread because refresh touches views; events for other greet types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: GreetRefreshData) {
        if (data.type == GreetType.VOICE) {
            rlw.refresh()
        }
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(activity, SPAN_COUNT)
    }

    /**
     * rlw doubles as the loading click listener; activity!! needs the fragment attached when the
     * adapter is built.
     */
    override fun getAdapter(): GreetVoiceSettingAdapter = GreetVoiceSettingAdapter(rlw, activity!!, viewModel)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        rlw.swipeToLoadLayout.background = null

        addAudioView = view.findViewById(R.id.title_add_view)
        val errorView = rlw.errorView
        errorView?.setBackgroundColor(AppEnv.getContext().resources.getColor(R.color.color_white_f4f4f4))
        val emptyView = rlw.emptyView
        emptyView?.setBackgroundColor(AppEnv.getContext().resources.getColor(R.color.color_white_f4f4f4))

        // The decoration gets the same span count as the layout manager, so its spacing fits the
        // two columns.
        rlw.recyclerView.addItemDecoration(RecordGridItemDecoration(SPAN_COUNT))
        // The list shows no "no more" footer when the end is reached.
        mAdapter?.setShowNoMore(false)
        addAudioView?.setOnClickListener {
            Tracker.onClick(it)
            createAudio()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
