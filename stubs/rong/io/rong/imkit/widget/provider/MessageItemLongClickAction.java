/* Stand-in for the IM SDK (io.rong.*): an entry of the menu shown on a long press on a message. */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

public class MessageItemLongClickAction {
    private final String title;
    private final MessageItemLongClickListener listener;

    private MessageItemLongClickAction(String title, MessageItemLongClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public String getTitle(Context context) {
        return title;
    }

    public MessageItemLongClickListener getListener() {
        return listener;
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    public static class Builder {
        private String title;
        private MessageItemLongClickListener listener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(title, listener);
        }
    }
}
