/*
 * Holds chat screen state: LiveData for the two block flags and for close, plus a start time.
 * isBlocked treats an unset block flag as false.
 */
package com.lormera.message.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChatActivityViewModel : ViewModel() {

    val observableBlocked = MutableLiveData<Boolean>()
    val observableBlockedPassive = MutableLiveData<Boolean>()
    val close = MutableLiveData<Boolean>()
    var startTime: Long = 0

    fun isBlocked(): Boolean {
        return this.observableBlocked.value ?: false
    }
}
