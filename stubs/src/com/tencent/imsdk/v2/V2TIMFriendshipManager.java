// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the friend list with remarks, kept in the user's relay stream.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendshipManager {
    V2TIMFriendshipManager() {
    }

    public void addFriendListener(V2TIMFriendshipListener listener) {
        IMCore.get().friendListeners.add(listener);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        IMCore.get().friendList(callback);
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        IMCore.get().setFriend(info, callback);
    }
}
