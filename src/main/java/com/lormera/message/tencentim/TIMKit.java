/*
 * Bridges the Tencent IM SDK (V2TIM) to a static list of IMEventListener objects. init sets up and
 * starts the SDK, then registers a conversation listener and an advanced message listener. Each
 * SDK event is passed on to every registered listener, in the order they were added. When the user
 * is kicked offline or the signature expires, the two conversation managers are reset through
 * onLogout before any listener is told. login and logout forward straight to the SDK, which
 * expects initSDK to have run first.
 */
package com.lormera.message.tencentim;

import android.content.Context;

import com.lormera.message.tencentim.conversation2.WDConversationManager;
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager;
import com.bralefen.utils.LivingLog;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import java.util.ArrayList;
import java.util.List;

public class TIMKit {

    private static final String TAG = "TIMKit";

    /**
     * Shared by all static methods and every SDK callback. It holds each listener at most once,
     * and the order they were added is the order they are notified.
     */
    private static List<IMEventListener> sIMEventListeners = new ArrayList<>();

    /**
     * Ignores null, and ignores a listener already present (checked with contains), so adding one
     * twice still gives one call per event.
     */
    public static void addIMEventListener(IMEventListener l) {
        LivingLog.e(TAG, "addIMEventListener:" + sIMEventListeners.size() + "|l:" + l);
        if (l != null && !sIMEventListeners.contains(l)) {
            sIMEventListeners.add(l);
        }
    }

    /**
     * Call this before login. Connection, conversation and message callbacks are all wired here,
     * and sdkAppID is passed to the SDK unchanged.
     */
    public static void init(Context context, int sdkAppID) {
        // 设置初始化配置
        V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
        v2TIMSDKConfig.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_INFO);
        // SDK 初始化
        V2TIMManager.getInstance().initSDK(context, sdkAppID, v2TIMSDKConfig, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {

            }

            // A failed connection is reported to listeners as onDisconnected, carrying the SDK's
            // code and message.
            @Override
            public void onConnectFailed(int code, String error) {
                for (IMEventListener l : sIMEventListeners) {
                    l.onDisconnected(code, error);
                }
            }

            @Override
            public void onConnectSuccess() {
                for (IMEventListener l : sIMEventListeners) {
                    l.onConnected();
                }
            }

            // The conversation and unread managers are cleared before listeners hear of the forced
            // offline, so the managers are already reset when the listeners run.
            @Override
            public void onKickedOffline() {
                WDConversationManager.INSTANCE.onLogout();
                WDConversationUnreadManager.INSTANCE.onLogout();
                for (IMEventListener l : sIMEventListeners) {
                    l.onForceOffline();
                }
            }

            // Does the same reset as a kick, but listeners receive onUserSigExpired instead of
            // onForceOffline.
            @Override
            public void onUserSigExpired() {
                WDConversationManager.INSTANCE.onLogout();
                WDConversationUnreadManager.INSTANCE.onLogout();
                for (IMEventListener l : sIMEventListeners) {
                    l.onUserSigExpired();
                }
            }
        });

        // The three sync callbacks only defer to the base class. Only conversation changes and new
        // conversations are acted on.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerFailed() {
                super.onSyncServerFailed();
            }

            @Override
            public void onSyncServerFinish() {
                super.onSyncServerFinish();
            }

            @Override
            public void onSyncServerStart() {
                super.onSyncServerStart();
            }

            // The shared conversation manager is updated first, tagged "change", and then each
            // listener gets the same raw list.
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                WDConversationManager.INSTANCE.onRefreshConversation(conversationList, "change");

                for (IMEventListener l : sIMEventListeners) {
                    l.onRefreshConversation(conversationList);
                }
            }

            // Tagged "new" for the manager, but listeners get the same onRefreshConversation as
            // for a change, so they cannot tell new conversations from changed ones.
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                WDConversationManager.INSTANCE.onRefreshConversation(conversationList, "new");

                for (IMEventListener l : sIMEventListeners) {
                    l.onRefreshConversation(conversationList);
                }
            }
        });

        // New, revoked and modified messages are each forwarded one to one.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                for (IMEventListener l : sIMEventListeners) {
                    l.onNewMessage(msg);
                }
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);
                for (IMEventListener l : sIMEventListeners) {
                    l.onMessageRevoked(msgID);
                }
            }

            @Override
            public void onRecvMessageModified(V2TIMMessage msg) {
                super.onRecvMessageModified(msg);
                for (IMEventListener l : sIMEventListeners) {
                    l.onModifyMessage(msg);
                }
            }

            // The body is empty, so C2C read receipts reach no listener.
            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            }
        });
    }

    /**
     * Only forwards to the SDK; success or failure arrives through m.
     */
    public static void login(String userId, String userSig, V2TIMCallback m) {
        V2TIMManager.getInstance().login(userId, userSig, m);
    }

    public static void logout(V2TIMCallback m) {
        V2TIMManager.getInstance().logout(m);
    }

    /**
     * Unlike add, a null argument is not ignored: it removes every registered listener.
     */
    public static void removeIMEventListener(IMEventListener l) {
        LivingLog.e(TAG, "removeIMEventListener:" + sIMEventListeners.size() + "|l:" + l);
        if (l == null) {
            sIMEventListeners.clear();
        } else {
            sIMEventListeners.remove(l);
        }
    }
}
