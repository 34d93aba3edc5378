/*
 * Shows a live host's avatar, nickname and id, and beside them a single-group strip with up to
 * three member avatars and a member count. bind supplies the host, setListener supplies the click
 * target, and setViewModel registers two LiveData observers owned by the hosting FragmentActivity.
 * The single-user data observer writes the total into the view model's count LiveData and redraws
 * the member avatars. The count observer then shows or hides the strip and formats its label. When
 * the context is not a FragmentActivity, no observer is registered.
 */
package com.alvevo.wedding.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.live.model.SingleUserDataBean
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.databinding.LayoutLiveHostBinding

/**
 * Only the two-argument constructor exists, and that is the one layout inflation calls.
 */
class LiveHostView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val logTag = "LiveHostView"
    /**
     * Property initializers run before init, so the binding is inflated from the given context,
     * whatever its type.
     */
    private val binding: LayoutLiveHostBinding =
        LayoutLiveHostBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set only when the constructor's context is itself a FragmentActivity. A wrapped context is
     * not unwrapped. This is the lifecycle owner for both observers.
     */
    private var activity: FragmentActivity? = null
    private var viewModel: SingleGroupWrapperViewModel? = null
    private var userInfo: UserInfoBean? = null

    /**
     * Stored by bind only so that the join click can pass it to joinSingleGroup.
     */
    private var liveId: String? = null
    private var listener: LiveHostListener? = null

    init {
        if (context is FragmentActivity) {
            activity = context
        }
        // The avatar, nickname and id all open the same mini card path.
        binding.liveHostAvatar.setOnClickListener {
            onMiniCardClick()
        }
        binding.liveHostNickname.setOnClickListener {
            onMiniCardClick()
        }
        binding.liveHostId.setOnClickListener {
            onMiniCardClick()
        }
        binding.clSingleGroupContainer.setOnClickListener {
            onSingleGroupClick()
            EventManager.logEvent(
                "livingroom_single_group_click", "3人房"
            )
        }
    }


    /**
     * Used when the member list is null or empty. It leaves the nickname width as it was.
     */
    private fun hideAvatars() {
        binding.sdvSingleGroup1.visibility = View.GONE
        binding.sdvSingleGroup2.visibility = View.GONE
        binding.sdvSingleGroup3.visibility = View.GONE
    }


    /**
     * Fills one slot per member for at most three members; entries past index 2 are ignored and
     * missing slots are hidden. With three or more members the nickname is capped at 60dp only
     * while the join button is visible; otherwise the previous cap stays. With fewer members the
     * cap is reset to 80dp, so two members give 80dp.
     */
    private fun updateMembers(members: List<MatchmakerInfoBean>) {
        val userMember1 = members.getOrNull(0)
        val userMember2 = members.getOrNull(1)
        val userMember3 = members.getOrNull(2)
        if (members.size >= 3) {
            if (binding.liveHostSingleGroup.visibility == View.VISIBLE) {
                binding.liveHostNickname.maxWidth = DisplayUtils.dip2px(60f)
            }
        } else {
            binding.liveHostNickname.maxWidth = DisplayUtils.dip2px(80f)
        }
        if (userMember1 != null) {
            binding.sdvSingleGroup1.visibility = View.VISIBLE
            // Compares against the enum's ordinal, so the result depends on the declaration order
            // of Gender.
            val isMan: Boolean = userMember1.gender == Gender.MALE.ordinal
            binding.sdvSingleGroup1.bindAvatar(
                UserAvatarBean(
                    identityImageUrl(userMember1.avatar),
                    isMan,
                    false,
                    0,
                    false,
                    userMember1.avatar_frame
                )
            )
            // The listener is replaced on every update, so it captures the member now shown in
            // this slot.
            binding.sdvSingleGroup1.setOnClickListener {
                onMemberClick(userMember1.toInfoBean())
            }
        } else binding.sdvSingleGroup1.visibility = View.GONE
        if (userMember2 != null) {
            binding.sdvSingleGroup2.visibility = View.VISIBLE
            val isMan: Boolean = userMember2.gender == Gender.MALE.ordinal
            binding.sdvSingleGroup2.bindAvatar(
                UserAvatarBean(
                    identityImageUrl(userMember2.avatar),
                    isMan,
                    false,
                    0,
                    false,
                    userMember2.avatar_frame
                )
            )
            binding.sdvSingleGroup2.setOnClickListener {
                onMemberClick(userMember2.toInfoBean())
            }
        } else binding.sdvSingleGroup2.visibility = View.GONE
        if (userMember3 != null) {
            binding.sdvSingleGroup3.visibility = View.VISIBLE
            val isMan: Boolean = userMember3.gender == Gender.MALE.ordinal
            binding.sdvSingleGroup3.bindAvatar(
                UserAvatarBean(
                    identityImageUrl(userMember3.avatar),
                    isMan,
                    false,
                    0,
                    false,
                    userMember3.avatar_frame
                )
            )
            binding.sdvSingleGroup3.setOnClickListener {
                onMemberClick(userMember3.toInfoBean())
            }
        } else binding.sdvSingleGroup3.visibility = View.GONE
    }


    /**
     * The event is logged even when no host has been bound yet.
     */
    private fun onMiniCardClick() {
        EventManager.logCustomEvent("video_anchor_minicard_click", "3人房")
        userInfo?.let {
            listener?.onHostFollowClick(it)
        }
    }

    /**
     * Member taps go to the same listener method as taps on the host's own mini card.
     */
    private fun onMemberClick(userItem: UserInfoBean?) {
        userItem?.let {
            listener?.onHostFollowClick(it)
        }
    }

    /**
     * A tap on the strip goes to onHostAvatarClick, not to the follow path.
     */
    private fun onSingleGroupClick() {
        userInfo?.let {
            listener?.onHostAvatarClick(it)
        }
    }

    /**
     * Registers nothing when either the activity or the LiveData is null. A failure is only logged
     * and leaves the views unchanged.
     */
    private fun subscribeSingleUserData(liveData: LiveData<Either<Failure, SingleUserDataBean>>?) {
        activity?.let { act ->
            liveData?.observe(act, object : Observer<Either<Failure, SingleUserDataBean>> {
                override fun onChanged(either: Either<Failure, SingleUserDataBean>?) {
                    // On success, the total is written into the count LiveData, which triggers the
                    // observer from observeSingleGroupCount. That write must happen on the main
                    // thread.
                    either?.either(
                        { failure ->
                            LivingLog.debug(
                                logTag,
                                "subscribeGetSingleUserData myFeeds==>$failure"
                            )
                        },
                        { userData ->
                            viewModel?.getSingleGroupCount()?.value = userData.total
                            if (userData.data.isNullOrEmpty()) {
                                hideAvatars()
                            } else {
                                updateMembers(userData.data!!)
                            }
                            LivingLog.debug(
                                logTag,
                                "---subscribeGetSingleUserData--- either:${either}"
                            )
                        })
                }
            })
        }
    }

    /**
     * Only the exact string "0" hides the strip. INVISIBLE keeps its space in the layout. Any
     * other value is parsed with 0 as the fallback. For example, "1500" shows "999+" and "42"
     * shows "42". Unparsable or non-positive text such as "-3" is shown as it arrived.
     */
    private fun observeSingleGroupCount() {
        // Returning early here keeps the activity!! below from being reached with null.
        activity ?: return
        viewModel?.getSingleGroupCount()?.observe(activity!!, object : Observer<String?> {
            override fun onChanged(totalStr: String?) {
                if ("0" == totalStr) {
                    binding.clSingleGroupContainer.visibility = View.INVISIBLE
                } else {
                    binding.clSingleGroupContainer.visibility = View.VISIBLE
                    val total = NumberUtils.toIntOr(totalStr, 0)
                    val countStr = if (total > 0) {
                        if (total > 999) {
                            "999+"
                        } else {
                            total.toString()
                        }
                    } else {
                        totalStr
                    }
                    binding.liveHostSingleGroupNum.text = "单身团${countStr}人"
                }
            }
        })
    }

    /**
     * Joined hides the button. Not joined shows it and replaces its click listener on every call.
     * The click calls the view model only if a host uid is bound and the view model is the watch
     * subtype, but the event is logged in either case.
     */
    fun setSingleGroupJoined(isJoined: Boolean) {
        if (isJoined) {
            binding.liveHostSingleGroup.visibility = View.GONE
        } else {
            binding.liveHostSingleGroup.visibility = View.VISIBLE
            binding.liveHostSingleGroup.text = StringUtils.getString2(R.string.join_single_group_short)
            binding.liveHostSingleGroup.setOnClickListener {
                val uid = userInfo?.uid
                // Copies the property into a local value so that the is check can smart-cast it.
                val viewModel = viewModel
                if (uid != null && viewModel is SingleGroupWrapperWatchViewModel) {
                    viewModel.joinSingleGroup(uid, liveId)
                }
                EventManager.logEvent(
                    "single_group_join", "3人房顶部加团按钮"
                )
            }
        }
    }

    /**
     * Updates only the host views. liveId defaults to an empty string but may be null, and it is
     * kept for the join click.
     */
    fun bind(userItem: UserInfoBean, liveId: String? = "") {
        userInfo = userItem
        this.liveId = liveId
        val isMan: Boolean = userItem.gender == Gender.MALE.ordinal
        binding.liveHostAvatar
            .bindAvatar(
                UserAvatarBean(
                    identityImageUrl(userItem.avatar),
                    isMan,
                    false,
                    0,
                    false,
                    userItem.avatar_frame
                )
            )
        binding.liveHostNickname.text = userItem.nickname
        binding.liveHostId.text = userItem.uid
    }

    fun setListener(listener: LiveHostListener?) {
        this.listener = listener
    }

    /**
     * Registers the count observer before the data observer. Each call adds new observers without
     * removing earlier ones, and those stay active until the activity is destroyed.
     */
    fun setViewModel(model: SingleGroupWrapperViewModel?) {
        viewModel = model
        observeSingleGroupCount()
        subscribeSingleUserData(model?.getSingleUserData())
    }
}
