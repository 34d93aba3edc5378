// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): creating, sending, listing, marking read and deleting messages
// (IMCore does the work; sends go through the relay to the receiver).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!IMCore.get().msgListeners.contains(listener)) IMCore.get().msgListeners.add(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return IMCore.create(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return IMCore.create(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return IMCore.create(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return IMCore.create(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data));
    }

    /** Returns the message id at once; the callback gets the stored message with the relay's time. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        return IMCore.get().send(message, receiver, groupID, offlinePushInfo, callback);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        IMCore.get().history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        IMCore.get().history("group_" + groupID, count, lastMsg, callback);
    }

    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        IMCore.get().history("c2c_" + option.getUserID(), option.getCount(), option.getLastMsg(), callback);
    }

    /** userID null marks every C2C conversation read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        IMCore.get().markRead(userID == null ? null : "c2c_" + userID, true, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        IMCore.get().markRead("group_" + groupID, false, callback);
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        IMCore.get().delete(java.util.Collections.singletonList(message), null, false, callback);
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        IMCore.get().delete(messages, null, true, callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        IMCore.get().delete(null, "c2c_" + userID, true, callback);
    }

    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        return IMCore.get().insertLocal(message, userID, sender, callback);
    }
}
