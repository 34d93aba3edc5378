/*
 * Shows the "mine" tab: a profile header, a list of menu rows, a banner and pull-to-refresh.
 * onCreate obtains the MineViewModel. onCreateView inflates the binding. onViewCreated registers
 * with the event bus and runs initView, which sets row visibility, click handlers and LiveData
 * observers. initData asks the ViewModel for user detail and balance on every resume, refresh and
 * matching event, and the userInfo and loading observers redraw the screen. onDestroyView drops
 * the binding and unregisters, while pause, resume and hide changes start or stop page-time
 * tracking.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.common.AppConfigService
import com.lormera.finder.FinderEventsManager
import com.lormera.finder.PageBrowsingFrom
import com.lormera.finder.RealIdentifyExposureFrom
import com.lormera.finder.SpecialReChargeFrom
import com.lormera.greet.GreetSettingActivity
import com.lormera.setting.BeautySettingActivity
import com.lormera.setting.CameraNoPermissionActivity
import com.lormera.setting.EnumCameraNoPermission
import com.lormera.setting.SettingActivity
import com.lormera.setting.callreminder.CallReminderActivity
import com.lormera.setting.realzhenren.VerifyZhenrenActivity
import com.lormera.user.UserProfileActivity
import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.profile.EnumUserProfileFrom
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.finder.Finder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.visible
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.FragmentMineBinding
import com.alvevo.wedding.dispatch.model.DispatchNotificationEvent
import com.alvevo.wedding.home.viewmodel.MineViewModel
import com.lormera.live.bean.BannerElementBean
import com.alvevo.wedding.statistics.FragmentTimeTracer
import com.alvevo.wedding.wallet.RechargeActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every tappable row routes to this fragment's onClick, and a tap refresh from outside arrives
 * through onTapRefresh.
 */
class MineFragment : BaseFragment(), View.OnClickListener, TapRefreshListener {
    /**
     * Scroll offset in pixels, converted from 42dp, compared against scrollY in the scroll
     * listener.
     */
    private val scrollThreshold = DisplayUtils.dp2px(42f)
    /**
     * Set in onCreateView and cleared in onDestroyView, so each access uses ?. and becomes a no-op
     * once the view is gone.
     */
    private var binding: FragmentMineBinding? = null

    /**
     * Assigned in onCreate, so any use before onCreate throws an uninitialized-property error.
     */
    private lateinit var viewModel: MineViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
    }

    /**
     * Starts both loads without waiting on either; results come back through the ViewModel's
     * LiveData observed in initView.
     */
    private fun initData() {
        viewModel.loadMyDetail()
        viewModel.loadMyBalance()
    }

    private fun initView() {
        // The top spacer is sized to the status bar height; the type check guards the cast, and
        // other layout param types are left untouched.
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getAppContext())
        if (binding?.immerseTop?.layoutParams is ViewGroup.MarginLayoutParams) {
            (binding?.immerseTop?.layoutParams as ViewGroup.MarginLayoutParams).height =
                    statusBarHeight
        }

        // Background height keeps a 930:1125 ratio to screen width, e.g. width 1080 gives
        // 1080*930/1125 = 892 after integer division.
        if (binding?.mineTopBg?.layoutParams is ViewGroup.MarginLayoutParams) {
            (binding?.mineTopBg?.layoutParams as ViewGroup.MarginLayoutParams).height =
                    DisplayUtils.getScreenWidth() * 930 / 1125
        }
        // gone() only hides and never restores, which relies on each new view starting from the
        // layout's defaults.
        if (UserUtils.isMale()) {
            binding?.mineItemBeautySetting?.gone()
        }
        if (UserUtils.isMale()) {
            binding?.mineItemDashanSetting?.gone()
        }
        if (AppConfigService.getShenHeSwitch()) {
            binding?.mineItemIncome?.gone()
            binding?.mineItemInviteAward?.gone()
        }
        // Video level stays visible only for a user who is not male and has passed real-person
        // verification.
        if (UserUtils.isMale() || !UserUtils.isRealPersonVerify()) {
            binding?.mineItemVideoLevel?.gone()
        }

        // Rows hidden above still get a listener, but a gone view cannot be tapped.
        binding?.mineHeaderContainer?.setOnClickListener(this)
        binding?.goProfileTv?.setOnClickListener(this)
        binding?.mineItemRecharge?.setOnClickListener(this)
        binding?.mineItemIncome?.setOnClickListener(this)
        binding?.mineItemInviteAward?.setOnClickListener(this)
        binding?.mineItemDashanSetting?.setOnClickListener(this)
        binding?.mineItemBeautySetting?.setOnClickListener(this)
        binding?.mineItemGoSetting?.setOnClickListener(this)
        binding?.mineItemFeedback?.setOnClickListener(this)
        binding?.mineItemVideoLevel?.setOnClickListener(this)
        binding?.mineItemCallReminder?.setOnClickListener(this)

        // Unlike the rows above, this one is set both ways, so its visibility follows the current
        // verify flag.
        if (binding?.mineItemCallReminder != null) {
            binding?.mineItemCallReminder?.visibility =
                    if (UserUtils.isRealPersonVerify()) View.VISIBLE else View.GONE
        }

        // A pull first redraws the header from cached UserUtils values, then reloads from the
        // ViewModel.
        binding?.swipeToLoadLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                updateUserInfo()
                initData()
            }
        })
        // Draws the header from cached values before any network result arrives.
        updateUserInfo()
        binding?.swipeTarget?.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?, scrollX: Int, scrollY: Int,
                oldScrollX: Int, oldScrollY: Int
            ) {
                Log.i("mine_tab", "onScrollChange, scrollY:$scrollY, oldScrollY:$oldScrollY")
                setHeaderScrolled(scrollY > scrollThreshold)
            }
        })
        // The header is redrawn from UserUtils rather than from the emitted bean; only the banner
        // uses the bean's data.
        viewModel.userInfo.observe(viewLifecycleOwner, Observer<CYUserAllInfoBean> {
            updateUserInfo()
            // With getShenHeSwitch on, the server banners are ignored and a single banner built
            // from string resources is shown.
            if (AppConfigService.getShenHeSwitch()) {
                val datas = mutableListOf<BannerElementBean>()
                val image = StringUtils.getString(R.string.shenhe_banner_image_url)
                val jumpUrl = StringUtils.getString(R.string.shenhe_banner_h5_url)
                datas.add(
                    BannerElementBean(
                        "", image, jumpUrl, ""
                    )
                )
                showBanner(datas)
            } else {
                // A null banner list becomes empty, which makes showBanner return early, and a
                // null image becomes an empty string.
                showBanner(it.banner?.map {
                    BannerElementBean(
                        "", it.image ?: "",
                        it.jumpUrl, ""
                    )
                } ?: emptyList())
            }
        })
        // The ViewModel's loading flag drives the refresh spinner, so the spinner stops only when
        // the ViewModel clears it.
        viewModel.loading.observe(viewLifecycleOwner, {
            binding?.swipeToLoadLayout?.setRefreshing(it)
        })
    }

    /**
     * Every value comes from UserUtils, and the unverified click listener is replaced on each call
     * rather than added again.
     */
    private fun updateUserInfo() {
        binding?.mineNickname?.setText(UserUtils.getNickname())
        binding?.mineIdInfo?.setText(StringUtils.getString2(R.string.mine_id_str, UserUtils.getUserUid()))
        if (binding?.mineUserVerifyView != null) {
            // Only the third flag varies; the first two are always false here.
            binding?.mineUserVerifyView?.setVerifyStatus(false, false, UserUtils.isRealPersonVerify())
            binding?.mineUserVerifyView?.setUnverifiedClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Tracker.onClick(v)
                    context?.let {
                        // No-op when the fragment is detached and context is null.
                        VerifyZhenrenActivity.startActivity(it, RealIdentifyExposureFrom.TYPE_MINE)
                    }
                }
            })
        }
        FrescoImageLoader.getInstance().loadImage(binding?.mineAvatar, UserUtils.getAvatar(), "avatar")
    }

    private fun setHeaderScrolled(b: Boolean) {
    }

    /**
     * An empty list returns early and leaves the card's visibility as it was; a non-empty list
     * shows the card and installs the adapter and a circle indicator.
     */
    fun showBanner(bannerList: List<BannerElementBean>) {
        if (bannerList.size < 1) {
            return
        }
        binding?.mineCardviewBanner?.visible()
        // The banner is tied to the view lifecycle, so it follows the view rather than the
        // fragment.
        binding?.bannerView?.addBannerLifecycleObserver(viewLifecycleOwner)?.setAdapter(
            ImageBannerAdapter(
                bannerList,
                "mine"
            )
        )
            ?.setIndicator(CircleIndicator(activity))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is not attached to the container here; the fragment manager adds the
        // returned root.
        binding = FragmentMineBinding.inflate(
            layoutInflater,
            container, false
        )
        return binding?.getRoot()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                20 -> {
                    if (data != null) {
                        data.getStringExtra("avatar_result_path")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Undoes the registration made in onViewCreated; the isRegistered check keeps a repeat call
     * from failing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check matters because EventBus throws if the same subscriber registers twice, which
        // a recreated view would otherwise do.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }
        initView()
    }

    /**
     * Scrolls back to the top and sets loading to true, which the loading observer turns into a
     * visible spinner.
     */
    override fun onTapRefresh() {
        binding?.swipeTarget?.scrollTo(0, 0)
        binding?.swipeToLoadLayout?.setLoadMoreEnabled(true)
        viewModel.setLoading(true)
    }

    /**
     * Hiding stops the page timer and showing starts it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        trackFragmentTime(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded on every resume, not only the first one.
        initData()
        // Timing starts on resume only when the fragment is marked user-visible, but onPause
        // always stops it.
        if (userVisibleHint) {
            trackFragmentTime(false)
        }
    }

    override fun onPause() {
        super.onPause()
        trackFragmentTime(true)
    }

    /**
     * isTransparent maps to hiding the top bar, and sharing is always turned off.
     */
    private fun openH5Page(url: String, isTransparent: Boolean = false) {
        JumpUtils.H5Inner.create(url).setUserId(UserUtils.getUserUid()).setHideTopbar(isTransparent)
            .setShare(false).navigate()
    }

    /**
     * Ids not listed fall through and do nothing. The header and the go-profile text both open the
     * current user's own profile.
     */
    override fun onClick(view: View) {
        Tracker.onClick(view)
        when (view.id) {
            R.id.mine_header_container -> UserProfileActivity.startProfileActivity(
                view.context,
                UserUtils.getUserUid(), EnumUserProfileFrom.FROM_MINE
            )
            R.id.go_profile_tv -> UserProfileActivity.startProfileActivity(
                view.context,
                UserUtils.getUserUid(), EnumUserProfileFrom.FROM_MINE
            )
            R.id.mine_item_go_setting -> startActivity(
                Intent(
                    activity, SettingActivity::class.java
                )
            )
            R.id.mine_item_feedback -> {
                openH5Page(H5UrlConstants.HELP_FEEDBACK)
            }
            R.id.mine_item_recharge -> {
                // Skipped when the fragment has no activity.
                activity?.let {
                    RechargeActivity.start4(it, SpecialReChargeFrom.FROM_MINE_RECHARGE.value)
                }
            }
            R.id.mine_item_income -> {
                openH5Page(H5UrlConstants.MINE_INCOME, isTransparent = true)
            }
            R.id.mine_item_invite_award -> {// 邀请奖励
                FinderEventsManager.onInvitaionClick(true)
                openH5Page(H5UrlConstants.INVITE_GIFT, isTransparent = true)
            }
            R.id.mine_item_dashan_setting -> {
                activity?.let {
                    GreetSettingActivity.startActivity(it)
                }
            }
            R.id.mine_item_call_reminder -> {
                startActivity(Intent(activity, CallReminderActivity::class.java))
                Finder.onEvent("click_call_reminder")
            }
            R.id.mine_item_beauty_setting -> {
                // While isInCp is true, only a toast is shown and the beauty settings are not
                // opened.
                if (ActivityConstants.isInCp()) {
                    ToastUtils.showResToast(AppEnv.getAppContext(), R.string.cp_ing_tip)
                } else {
                    openBeautySettings()
                }
            }
            R.id.mine_item_video_level -> {
                openH5Page(H5UrlConstants.MINE_VIDEO_LEVEL, isTransparent = true)
                Finder.onEvent("click_video_level")
            }

        }
    }

    /**
     * true stops and false starts timing, always under the same page key.
     */
    private fun trackFragmentTime(hidden: Boolean) {
        if (hidden) {
            FragmentTimeTracer.stop(PageBrowsingFrom.FROM_MINE.value)
        } else {
            FragmentTimeTracer.start(PageBrowsingFrom.FROM_MINE.value)
        }
    }

    /**
     * Delivered on the main thread; only events with type 3 trigger a reload, and every other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DispatchNotificationEvent) {
        if (event.type != 3) {
            return
        }
        initData()
    }

    /**
     * There are three paths: open settings when the camera is granted; show the no-permission
     * screen if a request was already made; otherwise ask for the permission once.
     */
    private fun openBeautySettings() {
        val manager = PermissionManager()
        if (manager.hasCameraPermission(AppEnv.getAppContext())) {
            startActivity(Intent(activity, BeautySettingActivity::class.java))
        } else if (PreferenceCacheManager.getBoolean("isRequestMeiyanPermission", false)) {
            CameraNoPermissionActivity.startActivity(
                activity as Context,
                EnumCameraNoPermission.MEIYAN_NO_PERMISSION.value
            )
        } else {
            // The flag is saved before the request, so after a denial the next tap takes the
            // no-permission screen instead of asking again.
            PreferenceCacheManager.setBoolean("isRequestMeiyanPermission", true)
            manager.requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
                override fun onSuccess() {
                    startActivity(Intent(activity, BeautySettingActivity::class.java))
                }

                // A denied request does nothing further on this tap.
                override fun onFail() {}
            })
        }
    }

    companion object {
        /**
         * The two strings are stored as arguments under "param1" and "param2", but no code in this
         * class reads them back.
         */
        @JvmStatic
        fun newInstance(
            param1: String?,
            param2: String?
        ): MineFragment {
            val fragment =
                MineFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.setArguments(args)
            return fragment
        }
    }
}
