/* Stand-in for the IM SDK (io.rong.*): a message as the conversation screen shows it. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {
    public final Message mMessage;

    public UIMessage(Message message) {
        mMessage = message;
    }

    public Message getMessage() { return mMessage; }

    public int getMessageId() { return mMessage.getMessageId(); }

    public String getObjectName() { return mMessage.getObjectName(); }

    public MessageContent getContent() { return mMessage.getContent(); }

    public String getSenderUserId() { return mMessage.getSenderUserId(); }

    public Conversation.ConversationType getConversationType() { return mMessage.getConversationType(); }

    public Message.MessageDirection getMessageDirection() { return mMessage.getMessageDirection(); }

    public String getExtra() { return mMessage.getExtra(); }
}
