/* Stand-in for the IM SDK (io.rong.*): events the kit posts on io.rong.eventbus.EventBus. */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    /** Asks the conversation screen to delete these messages (from the long-press or multi-select delete). */
    public static class MessageDeleteEvent {
        private final int[] messageIds;

        public MessageDeleteEvent(int... messageIds) {
            this.messageIds = messageIds;
        }

        public int[] getMessageIds() { return messageIds; }
    }

    /** A message from someone else has arrived. */
    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() { return message; }

        public int getLeft() { return left; }
    }

    /** An outgoing message was stored or changed status. */
    public static class MessageSentEvent {
        private final Message message;

        public MessageSentEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() { return message; }
    }
}
