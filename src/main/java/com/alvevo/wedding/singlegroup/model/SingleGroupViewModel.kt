package com.alvevo.wedding.singlegroup.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The users picked in a single-group list (select mode) and how many they are. */
class SingleGroupViewModel : ViewModel() {
    val selectedUids = LinkedHashSet<String>()
    val selectedCount = MutableLiveData<Int>()
}
