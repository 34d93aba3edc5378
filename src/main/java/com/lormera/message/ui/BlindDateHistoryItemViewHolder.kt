/*
 * Binds one blind-date record row: update stores the record, shows its link time, loads the
 * matchmaker and target avatars and live badges, and sizes the nickname to leave room for the time
 * text. Taps are wired once in init and read whatever record update last stored, then forward the
 * matchmaker or target to the BlindDateHistoryClickListener. Instances are built through create,
 * which inflates the row binding for a parent list.
 */
package com.lormera.message.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.model.BlindDateRecordBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.ScreenUtil
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.databinding.LayoutBlindDateHistoryItemBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import java.util.Date

class BlindDateHistoryItemViewHolder(val binding: LayoutBlindDateHistoryItemBinding, val clickListener: BlindDateHistoryClickListener) :
    BaseViewHolder(binding.root) {

    /**
     * Record last passed to update; it is null until the first bind, so taps before then do
     * nothing.
     */
    private var blindDateRecordBean: BlindDateRecordBean? = null

    init {
        // Listeners are set once per holder rather than per bind, so they read the current record
        // at tap time; a record with a null matchmaker ignores avatar taps.
        binding.matchMakerAvatarView.setOnClickListener { view ->
            Tracker.onClick(view)
            blindDateRecordBean?.let { bean ->
                bean.matchmaker?.let {
                    clickListener.onClickMatchMaker(it)
                }
            }
        }

        // A tap anywhere else on the row opens the target user, and does nothing when the record
        // has no target.
        binding.root.setOnClickListener { view ->
            Tracker.onClick(view)
            blindDateRecordBean?.let { bean ->
                bean.target?.let {
                    clickListener.onClickUser(it)
                }
            }
        }
    }

    fun update(bean: BlindDateRecordBean) {
        // Stored before any view is touched so the click handlers always see the record now shown.
        blindDateRecordBean = bean
        // link_time is a numeric string in seconds. If it is zero or can't be parsed, the status
        // text is cleared. Otherwise it is multiplied by 1000 to give the milliseconds that
        // Date expects.
        if (NumberUtils.toIntOr(bean.link_time, 0) != 0) {
            binding.friendItemStatus.text = DateTimeUtil.formatDate(Date(NumberUtils.toLongOr(bean.link_time, 0L) * 1000))
        } else {
            binding.friendItemStatus.text = ""
        }
        bean.matchmaker?.let {
            FrescoImageLoader.getInstance().loadImage(
                binding.matchMakerAvatarView,
                it.avatar.identityImageUrl(),
                UserManager.getDefaultAvatarResByFlag(it.gender == Gender.MALE.ordinal),
                "blind_date_history")
            binding.matchMakerLevelImage.setImageResource(UserManager.getMedalIcon(it.matchmaker_level))

            UserManager.loadLiveTypeBadge(binding.sdvMatchMakerLive, it.live_id, it.live_type)
        }
        // This block runs after the status text is set above, because the width calculation below
        // reads that text's length.
        bean.target?.let { target ->
            FrescoImageLoader.getInstance().loadImage(
                binding.avatarView,
                target.avatar.identityImageUrl(),
                UserManager.getDefaultAvatarResByFlag(target.gender == Gender.MALE.ordinal),
                "blind_date_history")
            UserManager.loadLiveTypeBadge(binding.friendItemAvatarLive, target.live_id, target.live_type)

            // 动态设置 nicknameText maxWidth
            val leftMargin = DisplayUtils.dip2px(3f)
            // 屏幕总宽度减去布局左右边距
            var maxWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dip2px(154f) - leftMargin
            // 根据时间计算当前状态view的宽度
            val statusPadding = DisplayUtils.dip2px(10f)
            val statusMaxWidth = DisplayUtils.dip2px(100f)
            // Status width is estimated at 10dp per character, then clamped to 30..100dp: empty
            // text gives 0 and is raised to 30dp, four characters give 40dp, and fifteen give
            // 150dp and are capped at 100dp; that amount is subtracted from the nickname limit.
            val timeStatusTextLength = binding.friendItemStatus.text.length * statusPadding
            timeStatusTextLength.coerceAtMost(statusMaxWidth).coerceAtLeast(DisplayUtils.dip2px(30f)).let {
                maxWidth -= it
            }

            binding.friendItemNickname.maxWidth = maxWidth
            binding.friendItemNickname.text = target.nickname
            // Age falls back to 20 when the target has none.
            binding.ageView.setGenderAge(target.gender == Gender.MALE.ordinal, target.age ?: 20)

            // TextUtils.isEmpty treats null and an empty string alike, and both hide the
            // description row.
            if (TextUtils.isEmpty(target.simple)) {
                binding.friendItemDesc.visibility = View.GONE
            } else {
                binding.friendItemDesc.visibility = View.VISIBLE
                binding.friendItemDesc.text = target.simple
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            clickListener: BlindDateHistoryClickListener
        ): BlindDateHistoryItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent is
            // still passed so the layout params from the XML apply.
            val binding =
                LayoutBlindDateHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BlindDateHistoryItemViewHolder(binding, clickListener)
        }
    }

}
