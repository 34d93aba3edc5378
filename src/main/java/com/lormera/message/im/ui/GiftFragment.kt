/*
 * Shows a gift panel for private messages: it reads a target user id and a scene from its
 * arguments, loads gift categories and the coin balance through GiftViewModel, and lays the gifts
 * out as ViewPager pages of up to eight, grouped into category tabs with a page indicator. Page
 * swipes keep the tab strip and indicator in step, and picking a gift in the adapter enables the
 * send button and shows its intimacy. Sending compares the balance with amount times repeat count,
 * then either asks for a recharge or sends and broadcasts a success event. currentTab set to -1
 * marks that the next data load should pick and restore a default selection.
 */
package com.lormera.message.im.ui

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.getRechargeTypeFromScene
import com.lormera.message.im.model.GiftViewModel
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.FragmentImGiftBinding
import com.alvevo.wedding.dispatch.model.CheckPayMessageEvent
import com.alvevo.wedding.dispatch.model.GiftSendSuccessEvent
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftRepeatSelector
import com.alvevo.wedding.gift.GiftRepeatSelectorListener
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.model.GiftCategoryItem
import com.alvevo.wedding.gift.model.GiftRepeat
import com.alvevo.wedding.gift.model.GiftSendResultBean
import com.alvevo.wedding.wallet.HalfRechargeActivity
import kotlin.jvm.JvmStatic

/**
 * 私信礼物面板
 */
class GiftFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every UI method below depends on it, so none may run before the
     * view is inflated.
     */
    private lateinit var binding: FragmentImGiftBinding

    /**
     * Target user read from arguments; when null, sendGift still checks the balance but sends
     * nothing.
     */
    private var uid: String? = null
    /**
     * Created in onCreateView; its listener flips the arrow icon while the popup shows and copies
     * the picked count into giftRepeatNum and its label.
     */
    private lateinit var giftRepeatSelector: GiftRepeatSelector
    /**
     * Set only by the adapter's selection callback; while null, sendGift does nothing.
     */
    private var selectGiftBean: GiftBean? = null
    /**
     * Mirrors the last value given to updateBalance and is the figure sendGift compares the cost
     * against.
     */
    private var balance: Long = 0L
    private lateinit var viewModel: GiftViewModel

    private var loadingAnim: AnimationDrawable? = null

    // 当前礼物选中的Tab
    private var currentTab = -1
    // 当前选中的礼物位置
    private var lastGiftPos = -1
    // 记录打开礼物面板时选中的Tab和位置
    private var openTab = -1
    private var openPos = -1
    // 记录上次选中礼物ID
    private var lastGiftId: String? = null
    // 保存礼物数据
    private var pagerCateList: MutableList<ImGiftPagerCate>? = null
    // 当前选择的礼物连送数量
    private var giftRepeatNum = 1
    private var vpAdapter: ImGiftVPAdapter? = null
    // 礼物来源，由外界传入
    private var scene = Scene.NONE.value;
    /**
     * Screen location of the chosen gift view, carried in GiftSendSuccessEvent as the start point
     * of the send animation.
     */
    private var selectGiftViewLocation: IntArray? = null

    // 是否已经渲染完UI
    private var hasRender = false
    var from = "礼物按钮"

    /**
     * newInstance stores the uid and the scene's int value in the arguments bundle so onCreate can
     * read them back when the fragment is recreated.
     */
    companion object {
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_SCENE = "key_scene"
        @JvmStatic
        fun newInstance(uid: String, scene: Scene): GiftFragment {
            return GiftFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_USER_ID, uid)
                    putInt(KEY_SCENE, scene.value)
                }
            }
        }
    }
    
    /**
     * Without arguments uid stays null and scene keeps Scene.NONE's value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            uid = getString(KEY_USER_ID)
            scene = getInt(KEY_SCENE)
        }
    }

    /**
     * The binding, view model and repeat selector must exist here because onViewCreated
     * immediately uses all three through initView and initData.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentImGiftBinding.inflate(inflater, container, false)
        viewModel = ViewModelProviders.of(this).get(GiftViewModel::class.java)
        giftRepeatSelector = GiftRepeatSelector(object : GiftRepeatSelectorListener {
            override fun onPopVisible(show: Boolean) {
                binding.ivGiftRepeat.setImageResource(if (show) R.drawable.gift_panel_icon_up else R.drawable.gift_panel_icon_down)
            }

            override fun onSelectItem(item: GiftRepeat) {
                giftRepeatNum = item.number
                binding.giftRepeatNum.text = item.number.toString()
            }

        })
        return binding.root
    }

    /**
     * Cleared so refreshBalance and refreshBackpackAndAccount ignore calls while no view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hasRender = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hasRender = true
        initView()
        initData()
    }

    private fun initView() {
        binding.giftViewViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // A page change drops the current choice: the send button is disabled, the repeat
            // count goes back to 1 and intimacy shows 0 until a gift on the new page is picked.
            override fun onPageSelected(position: Int) {
                vpAdapter?.clearLastSelect(position)
                binding.giftRepeatButton?.isEnabled = false
                giftRepeatNum = 1
                binding.giftRepeatNum.text = giftRepeatNum.toString()
                setIntimacyValue(0)
                pagerCateList?.forEachIndexed { index, item ->
                    if (item.inCate(position)) {
                        currentTab = index
                        binding.imGiftTab.selectTab(currentTab)
                        // If the indicator already has as many dots as this category has pages,
                        // only the dot moves; otherwise it is rebuilt with the new count. Example:
                        // a category starting at page 3 with 2 pages, selecting page 4 lights dot
                        // 1.
                        if (item.cateCount == binding.giftViewIndicator.indicatorConfig.indicatorSize) {
                            binding.giftViewIndicator.onPageSelected(position - item.totalStartIndex)
                        } else {
                            binding.giftViewIndicator.onPageChanged(item.cateCount, position - item.totalStartIndex)
                        }
                        // Non-local return out of the inline forEachIndexed, so only the first
                        // category containing the page is applied.
                        return
                    }
                }
            }

        })
        binding.giftViewBalance.setOnClickListener {
            Tracker.onClick(it)
            showRecharge()
        }
        binding.tvRecharge.setOnClickListener {
            Tracker.onClick(it)
            showRecharge()
        }
        binding.giftRepeatButton.setOnClickListener {
            Tracker.onClick(it)
            sendGift()
        }
        binding.giftRepeatLayout.setOnClickListener {
            Tracker.onClick(it)
            // 弹出礼物次数选择面板
            giftRepeatSelector.show(it)
        }

        // Both widths are equal, so the selected dot differs from the others only by colour.
        binding.giftViewIndicator.indicatorConfig.apply {
            normalColor = AppEnv.getContext().resources.getColor(R.color.color_ffffff_alpha40)
            selectedColor = AppEnv.getContext().resources.getColor(R.color.color_white_ffffff)
            val width = DisplayUtils.dip2px(5f)
            normalWidth = width
            selectedWidth = width
        }
        initAdapter()
    }

    private fun initAdapter() {
        // Picking a gift records it and its view location, enables sending, shows its intimacy and
        // resets the repeat count to 1.
        vpAdapter = ImGiftVPAdapter(object : ImGiftViewSelectListener{
            override fun onSelectGift(location: IntArray, giftBean: GiftBean) {
                selectGiftViewLocation = location
                this@GiftFragment.selectGiftBean = giftBean
                binding.giftRepeatButton.isEnabled = true
                setIntimacyValue(giftBean.intimacy)
                resetRepeatNum()
            }
        })
        binding.giftViewViewpager.adapter = vpAdapter
    }

    private fun resetRepeatNum(){
        giftRepeatNum = 1
        binding.giftRepeatNum.text = giftRepeatNum.toString()
    }

    private fun initData() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view; a category result
        // whose items are null is ignored.
        viewModel.giftCategory.observe(viewLifecycleOwner, Observer<GiftCategory> {
            it.items?.apply {
                this@GiftFragment.updatePanelData(this)
            }
        })

        viewModel.balanceData.observe(viewLifecycleOwner, Observer<Long> { balance ->
            updateBalance(balance)
        })
        // 加载礼物数据
        viewModel.loadGiftData()
        // 加载余额
        viewModel.loadMyBalance()
    }

    private fun updatePanelData(giftList: List<GiftCategoryItem>) {
        // Re-read on each load, so the gift stored by the last successful send becomes the
        // remembered choice.
        lastGiftId = GiftDataSource.getLastSelectImGiftId()

        hideLoading()
        _updatePanelData(giftList)
    }

    private fun _updatePanelData(giftList: List<GiftCategoryItem>) {
        // Flat list of every page across all categories, in tab order, for the adapter.
        val itemList = arrayListOf<ImBaseAdapterList>()

        val pagerData = convertCategory2PagerData(0, giftList, lastGiftId)
        // 缓存礼物Tab列表
        pagerCateList = ArrayList(pagerData.giftPagerList)

        // mark：获得所有礼物列表
        pagerData.giftPagerList.forEach { category ->
            itemList.addAll(category.cateItem.convertAdapterList())
        }

        // 默认选中第一个位置（只有在第一次打开时生效）
        lastGiftPos = -1
        // A default is chosen only on first render or after resetSelectTab; on other reloads
        // lastGiftPos stays -1.
        if (currentTab == -1) {
            pagerCateList?.let {
                if (it.size > 0) {
                    // When the remembered id is not found, the first gift of the first category
                    // becomes the choice and page 0 is selected.
                    if (pagerData.selectGiftBean == null) {
                        pagerData.firstGift?.let {
                            lastGiftId = it.giftid
                        }
                        lastGiftPos = 0
                    } else {
                        lastGiftPos = pagerData.selectPos
                    }
                }
            }
        }

        vpAdapter?.update(itemList, lastGiftId, lastGiftPos)
        // Tab falls back to 0 when there are no categories or the remembered gift was not found.
        if (currentTab == -1) {
            // mark：设置上次选中的礼物列表Tab
            currentTab = if (pagerCateList?.size ?: 0 > 0) {
                if (pagerData.selectTab > -1) {
                    pagerData.selectTab
                } else {
                    0
                }
            } else {
                0
            }

            // Snapshot of the opening selection that resetSelectTab restores later.
            openTab = currentTab
            openPos = lastGiftPos

            changeSelectTab(currentTab)
        }
    }

    /**
     * Moves the pager without animation to lastGiftPos when that page belongs to the tab,
     * otherwise to the tab's first page, and rebuilds the indicator with the tab's page count.
     */
    private fun changeSelectTab(position: Int) {
        pagerCateList?.forEachIndexed { index, item ->
            if (index == position) {
                val inCate = item.inCate(lastGiftPos)
                val selectIndex = if (inCate) {
                    lastGiftPos
                } else {
                    item.totalStartIndex
                }

                val indicatorIndex = if (inCate) {
                    lastGiftPos - item.totalStartIndex
                } else {
                    0
                }
                binding.giftViewViewpager.setCurrentItem(selectIndex, false)
                binding.giftViewIndicator.onPageChanged(item.cateCount, indicatorIndex)
                return
            }
        }
    }

    /**
     * Splits each category into pages of up to eight gifts with page numbers counted from start
     * across all categories, and records the first gift of the first category plus the first gift
     * whose id matches selectGiftId.
     */
    private fun convertCategory2PagerData(start: Int, categoryList: List<GiftCategoryItem>, selectGiftId: String?): ImGiftPagerData {
        val resultList: MutableList<ImGiftPagerCate> = mutableListOf()
        // mark：记录选中的礼物
        var selectGift: GiftBean? = null
        var firstGift: GiftBean? = null
        var selectTab = -1
        var selectPos = -1
        var index = start
        var isFind = true

        categoryList.forEachIndexed { cateIndex, category ->
            var itemTotalCount = 0
            // firstGift comes only from the first category; if that one is empty, firstGift stays
            // null.
            if (cateIndex == 0) {
                if (category.giftList?.isNotEmpty() == true) {
                    firstGift = category.giftList!![0]
                }
            }
            val giftItemList: MutableList<List<GiftBean>> = mutableListOf()
            // A category with a null gift list adds no entry and does not advance the page index.
            category.giftList?.apply {
                // 1. 标记上次选中礼物位置
                // 2. 初始化每页的礼物数据
                var cellList = arrayListOf<GiftBean>()
                forEachIndexed { giftIndex, gift ->
                    // 每满8个添加一页
                    val giftIndexOfEachCell = (giftIndex % 8)
                    if (giftIndexOfEachCell == 0) {
                        cellList = arrayListOf()
                    }

                    cellList.add(gift)

                    if (isFind && TextUtils.equals(gift.giftid, selectGiftId)) {
                        // Stores the page containing the gift, not the gift's index. Example: gift
                        // 10 in a category starting at page 3 has one full page counted before it,
                        // so selectPos = 4.
                        selectPos = index + itemTotalCount
                        selectTab = cateIndex
                        selectGift = gift
                        isFind = false
                    }

                    // A page is closed and counted when its eighth gift is added.
                    if (giftIndexOfEachCell == 7) {
                        giftItemList.add(cellList)
                        itemTotalCount += 1
                    }
                }

                // Adds a trailing partial page. With 16 gifts the last page is already in the list
                // and nothing is added; an empty list yields one empty page.
                if (!giftItemList.contains(cellList)) {
                    giftItemList.add(cellList)
                    itemTotalCount += 1
                }
                // Holds the page count, first global page index, name and pages; the next category
                // starts right after these pages.
                resultList.add(ImGiftPagerCate(itemTotalCount, index, category.name, ImGiftCateItem(giftItemList)))
                index += itemTotalCount
            }
        }

        return ImGiftPagerData(resultList, selectTab, selectPos, selectGift, firstGift)
    }

    /**
     * 发送礼物
     */
    fun sendGift() {
        // Cost is the amount parsed as Long (0 if unparsable) times the repeat count. Example:
        // amount "30" × 5 = 150 against a balance of 120 opens the recharge dialog and posts the
        // pay-message check instead of sending.
        val toUid = uid
        selectGiftBean?.let { gift ->
            val totalCost = (NumberUtils.toLongOr(gift.amount, 0L) * giftRepeatNum)
            if (balance < totalCost) {
                showBalanceNotEnoughDialog()
                tryShowPayMessage()
                return
            }
            toUid?.apply {
                // On success the callback passes the result and gift to sendGiftSuccess.
                viewModel.sendGift(this, gift, giftRepeatNum, scene, null) { it, giftBean ->
                    sendGiftSuccess(it, giftBean)
                }
            }
        }
    }

    private fun sendGiftSuccess(result: GiftSendResultBean, giftBean: GiftBean) {
        // The balance returned by the send result replaces the local one.
        updateBalance(result.balanceBean)
        lastGiftId = giftBean.giftid
        // Persisted so the next updatePanelData preselects this gift.
        GiftDataSource.setLastSelectImGiftId(giftBean.giftid)

        // 发送礼物动画
        EventBusManager.getInstance().eventBus.post(GiftSendSuccessEvent(giftBean.icon, selectGiftViewLocation, giftBean.isBigGift()))
    }

    /**
     * Only the confirm button acts, opening the recharge screen with the type mapped from scene
     * for the target user.
     */
    private fun showBalanceNotEnoughDialog() {
        val cdn = CustomDialogNew(context)
        cdn.run {
            setTitleText("提示")
            setMessage("你的金币余额不足，请充值")
            setCancelText("取消")
            setConfirmText("去充值")
            setDismissListener(object : CustomDialogNew.DismissListener() {
                override fun Trigger(triggerData: Any?) {

                }

                override fun onCLickOk() {
                    // 跳充值界面
                    activity?.run {
                        HalfRechargeActivity.startRechargeWithCallee(this, getRechargeTypeFromScene(scene), "", false, false, uid)
                    }
                }

                override fun onClickCancel() {
                }
            })
            show()
        }
    }

    /**
     * 余额不足时发送检查付费消息事件
     */
    private fun tryShowPayMessage() {
        // Posts only when a target user is known.
        uid?.apply {
            EventBusManager.getInstance().eventBus.post(CheckPayMessageEvent(this))
        }
    }

    /**
     * 设置亲密度
     */
    private fun setIntimacyValue(intimacy: Int?) {
        // The intimacy value, null included, is passed straight into the string resource's format.
        binding.giftInitmacyValue.text = StringUtils.getString2(R.string.gift_view_add_intimacy, intimacy)
    }

    /**
     * Updates the compared balance and its label together, so they never disagree.
     */
    private fun updateBalance(balance: Long) {
        this.balance = balance
        binding.giftViewBalance.text = balance.toString()
    }

    /**
     * 刷新余额
     */
    fun refreshBalance(balance: Long) {
        // Setting the value triggers the balanceData observer, which calls updateBalance. setValue
        // must be called on the main thread. Before the view exists the panel loads its own balance.
        if (!hasRender) {
            return
        }
        viewModel.balanceData.value = balance
    }

    /**
     * 刷新钱包余额
     */
    fun refreshBackpackAndAccount() {
        if (!hasRender) {
            return
        }
        // 重新加载余额
        viewModel.loadMyBalance()
    }

    /**
     * 重置选中礼物Tab和位置
     */
    fun resetSelectTab() {
        // Restores the opening selection once and then clears the snapshot; lastGiftPos and
        // currentTab must be set before changeSelectTab reads them.
        if (openTab != -1 && openPos != -1) {
            lastGiftPos = openPos
            currentTab = openTab

            changeSelectTab(currentTab)

            openTab = -1
            openPos = -1
        }
        // Always reset so the next data load chooses the default selection again.
        currentTab = -1
    }

    fun showLoading() {
        // Skipped once the adapter holds data, so a panel that already shows gifts gets no
        // spinner.
        if (vpAdapter?.hasData() == true) {
            return
        }
        binding.ivLoading.visibility = View.VISIBLE
        loadingAnim?.start()
    }

    fun hideLoading() {
        // Called when category data arrives in updatePanelData.
        binding.ivLoading.visibility = View.GONE
        loadingAnim?.stop()
    }

    /**
     * 显示充值页面
     */
    private fun showRecharge() {
        // Uses the no-auto-close recharge entry, unlike the low-balance dialog, which starts
        // recharge with a callee.
        context?.let { cxt ->
            HalfRechargeActivity.startRechargeNoAutoClose(cxt, getRechargeTypeFromScene(scene), "", uid)
        }
    }
}
