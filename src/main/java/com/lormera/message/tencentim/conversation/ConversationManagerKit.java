/*
 * Turns an instant messaging SDK conversation into a ConversationInfo2 for one-to-one chats, and
 * loads such a conversation for a given user. One instance is created when the class loads and is
 * shared through getInstance. loadByUid builds a conversation ID and asks the SDK's conversation
 * manager for it asynchronously. It passes the result through TIMConversation2ConversationInfo and
 * reports either the filled object or null to the caller's callback.
 */
package com.lormera.message.tencentim.conversation;

import com.lormera.message.model.ConversationInfo2;
import com.lormera.message.model.MessageInfo2;
import com.lormera.message.tencentim.MessageInfoUtil;
import com.bralefen.utils.LivingLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class ConversationManagerKit {

    private static final String TAG = "ConversationManagerKit";
    /**
     * Created eagerly when the class loads, so the constructor and its init log run once, before
     * the first getInstance call returns.
     */
    private static ConversationManagerKit instance = new ConversationManagerKit();


    private ConversationManagerKit() {
        init();
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    private void init() {
        LivingLog.e(TAG, "init");
    }

    /**
     * Returns null rather than a partial object when the conversation is null, has no last
     * message, is a group conversation, or has any type other than one-to-one or group; callers
     * must treat null as nothing to show.
     */
    private ConversationInfo2 TIMConversation2ConversationInfo(V2TIMConversation conversation) {
        if (conversation == null) {
            return null;
        }
        LivingLog.e(TAG, "TIMConversation2ConversationInfo id:" + conversation.getConversationID()+"|name:"+conversation.getShowName()+"|unreadNum:"+ conversation.getUnreadCount());
        V2TIMMessage timMessage = conversation.getLastMessage();
        if (timMessage == null) {
            return null;
        }
        ConversationInfo2 conversationInfo = new ConversationInfo2();
        int type = conversation.getType();
        boolean isGroup;
        if (type == V2TIMConversation.V2TIM_C2C) {
            isGroup = false;
        } else if (type == V2TIMConversation.V2TIM_GROUP) {
            isGroup = true;
        } else {
            return null;
        }

        if (isGroup) {
            return null;
        } else {
            // For a one-to-one conversation the item id is the peer's user ID, while the SDK
            // conversation ID is stored separately below.
            conversationInfo.setId(conversation.getUserID());
        }
        conversationInfo.setConversationId(conversation.getConversationID());
        conversationInfo.setGroup(isGroup);
        conversationInfo.setLastMessageTime(timMessage.getTimestamp());
        // The converter yields a list, and only its final element becomes the last message; a null
        // or empty list leaves the last message unset.
        List<MessageInfo2> messageInfos = MessageInfoUtil.TIMMessage2MessageInfo(timMessage);
        if (messageInfos != null && messageInfos.size() > 0) {
            conversationInfo.setLastMessage(messageInfos.get(messageInfos.size() - 1));
        }
        conversationInfo.setTitle(conversation.getShowName());
        conversationInfo.setUnRead(conversation.getUnreadCount());

        return conversationInfo;
    }



    public void loadByUid(final String id, final LoadFriendConversationCallback callback) {
        // A user id of 42 gives the conversation ID c2c_42.
        String ConversationId = "c2c_" + id;
        V2TIMManager.getConversationManager()
                .getConversation(ConversationId,  new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onSuccess(V2TIMConversation data) {
                        ConversationInfo2 conversationInfo = TIMConversation2ConversationInfo(data);
                        // Only a non-null one-to-one result is passed on; every other outcome,
                        // including SDK errors below, reaches the callback as null, so it is
                        // called once per request.
                        if (conversationInfo != null && !conversationInfo.isGroup() ) {
                            callback.onResult(conversationInfo);
                            return;
                        }
                        callback.onResult(null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The error code and description are dropped, so callers cannot tell an
                        // error from a conversation that yields no info.
                        callback.onResult(null);
                    }
                });
    }


    /**
     * Receives either a one-to-one ConversationInfo2 or null, so implementations must handle null.
     */
    public interface LoadFriendConversationCallback {
        void onResult(ConversationInfo2 data);
    }

}
