/*
 * Holds one ContributionService for the view model's lifetime; fetchContribution asks it for a
 * live id's contributions and getContributionResult hands out that same service's LiveData, so
 * observers must read it from this instance.
 */
package com.alvevo.wedding.meetroom.live.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.kotlin.Either
import com.alvevo.wedding.contribution.model.ContributionBean
import com.alvevo.wedding.contribution.model.ContributionService

class MeetContributionViewModel : ViewModel() {

    private val contributionService = ContributionService()
    fun fetchContribution(liveId: String) {
        contributionService.requestContribution(null, liveId, 0, 3)
    }

    fun getContributionResult(): MutableLiveData<Either<PageFailure, ContributionBean>> = contributionService.getContributionLiveData()
}
