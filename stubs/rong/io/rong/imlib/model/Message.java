/* Stand-in for the IM SDK (io.rong.*): one message of a conversation. Message.obtain builds an unsent one; the
 * store in RongIMClient gives it its id, sender, direction, times and status. The Parcel form carries the
 * content as its class name and encoded bytes. */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

public class Message implements Parcelable {
    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private SentStatus sentStatus = SentStatus.SENDING;
    private long sentTime;
    /**
     * The IM SDK's own Message also carries a received status (a ReceivedStatus object) and a
     * server-assigned unique id, but this stub keeps neither.
     */
    private long receivedTime;
    private String objectName;
    private MessageContent content;
    private String extra;

    private Message() {
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.setContent(content);
        return m;
    }

    public int getMessageId() { return messageId; }

    public void setMessageId(int messageId) { this.messageId = messageId; }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public void setConversationType(Conversation.ConversationType conversationType) { this.conversationType = conversationType; }

    public String getTargetId() { return targetId; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    public String getSenderUserId() { return senderUserId; }

    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }

    public MessageDirection getMessageDirection() { return messageDirection; }

    public void setMessageDirection(MessageDirection messageDirection) { this.messageDirection = messageDirection; }

    public SentStatus getSentStatus() { return sentStatus; }

    public void setSentStatus(SentStatus sentStatus) { this.sentStatus = sentStatus; }

    public long getSentTime() { return sentTime; }

    public void setSentTime(long sentTime) { this.sentTime = sentTime; }

    public long getReceivedTime() { return receivedTime; }

    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }

    /** The content class's @MessageTag value, e.g. "RC:TxtMsg". */
    public String getObjectName() { return objectName; }

    public MessageContent getContent() { return content; }

    public void setContent(MessageContent content) {
        this.content = content;
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        this.objectName = tag == null ? null : tag.value();
    }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        /**
         * This stub has only these three send states, while the IM SDK's SentStatus has more, such
         * as RECEIVED and READ, so these ordinals are all a Parcel written here can hold.
         */
        SENDING, FAILED, SENT
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
        dest.writeString(targetId);
        dest.writeString(senderUserId);
        dest.writeInt(messageDirection.ordinal());
        dest.writeInt(sentStatus.ordinal());
        dest.writeLong(sentTime);
        dest.writeLong(receivedTime);
        dest.writeString(extra);
        dest.writeString(content == null ? null : content.getClass().getName());
        dest.writeByteArray(content == null ? null : content.encode());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message m = new Message();
            m.messageId = in.readInt();
            int type = in.readInt();
            m.conversationType = type < 0 ? null : Conversation.ConversationType.values()[type];
            m.targetId = in.readString();
            m.senderUserId = in.readString();
            m.messageDirection = MessageDirection.values()[in.readInt()];
            m.sentStatus = SentStatus.values()[in.readInt()];
            m.sentTime = in.readLong();
            m.receivedTime = in.readLong();
            m.extra = in.readString();
            String cls = in.readString();
            byte[] data = in.createByteArray();
            if (cls != null) {
                try {
                    m.setContent((MessageContent) Class.forName(cls, true, Message.class.getClassLoader())
                            .getConstructor(byte[].class).newInstance((Object) data));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot decode " + cls, e);
                }
            }
            return m;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
