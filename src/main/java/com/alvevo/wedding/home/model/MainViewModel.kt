/*
 * Holds main-screen UI state as LiveData (loading, conversation list, selected tab and visibility)
 * plus a plain refresh flag.
 */
package com.alvevo.wedding.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.message.tencentim.conversation2.WDConversationInfo

class MainViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()//是否正在等待数据返回
    private val conversationsLiveData = MutableLiveData<List<WDConversationInfo>>()
    private val tabIndexLiveData = MutableLiveData<Int>()
    private var needRefresh : Boolean = false
    val visibleLiveData = MutableLiveData<Boolean>()//是否在UI上可见

    companion object {
    }

    fun getConversations(): MutableLiveData<List<WDConversationInfo>> {
        return conversationsLiveData
    }

    fun isConversationTab() : Boolean{
        // True only when the tab index was set to 5; an index that was never set yields false.
        return (tabIndexLiveData.value?.let { 5 == it } ?: false)
    }

    fun setNeedRefresh(refresh: Boolean){
        needRefresh = refresh
    }

    fun setVisible(visible : Boolean){
        // The setters write value directly, so LiveData requires them to be called on the main
        // thread.
        visibleLiveData.value = visible
    }

    fun setLoading(loading : Boolean){
        loadingLiveData.value = loading
    }

    fun setTabIndex(index : Int){
        tabIndexLiveData.value = index
    }


}
