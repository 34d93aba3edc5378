/*
 * Shows the summary screen after a live session ends. Callers launch it through start, which packs
 * the achievement, live id, optional reason and live type into the intent. onCreate inflates the
 * binding, gets the view model and then runs initView, which reads those extras back. The live
 * type chooses the background and the audience rows, and the achievement fills the counts,
 * duration and income. The current user's avatar, name and medal come from UserUtils, and the
 * buttons either return to the main screen or ask the view model to share.
 */
package com.alvevo.wedding.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.ActivityLiveFinishBinding
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.live.model.LiveAchievementBean
import com.alvevo.wedding.live.model.LiveFinishViewModel
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.user.UserManager

class LiveFinishActivity : BaseActivity() {

    companion object {
        /**
         * JvmStatic lets Java callers call start directly. A null achievement, reason or type
         * leaves that extra unset, so initView falls back to its defaults. A null liveId is still
         * put and is read back as null.
         */
        @JvmStatic
        fun start(
            context: Context, achievement: LiveAchievementBean?, liveId: String?,
            liveType: Int?, reason: String?
        ) {
            val intent = Intent()
            intent.setClass(context, LiveFinishActivity::class.java)
            if (achievement != null) {
                intent.putExtra("key_achievement", achievement)
            }
            intent.putExtra("key_live_id", liveId)
            if (reason != null) {
                intent.putExtra("key_reason", reason)
            }
            if (liveType != null) {
                intent.putExtra(
                    "key_live_type", liveType
                )
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityLiveFinishBinding

    private lateinit var viewModel: LiveFinishViewModel

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveFinishBinding.inflate(layoutInflater)
        // The view model must exist before initView runs, because initView passes it the live id
        // and the share clicks use it.
        viewModel = ViewModelProviders.of(this).get(
            LiveFinishViewModel::class.java
        )
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // The achievement is optional. Without it, the count, duration and income fields keep
        // their layout text.
        val parcelableExtra = intent.getParcelableExtra<LiveAchievementBean>(
            "key_achievement"
        )
        viewModel.setLiveId(intent.getStringExtra("key_live_id"))
        // A missing type falls back to LIVE_TYPE_NORMAL, which has no branch in the when below.
        val liveType: Int? = intent?.getIntExtra(
            "key_live_type",
            LiveTypeBean.LIVE_TYPE_NORMAL.value
        )

        // isMulti is set only for the meet and multi-guest types, which merge the male and female
        // counts into a single guest row.
        var isMulti = false
        if (liveType != null) {
            // There is no else branch, so any unlisted type keeps the layout's default background
            // and rows.
            when (liveType) {
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
                    FrescoImageLoader.getInstance().loadResource(
                        binding.liveFinishBg,
                        R.drawable.common_pic_live_zhuanshu_bg
                    )
                }
                LiveTypeBean.LIVE_TYPE_MEET.value -> {
                    FrescoImageLoader.getInstance().loadResource(
                        binding.liveFinishBg,
                        R.drawable.common_pic_live_yujian_bg
                    )

                    binding.liveFinishMaleTitle.text = "上麦嘉宾"
                    binding.liveFinishFemaleContainer.visibility = View.GONE
                    binding.liveFinishFemaleDivider.visibility = View.GONE
                    binding.liveFinishTitle.text = "本场直播结束"

                    isMulti = true
                }
                // These types get the same row changes as the meet type but keep the default
                // background.
                LiveTypeBean.LIVE_TYPE_MULTIPLE.value, LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                    binding.liveFinishMaleTitle.text = "上麦嘉宾"
                    binding.liveFinishFemaleContainer.visibility = View.GONE
                    binding.liveFinishFemaleDivider.visibility = View.GONE
                    binding.liveFinishTitle.text = "本场直播结束"

                    isMulti = true
                }
                // This type hides both audience rows and leaves isMulti false.
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                    binding.liveFinishMaleContainer.visibility = View.GONE
                    binding.liveFinishMaleDivider.visibility = View.GONE
                    binding.liveFinishFemaleContainer.visibility = View.GONE
                    binding.liveFinishFemaleDivider.visibility = View.GONE
                    binding.liveFinishTitle.text = "本场直播结束"
                }
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
                    FrescoImageLoader.getInstance().loadResource(
                        binding.liveFinishBg,
                        R.drawable.common_pic_live_yuyinzhuanshu_bg
                    )
                }
            }
        }

        // The medal icon depends on both the matchmaker level and the user's gender.
        val matchmakerLevel = UserUtils.getMatchmakerLevel()
        binding.liveFinishMatchmakerLevel.setImageResource(
            UserManager.getMedalTitleIcon(
                matchmakerLevel, UserManager.isMale
            )
        )

        // For example, male 3 and female 5 show "3人" and "5人" on a single-host session, but "8人"
        // in the merged row when isMulti is true.
        if (parcelableExtra != null) {
            if (!isMulti) {
                binding.liveFinishMaleCount.text = "${parcelableExtra.male}人"
                binding.liveFinishFemaleCount.text = "${parcelableExtra.female}人"
            } else {
                binding.liveFinishMaleCount.text = "${parcelableExtra.male + parcelableExtra.female}人"
            }
            binding.liveFinishDuration.text = TimeUtils.formatDurationChinese(parcelableExtra.duration)
            // The income is the raw total followed by the app's coin name, with no number
            // formatting.
            binding.liveFinishIncome.text =
                parcelableExtra.total.toString() + StringUtils.getString2(R.string.my_app_coin_name)
        }

        // A non-null reason makes the force-close text visible. Otherwise that view keeps its
        // layout visibility.
        val reason = intent.getStringExtra("key_reason")
        if (reason != null) {
            binding.forceCloseReason.visibility = View.VISIBLE
            binding.forceCloseReason.text = reason
        }
        // Opens the main screen and then finishes this activity, so pressing back does not return
        // to the summary.
        binding.liveFinishSubmit.setOnClickListener { v ->
            Tracker.onClick(v)
            MainActivity.startMe(this)
            finish()
        }

        // A gender code of 1 passes true to choose which default avatar resource is handed to the
        // loader.
        FrescoImageLoader.getInstance().loadImage(
            binding.liveFinishAvatar,
            UserUtils.getAvatar(),
            UserManager.getDefaultAvatarResByFlag(UserUtils.getGender() == 1),
            "live_finish"
        )

        binding.liveFinishNickname.text = UserUtils.getNickname()

        // Both share buttons pass the WDShareType ordinal, so reordering that enum changes the
        // channel the view model receives.
        binding.liveFinishShareWx.setOnClickListener { v ->
            Tracker.onClick(v)
            viewModel.share(
                this@LiveFinishActivity,
                WDShareType.WX.ordinal
            )
        }
        binding.liveFinishShareWxgroup.setOnClickListener { v ->
            Tracker.onClick(v)
            viewModel.share(
                this@LiveFinishActivity,
                WDShareType.WX_GROUP.ordinal
            )
        }
    }

}
