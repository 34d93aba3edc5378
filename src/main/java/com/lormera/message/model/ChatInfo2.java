/*
 * Holds the state of one open chat: its id and display name, both participants, room fields,
 * online and blocked status and the friendship record. It is a Parcelable, so a chat can be handed
 * between Android components. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them. The at-info list is static and is not parcelled, so it is shared by
 * every instance and lost when an instance is rebuilt from a parcel.
 */
package com.lormera.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormera.message.msgbean.FriendshipBean;
import com.lormera.message.msgbean.UserOperatorBean;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.util.List;

public class ChatInfo2 implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance through the protected parcel
     * constructor. newArray only allocates an empty array.
     */
    public static final Creator<ChatInfo2> CREATOR = new Creator<ChatInfo2>() {
        @Override
        public ChatInfo2 createFromParcel(Parcel in) {
            return new ChatInfo2(in);
        }

        @Override
        public ChatInfo2[] newArray(int size) {
            return new ChatInfo2[size];
        }
    };

    /**
     * Static, so any instance's setter replaces the list that every other ChatInfo2 returns.
     * writeToParcel does not write it.
     */
    private static List<V2TIMGroupAtInfo> atInfoList;
    private String chatName;
    private String id;
    /**
     * Starts at 1 in the no-arg and userId constructors. A parcelled copy takes whatever value was
     * written.
     */
    private int type = 1;
    private boolean isTopChat;
    public String roomId;

    public int roomType;
    public String online;//展示人数

    public UserOperatorBean userTarget;//聊天对象
    public UserOperatorBean mySelf;//自己

    public int onlineStatus;
    public FriendshipBean friendshipBean;
    //是否黑名单
    public boolean isBlocked;

    public ChatInfo2() {
    }

    public ChatInfo2(String userId) {
        this.id = userId;
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel. A field
     * added to one side only, or in a different slot, shifts every later read and corrupts the
     * rebuilt object.
     */
    protected ChatInfo2(Parcel in) {
        chatName = in.readString();
        type = in.readInt();
        id = in.readString();
        userTarget = in.readParcelable(UserOperatorBean.class.getClassLoader());
        mySelf = in.readParcelable(UserOperatorBean.class.getClassLoader());
        // Booleans travel as a single byte, and any nonzero byte reads back as true.
        isTopChat = in.readByte() != 0;
        roomId = in.readString();
        roomType = in.readInt();
        online = in.readString();
        isBlocked = in.readByte() != 0;
        onlineStatus = in.readInt();
        friendshipBean = in.readParcelable(FriendshipBean.class.getClassLoader());
    }

    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }

    public String getChatName() {
        return chatName;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isTopChat() {
        return isTopChat;
    }

    /**
     * Assigns the class-wide static field even though it is called on an instance.
     */
    public void setAtInfoList(List<V2TIMGroupAtInfo> atInfoList) {
        ChatInfo2.atInfoList = atInfoList;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopChat(boolean topChat) {
        isTopChat = topChat;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the parcel constructor. chatName, type and id come first, and
     * friendshipBean comes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatName);
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeParcelable(this.userTarget, flags);
        dest.writeParcelable(this.mySelf, flags);
        dest.writeByte(this.isTopChat ? (byte) 1 : (byte) 0);
        dest.writeString(this.roomId);
        dest.writeInt(this.roomType);
        dest.writeString(this.online);
        dest.writeByte(this.isBlocked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.onlineStatus);
        dest.writeParcelable(this.friendshipBean, flags);
    }
}
