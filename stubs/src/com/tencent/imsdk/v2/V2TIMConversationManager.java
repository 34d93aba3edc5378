// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the conversation list, computed by IMCore from the stored messages.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        IMCore.get().conversationListener = listener;
    }

    /** Newest conversation first; nextSeq is the index to continue from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        IMCore.get().conversationList(nextSeq, count, callback);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        IMCore.get().conversation(conversationID, callback);
    }

    /** Drops the conversation's messages, here and (for C2C) in this user's stream on the relay. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        IMCore.get().delete(null, conversationID, conversationID.startsWith("c2c_"), callback);
    }
}
