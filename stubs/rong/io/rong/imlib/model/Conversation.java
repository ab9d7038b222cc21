/* Stand-in for the IM SDK (io.rong.*): one entry of the conversation list, kept by RongIMClient's store. */
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private String portraitUrl;
    private int unreadMessageCount;
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
    private MessageContent latestMessage;
    private int latestMessageId;
    private String objectName;
    private long sentTime;
    private long receivedTime;
    private String senderUserId;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = targetId;
    }

    public ConversationType getConversationType() { return conversationType; }

    public void setConversationType(ConversationType conversationType) { this.conversationType = conversationType; }

    public String getTargetId() { return targetId; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    public String getConversationTitle() { return conversationTitle; }

    public void setConversationTitle(String conversationTitle) { this.conversationTitle = conversationTitle; }

    public String getPortraitUrl() { return portraitUrl; }

    public void setPortraitUrl(String portraitUrl) { this.portraitUrl = portraitUrl; }

    public int getUnreadMessageCount() { return unreadMessageCount; }

    public void setUnreadMessageCount(int unreadMessageCount) { this.unreadMessageCount = unreadMessageCount; }

    public boolean isTop() { return top; }

    public void setTop(boolean top) { this.top = top; }

    public ConversationNotificationStatus getNotificationStatus() { return notificationStatus; }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) { this.notificationStatus = notificationStatus; }

    public MessageContent getLatestMessage() { return latestMessage; }

    public void setLatestMessage(MessageContent latestMessage) { this.latestMessage = latestMessage; }

    public int getLatestMessageId() { return latestMessageId; }

    public void setLatestMessageId(int latestMessageId) { this.latestMessageId = latestMessageId; }

    public String getObjectName() { return objectName; }

    public void setObjectName(String objectName) { this.objectName = objectName; }

    public long getSentTime() { return sentTime; }

    public void setSentTime(long sentTime) { this.sentTime = sentTime; }

    public long getReceivedTime() { return receivedTime; }

    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }

    public String getSenderUserId() { return senderUserId; }

    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }

    public enum ConversationType {
        NONE(0, "none"), PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"),
        CHATROOM(4, "chatroom"), CUSTOMER_SERVICE(5, "customer_service"), SYSTEM(6, "system"),
        /**
         * The SDK's enum also has PUSH_SERVICE, with value 9 and name "push_service", which this
         * stub does not define.
         */
        APP_PUBLIC_SERVICE(7, "app_public_service"), PUBLIC_SERVICE(8, "public_service");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() { return value; }

        public String getName() { return name; }

        /** The type with this value, NONE when there is none. */
        public static ConversationType setValue(int value) {
            for (ConversationType t : values()) if (t.value == value) return t;
            // An unknown value gives NONE in this stub, while the SDK's ConversationType.setValue
            // falls back to PRIVATE.
            return NONE;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }
}
