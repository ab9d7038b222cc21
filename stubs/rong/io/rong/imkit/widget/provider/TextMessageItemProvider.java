/* Stand-in for the IM SDK (io.rong.*): draws a TextMessage as an AutoLinkTextView with id android.R.id.text1. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        return bubble(context);
    }

    /** The text view message bubbles are drawn with. */
    public static AutoLinkTextView bubble(Context context) {
        AutoLinkTextView v = new AutoLinkTextView(context);
        v.setId(android.R.id.text1);
        float dp = context.getResources().getDisplayMetrics().density;
        v.setPadding((int) (10 * dp), (int) (8 * dp), (int) (10 * dp), (int) (8 * dp));
        v.setMaxWidth((int) (240 * dp));
        return v;
    }

    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage content) {
        return new SpannableString(content.getContent() == null ? "" : content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
