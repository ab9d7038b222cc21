/* Stand-in for the IM SDK (io.rong.*): the entries of the message long-press menu, in order. It starts with
 * "删除", which asks the conversation screen to delete the message (Event.MessageDeleteEvent). */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;

public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    private RongMessageItemLongClickActionManager() {
        // Only a delete entry is present, while the SDK's default long-press menu also carries
        // copy, recall and "more" entries.
        actions.add(new MessageItemLongClickAction.Builder().title("删除").actionListener((context, message) -> {
            EventBus.getDefault().post(new Event.MessageDeleteEvent(message.getMessageId()));
            return true;
        }).build());
    }

    public static RongMessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return new ArrayList<>(actions);
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        addMessageItemLongClickAction(action, Integer.MAX_VALUE);
    }

    /** Puts the action at index (at the end when the list is shorter); an action is in the list once. */
    public synchronized void addMessageItemLongClickAction(MessageItemLongClickAction action, int index) {
        actions.remove(action);
        actions.add(Math.max(0, Math.min(index, actions.size())), action);
    }

    public synchronized void removeMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.remove(action);
    }
}
