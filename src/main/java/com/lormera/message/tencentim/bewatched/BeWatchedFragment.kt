/*
 * Shows the paged list of users who viewed the profile, handing the adapter, layout manager and
 * item decoration to its MvvmRlwFragment base while BeWatchedViewModel loads the pages. It also
 * drives two banners. The notification banner reads an activity-scoped MessageFragmentViewModel,
 * where visibleLiveData records that the user closed it and sayHiLiveData decides whether it may
 * show. The top tip comes from this fragment's own view model. onViewCreated finds the banner
 * views first and only then subscribes to the three LiveData sources.
 */
package com.lormera.message.tencentim.bewatched

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.FinderEventsManager
import com.lormera.message.im.startChat
import com.lormera.message.tencentim.MessageNotificationView
import com.lormera.user.UserProfileActivity
import com.lormera.user.profile.EnumUserProfileFrom
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.NotificationUtils
import com.bralefen.utils.StringUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.home.model.MessageFragmentViewModel
import com.alvevo.wedding.home.ui.TapRefreshListener

class BeWatchedFragment :
    MvvmRlwFragment<
            SealedBeWatched,
            BeWatchedAdapter,
            RecyclerListViewWrapper.CleverLoadingLinearLayoutManagerStatic,
            BeWatchedViewModel>(),
    TapRefreshListener {

    /**
     * Banner views, null until initView finds them; every use goes through ?. so a missing view is
     * skipped.
     */
    private var llShowTips: View? = null
    private var tvTopShowTips: TextView? = null
    private var ivTipClose: View? = null
    private var llNotification: MessageNotificationView? = null
    /**
     * Activity-scoped, so its values are shared with other fragments of the same activity; null
     * until createViewModel runs.
     */
    private var messageViewModel: MessageFragmentViewModel? = null
    companion object {
        val TAG: String = BeWatchedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = BeWatchedFragment().apply {
            arguments = Bundle()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_message_be_watched
    }

    /**
     * The shared model is looked up on the activity, while the list model belongs to this fragment
     * alone.
     */
    override fun createViewModel(): BeWatchedViewModel {
        messageViewModel =
            ViewModelProviders.of(activity as FragmentActivity).get(
                MessageFragmentViewModel::class.java
            )
        return ViewModelProviders.of(this).get(BeWatchedViewModel::class.java)
    }

    override fun getAdapter(): BeWatchedAdapter {
        // activity!! throws if the fragment is not attached. adapterListener is a property
        // initialised during construction, so it is ready here.
        return BeWatchedAdapter(rlw, activity!!, adapterListener)
    }

    override fun getLayoutManager(): RecyclerListViewWrapper.CleverLoadingLinearLayoutManagerStatic {
        return RecyclerListViewWrapper.CleverLoadingLinearLayoutManagerStatic(rlw, activity)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return BeWatchedItemDecoration()
    }

    /**
     * Jumps back to the first row before reloading, so the refreshed first page is in view.
     */
    override fun onTapRefresh() {
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.refresh()
    }

    /**
     * Views are found before the observers are registered, since every observer acts on them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.emptyView?.setTitle(StringUtils.getString2(R.string.page_empty_bewatched))
        initView(view)
        initSubscribe()
    }


    /**
     * When messageViewModel is null, the two banner subscriptions register nothing.
     */
    private fun initSubscribe() {
        subscribeCloseGoNotifySetting(messageViewModel?.visibleLiveData)
        subscribeTopTips(viewModel.topTipsMinutes)
        subscribeNotificationPrivacy(messageViewModel?.sayHiLiveData)
    }

    private fun initView(view: View?) {
        llNotification = view?.findViewById(R.id.ll_notification)
        llNotification?.let {
            // Close writes true to the shared flag; the observer in subscribeCloseGoNotifySetting
            // then hides the banner, and subscribeNotificationPrivacy keeps it hidden afterwards.
            it.setNofiticationClickListener({
                messageViewModel?.visibleLiveData?.value = true
            }, {
                // Open logs the click and opens the system notification settings, but does not
                // hide the banner.
                FinderEventsManager.onStartPushClick(true)
                NotificationUtils.openNotificationSetting()
            })
        }

        llShowTips = view?.findViewById<ConstraintLayout>(R.id.ll_show_tips)
        tvTopShowTips = view?.findViewById<TextView>(R.id.tv_only_show_tips)
        ivTipClose = view?.findViewById<ImageView>(R.id.iv_tip_close)
        // Hiding the tip leaves needShowTopTips as it is, so a later tip value shows the banner
        // again.
        ivTipClose?.setOnClickListener {
            Tracker.onClick(it)
            llShowTips?.gone()
        }
    }
    private fun showTopTips(str: String?) {
        llShowTips?.visible()
        tvTopShowTips?.text = str
    }
    private fun subscribeCloseGoNotifySetting(visibleData: LiveData<Boolean>?) {
        visibleData?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            // Only true hides the banner; false or null leaves it as it is.
            override fun onChanged(show: Boolean?) {
                if (show == true) {
                    llNotification?.gone()
                }
            }
        })
    }

    private fun subscribeNotificationPrivacy(liveData: LiveData<Boolean>?) {
        liveData?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(show: Boolean?) {
                // For example: false with the flag null shows the banner; false with the flag true
                // hides it; true or null hides it too.
                if (show == false && (messageViewModel?.visibleLiveData?.value != true)) {
                    FinderEventsManager.onStartPushExpsure(true)
                    llNotification?.visibility = View.VISIBLE
                } else {
                    llNotification?.visibility = View.GONE
                }
            }
        })
    }

    private fun subscribeTopTips(topTips: MutableLiveData<String>) {
        topTips.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(tips: String?) {
                // A null or empty tip is ignored. The view model seeds a value in its init, so the
                // tip appears on the first delivery unless needShowTopTips is false.
                if (tips.isNullOrEmpty().not() && viewModel.needShowTopTips)  {
                    showTopTips(tips)
                }
            }
        })
    }




    val adapterListener: BeWatchedAdapter.Listener = object : BeWatchedAdapter.Listener {

        override fun onClickAvatar(data: SealedBeWatched.BeWatchedItemBean) {
            // requireContext throws if the fragment is detached.
            UserProfileActivity.startProfileActivity(requireContext(), data.uid, EnumUserProfileFrom.BE_WATCHED)
        }

        override fun onClickItem(data: SealedBeWatched.BeWatchedItemBean) {
            val uid = data.uid
            // A null uid is sent as "0".
            startChat(uid = uid ?: "0", action = 0, from = "谁看过我")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
