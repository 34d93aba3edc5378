/*
 * Shows the call-price settings screen. onCreate inflates the binding and gets a
 * CallSettingViewModel, then wires the views before it observes data. Each emitted price config
 * adds one LinkPriceItemView per item, both to the container and to priceItemViews, so list
 * positions match the order of the items. The selectedIndex observer checks the view at that
 * index, and a pick by the user goes back through onPriceSelected to setLinkPriceLevel. The
 * notification row opens the system notification settings.
 */
package com.alvevo.wedding.setting

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NotificationUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityChatSettingBinding
import com.alvevo.wedding.setting.bean.LinkPriceConfigBean
import com.alvevo.wedding.setting.bean.LinkPriceConfigItemBean
import com.alvevo.wedding.setting.model.CallSettingViewModel
import com.alvevo.wedding.setting.view.LinkPriceItemView
import com.alvevo.wedding.setting.view.LinkPriceSelectListener
import com.alvevo.wedding.statistics.EventManager

class ChatSettingActivity : SnackBarActivity(), View.OnClickListener, LinkPriceSelectListener {
    private lateinit var binding: ActivityChatSettingBinding

    private lateinit var viewModel: CallSettingViewModel

    /**
     * Holds views in the order they were added, so the selectedIndex observer can map index i to
     * the i-th view.
     */
    private val priceItemViews = mutableListOf<LinkPriceItemView>()

    private fun addPriceItemView(item: LinkPriceConfigItemBean) {
        // The activity passes itself as the LinkPriceSelectListener, so a selection on any row
        // reaches onPriceSelected.
        val view = LinkPriceItemView(this, null, this)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DisplayUtils.dip2px(64f)
        )
        // Each row is 64dp tall with a 10dp top gap, both converted to pixels.
        params.topMargin = DisplayUtils.dip2px(10f)
        binding.chatPriceContainer.addView(view, params)
        view.bind(item)
        priceItemViews.add(view)
    }

    private fun initData() {
        viewModel.linkPriceConfig.observe(this, object : Observer<LinkPriceConfigBean> {
            override fun onChanged(bean: LinkPriceConfigBean) {
                // A null data list adds no rows but still updates the description text.
                bean.data?.forEach {
                    addPriceItemView(it)
                }
                binding.chatPriceDesc.text = bean.public_tip
            }
        })
        viewModel.selectedIndex.observe(this, object: Observer<Int> {
            override fun onChanged(index: Int?) {
                // A null index leaves every check unchanged, and an index past the end unchecks
                // all views.
                if (index != null) {
                    // Only the item at the selected index is checked
                    priceItemViews.forEachIndexed { i, view ->
                        view.setChecked(index == i)
                    }
                }
            }
        })
        // The fetch starts after both observers are registered, so its result arrives through
        // onChanged.
        viewModel.fetchLinkPriceConfig()
    }

    private fun initView() {
        binding.settingTopBar.title = "通话设置"
        binding.settingTopBar.setRightText("聊天规范")
        // This click on the right text is only reported to Tracker and does nothing else.
        binding.settingTopBar.setRightClickListener(View.OnClickListener {
            Tracker.onClick(it)

        })
        binding.callItemNotification.setOnClickListener(this)
        binding.callItemNotification.setValueText("去设置")
    }

    override fun onPriceSelected(level: String) {
        viewModel.setLinkPriceLevel(level)
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onClick(v: View) {
        Tracker.onClick(v)

        when (v.id) {
            R.id.call_item_notification -> {
                EventManager.onEvent("my_notification_setting_click")
                NotificationUtils.openNotificationSetting()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // viewModel must be assigned before initData runs, because initData observes its LiveData.
        viewModel = ViewModelProviders.of(this).get(CallSettingViewModel::class.java)
        initView()
        initData()
    }
}
