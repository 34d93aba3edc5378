package com.lormera.message.tencentim.bewatched

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel

class BeWatchedViewModel(application: Application) : RlwViewModel<SealedBeWatched>(application)  {
    val topTipsMinutes = MutableLiveData<String>()
    /**
     * The fragment checks this before showing each tip value.
     */
    var needShowTopTips = true

    override fun loadMore() {
    }

    init {
        // Set in init, so the fragment's first observer receives the text as soon as it becomes
        // active.
        topTipsMinutes.value = "10分钟"
    }
    override fun refresh() {
        // Replaces the list with ten identical items built in memory; no request is made.
        val loadingList = mutableListOf<SealedBeWatched>().apply {
            repeat(10) {
                add(
                    SealedBeWatched.BeWatchedItemBean(
                        uid = "4330",
                        avatar = "https://avatar-cdn.example/AVATAR/a012b2ab88d0c1a9c357ee3e0aea8fc6.jpg",
                        nickname = "一二三四五六七八九",
                        onlineStatus = 0,
                        watchTime = 16666666666,
                        frequency = 5
                    )
                )
            }
        }
        observableList.value = PageList(loadingList, false, PageListType.REFRESH)
    }


}
