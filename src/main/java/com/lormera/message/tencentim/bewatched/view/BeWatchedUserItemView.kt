/*
 * A list-row view that shows one watched-by entry and reports clicks. updateView stores the row
 * data and listener, then fills the avatar, nickname, count text and last-watched time. The click
 * handlers set up in init read those stored values later, so clicks before the first updateView
 * reach no listener. Each click is passed to Tracker before the listener is called.
 */
package com.lormera.message.tencentim.bewatched.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.live.bean.userIsOnline
import com.lormera.message.tencentim.bewatched.SealedBeWatched.BeWatchedItemBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.safeLet
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.SpannableStringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.avatar.RectAvatarView
import com.alvevo.wedding.databinding.ViewBeWatchedItemBinding
import java.util.Date

class BeWatchedUserItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Set by updateView and read by both click handlers. It stays null until the first bind.
     */
    var mData: BeWatchedItemBean? = null
    var mListener: Listener? = null

    val binding = ViewBeWatchedItemBinding.inflate(LayoutInflater.from(context), this)

    interface Listener {
        fun onClickItem(data: BeWatchedItemBean)
        fun onClickAvatar(data: BeWatchedItemBean)
    }

    init {
        // Makes each row span the parent's width and size its height to its content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        binding.root.setOnClickListener {
            Tracker.onClick(it)
            // Both stored values are passed through safeLet, so the listener callback runs only
            // from inside that call.
            mData.safeLet(mListener) { data, listener ->
                listener.onClickItem(data)
            }
        }

        // A tap on the avatar is reported apart from a tap on the row.
        binding.watchedIcon.setOnClickListener {
            Tracker.onClick(it)
            mData.safeLet(mListener) { data, listener ->
                listener.onClickAvatar(data)
            }
        }

    }

    private fun updateAvatarOnlineState(avatar: String?, onlineStatus: Int) {
        // The second argument is the negation of UserUtils.isMale(). userIsOnline maps the raw
        // status int.
        binding.watchedIcon.setAvatar(avatar, !UserUtils.isMale(), userIsOnline(onlineStatus))
    }

    private fun updateBeWatchedFrequency(frequency: Int) {
        // For a frequency of 3, the built text is "看过你" followed by "3次", with the red colour set
        // through the builder.
        val spannableStringBuilder = SpannableStringUtils
            .of("看过你")
            .append("${frequency}次")
            .setForegroundColor(ContextCompat.getColor(AppEnv.getContext(), R.color.color_red_ff5aa1))
            .build()
        binding.watchedFrequency.text = spannableStringBuilder
    }

    private fun updateLastWatchedTime(watchTime: Long) {
        // A zero or negative time hides the label, so rows with no time leave no blank gap.
        if (watchTime > 0) {
            val wachTimeTv = binding.watchedTime
            wachTimeTv.visible()
            // Converts seconds to the milliseconds Date expects. For example, 1,700,000,000
            // becomes 1,700,000,000,000.
            val beWatchDate = Date(watchTime * 1000)
            wachTimeTv.text = DateTimeUtil.formatDate(beWatchDate)
        } else {
            binding.watchedTime.gone()
        }
    }

    private fun updateNickname(nickname: String?) {
        binding.beWatchedNickname.text = nickname
    }

    fun updateView(data: BeWatchedItemBean, listener: Listener) {
        mData = data
        mListener = listener

        // mData was just set from a non-null argument, so these null fallbacks never apply here.
        updateAvatarOnlineState(mData?.avatar, mData?.onlineStatus ?: 0)
        updateNickname(mData?.nickname)
        updateBeWatchedFrequency(mData?.frequency ?: 0)
        updateLastWatchedTime(mData?.watchTime ?: 0)
    }

}
