/*
 * Represents one row of a conversation list. It carries the data used to display and sort the row:
 * conversation id, title, unread count and the last message with its time. It also holds a cache
 * of chat details such as the target user, friendship, room, online and blocked fields.
 * restoreCacheInfo carries that cache from an older instance to a freshly built one. compareTo
 * sorts ids that MsgUtil reports as priority ahead of all others, and within each group puts the
 * newest lastMessageTime first.
 */
package com.lormera.message.model;

import androidx.annotation.NonNull;

import com.lormera.message.MsgUtil;
import com.lormera.message.db.User;
import com.lormera.message.msgbean.FriendshipBean;

import java.io.Serializable;

public class ConversationInfo2 extends BaseConversationInfo implements Serializable, Comparable<ConversationInfo2> {
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_CUSTOM = 2;

    private int type;
    private int unRead;
    private String conversationId;

    private String title;
    private boolean isGroup;

    private long lastMessageTime;
    private MessageInfo2 lastMessage;

    //聊天缓存
    public User targetUser;
    /**
     * This and the public fields below form the cache that restoreCacheInfo copies. toString does
     * not print them.
     */
    public FriendshipBean friendshipBean;
    public boolean isBlocked;//是否在黑名单
    public int liveType;
    public String roomId;
    public int onlineStatus;
    public String online;
    public int prentice;

    public ConversationInfo2() {
        super(1);
    }

    public String getConversationId() {
        return conversationId;
    }

    public MessageInfo2 getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnRead() {
        return unRead;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Copies only the cache fields. Conversation id, title, unread count, type and last message
     * keep this object's own values. Object fields such as targetUser and friendshipBean end up
     * pointing at the same objects as the source, and a null argument throws NullPointerException.
     */
    public void restoreCacheInfo(ConversationInfo2 conversationInfo){
        this.friendshipBean = conversationInfo.friendshipBean;
        this.liveType = conversationInfo.liveType;
        this.roomId = conversationInfo.roomId;
        this.onlineStatus = conversationInfo.onlineStatus;
        this.online = conversationInfo.online;
        this.isBlocked = conversationInfo.isBlocked;
        this.prentice = conversationInfo.prentice;
        this.targetUser = conversationInfo.targetUser;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setLastMessage(MessageInfo2 lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    @Override
    public String toString() {
        // The id comes from the base class through getId(). The cache fields are left out.
        return "ConversationInfo{" +
                "type=" + type +
                ", unRead=" + unRead +
                ", conversationId='" + conversationId + '\'' +
                ", id='" + getId() + '\'' +
                ", title='" + title + '\'' +
                ", isGroup=" + isGroup +
                ", lastMessageTime=" + lastMessageTime +
                ", lastMessage=" + lastMessage +
                '}';
    }

    @Override
    public int compareTo(@NonNull ConversationInfo2 s) {
        // Priority is decided per id by MsgUtil, so the result depends on that check as well as on
        // these fields.
        boolean isPriorityA = MsgUtil.INSTANCE.isPriorityUID(getId());
        boolean isPriorityB = MsgUtil.INSTANCE.isPriorityUID(s.getId());

        // Example: if A is priority and B is not, the result is -1, so A sorts first even when B's
        // last message is newer.
        if (isPriorityA && !isPriorityB) {
            return -1;
        }
        // Only when both entries are priority, or both are not, does the time comparison decide.
        // For times 200 and 100, Long.compare(100, 200) gives -1, so the entry at 200 sorts first.
        if (!isPriorityA && isPriorityB) {
            return 1;
        }

        // Within the same priority group a later lastMessageTime comes first. Equal times give 0.
        return Long.compare(s.lastMessageTime, lastMessageTime);
    }
}
