/*
 * Holds the count shown by both views across activity recreation.
 */
package com.lormera.cp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CPMinimizeViewModel : ViewModel() {
    val count = MutableLiveData<Int>()
}
