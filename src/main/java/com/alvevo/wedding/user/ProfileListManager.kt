/*
 * Keeps a process-wide, paged list of profile uids for one profile type and fetches more pages as
 * the caller moves through it. fetchProfileList requests the page at offset, appends the returned
 * uids and posts ProfileListResultEvent. getNextUid reads the list and prefetches when it nears
 * the end. reset empties the list and bumps generation, so replies to earlier requests are
 * ignored.
 */
package com.alvevo.wedding.user

import com.bralefen.manager.EventBusManager
import com.alvevo.wedding.user.request.GetProfileListRequest
import com.zenredex.lib.net.HttpEngineFactory

object ProfileListManager{

    /**
     * Sent as the type parameter; holds this ordinal until reset() stores the Int it was given.
     */
    private var profileType = ProfileType.SLIDING_TYPE_RECOMMEND_USER.ordinal
    /**
     * Server cursor for the next page; it starts at "0" and is replaced by each reply's next
     * value.
     */
    private var offset = "0";
    private var hasMore = true
    private var uids = arrayListOf<String>()
    private var isLoading = false
    /**
     * Each reset increments this; a listener acts only while it still equals the value captured
     * when its request began.
     */
    private var generation = 0

    fun fetchProfileList() {
        fetchProfileList(null)
    }

    fun fetchProfileList(relativeUid: String?){
        // A call made while a request is in flight is dropped. The listener clears isLoading on
        // every response to a request made since the last reset, including non-200 ones.
        if (isLoading) {
            return
        }
        isLoading = true
        val requestGeneration = generation
        // Once the server has reported no more pages, the next fetch starts over from the first
        // page; new uids are still appended to the list, not swapped in.
        if (!hasMore) {
            offset = "0"
        }
        val params = HashMap<String, Any>()
        params["type"] = profileType

        if (relativeUid != null) {
            params["relative_uid"] = relativeUid
        }
        params["offset"] = offset
        val request = GetProfileListRequest(params)
        val httpEngine = HttpEngineFactory.createOkHttpEngine()
        httpEngine.request(request)
        httpEngine.setRequestListener { request, response ->
            run {
                if (requestGeneration != generation) return@run
                if (response.code == 200) {
                    val bean: ProfileListBean = response.data as ProfileListBean
                    val oldList = bean.uid

                    val sz = if (oldList != null) oldList.size else 0
                    if (sz > 0) {
                        uids.addAll(oldList!!)
                    }
                    // A missing more flag counts as no further pages, and a missing next puts the
                    // cursor back to "0".
                    hasMore = if (bean.more != null) bean.more!! else false
                    offset = if (bean.next != null) bean.next!! else "0"
                    EventBusManager.getInstance().eventBus.post(ProfileListResultEvent())
                }
                isLoading = false
            }
        }
        httpEngine.start()
    }

    /**
     * 获取下一个Uid
     * @param curUid 当前Uid
     */
    fun getNextUid(curUid: String): String? {
        // Example: with 20 uids and curUid at index 15, the result is uids[16], and since 15 > 14
        // another page is fetched. An absent curUid gives index -1, so the result is uids[0] and a
        // fetch starts.
        val length = uids.size
        val index = uids.indexOf(curUid)
        val res = if (index < length - 1 ) uids[index + 1]  else  null
        if (index > length - 6) {
            fetchProfileList()
        }
        return res
    }

    /**
     * reset，清空列表并设置type
     */
    fun reset(type: Int, uid: String) {
        // Clearing isLoading lets the next fetch start at once, while generation++ makes any reply
        // still in flight drop itself.
        uids.clear()
        profileType = type
        offset = "0"
        hasMore = true
        isLoading = false
        generation++
    }

}
