/* Stand-in for the IM SDK (io.rong.*): draws one kind of message in the conversation screen. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    /** Registered with RongIM.registerMessageTemplate; @ProviderTag names the content class. */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {
        public abstract void bindView(View view, int position, T content, UIMessage message);

        /** Text for the conversation list. */
        public abstract Spannable getContentSummary(T content);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
