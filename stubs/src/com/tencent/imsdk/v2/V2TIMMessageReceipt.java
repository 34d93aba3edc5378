// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a C2C read receipt (the peer read this user's messages up to a time).
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    final String userID;
    final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }
}
