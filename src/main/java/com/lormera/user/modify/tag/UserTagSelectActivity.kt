/*
 * Lets the user pick up to ten profile tags and save them. onCreate creates the binding and view
 * model, then runs initView before initData, so the adapter and top bar exist before any observer
 * fires. Tapping a tag flips its isSelected flag, and the view model recounts; selectCount then
 * drives the counter text and the confirm button. Confirm asks the view model to save, and the
 * user-update observer shows a toast, then on success stores the tags locally and closes. Each
 * labelList value is posted on the event bus while the screen is started.
 */
package com.lormera.user.modify.tag

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.modify.ModifyUserBaseInfoView
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.ActivityTagSelectBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.ui.ProfileTagAdapter
import com.alvevo.wedding.user.ui.ProfileTagClickListener
import com.alvevo.wedding.user.ui.TagItemDecoration
import kotlinx.coroutines.flow.collect

class UserTagSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityTagSelectBinding
    private val TAG = UserTagSelectActivity::class.java.simpleName
    private lateinit var tagAdapter: ProfileTagAdapter
    /**
     * Assigned in onCreate before initView and initData run, so nothing that reads it may run
     * earlier.
     */
    internal lateinit var viewModel: CharacterSelectViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagSelectBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(CharacterSelectViewModel::class.java)
        setContentView(binding.root)
        initView()
        initData()
    }

    private val tagClickListener = object :
        ProfileTagClickListener {
        override fun onClickTag(position: Int, item: ProfileTagItem) {
            // A missing count reads as zero, so the limit never blocks before the first count
            // arrives.
            val selectCount = viewModel.selectCount.value ?: 0
            // At most 10 tags can be selected
            if (!item.isSelected && selectCount == 10) {
                ToastUtils.showShortToast(AppEnv.getContext(), "我的标签最多选中10项")
                return
            }
            // The item is changed in place and only its row is redrawn, then count() refreshes
            // selectCount from the view model's data.
            item.isSelected = !item.isSelected
            tagAdapter.notifyItemChanged(position)
            viewModel.count()
        }
    }

    private fun initData() {
        viewModel.tagBean.observe(this) {
            tagAdapter.update(it)
            // Recounting after each load makes the counter reflect tags that arrive already
            // selected.
            viewModel.count()
        }
        viewModel.updateResult.observe(this) {
            if (it) {
                // A false result leaves the screen open.
                finish()
            }
        }

        viewModel.selectCount.observe(this) {
            binding.userTagSelectNumber.text = "已选中标签($it/10)"
            // Confirm is disabled at zero, e.g. while "0/10" is shown.
            binding.userTagTopBar.setConfirmEnabled(it != 0)
        }
        // Fetching after the observers are registered ensures the first result is handled.
        viewModel.getCharacter()

        viewModel.observableUserUpdate.observe(this) { result ->
            if (!ModifyUserBaseInfoView.infoKeys.contains(result.key)) return@observe
            result.either.either({ either ->
                if (either is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), either.message)
                } else {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString2(R.string.network_request_failure_later_retry)
                    )
                }
            }, { modifyUserInfoResponse ->
                when (result.key) {
                    "labelList" -> viewModel.updateLocalCharacter(result.value as? List<String> ?: emptyList())
                }
                ToastUtils.showResToast(AppEnv.getContext(), R.string.save_success)
                finish()
            })

        }

        // Broadcast the updated label list to other screens
        lifecycleScope.launchWhenStarted {
            viewModel.labelList.collect {
                LivingLog.d(TAG, "labelList data : " + it)
                EventBusManager.getInstance().eventBus.post(SealedUserLabel.UserLabelList(it))
            }
        }
    }

    private fun initView() {
        binding.userTagTopBar.applyMarginWindowInsets()

        val topBar = binding.userTagTopBar
        topBar.setRightText(R.string.top_bar_right_confirm, R.color.color_white_ffffff)
        topBar.setRightIcon(R.drawable.common_confirm_btn_selector)
        topBar.setTitle("标签")
        binding.userTagTopBar.setRightClickListener { view ->
            Tracker.onClick(view)
            // The empty-selection check repeats the disabled-button rule, so no save is sent with
            // nothing selected.
            if ((viewModel.selectCount.value ?: 0) > 0) {
                viewModel.updateCharacter()
            }
        }

        tagAdapter = ProfileTagAdapter(tagClickListener)
        // The same 6dp gap is used on all four sides of each tag.
        val space = DisplayUtils.dpToPx(6f)
        val itemDecoration = TagItemDecoration(space, space, space, space)
        binding.userTagView.addItemDecoration(itemDecoration)
        binding.userTagView.adapter = tagAdapter
        binding.userTagView.layoutManager = AutoLayoutManager()
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, true, -1)
    }
}
