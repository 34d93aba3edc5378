// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK entry (init, login/logout, groups) and the getters of
// the message, conversation and friendship managers. Work is done by IMCore; callbacks come on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = IMCore.STATUS_LOGINED;
    public static final int V2TIM_STATUS_LOGINING = IMCore.STATUS_LOGINING;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDS = new V2TIMFriendshipManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDS;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        IMCore.get().sdkListener = listener;
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        IMCore.get().login(userID, callback);
    }

    public void logout(V2TIMCallback callback) {
        IMCore.get().logout(callback);
    }

    public String getLoginUser() {
        return IMCore.get().user;
    }

    public int getLoginStatus() {
        return IMCore.get().status;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        IMCore.get().group(groupID, true, callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        IMCore.get().group(groupID, false, callback);
    }
}
