/*
 * Looks up friendId in the result map and updates the model only when the map has an entry for it.
 */
package com.alvevo.wedding.watch.model

class WatchDetailViewModelCheckIsFriendMapHandler(private val parent: WatchDetailViewModelCheckIsFriendHandler) : Function1<Map<String, Boolean>, Unit> {
    override fun invoke(it: Map<String, Boolean>) {
        val isFriend = it[parent.friendId]
        if (isFriend != null) {
            parent.model.updateFriendState(parent.friendId, isFriend)
        }
    }
}
