// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): options of a paged history query.
package com.tencent.imsdk.v2;

public class V2TIMMessageListGetOption {
    public static final int V2TIM_GET_LOCAL_OLDER_MSG = 1;

    private String userID;
    private int count;
    private int getType = V2TIM_GET_LOCAL_OLDER_MSG;
    private V2TIMMessage lastMsg;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public V2TIMMessage getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(V2TIMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }
}
