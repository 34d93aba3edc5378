/*
 * Shows a paged list of users for one live room and lets the host invite a user from a row.
 * newInstance stores the live id, live flag and live type in the arguments, onCreate reads them
 * back, and onViewCreated hands them to the view model and adapter before it starts observing
 * invite results. The adapter gets this fragment as its RoomInviteListener, so a row's invite
 * click comes back to onInvite. onInvite asks the view model to send the invite, and the observer
 * then either shows a toast for a failure or marks the invited user in the adapter.
 */
package com.alvevo.wedding.proom.live.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.banyutj.tj.R
import com.lormera.message.ClickUserListener
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.env.AppEnv
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserItemBean

/**
 * VIP 列表 Fragment
 */
class ProomUsersFragment(private val clickUserListener: ClickUserListener) :
    MvvmRlwFragment<UserItemBean, ProomUsersAdapter, LinearLayoutManager, ProomUsersViewModel>(),
    RoomInviteListener {

    /** Used by the system when it recreates the fragment, inside a sheet that is then closed (ProomUsersWrapperDialog). */
    constructor() : this(object : ClickUserListener { override fun onClickUser(uid: String) {} })

    /**
     * These defaults stay in place when no arguments were set. While liveId is null the view model
     * neither loads pages nor sends invites.
     */
    private var liveId: String? = null
    private var isLive = false
    private var liveType = 0

    companion object {

        @JvmStatic
        fun newInstance(
            liveId: String,
            isLive: Boolean,
            liveType: Int,
            clickUserListener: ClickUserListener,
        ): ProomUsersFragment = ProomUsersFragment(clickUserListener).apply {
            // Only these three values go into the bundle. The click listener is a constructor
            // parameter, so it is not restored from here.
            arguments = Bundle().apply {
                putString("live_id", liveId)
                putBoolean("is_live", isLive)
                putInt("live_type", liveType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveId = arguments?.getString("live_id")
        // The elvis fallback covers a missing arguments bundle, not a missing key, because
        // getBoolean already returns false for an absent key.
        isLive = arguments?.getBoolean("is_live") ?: false
        liveType = arguments?.getInt("live_type") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The live id reaches the view model here, after onCreate has read it. Loads or invites
        // requested before this point do nothing.
        viewModel.setLiveId(liveId)
        mAdapter.setRequired(liveId, isLive, liveType)
        subscribeInviteResult()
    }

    override fun onInvite(uid: String) {
        // The flag is true only for the three multi-person types. LIVE_TYPE_MEET sends false but
        // still logs an event below.
        viewModel.inviteUser(uid, liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value || liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value)
        // Any live type not listed here sends the invite without logging an event.
        when {
            liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> EventManager.onEvent("invite_event_button", "jiaoyou_online_invite_button")
            liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> EventManager.onEvent("invite_event_button", "tianshi_online_invite_button")
            liveType == LiveTypeBean.LIVE_TYPE_MEET.value -> EventManager.onEvent("invite_event_button", "yujian_online_invite_button")
        }
    }

    private fun subscribeInviteResult() {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again in the next onViewCreated.
        viewModel.getInviteResult().observe(viewLifecycleOwner, Observer { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.error(
                        "ProomUsersFragment",
                        "---subscribeInviteResult--- errcode:" + failure.code + ",errmsg:" + failure.message
                    )
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        failure.message
                    )
                } else {
                    LivingLog.error("ProomUsersFragment", "---subscribeInviteResult--- errmsg:$failure")
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString2(R.string.network_request_failure_later_retry)
                    )
                }
            }, { result ->
                val guestId = viewModel.invitedUid
                // On success only the invited guest is marked as invited in the list. The list is
                // not fetched again.
                mAdapter.updateInviteStatus(guestId)
            })
        })
    }

    override fun createViewModel(): ProomUsersViewModel {
        return ViewModelProviders.of(this)[ProomUsersViewModel::class.java]
    }

    override fun getAdapter(): ProomUsersAdapter {
        // The `!!` throws if the fragment is not attached to an activity when the adapter is
        // created.
        return ProomUsersAdapter(rlw, activity!!, clickUserListener, this)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }
}
