/*
 * Applies a fetched profile to the current call. It computes the age from the birthday into the
 * call bean, refreshes the age on whichever call views exist, and then reports an invite-link
 * event with the profile's uid and gender.
 */
package com.lormera.cp

import com.lormera.user.other.ProfileOtherResponse
import com.privelor.report.EnumEventAction
import com.privelor.report.EventReportService
import com.bralefen.utils.BirthdayToAgeUtil

internal class CPActivityUserDetailSuccess(
    private val owner: CPActivityUserDetailHandler
) : (ProfileOtherResponse) -> Unit {
    override fun invoke(response: ProfileOtherResponse) {
        owner.run {
            // With no call bean set, the age is not stored, but the views below still refresh.
            activity.viewModel.callBean.value?.let {
                it.age = BirthdayToAgeUtil.calculateAge(response.pageInfo.birthday)
            }
            activity.audioCallView?.updateAge()
            activity.audioReceiveView?.updateAge()
            activity.videoCallView?.updateAge()
            // A missing gender is reported as 0.
            EventReportService.reportEvent(
                EnumEventAction.TYPE_INVITE_LINK,
                response.baseInfo.uid,
                response.baseInfo.gender ?: 0
            )
        }
    }
}
