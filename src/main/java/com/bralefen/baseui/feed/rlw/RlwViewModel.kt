/*
 * Holds a list's paged results for a fragment to observe: subclasses implement refresh and
 * loadMore and publish pages or failures through the two LiveData fields.
 */
package com.bralefen.baseui.feed.rlw

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

abstract class RlwViewModel<S>(application: Application) : AndroidViewModel(application) {

    var pageList: List<S> = emptyList()
        protected set

    val observableList = MutableLiveData<PageList<S>>()
    val observableFailure = MutableLiveData<PageFailure>()

    abstract fun refresh()
    abstract fun loadMore()
}
