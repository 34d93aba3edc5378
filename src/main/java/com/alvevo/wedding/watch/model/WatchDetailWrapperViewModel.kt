/*
 * Pages through live room ids with a cursor and collects them in liveIds. liveIdsUpdated signals
 * when a page brings ids. Each getLiveList call sends the stored nextCursor and then stores the
 * cursor that the response returns.
 */
package com.alvevo.wedding.watch.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvevo.wedding.live.model.LiveListBean
import com.alvevo.wedding.live.model.LiveService

class WatchDetailWrapperViewModel : ViewModel() {

    private val pageSize = 20
    private val maxLiveIds = 60 * 2
    val liveIds = ArrayList<String>()
    val liveIdsUpdated = MutableLiveData<Boolean>()
    var nextCursor = "0"

    val loadingState = MutableLiveData<Boolean>()
    var page = 0
    var hasMore = false
    private val liveService = LiveService()

    fun getLiveList() {
        liveService.getLiveList(nextCursor, pageSize.toString()) { either->
            either.either(WatchDetailWrapperViewModelLiveListFailure, { it: LiveListBean ->
                nextCursor = it.next ?: "0"
                val newIds = it.live_ids
                if (newIds != null && newIds.size > 0) {
                    newIds.forEach { id->
                        if (id?.isNotEmpty() == true && !liveIds.contains(id)) {
                            liveIds.add(id)
                        }
                    }

                    // Fires whenever the page had ids, even if every one of them was skipped.
                    liveIdsUpdated.value = true
                }
            })
        }
    }
    
}
