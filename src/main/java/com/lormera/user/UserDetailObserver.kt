/*
 * Fills the profile screen from a loaded user bean, pushing avatar, photo wall and signature into
 * the view models, writing name, id, verification and online text into the binding, and handing
 * the color-ring video URL to the activity last. viewModel.isSelf decides the online line and
 * whether the verify click acts.
 */
package com.lormera.user

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.RealIdentifyExposureFrom
import com.lormera.setting.realzhenren.VerifyZhenrenActivity
import com.lormera.user.bean.CYUserAllInfoBean
import com.privelor.tj.friend.RemarksManager
import com.bralefen.kotlin.extension.invisible
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.StringUtils

class UserDetailObserver<T>(private val activity: UserProfileActivity) :
    Observer<CYUserAllInfoBean> {

    override fun onChanged(bean: CYUserAllInfoBean) {
        activity.viewModel.avatar.value = bean.avatar
        // The shown nickname goes through RemarksManager with the uid, while the top bar title at
        // the next step uses the raw nickname.
        activity.binding.userProfileNickname.text =
            RemarksManager.getDisplayName(bean.nickname, bean.uid)
        activity.binding.userProfileTopBar.setTitle(bean.nickname)
        activity.binding.userProfileTopBar.showRightButton(false)
        activity.binding.userProfileId.text = StringUtils.getString2(R.string.app_user_id) + bean.uid
        activity.binding.userVerifyView.setRealVerified(bean.realPersonVerify!!)
        activity.binding?.userVerifyView?.setUnverifiedClickListener(View.OnClickListener {
            Tracker.onClick(it)
            // The listener is set on every profile, but it only opens verification on one's own.
            if (activity.viewModel.isSelf) {
                VerifyZhenrenActivity.startActivity(activity, RealIdentifyExposureFrom.TYPE_PROFILE)
            }
        })
        if (activity.viewModel.isSelf) {
            activity.binding.userProfileLiveContainer.invisible()
        } else {
            activity.binding.userProfileLiveContainer.visible()
            // Online outranks just-online; if neither holds, the string stays empty and the
            // container is hidden, so an offline user shows no status line.
            var onlineStatus = ""
            if (bean.isOnline()) {
                onlineStatus = "正在线"
            } else if (bean.isJustOnline()) {
                onlineStatus = StringUtils.getString2(R.string.user_just_now_online)
            }
            if (!TextUtils.isEmpty(onlineStatus)) {
                activity.binding.userProfileLiveContainer.text = (if (bean.isMale()) "他" else "她") + onlineStatus
            } else {
                activity.binding.userProfileLiveContainer.invisible()
            }
        }
        activity.viewModel.photoWall.value = bean.photoWall
        activity.modifyViewModel.signature.value = bean.intro ?: ""
        activity.onStartPlayRingVideo(bean.userExtendInfoBean?.usingColorRing?.url)
    }
}
