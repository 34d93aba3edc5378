package com.lormera.message.tencentim;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * IM events TIMKit fans out to its registered listeners; a listener overrides only the events it
 * cares about.
 */
public abstract class IMEventListener {

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onRefreshConversation(List<V2TIMConversation> conversations) {
    }

    public void onNewMessage(V2TIMMessage msg) {
    }

    public void onMessageRevoked(String msgID) {
    }

    public void onModifyMessage(V2TIMMessage msg) {
    }
}
