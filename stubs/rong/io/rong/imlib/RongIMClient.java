/* Stand-in for the IM SDK (io.rong.*): the client and its store. There is no IM server: connect accepts the token
 * the app's server issued ("im-<userId>" names the user; any other non-empty token is itself the user id), and
 * the conversations and messages of each user live in memory in this process. Sending stores the message and
 * completes it; then, as the IM service's message route does, the message goes to the app's server (the server
 * stand-in's /im/message-route at the address of the app.server setting), which keeps it for its history and
 * answers who receives it (the private target, or the group's other members). Each receiver gets a copy in its
 * own conversation, counted unread, and the listeners hear of it when that account is the one connected.
 * receiveMessage brings a message from someone else to the connected account. Callbacks run on the main thread
 * (at once when called there). */
package io.rong.imlib;

import android.net.Uri;
import android.util.Log;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private static final ExecutorService ROUTE = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-message-route");
        t.setDaemon(true);
        return t;
    });

    private final Map<String, UserData> users = new HashMap<>();
    private String currentUserId;
    private int nextMessageId = 1;

    private static class UserData {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /** Only checks that the class is tagged; bodies are decoded through their (byte[]) constructor. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null)
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        // In the SDK, connect also calls onTokenIncorrect when its server rejects the token or the
        // token has expired; here no server is asked, so only a null or blank token takes this
        // path.
        if (token == null || token.trim().isEmpty()) {
            status(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) runOnMain(callback::onTokenIncorrect);
            return;
        }
        String userId = token.startsWith("im-") ? token.substring(3) : token;
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
        }
        status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) runOnMain(() -> callback.onSuccess(userId));
    }

    private static void status(ConnectionStatusListener.ConnectionStatus s) {
        ConnectionStatusListener l = statusListener;
        if (l != null) runOnMain(() -> l.onChanged(s));
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Disconnects; the user's messages stay in the store for the next connect. */
    public void logout() {
        // Here logout only disconnects. In the SDK, disconnect keeps remote push notifications
        // coming while logout stops them; this stub has no push at all.
        disconnect();
    }

    public void disconnect() {
        synchronized (this) {
            if (currentUserId == null) return;
            currentUserId = null;
        }
        status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    // ---- the store (callers hold the lock) ----

    private UserData data() {
        return data(currentUserId);
    }

    private UserData data(String userId) {
        String id = userId == null ? "" : userId;
        UserData d = users.get(id);
        if (d == null) users.put(id, d = new UserData());
        return d;
    }

    private Conversation conversation(ConversationType type, String targetId, boolean create) {
        return conversation(data(), type, targetId, create);
    }

    private static Conversation conversation(UserData d, ConversationType type, String targetId, boolean create) {
        String key = type + ":" + targetId;
        Conversation c = d.conversations.get(key);
        if (c == null && create) d.conversations.put(key, c = new Conversation(type, targetId));
        return c;
    }

    private static int flag(Message m) {
        MessageTag tag = m.getContent() == null ? null : m.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISPERSISTED : tag.flag();
    }

    private static boolean same(Message m, ConversationType type, String targetId) {
        return m.getConversationType() == type && m.getTargetId() != null && m.getTargetId().equals(targetId);
    }

    private void store(UserData d, Message m) {
        m.setMessageId(nextMessageId++);
        if ((flag(m) & MessageTag.ISPERSISTED) == 0) return;
        d.messages.add(m);
        Conversation c = conversation(d, m.getConversationType(), m.getTargetId(), true);
        latest(c, m);
        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && (flag(m) & MessageTag.ISCOUNTED) != 0)
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
    }

    private static void latest(Conversation c, Message m) {
        c.setLatestMessage(m == null ? null : m.getContent());
        c.setLatestMessageId(m == null ? 0 : m.getMessageId());
        c.setObjectName(m == null ? null : m.getObjectName());
        c.setSentTime(m == null ? 0 : m.getSentTime());
        c.setReceivedTime(m == null ? 0 : m.getReceivedTime());
        c.setSenderUserId(m == null ? null : m.getSenderUserId());
    }

    // ---- sending ----

    /** Stores an outgoing message as SENDING; false (nothing stored) when no user is connected. */
    private boolean attach(Message m) {
        synchronized (this) {
            m.setMessageDirection(Message.MessageDirection.SEND);
            m.setSenderUserId(currentUserId);
            m.setSentTime(System.currentTimeMillis());
            if (currentUserId == null) {
                m.setSentStatus(Message.SentStatus.FAILED);
                return false;
            }
            m.setSentStatus(Message.SentStatus.SENDING);
            store(data(), m);
        }
        EventBus.getDefault().post(new Event.MessageSentEvent(m));
        return true;
    }

    /** Ends a send: SENT with the media's URL (when media), or FAILED when ok is false; the first SENT delivers it. */
    void complete(Message m, boolean ok, Uri url) {
        boolean first;
        synchronized (this) {
            first = m.getSentStatus() == Message.SentStatus.SENDING;
            if (ok && m.getContent() instanceof MediaMessageContent) {
                MediaMessageContent media = (MediaMessageContent) m.getContent();
                media.setMediaUrl(url != null ? url : media.getMediaUrl() != null ? media.getMediaUrl() : media.getLocalPath());
            }
            m.setSentStatus(ok ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        }
        EventBus.getDefault().post(new Event.MessageSentEvent(m));
        if (ok && first) deliver(m);
    }

    void complete(Message m, Uri uploadedUrl) {
        complete(m, uploadedUrl != null, uploadedUrl);
    }

    /**
     * pushContent and pushData are ignored here, and so are they in every send method below. The
     * SDK uses them as the text and extra data of the remote push notification that an offline
     * receiver gets.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        boolean ok = attach(message);
        if (ok) complete(message, true, null);
        if (callback != null) runOnMain(() -> {
            callback.onAttached(message);
            if (ok) callback.onSuccess(message);
            else callback.onError(message, ErrorCode.NOT_CONNECTED);
        });
    }

    /** No cloud here: the media's local URI becomes its URL. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        boolean ok = attach(message);
        if (ok) complete(message, true, null);
        if (callback != null) runOnMain(() -> {
            callback.onAttached(message);
            if (ok) {
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            } else callback.onError(message, ErrorCode.NOT_CONNECTED);
        });
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        boolean ok = attach(message);
        runOnMain(() -> {
            if (ok) callback.onAttached(message, new IRongCallback.MediaMessageUploader(message, callback));
            else callback.onError(message, ErrorCode.NOT_CONNECTED);
        });
    }

    /**
     * Nothing is uploaded here: progress goes straight to 100 and complete keeps the message's own
     * URL or local path. The SDK uploads the image to its file storage first and reports the real
     * progress.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageCallback callback) {
        boolean ok = attach(message);
        if (ok) complete(message, true, null);
        if (callback != null) runOnMain(() -> {
            callback.onAttached(message);
            if (ok) {
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            } else callback.onError(message, ErrorCode.NOT_CONNECTED);
        });
    }

    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageWithUploadListenerCallback callback) {
        boolean ok = attach(message);
        runOnMain(() -> {
            if (ok) callback.onAttached(message, new UploadImageStatusListener(message, callback));
            else callback.onError(message, ErrorCode.NOT_CONNECTED);
        });
    }

    // ---- receiving ----

    /** A message from senderUserId arrives in the current user's conversation (type, targetId): it is stored,
     * counted unread, and handed to the receive listener, the extension modules, unread observers and EventBus. */
    public Message receiveMessage(ConversationType type, String targetId, String senderUserId, MessageContent content) {
        return receive(null, type, targetId, senderUserId, content);
    }

    /** As receiveMessage, for the account userId (the connected one when null); the listeners hear of it only when
     * that account is the one connected. */
    private Message receive(String userId, ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message m = Message.obtain(targetId, type, content);
        synchronized (this) {
            m.setSenderUserId(senderUserId);
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setSentStatus(Message.SentStatus.SENT);
            m.setSentTime(System.currentTimeMillis());
            m.setReceivedTime(m.getSentTime());
            store(data(userId == null ? currentUserId : userId), m);
            if (userId != null && !userId.equals(currentUserId)) return m;
        }
        runOnMain(() -> {
            if (receiveListener != null) receiveListener.onReceived(m, 0);
            RongIM.onMessageReceived(m);
            EventBus.getDefault().post(new Event.OnReceiveMessageEvent(m, 0));
        });
        return m;
    }

    /** Routes a sent message through the app's server and gives each receiver it names its own copy, decoded
     * from the encoded body as the service would carry it. */
    private void deliver(Message sent) {
        String server = System.getProperty("app.server");
        MessageContent content = sent.getContent();
        if (server == null || content == null) return;
        byte[] body = content.encode();
        ConversationType type = sent.getConversationType();
        String from = sent.getSenderUserId(), to = sent.getTargetId();
        String form = "fromUserId=" + enc(from) + "&toUserId=" + enc(to) + "&objectName=" + enc(sent.getObjectName())
                + "&content=" + enc(new String(body, StandardCharsets.UTF_8)) + "&channelType="
                + (type == ConversationType.GROUP ? "GROUP" : "PERSON") + "&msgTimestamp=" + sent.getSentTime()
                + "&msgUID=" + enc(from + "-" + sent.getMessageId());
        ROUTE.execute(() -> {
            try {
                JSONArray receivers = route(server + "/im/message-route", form).optJSONArray("value");
                for (int i = 0; receivers != null && i < receivers.length(); i++) {
                    MessageContent copy = content.getClass().getConstructor(byte[].class).newInstance((Object) body);
                    if (copy instanceof MediaMessageContent) ((MediaMessageContent) copy).setLocalPath(null);
                    receive(receivers.getString(i), type, type == ConversationType.GROUP ? to : from, from, copy);
                }
            } catch (IOException | JSONException | ReflectiveOperationException e) {
                Log.w("RongIMClient", "message " + sent.getMessageId() + " not delivered: " + e);
            }
        });
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject route(String url, String form) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) answer.write(buf, 0, n);
            }
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            c.disconnect();
        }
    }

    // ---- reading and changing the store ----

    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            List<ConversationType> wanted = Arrays.asList(types);
            for (Conversation c : data().conversations.values())
                if (wanted.isEmpty() || wanted.contains(c.getConversationType())) list.add(c);
        }
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        if (callback != null) runOnMain(() -> callback.onSuccess(list));
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation c;
        synchronized (this) {
            c = conversation(type, targetId, false);
        }
        if (callback != null) runOnMain(() -> callback.onSuccess(c));
    }

    public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    /** Newest first: up to count messages older than oldestMessageId (all when it is 0 or less), of objectName
     * when it is given. */
    public void getHistoryMessages(ConversationType type, String targetId, String objectName, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        synchronized (this) {
            List<Message> all = data().messages;
            for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
                Message m = all.get(i);
                if (same(m, type, targetId) && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)
                        && (objectName == null || objectName.equals(m.getObjectName())))
                    list.add(m);
            }
        }
        if (callback != null) runOnMain(() -> callback.onSuccess(list));
    }

    public void setMessageExtra(int messageId, String extra) {
        synchronized (this) {
            for (Message m : data().messages) if (m.getMessageId() == messageId) m.setExtra(extra);
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (this) {
            List<Integer> ids = new ArrayList<>();
            for (int id : messageIds) ids.add(id);
            for (Iterator<Message> it = data().messages.iterator(); it.hasNext(); )
                if (ids.contains(it.next().getMessageId())) it.remove();
            for (Conversation c : data().conversations.values())
                if (ids.contains(c.getLatestMessageId())) latest(c, last(c.getConversationType(), c.getTargetId()));
        }
        if (callback != null) runOnMain(() -> callback.onSuccess(true));
    }

    private Message last(ConversationType type, String targetId) {
        List<Message> all = data().messages;
        for (int i = all.size() - 1; i >= 0; i--) if (same(all.get(i), type, targetId)) return all.get(i);
        return null;
    }

    /** Deletes the conversation's messages; the conversation stays in the list, empty and read. */
    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (Iterator<Message> it = data().messages.iterator(); it.hasNext(); )
                if (same(it.next(), type, targetId)) it.remove();
            Conversation c = conversation(type, targetId, false);
            if (c != null) {
                latest(c, null);
                c.setUnreadMessageCount(0);
            }
        }
        RongIM.notifyUnreadObservers();
        if (callback != null) runOnMain(() -> callback.onSuccess(true));
    }

    /** There is no server history here; the local messages are left as they are. */
    public void cleanRemoteHistoryMessages(ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        if (callback != null) runOnMain(callback::onSuccess);
    }

    /** Takes the conversation off the list; its messages stay, and the next message brings it back. */
    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = data().conversations.remove(type + ":" + targetId) != null;
        }
        RongIM.notifyUnreadObservers();
        if (callback != null) runOnMain(() -> callback.onSuccess(removed));
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId) {
        synchronized (this) {
            Conversation c = conversation(type, targetId, false);
            if (c == null || c.getUnreadMessageCount() == 0) return;
            c.setUnreadMessageCount(0);
        }
        RongIM.notifyUnreadObservers();
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        synchronized (this) {
            conversation(type, targetId, true).setTop(isTop);
        }
        if (callback != null) runOnMain(() -> callback.onSuccess(true));
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId, ConversationNotificationStatus status,
                                                  ResultCallback<ConversationNotificationStatus> callback) {
        synchronized (this) {
            conversation(type, targetId, true).setNotificationStatus(status);
        }
        if (callback != null) runOnMain(() -> callback.onSuccess(status));
    }

    /** Unread messages over the conversations of these types (all types when none is given). */
    public synchronized int getUnreadCount(ConversationType... types) {
        List<ConversationType> wanted = Arrays.asList(types);
        int n = 0;
        for (Conversation c : data().conversations.values())
            if (wanted.isEmpty() || wanted.contains(c.getConversationType())) n += c.getUnreadMessageCount();
        return n;
    }

    // ---- callbacks and constants ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token was empty. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /** The app uploads the image itself and reports through the UploadImageStatusListener. */
    public abstract static class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public static class UploadImageStatusListener {
        private final Message message;
        private final SendImageMessageWithUploadListenerCallback callback;

        UploadImageStatusListener(Message message, SendImageMessageWithUploadListenerCallback callback) {
            this.message = message;
            this.callback = callback;
        }

        public void update(int progress) {
            runOnMain(() -> callback.onProgress(message, progress));
        }

        public void success(Uri remoteUri) {
            INSTANCE.complete(message, remoteUri);
            runOnMain(() -> callback.onSuccess(message));
        }

        public void error() {
            INSTANCE.complete(message, null);
            runOnMain(() -> callback.onError(message, ErrorCode.UPLOAD_FAILED));
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many more received messages follow this one. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * The SDK's status enum has more states than these. This stub only ever reports CONNECTED,
         * DISCONNECTED and TOKEN_INCORRECT.
         */
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, NETWORK_UNAVAILABLE, TOKEN_INCORRECT
        }
    }

    /**
     * There are only two codes here, where the SDK's ErrorCode has many. Code that names any other
     * SDK code will not compile against this stub.
     */
    public enum ErrorCode {
        NOT_CONNECTED(1, "not connected"),
        UPLOAD_FAILED(2, "media upload failed");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() { return value; }

        public String getMessage() { return message; }
    }

    public enum MediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }
}
