/*
 * Shows a user's profile details, labels and, on the user's own profile, a horizontal row of
 * color-ring slots with entry points to editing screens. onViewCreated gets activity-scoped view
 * models and sets up the label list. It then observes userDetailData, whose values reach initData,
 * and calls initView and initSubscribe in that order. The ring adapter is created in initView,
 * which comes before initSubscribe registers the colorRings observer that feeds it. Labels reach
 * updateTageView from both the user detail and galleryUrls, so the later emission decides what is
 * shown.
 */
package com.lormera.user.profile.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.setting.CameraNoPermissionActivity
import com.lormera.setting.record.video.VideoRecordPageState
import com.lormera.setting.record.video.VideoRecordsActivity
import com.lormera.user.UserModifyActivity
import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.bean.ColorRing
import com.lormera.user.modify.tag.UserTagSelectActivity
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.extension.recyclerview.CommonItemDecoration
import com.bralefen.kotlin.extension.setVisibleOrInvisible
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.BirthdayToAgeUtil
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.UserProfileInfoFragmentBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.model.UserProfileViewModel
import com.alvevo.wedding.user.model.getAccentTagStyle
import com.alvevo.wedding.user.model.getDefaultTagStyle
import com.alvevo.wedding.user.ui.ProfileTagAdapter
import com.alvevo.wedding.user.ui.TagItemDecoration

class UserProfileInfoFragment : Fragment() {
    /**
     * Taken from the host activity, so other screens of the same activity share this state.
     */
    private lateinit var viewModel: UserProfileViewModel
    private lateinit var tagAdapter: ProfileTagAdapter
    /**
     * Assigned only in initView when the profile is the user's own.
     */
    private lateinit var ringTonesAdatper:RingTonesAdapter
    private var modifyViewModel: ModifyUserViewModel? = null
    /**
     * Tapping a ring opens the recorder in preview mode for that ring, which may be null for an
     * empty slot.
     */
    private val ringTonesListener:RingTonesListener = object:RingTonesListener{
        override fun onClickListener(colorRing: ColorRing?) {
            gotoVideoRecordActivity(VideoRecordPageState.STATE_PREVIEW.value, colorRing)
        }
    }
    private lateinit var binding: UserProfileInfoFragmentBinding

    companion object {
        fun newInstance(): UserProfileInfoFragment {
            return UserProfileInfoFragment()
        }
    }

    /**
     * With no initState, this picks the mode from the current rings: if the first entry is
     * non-null it is previewed, otherwise recording starts. For example, the single-null list
     * built for users without rings leads to STATE_RECORD.
     */
    private fun gotoVideoRecordActivity(initState: Int?=null, colorRing: ColorRing?=null) {
        // Navigation is blocked with a toast while ActivityConstants.isInCp() reports true.
        if (ActivityConstants.isInCp()) {
            ToastUtils.showResToast(AppEnv.getContext(), R.string.cp_ing_tip)
            return
        }
        // A fragment detached from its activity cannot start the screen, so the call ends quietly.
        val activity = activity?:return
        if (null == initState) {
            val t = viewModel.colorRings.value
            if (t != null && t.size>0 && t[0] != null) {
                VideoRecordsActivity.startActivity(activity, VideoRecordPageState.STATE_PREVIEW.value, t[0])
            } else {
                VideoRecordsActivity.startActivity(activity, VideoRecordPageState.STATE_RECORD.value, null)
            }
        }else{
            VideoRecordsActivity.startActivity(activity, initState, colorRing)
        }
    }

    /**
     * Each text field falls back to the shared "unknown" string when its value is null or empty.
     */
    private fun initData(userDetail: CYUserAllInfoBean){
        binding.gender.text = if(userDetail.isMale()) "男" else "女"
        // The age comes from the birthday and is shown followed by the age suffix.
        binding.age.text = "${BirthdayToAgeUtil.calculateAge(userDetail.birthday)}岁"
        binding.edu.text = if(userDetail.education.isNullOrEmpty()) StringUtils.getString2(R.string.user_profile_unkown) else userDetail.education
        binding.profession.text = if(userDetail.job.isNullOrEmpty()) StringUtils.getString2(R.string.user_profile_unkown) else userDetail.job
        binding.income.text = if(userDetail.incomeYear.isNullOrEmpty()) StringUtils.getString2(R.string.user_profile_unkown) else userDetail.incomeYear
        binding.contactInfo.text = if(!TextUtils.isEmpty(userDetail.hometown)) userDetail.hometown  else StringUtils.getString2(R.string.user_profile_unkown)
        // Uses invisible rather than gone for other users, so the indicator keeps its space in the
        // layout.
        binding.userDetailEditIndicator.setVisibleOrInvisible(viewModel.isSelf)

        updateTageView(userDetail.labelList)

        // Ring data is pushed only for the own profile, which is also the only case where the ring
        // list is set up.
        if(viewModel.isSelf) {
            updateColorRingList(userDetail.userExtendInfoBean?.colorRingList)
        }

    }

    // Without saved rings, a single empty slot is shown so the user can record one
    private fun updateColorRingList(colorRingList: List<ColorRing>?){
        // A null or empty list becomes a one-element list holding null, so the adapter shows one
        // empty slot.
        if(colorRingList!=null && colorRingList.isNotEmpty()){
            viewModel.colorRings.value = colorRingList
        }else{
            val colorRings = ArrayList<ColorRing?>(1)
            for(i in 0 until 1){
                colorRings.add(null)
            }
            viewModel.colorRings.value = colorRings
        }
    }

    /**
     * These observers use the fragment itself as lifecycle owner, not viewLifecycleOwner as
     * userDetailData does.
     */
    private fun initSubscribe() {
        viewModel.galleryUrls.observe(this, Observer {
            updateTageView(it)
        })
        viewModel.colorRings.observe(this, Observer {
            ringTonesAdatper.update(it)
        })

    }

    private fun initView() {
        if(viewModel.isSelf) {
            binding.profileTagTitleLayout.setOnClickListener {
                startActivity(Intent(context, UserTagSelectActivity::class.java))
            }
            binding.profileUserDetail.setOnClickListener {
                UserModifyActivity.startActivity(it.context)
            }
            binding.profileCallVideoTitleLayout.apply {
                visible()
                setOnClickListener {
                    gotoVideoRecordActivity()
                }
            }
            ringTonesAdatper = RingTonesAdapter(ringTonesListener)
            binding.profileRingListLayout.apply {
                visible()
                addItemDecoration(CommonItemDecoration(0,0, DisplayUtils.dpToPx(4f),0))
                adapter = ringTonesAdatper
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }
    }

    /**
     * A non-empty list is shown as items with the accent and default styles. An empty or null list
     * keeps both sections visible on the own profile, so labels can still be added, and hides both
     * for other users.
     */
    private fun updateTageView(labelList: List<String>?) {
        if (!labelList.isNullOrEmpty()) {
            binding.profileTagTitleLayout.visible()
            binding.profileTagContentLayout.visible()
            // The edit indicator for labels appears only on the own profile.
            binding.tagEditIndicator.visibility = if(viewModel.isSelf) View.VISIBLE else View.GONE
            val list = ArrayList<ProfileTagItem>()
            for (i in labelList) {
                list.add(ProfileTagItem(i, getAccentTagStyle(), getDefaultTagStyle(), true))
            }
            // The adapter is refreshed only on this branch. An empty list leaves its previous
            // items as they were.
            tagAdapter.update(list)
        } else {
            if(viewModel.isSelf) {
                binding.profileTagTitleLayout.visible()
                binding.profileTagContentLayout.visible()
            }else {
                binding.profileTagTitleLayout.visibility = View.GONE
                binding.profileTagContentLayout.visibility = View.GONE
            }
        }
    }


    /**
     * When the camera-permission screen returns RESULT_OK for its request code, the default
     * recorder navigation is tried again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK
            && requestCode == CameraNoPermissionActivity.REQUEST_CODE) {
            gotoVideoRecordActivity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here because the fragment returns the root and the system adds it to the
        // container.
        binding = UserProfileInfoFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is a FragmentActivity and throws otherwise.
        val activity = this.activity as FragmentActivity
        viewModel = ViewModelProviders.of(activity).get(UserProfileViewModel::class.java)
        modifyViewModel = ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)
        // Starts with no data. Items arrive through updateTageView.
        tagAdapter = ProfileTagAdapter(null)
        binding.profileTagView.apply {
            // Adds 8dp spacing on two sides of each label in the auto-wrapping layout.
            addItemDecoration(TagItemDecoration(0, 0, DisplayUtils.dpToPx(8f),DisplayUtils.dpToPx(8f)))
            adapter = tagAdapter
            layoutManager = AutoLayoutManager()
        }

        // The fragment's view lifecycle owns this observer, so it ends with the view.
        viewModel.userDetailData.observe(viewLifecycleOwner, Observer {
            initData(it)
        })

        initView()
        initSubscribe()
    }

}
