/*
 * Controls the jiaoyou top bar of a live room: the rule view, the bangdan entry and the
 * single-group view below it inside one ConstraintLayout. Screen settings are stored in flags and
 * used only by the methods that read them, so order matters: setUserLinkVisible and
 * setShowSingleGroup must come before the visibility calls that depend on them. Many setters are
 * thin aliases that forward to the core methods.
 */
package com.alvevo.wedding.proom.live

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banyutj.tj.R
import com.alvevo.wedding.proom.live.ui.ProomInfoView
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupListener
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupView
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel

class ProomLiveJiaoyouManager(rootView: View) {
    private var rootView: View
    private val topContainer: ConstraintLayout
    private val ruleView: ProomInfoView
    private val bangdanView: ProomInfoView
    private val singleGroupView: ProomSingleGroupView
    /**
     * Null until set; bangdan clicks before that are ignored.
     */
    private var clickListener: ProomJiaoyouClickListener? = null
    private var bangdanShown: Boolean = true
    private var userLinkVisible: Boolean = false
    /**
     * Defaults to true and changes only through updateBangdanConstraints; setBangdanVisible reads
     * it to decide whether the single-group view may follow.
     */
    private var singleGroupEnabled: Boolean = true

    init {
        this.rootView = rootView
        topContainer = rootView.findViewById(R.id.proom_top_container)
        ruleView = rootView.findViewById(R.id.proom_jiaoyou_rule)
        bangdanView = rootView.findViewById(R.id.proom_jiaoyou_bangdan)
        singleGroupView = rootView.findViewById(R.id.proom_jiaoyou_single_group)


        bangdanView.setOnClickListener {
            clickListener?.onClickJiaoyou()
        }
    }

    fun setClickListener(listener: ProomJiaoyouClickListener) {
        this.clickListener = listener
    }

    fun setSingleGroupListener(listener: ProomSingleGroupListener) {
        singleGroupView.setSingleGroupListener(listener)
    }

    fun setUserLinkVisible(visible: Boolean) {
        userLinkVisible = visible
    }

    /**
     * Enabled stacks the bangdan above the single-group view; disabled aligns its bottom with
     * proom_user_link_0, but only if setUserLinkVisible(true) came earlier, otherwise the layout
     * is left unchanged.
     */
    fun updateBangdanConstraints(enabled: Boolean) {
        singleGroupEnabled = enabled
        if (enabled) {
            val constraintSet = ConstraintSet()
            // Cloning copies the container's current constraints, so applying the set changes only
            // the bangdan's edges.
            constraintSet.clone(topContainer)
            // 清除 Bangdan 的顶部约束
            constraintSet.clear(R.id.proom_jiaoyou_bangdan, ConstraintSet.TOP)
            // Bangdan 底部连接到 SingleGroup 顶部
            constraintSet.connect(R.id.proom_jiaoyou_bangdan, ConstraintSet.BOTTOM, R.id.proom_jiaoyou_single_group, ConstraintSet.TOP)
            constraintSet.applyTo(topContainer)
        } else {
            if (userLinkVisible) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(topContainer)
                // 清除底部约束
                constraintSet.clear(R.id.proom_jiaoyou_bangdan, ConstraintSet.BOTTOM)
                // Bangdan 底部连接到 proom_user_link_0 的底部
                constraintSet.connect(R.id.proom_jiaoyou_bangdan, ConstraintSet.BOTTOM, R.id.proom_user_link_0, ConstraintSet.BOTTOM)
                constraintSet.applyTo(topContainer)
            }
        }
    }

    fun setSingleGroupModel(model: SingleGroupWrapperViewModel?) {
        singleGroupView.updateSingleGroup(model)
    }

    /**
     * With single-group disabled, the single-group view stays hidden even when visible is true.
     */
    fun setBangdanVisible(visible: Boolean) {
        bangdanShown = visible
        bangdanView.visibility = if (visible) View.VISIBLE else View.GONE
        if (singleGroupEnabled) {
            singleGroupView.setSingleGroupVisible(visible)
        } else {
            singleGroupView.setSingleGroupVisible(false)
        }
    }

    fun bindSingleGroup(liveId: String, uid: String) {
        singleGroupView.bindLive(liveId, uid)
    }

    fun setSingleGroupActive(active: Boolean) {
        singleGroupView.setActive(active)
    }

    // The screens name the manager's settings so: host/viewer mode, the host's gender and matchmaker flag, whether the
    // jiaoyou and single-group entries show, the room, the viewer's join state and the whole bar's visibility.
    private var host = false
    private var userGender = 0
    private var matchMaker = false

    fun setHost(host: Boolean) {
        this.host = host
    }

    /**
     * Alias of setHost; the host, gender and matchmaker values are only stored here.
     */
    fun setAnchorMode(anchor: Boolean) = setHost(anchor)

    fun setUserGender(gender: Int) {
        userGender = gender
    }

    fun setMatchMaker(matchMaker: Boolean) {
        this.matchMaker = matchMaker
    }

    fun setShowJiaoyou(show: Boolean) {
        ruleView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Also records the flag setBangdanVisible reads, so call it before setVisible.
     */
    fun setShowSingleGroup(show: Boolean) = updateBangdanConstraints(show)

    /**
     * Binds only when both ids are non-null; otherwise nothing changes.
     */
    fun setLiveInfo(liveId: String?, masterUid: String?) {
        if (liveId != null && masterUid != null) bindSingleGroup(liveId, masterUid)
    }

    fun setJoined(joined: Boolean) = setSingleGroupActive(joined)

    fun setSingleGroupViewModel(model: SingleGroupWrapperViewModel?) = setSingleGroupModel(model)

    fun setJiaoyouClickListener(listener: ProomJiaoyouClickListener) = setClickListener(listener)

    /**
     * Shows or hides the rule and bangdan together, and the single-group view by the stored flag;
     * setShowJiaoyou writes the same rule view, so the later call wins.
     */
    fun setVisible(visible: Boolean) {
        ruleView.visibility = if (visible) View.VISIBLE else View.GONE
        setBangdanVisible(visible)
    }
}
