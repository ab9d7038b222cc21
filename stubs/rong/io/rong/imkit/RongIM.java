/* Stand-in for the IM SDK (io.rong.*): the kit's entry point. It keeps the kit's settings (message item
 * providers, info providers, click listener, unread observers) and hands the store work to RongIMClient. */
package io.rong.imkit;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.callkit.CallEndMessageItemProvider;
import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.FileMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> TEMPLATES = new HashMap<>();
    private static final Map<IUnReadMessageObserver, ConversationType[]> UNREAD_OBSERVERS = new LinkedHashMap<>();
    private static Context context;
    private static String appKey;
    private static ConversationClickListener conversationClickListener;
    private IGroupMembersProvider groupMembersProvider;

    static {
        // Only these content types get a template, while the SDK's init also registers providers
        // for other types, such as location and rich-content messages.
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
        registerMessageTemplate(new FileMessageItemProvider());
        registerMessageTemplate(new VoiceMessageItemProvider(null));
        registerMessageTemplate(new CallEndMessageItemProvider());
        registerMessageTemplate(new SightMessageItemProvider());
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // The app key is left null here, whereas the SDK's init(Context) reads it from the app's
        // manifest meta-data and fails without it.
        init(context, null);
    }

    public static void init(Context context, String appKey) {
        RongIM.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RongIM.appKey = appKey;
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) m.onInit(appKey);
    }

    /** The context given to init; null before. */
    public static Context getApplicationContext() {
        return context;
    }

    static boolean isInitialized() {
        return context != null;
    }

    static String getAppKey() {
        return appKey;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) m.onConnect(token);
                notifyUnreadObservers();
                if (callback != null) callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                if (callback != null) callback.onTokenIncorrect();
            }
        });
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        // Only disconnects, whereas the SDK's logout also stops push notifications for this user,
        // which disconnect keeps.
        disconnect();
    }

    public void disconnect() {
        boolean connected = getCurrentUserId() != null;
        RongIMClient.getInstance().disconnect();
        if (!connected) return;
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) m.onDisconnect();
        notifyUnreadObservers();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** The provider draws the content class named by its @ProviderTag; a later one replaces an earlier one. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            Log.w("RongIM", provider.getClass().getName() + " has no @ProviderTag; not registered");
            return;
        }
        TEMPLATES.put(tag.messageContent(), provider);
    }

    /** The provider registered for this content class, or null. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentClass) {
        return TEMPLATES.get(contentClass);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // isCacheUserInfo is ignored, and user info is always cached, while the SDK caches it only
        // when the flag is true.
        RongUserInfoManager.getInstance().setUserInfoProvider(provider);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        // isCacheGroupInfo is ignored, as with the user info provider above.
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider);
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        // isCacheGroupUserInfo is ignored, as with the user info provider above.
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(provider);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    // ---- user and group info: cached, then posted on EventBus for the screens that show them ----

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        EventBus.getDefault().post(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        EventBus.getDefault().post(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
        EventBus.getDefault().post(groupUserInfo);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        if (userInfo != null) refreshUserInfoCache(userInfo);
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** Lists a group's members when "@" is typed and the mention listener does not handle it. */
    public IGroupMembersProvider getGroupMembersProvider() {
        return groupMembersProvider;
    }

    // ---- messages and conversations (RongIMClient's store) ----

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    public void sendImageMessage(Message message, String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        RongIMClient.getInstance().sendImageMessage(message, pushContent, pushData, callback);
    }

    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        RongIMClient.getInstance().sendImageMessage(message, pushContent, pushData, callback);
    }

    public void sendImageMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, RongIMClient.SendImageMessageCallback callback) {
        sendImageMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** Titles and portraits come from the cached user and group info where there is some. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, ConversationType... types) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation c : conversations) {
                    if (c.getConversationType() == ConversationType.GROUP) {
                        Group g = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
                        if (g != null) describe(c, g.getName(), g.getPortraitUri());
                    } else {
                        UserInfo u = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
                        if (u != null) describe(c, u.getName(), u.getPortraitUri());
                    }
                }
                if (callback != null) callback.onSuccess(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        }, types);
    }

    private static void describe(Conversation c, String title, android.net.Uri portrait) {
        if (title != null) c.setConversationTitle(title);
        if (portrait != null) c.setPortraitUrl(portrait.toString());
    }

    public void getConversation(ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getHistoryMessages(ConversationType type, String targetId, String objectName, int oldestMessageId, int count,
                                   RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, objectName, oldestMessageId, count, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void clearMessages(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void removeConversation(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, ConversationType... types) {
        int n = RongIMClient.getInstance().getUnreadCount(types);
        RongIMClient.runOnMain(() -> callback.onSuccess(n));
    }

    /** The observer is told the unread count over these types now and whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, ConversationType... types) {
        synchronized (UNREAD_OBSERVERS) {
            UNREAD_OBSERVERS.put(observer, types);
        }
        notifyUnreadObservers();
    }

    /** Called by the store when unread counts may have changed. */
    public static void notifyUnreadObservers() {
        Map<IUnReadMessageObserver, ConversationType[]> copy;
        synchronized (UNREAD_OBSERVERS) {
            copy = new LinkedHashMap<>(UNREAD_OBSERVERS);
        }
        for (Map.Entry<IUnReadMessageObserver, ConversationType[]> e : copy.entrySet()) {
            int n = RongIMClient.getInstance().getUnreadCount(e.getValue());
            RongIMClient.runOnMain(() -> e.getKey().onCountChanged(n));
        }
    }

    /** Called by the store for each received message. */
    public static void onMessageReceived(Message message) {
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) m.onReceivedMessage(message);
        notifyUnreadObservers();
    }

    // ---- interfaces the app implements ----

    public interface UserInfoProvider {
        /** Info for the user, or null while it is being fetched (then given to refreshUserInfoCache). */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    /** Each method returns true when it has handled the click itself. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, ConversationType type, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, ConversationType type, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
