package com.alvevo.wedding.proom.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banyutj.tj.R
import com.lormera.message.ClickUserListener
import com.bralefen.baseui.base.BaseDialogFragment

/**
 * Bottom sheet with a room's online users (ProomUsersFragment). showMic: opened by the host, whose rows offer an
 * invite onto a seat.
 */
class ProomUsersWrapperDialog(
    private val liveId: String?,
    private val showMic: Boolean,
    private val liveType: Int,
    private val listener: ClickUserListener
) : BaseDialogFragment() {

    /** Used by the system when it recreates the fragment; such an instance is closed in [onCreate]. */
    constructor() : this(null, false, 0, object : ClickUserListener { override fun onClickUser(uid: String) {} })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated sheet has lost its host's listener, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_proom_users, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.proom_users_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.proom_users_container, ProomUsersFragment.newInstance(liveId ?: "", showMic, liveType, listener))
                .commitAllowingStateLoss()
        }
    }
}
