/*
 * Wraps one IM SDK message (V2TIMMessage) together with the display state around it. That state
 * covers type, send status, read flags, sender, time, payload, image size and a parsed custom
 * bean. The id starts as a random UUID and MessageInfoUtil replaces it with the SDK message id.
 * checkEquals, the custom int and remove all work through the wrapped SDK message and do nothing
 * useful without one. compareTo orders messages by msgTime, oldest first, and breaks ties by id.
 */
package com.lormera.message.model;

import android.net.Uri;
import android.text.TextUtils;

import com.lormera.message.msgbean.MsgIMBean;
import com.bralefen.utils.LivingLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.UUID;

public class MessageInfo2 implements Comparable<MessageInfo2> {
    private final String TAG = "MessageInfo";

    /**
     * MessageInfoUtil sets SENDING, SEND_SUCCESS or SEND_FAIL only for the sender's own messages.
     * Every other message stays at NORMAL.
     */
    public static final int MSG_STATUS_NORMAL = 0;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    /**
     * MessageInfoUtil sets CUSTOM for custom payloads of type 199 or 501 and above. Messages it
     * does not classify keep msgType 0.
     */
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_TYPE_TIPS = 256;

    private int msgType;
    private boolean read;
    private boolean peerRead;
    private Object extra;
    private Uri dataUri;
    private String dataPath;
    private String fromUser;
    /**
     * Each instance gets its own random id, so two unconverted messages with equal msgTime still
     * compare as unequal.
     */
    private String id = UUID.randomUUID().toString();
    private String tip;
    private boolean isSelf;
    private int status = MSG_STATUS_NORMAL;
    private long msgTime;
    /**
     * Stays 0 unless setUniqueId is called.
     */
    private long uniqueId = 0;
    private V2TIMMessage timMessage;
    private int imgWidth;
    private int imgHeight;

    private MsgIMBean customImBean;

    //检查消息是否已经存在了,以id为标记
    public boolean checkEquals(String id) {
        // The match is against the wrapped SDK message's id, not the id field. An empty id, or no
        // wrapped message, always gives false.
        if (TextUtils.isEmpty(id) || timMessage == null) {
            return false;
        }
        return id.equals(timMessage.getMsgID());
    }

    public MsgIMBean getCustomImBean() {
        return customImBean;
    }

    /**
     * The value lives on the SDK message as its local custom int. Without a wrapped message, 0 is
     * returned.
     */
    public int getCustomInt() {
        if (timMessage == null) {
            return 0;
        }
        return timMessage.getLocalCustomInt();
    }

    public String getDataPath() {
        return dataPath;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public Object getExtra() {
        return extra;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getId() {
        return id;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getStatus() {
        return status;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getTip() {
        return tip;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * Returns true as soon as the local delete request is issued, before the SDK reports back. A
     * later failure is only logged, and the caller is not told.
     */
    public boolean remove() {
        if (timMessage == null) {
            return false;
        }
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(timMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                LivingLog.error(TAG, "deleteMessageFromLocalStorage error code = " + code + ", desc = " + desc);
            }
        });
        return true;
    }

    public void setCustomImBean(MsgIMBean customImBean) {
        this.customImBean = customImBean;
    }

    /**
     * Silently ignored when no SDK message is wrapped, so a later getCustomInt still returns 0.
     */
    public void setCustomInt(int value) {
        if (timMessage == null) {
            return;
        }
        timMessage.setLocalCustomInt(value);
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public int compareTo(MessageInfo2 s) {
        if (msgTime == s.msgTime) {
            //用作等值比较
            return this.id.compareTo(s.id);
        }
        // Example: times 10 and 12 give -1, so the earlier message sorts first in ascending order.
        return msgTime < s.msgTime ? -1 : 1;
    }
}
