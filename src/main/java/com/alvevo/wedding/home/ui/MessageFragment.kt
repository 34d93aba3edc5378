package com.alvevo.wedding.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.bytedance.applog.tracker.Tracker
import com.bralefen.constants.H5UrlConstants
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.NotificationUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.FragmentMessageBinding
import com.alvevo.wedding.home.model.MessageFragmentViewModel
import com.alvevo.wedding.message.linksayhi.dialog.LinkSayhiDialog
import com.lormera.message.tencentim.bewatched.BeWatchedFragment
import com.lormera.message.tencentim.callrecord.CallRecordFragment
import com.lormera.message.tencentim.conversation2.WDConversationFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home screen's message tab (fragment_message): the conversations, call records and who viewed
 * me in a pager under a tab strip, the video greeting (LinkSayhiView, opening LinkSayhiDialog), the
 * friends-online bar and the customer-service entry. MessageTabEvent turns the page.
 */
class MessageFragment : PagerSlidingFragment(), TapRefreshListener {

    private var binding: FragmentMessageBinding? = null

    override fun getIndicator(): PagerSlidingTabStripEx? = binding?.messageMainIndicator

    override fun getViewPager(): ViewPager? = binding?.messageMainViewpager

    override fun onInflateRootView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Page order matches the titles given to newInstance; page 0 is the one MessageTabEvent(0) asks for.
        fragments.add(WDConversationFragment.newInstance())
        fragments.add(CallRecordFragment.newInstance())
        fragments.add(BeWatchedFragment.newInstance())
        binding?.videoSayhi?.setOnClickListener {
            Tracker.onClick(it)
            LinkSayhiDialog.create(activity)?.show()
        }
        binding?.messageCustomerService?.setOnClickListener {
            Tracker.onClick(it)
            JumpUtils.H5Inner.create(H5UrlConstants.getHelpKefuUrl()).setRandomEnabled(false).setShare(false).setWhite(true).navigate()
        }
        super.onViewCreated(view, savedInstanceState)
        EventBusManager.getInstance().bus.register(this)
    }

    override fun onResume() {
        super.onResume()
        // who viewed me offers the notification switch while notifications are off (false)
        ViewModelProviders.of(activity as FragmentActivity).get(MessageFragmentViewModel::class.java)
            .sayHiLiveData.value = NotificationUtils.isNotificationEnabled()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageTab(event: MessageTabEvent) {
        binding?.messageMainViewpager?.currentItem = event.tab
    }

    override fun onTapRefresh() {
        (currentSubFragment as? TapRefreshListener)?.onTapRefresh()
    }

    override fun onRelease() {
        EventBusManager.getInstance().bus.unregister(this)
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>): MessageFragment = MessageFragment().apply { setTitles(titles) }
    }
}
