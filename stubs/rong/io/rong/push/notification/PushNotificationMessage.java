/* Stand-in for the IM SDK (io.rong.*): what a push notification says about its conversation. */
package io.rong.push.notification;

import io.rong.push.RongPushClient;

/**
 * Only three fields are kept, while the SDK's class also carries push content and data.
 */
public class PushNotificationMessage {
    private final RongPushClient.ConversationType conversationType;
    private final String targetId;
    private final String targetUserName;

    public PushNotificationMessage(RongPushClient.ConversationType conversationType, String targetId, String targetUserName) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.targetUserName = targetUserName;
    }

    public RongPushClient.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public String getTargetUserName() { return targetUserName; }
}
