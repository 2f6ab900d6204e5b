// Stand-in for the EaseMob chat SDK, in-process: no network, no server. Written from the app's callers.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The in-process chat service. Conversations live in memory, one per peer, for the life of the
 * process. Every EMCallBack is called on the main thread (posted to the main looper), never inside
 * the call that was given it.
 */
public class EMChatManager {
    /** onError code for a login without user name or password. */
    public static final int ERROR_INVALID_USER = 1;
    /** onError code for a message that cannot be sent (no receiver or no body). */
    public static final int ERROR_SEND_FAILED = 2;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private String currentUser;
    private String currentUserNick;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Succeeds when both user and password are non-empty; the user becomes the current user. */
    public void login(String user, String password, final EMCallBack callBack) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(ERROR_INVALID_USER, "用户名或密码为空");
                    }
                }
            });
            return;
        }
        synchronized (this) {
            currentUser = user;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** The logged-in user name, or null before a successful login. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Nothing to load: conversations are already in memory. */
    public void loadAllConversations() {
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return true;
    }

    /** The conversation with that peer, made empty on first use; always the same object per peer. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /**
     * Sends a message: it is added to the conversation with its receiver at once (from = the
     * current user), and the callback then reports success. A message without receiver or body is
     * not added and reports onError.
     */
    public void sendMessage(EMMessage message, final EMCallBack callBack) {
        if (message == null || TextUtils.isEmpty(message.getTo()) || message.getBody() == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(ERROR_SEND_FAILED, "消息没有接收者或内容");
                    }
                }
            });
            return;
        }
        synchronized (this) {
            message.direct = EMMessage.Direct.SEND;
            message.setFrom(currentUser);
            message.setUnread(false);
            getConversation(message.getTo()).addMessage(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Stand-in only: puts a message from the other side (createReceiveMessage, setFrom(peer)) into
     * the conversation with its sender, unread. Lets a test play the other side; the app never
     * calls it.
     */
    public synchronized void receiveMessage(EMMessage message) {
        message.direct = EMMessage.Direct.RECEIVE;
        if (message.getTo() == null) {
            message.setReceipt(currentUser);
        }
        getConversation(message.getFrom()).addMessage(message);
    }

    /** Stand-in only: forgets every conversation and the current user (for tests). */
    public synchronized void reset() {
        conversations.clear();
        currentUser = null;
        currentUserNick = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
