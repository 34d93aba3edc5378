/*
 * Builds a gift panel that shows backpack items and gift categories as one horizontal pager of
 * eight-item pages, together with a tab strip, a page indicator, a balance and recharge entry, a
 * banner slot and a row of selectable recipients. bindGiftData splits the backpack and category
 * lists into pages and joins them with the backpack first, so each category owns a contiguous
 * range of global page numbers; the flat list then goes to the pager adapter. Tab clicks, page
 * swipes, scrollToPage and restoreSelection keep two shared values in step: selectedPosition, a
 * category index, and globalPosition, a page index. setListener must run before bindGiftData,
 * because the pager adapter only exists after it. The banner shows the selected gift's banner when
 * that is valid, and otherwise the panel-wide activity banner.
 */
package com.alvevo.wedding.gift

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.SpecialReChargeFrom
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutGiftViewBinding
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackItemBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategoryItem
import com.alvevo.wedding.gift.ui.GiftTopUserAdapter
import com.alvevo.wedding.gift.ui.GiftTopUserBean
import com.alvevo.wedding.gift.ui.GiftTopUserDecoration
import com.alvevo.wedding.gift.ui.GiftTopUserSelectListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.youth.banner.config.IndicatorConfig

class GiftView(
    context: Context?,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), GiftViewSelectListener {

    /**
     * Inflating with this view as the root attaches the layout's children directly under this
     * RelativeLayout.
     */
    private val binding: LayoutGiftViewBinding =
        LayoutGiftViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Index into cates of the current category. The value -1 means the next bindGiftData is a
     * first binding, so it picks the initial selection and scrolls to it.
     */
    private var selectedPosition: Int = -1
    private var cates: List<GiftPagerCate>? = null
    private var listener: GiftViewListener? = null
    private var pagerAdapter: GiftVPAdapter? = null
    private var topUserAdapter: GiftTopUserAdapter? = null
    private var balance: Long = 0
    /**
     * Holds a backpack item's relate_id or a gift's giftid, depending on which list the selection
     * came from. It is passed to the adapter so it can mark that item.
     */
    private var selectGiftId: String? = null
    private var activeBean: GiftActivityBean? = null
    private var bannerBean: GiftActivityBean? = null  // 这个是gift list传来的，高优先级
    private var loadingAnimation: AnimationDrawable? = null
    private var liveId: String? = null
    private var authorId: String? = null
    private var selectUid: String? = null

    /**
     * Page index across the whole pager, where backpack pages come first. It is -1 until a first
     * binding chooses a page.
     */
    private var globalPosition: Int = -1
    /**
     * The category and page chosen on the first binding, kept so restoreSelection can return to
     * them once.
     */
    private var savedPage: Int = -1
    private var savedPosition: Int = -1
    private var sourceTag: String = "invest_send_gifts"

    init {
        initViews()
    }

    private fun openRecharge() {
        EventManager.onEvent("invest_money_evnet_click", "礼物面板")
        HalfRechargeActivity.startHalfRechargeNoAutoClose(context,SpecialReChargeFrom.FROM_MINE_RECHARGE.value,"",selectUid)
    }

    private fun initViews() {
        val span = SpannableStringBuilder()
        val diamondName = GlobalConfigService.getDiamondName()
        span.append("送").append(diamondName).append("成为好友")
        // The span runs from index 1 to 1 + name length, so it covers exactly the diamond name
        // after the one-character prefix. The colour -1 is opaque white as an ARGB int.
        span.setSpan(ForegroundColorSpan(-1), 1, 1 + diamondName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), 1, 1 + diamondName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        this.binding.giftViewTopTips.text = span

        val activeParams = this.binding.giftActiveContainer.layoutParams
        // Keeps the banner at a 64:375 ratio of the screen width. For example, a 1080-pixel-wide
        // screen gives 1080 * 64 / 375 = 184.32, which is truncated to 184.
        activeParams?.height = (DisplayUtils.getScreenWidth() * 64).toFloat().div(375).toInt()

        this.binding.tabStrip.setTextColorStateListResource(R.drawable.gift_tab_text_color_state_list)
        this.binding.tabStrip.setTabPaddingLeftRight(DisplayUtils.dip2px(10.0f))
        this.binding.tabStrip.setIndicatorHeight(0)
        this.binding.tabStrip.setTypeface(Typeface.DEFAULT, 0)

        this.binding.giftViewViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Clearing bannerBean on every page change means a swipe drops the previous gift's
                // banner and falls back to activeBean until another gift is picked.
                pagerAdapter?.clearLastSelect(position)
                bannerBean = null
                refreshActive()
                // Walks the categories until it finds the one whose page range holds the new page.
                // The listener receives each visited category's visibility, so its last call
                // carries the matched category's value.
                cates?.forEachIndexed { index, category ->
                    listener?.onVisibilityChanged(category.visibility)
                    if (category.containsPage(position)) {
                        selectedPosition = index
                        binding.tabStrip.selectTab(index)
                        // When the indicator already has this category's page count, only the dot
                        // moves. Otherwise the indicator is rebuilt with the new count, and the
                        // page is passed as an offset within the category.
                        if (category.pageCount == binding.giftViewIndicator.indicatorConfig.indicatorSize) {
                            binding.giftViewIndicator.onPageSelected(position - category.startPage)
                        } else {
                            binding.giftViewIndicator.onPageChanged(category.pageCount, position - category.startPage)
                        }
                        return
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // The layout must give ivLoading an AnimationDrawable background, or this cast throws
        // while the view is being built.
        this.loadingAnimation = this.binding.ivLoading.background as AnimationDrawable

        binding.giftViewBalance.setOnClickListener {
            Tracker.onClick(it)
            openRecharge()
        }
        binding.xitangImage.setOnClickListener {
            Tracker.onClick(it)
            openRecharge()
        }

        val config: IndicatorConfig = binding.giftViewIndicator.indicatorConfig
        config.setNormalColor(AppEnv.getContext().resources.getColor(R.color.color_gray_979797))
        config.setSelectedColor(AppEnv.getContext().resources.getColor(R.color.color_white_ffffff))
        val width = DisplayUtils.dip2px(5.0f)
        config.setNormalWidth(width)
        config.setSelectedWidth(width)
        initTopUsers()
    }

    fun setSelectGiftId(giftId: String?) {
        selectGiftId = giftId
    }

    fun setActiveBean(activeBean: GiftActivityBean?) {
        // Only a valid bean is kept, so refreshActive never has to re-check a stored invalid one.
        this.activeBean = if (activeBean?.isValid() == true) {
            activeBean
        } else {
            null
        }
        refreshActive()
    }

    fun setTopTipsVisible(show: Boolean) {
        binding.giftViewTopTips.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showLoading() {
        // Once the pager has data, a reload does not cover the existing pages with the spinner.
        if (pagerAdapter?.hasData() == true) {
            return
        }
        this.binding.ivLoading.visibility = View.VISIBLE
        this.loadingAnimation?.start()
    }

    fun setBalance(balance: Long) {
        this.balance = balance
        this.binding.giftViewBalance.text = balance.toString()
    }

    fun setIds(liveId: String, authorId: String) {
        this.liveId = liveId
        this.authorId = authorId
    }

    /**
     * Pages are numbered globally: backpack pages start at 0 and gift categories follow. For
     * example, 12 backpack items make pages 0 and 1, a first gift category of 20 gifts makes pages
     * 2 to 4, and the next category starts at 5.
     */
    fun bindGiftData(
        backpackBean: BackpackBean,
        giftList: List<GiftCategoryItem>,
        shouldJumpBackpack: Boolean
    ) {
        var data: MutableList<BaseAdapterList> = mutableListOf()
        val backPackPages = buildBackpackPages(backpackBean, selectGiftId)
        val giftPages = buildGiftPages(backPackPages.pageCount, giftList, selectGiftId)
        var cates: MutableList<GiftPagerCate> = mutableListOf()
        cates.addAll(backPackPages.cates)
        cates.addAll(giftPages.cates)
        backPackPages.cates.forEach { category ->
            data.addAll(category.cateItem.adapterList)
        }
        giftPages.cates.forEach { category ->
            data.addAll(category.cateItem.adapterList)
        }
        globalPosition = -1
        this.cates = cates
        var bean: GiftActivityBean? = null
        // The initial choice applies only when selectedPosition is -1. Later bindings keep the
        // current selection and just refresh the adapter data.
        if (selectedPosition == -1){ // 首次赋值
            if (shouldJumpBackpack){
                if (backPackPages.selectItem == null) {
                    // No requested backpack item was found, so the first backpack item becomes the
                    // selection and page 0 is used.
                    bean = backPackPages.firstItem?.let { gift ->
                        selectGiftId = gift.relate_id
                        gift.gift_banner
                    }
                    globalPosition = 0
                }else {
                    globalPosition = backPackPages.selectPage
                    bean = backPackPages.selectItem?.gift_banner
                }
            }else if(giftPages.selectGift == null) { // 优先级 背包request > 首次进入背包 > gift list request > 首个普通礼物
                bean = giftPages.firstGift?.let { gift ->
                    selectGiftId = gift.giftid
                    gift.gift_banner
                }
                // The first gift category starts right after the backpack pages, so the backpack
                // page count is that category's first global page.
                globalPosition = backPackPages.pageCount
            }else {
                globalPosition = giftPages.selectPage
                bean = giftPages.selectGift?.gift_banner
            }
        }
        // pagerAdapter is created only in setListener, so before that call this update is skipped.
        pagerAdapter?.update(data, selectGiftId, globalPosition)
        // The tab listener is replaced on every binding, so its category list always matches the
        // cates just built.
        this.binding.tabStrip.setOnPagerTabListener(object : GiftPagerTabListener(cates) {

            override fun getCurrent(): Int {
                return selectedPosition
            }

            override fun setCurrent(newCurrentPosition: Int) {
                selectedPosition = newCurrentPosition
                scrollToPage(newCurrentPosition)
            }

        })
        if (selectedPosition == -1) {
            if (shouldJumpBackpack){
                selectedPosition = 0
                setTopTipsVisible(false)
            }else if (cates.size > 1){ // 首次进入礼物分类选择规则
                selectedPosition = if (giftPages.selectCate > -1) giftPages.selectCate else 1
            }
            scrollToPage(selectedPosition)
            savedPage = selectedPosition
            savedPosition = globalPosition
            // The banner of the chosen item is applied only on the first binding. Later bindings
            // leave the banner to page changes and onGiftSelected.
            bannerBean = bean
            refreshActive()
        }
    }

    fun setSelectUid(selectUid: String) {
        this.selectUid = selectUid
    }

    private fun refreshActive() {
        when {
            // A valid banner from the selected gift wins over the panel-wide activity banner. If
            // neither is valid, the banner area is hidden.
            bannerBean?.isValid() == true -> showActiveBanner(bannerBean!!)
            activeBean?.isValid() == true -> showActiveBanner(activeBean!!)
            else -> {
                binding.giftActiveContainer.visibility = View.GONE
            }
        }
    }

    private fun showActiveBanner(bean: GiftActivityBean) {
        binding.giftActiveContainer.visibility = View.VISIBLE
        FrescoImageLoader.getInstance().loadImage(binding.activeImage, bean.image, "")
        if (TextUtils.isEmpty(bean.text)) {
            binding.giftActiveInfo.text = ""
        } else {
            binding.giftActiveInfo.text = bean.text
        }
        // The click handler is reset on every call, so an earlier banner's link never stays
        // attached to a banner without a schema.
        if (!TextUtils.isEmpty(bean.schema)) {
            binding.giftActiveContainer.setOnClickListener(OnClickListener { view ->
                Tracker.onClick(view)
                JumpUtils.createH5InnerFromUrl(bean.schema).setUserId(UserUtils.getUid())
                    .setLiveId(liveId)
                    .setAuthorId(authorId)
                    .setTargetId(selectUid)
                    .setShare(false)
                    .setHideTopbar(false)
                    .openAdaptive(context)
            })
        } else {
            binding.giftActiveContainer.setOnClickListener(null)
        }
    }

    private fun buildGiftPages(
        start: Int,
        gifts: List<GiftCategoryItem>,
        selectId: String?
    ): GiftPagerData {
        var cates: MutableList<GiftPagerCate> = mutableListOf()
        var position = start
        var expectSelectId = selectId
        var selectGift: GiftBean? = null
        var firstGift: GiftBean? = null
        var cateCount = -1
        // count is the 1-based position of the category in gifts. Because the backpack sits at
        // index 0 of the combined list, this position is the selected category's tab index.
        var count = 1
        var needId: Boolean = true
        var pageStart = -1
        gifts.forEach { item ->
            if (count == 1) {
                // Only the first category can provide the fallback first gift. If its list is null
                // or empty, firstGift stays null.
                item.giftList?.firstOrNull()?.let { firstGift = it }
            }
            item.giftList?.let {
                val group = mutableListOf<MutableList<GiftBean>>()
                var cache = mutableListOf<GiftBean>()
                var index = 0
                // 每8个礼物分为一页
                it.forEach {
                    if (index == 0) {
                        cache = mutableListOf()
                    }
                    cache.add(it)
                    // needId stops the search after the first match, so a duplicate id in a later
                    // category never moves the selection.
                    if (needId && TextUtils.equals(it.giftid, expectSelectId)) {
                        // The current cache is not yet in group, so position + group.size is the
                        // page this gift lands on. For example, the 11th gift of a category
                        // starting at page 2 lands on page 3.
                        pageStart = position + group.size
                        selectGift = it
                        cateCount = count
                        needId = false
                    }
                    index++
                    if (index == 8) {
                        group.add(cache)
                        index = 0
                    }
                }
                // A trailing partial page is added here. When the list length is a multiple of
                // eight, the last full page is already in group and is not added again. An empty
                // list still yields one empty page.
                if (!group.contains(cache)){
                    group.add(cache)
                }
                val size = group.size
                // Each category records its page count and first global page. position then moves
                // past those pages so the next category continues the numbering.
                cates.add(GiftPagerCate(size, position, item.name, GiftCateItem(group)))
                position = position.plus(size)
            }
            count++
        }
        return GiftPagerData(cates, cateCount, pageStart, selectGift, firstGift)
    }

    private fun buildBackpackPages(bean: BackpackBean, selectId: String?): BackpackPagerData {
        var cates: MutableList<GiftPagerCate> = mutableListOf()
        var backpackItems = bean.items
        // A null or empty backpack still takes exactly one page, so gift page numbering always
        // starts at 1 or later. The flag becomes -1 only when items are null and failureCode is
        // -1, and 1 otherwise.
        if (backpackItems.isNullOrEmpty()) {
            var internal = 1
            if (backpackItems == null && bean.failureCode == -1){
                internal = -1
            }
            cates.add(GiftPagerCate(1, 0, "背包", BackpackCateItem(null,internal)))
            return BackpackPagerData(cates, 1, -1, null, null)
        } else {
            var backpackGroup: MutableList<MutableList<BackpackItemBean>> = mutableListOf()
            var backpackCache: MutableList<BackpackItemBean> = mutableListOf()
            var count = 0
            var needId = true
            var position = -1
            var selectBackpack: BackpackItemBean? = null
            // 每8个背包物品分为一页
            backpackItems.forEach {
                if (count == 0) {
                    backpackCache = mutableListOf()
                }
                backpackCache.add(it)
                if (needId) {
                    if (TextUtils.equals(it.relate_id, selectId)) {
                        // The backpack starts at global page 0, so this backpack-local page index
                        // is also the global page.
                        position = backpackGroup.size
                        selectBackpack = it
                        needId = false
                    }
                }
                count++
                if (count == 8) {
                    backpackGroup.add(backpackCache)
                    count = 0
                }
            }
            if (!backpackGroup.contains(backpackCache)){
                backpackGroup.add(backpackCache)
            }
            val size = backpackGroup.size
            cates.add(GiftPagerCate(size, 0, "背包", BackpackCateItem(backpackGroup, 0)))
            // The first backpack item is the fallback selection that bindGiftData uses when the
            // requested id is not present.
            return BackpackPagerData(cates, size, position, selectBackpack, backpackItems[0])
        }
    }

    /**
     * Takes a category index, not a page. If globalPosition falls inside that category, the pager
     * goes to that page; otherwise it goes to the category's first page and the indicator is reset
     * to its first dot.
     */
    private fun scrollToPage(position: Int) {
        cates?.let {
            for (index in it.indices) {
                val category = it[index]
                if (index == position) {
                    val page: Int
                    val setPosition: Boolean = category.containsPage(globalPosition)
                    if (setPosition) {
                        page = globalPosition
                    } else {
                        page = category.startPage
                    }
                    val indexPosition: Int
                    if (setPosition) {
                        indexPosition = globalPosition - category.startPage
                    } else {
                        indexPosition = 0
                    }
                    // With smooth scrolling off, the pager jumps straight to the page instead of
                    // animating past the pages in between.
                    binding.giftViewViewpager.setCurrentItem(page, false)
                    binding.giftViewIndicator.onPageChanged(category.pageCount, indexPosition)
                    return
                }
            }
        }
    }

    private fun initTopUsers() {
        topUserAdapter = GiftTopUserAdapter(object : GiftTopUserSelectListener {
            override fun onUserSelected(position: Int, topUserBean: GiftTopUserBean) {
                // The adapter marks the new row before the listener is told which user was chosen.
                topUserAdapter?.setSelectedPosition(position)
                listener?.onUserClick(topUserBean.userInfo)
            }
        })
        val topUsersView = binding.giftTopUsersView
        topUsersView.addItemDecoration(GiftTopUserDecoration())
        topUsersView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        topUsersView.adapter = topUserAdapter
    }

    fun setTopUsers(users: List<GiftTopUserBean>, select: Int) {
        topUserAdapter?.updateUsers(select, users)
        // Scrolls so the preselected user is brought into view.
        binding.giftTopUsersView.layoutManager?.scrollToPosition(select)
    }

    fun clearTopUsers() {
        topUserAdapter?.clearUsers()
    }

    fun hasEnoughBalance(amount: Long): Boolean {
        // Compares against the last value passed to setBalance, which starts at 0 until that call.
        return balance >= amount
    }

    fun hideLoading() {
        this.binding.ivLoading.visibility = View.GONE
        this.loadingAnimation?.stop()
    }

    fun setListener(listener: GiftViewListener) {
        this.listener = listener
        // Each call builds a new adapter that replaces the pager's old one. The adapter is given
        // this view so gift picks come back through onGiftSelected.
        pagerAdapter = GiftVPAdapter(listener, this)
        this.binding.giftViewViewpager.setAdapter(pagerAdapter);
    }

    override fun onGiftSelected(giftBean: GiftBean) {
        // A gift without a valid banner makes refreshActive fall back to activeBean.
        bannerBean = giftBean.gift_banner
        refreshActive()
    }

    fun restoreSelection() {
        // The saved values are used once and then cleared, so a second call without a new first
        // binding does not scroll.
        if (savedPage != -1 && savedPosition != -1) {
            this.globalPosition = savedPosition
            this.selectedPosition = savedPage
            scrollToPage(selectedPosition)
            this.savedPage = -1
            this.savedPosition = -1
        }
        // Resetting to -1 makes the next bindGiftData act as a first binding and choose its
        // selection again.
        selectedPosition = -1
    }

}
