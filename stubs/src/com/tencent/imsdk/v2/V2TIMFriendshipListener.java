// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): listener of the friend list.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMFriendshipListener {
    public void onFriendListAdded(List<V2TIMFriendInfo> users) {
    }
}
