// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a conversation as computed from the stored messages
// (a snapshot: last message, unread count, name from the friend remark, else the IM nickname the relay tells).
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String conversationID;
    final int type;
    final String userID;
    final String showName;
    final int unreadCount;
    final V2TIMMessage lastMessage;

    V2TIMConversation(String conversationID, String showName, int unreadCount, V2TIMMessage lastMessage) {
        this.conversationID = conversationID;
        this.type = conversationID.startsWith("group_") ? V2TIM_GROUP : V2TIM_C2C;
        this.userID = type == V2TIM_C2C ? conversationID.substring(4) : null;
        this.showName = showName;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    /** No profile pictures are kept by the IM relay; the app loads avatars from its own user service. */
    public String getFaceUrl() {
        return null;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getType() {
        return type;
    }
}
