/*
 * Restyles the kit's text message bubble by send direction after the parent has bound it. bindView
 * finds the text view under android.R.id.text1 and sets both its background and its text colour.
 * Sent messages get the right-side drawable with the text_while colour, and received ones the
 * left-side drawable with text_black. MessageUtils.setBackground is then given the matching side.
 */
package com.veldezo.aviation.adapter.message;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.veldezo.aviation.R;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class CustomTextMessageItemProvider extends TextMessageItemProvider {
    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        super.bindView(v, position, content, message);
        AutoLinkTextView messageTextView = v.findViewById(android.R.id.text1);

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            messageTextView.setBackgroundResource(R.drawable.bg_chat_myself);
            // The text colour is set in both branches on every bind, so a recycled view never
            // keeps the other direction's colour.
            messageTextView.setTextColor(ContextCompat.getColor(v.getContext(), R.color.text_while));
            MessageUtils.setBackground(message, messageTextView, "right");
        } else {
            messageTextView.setBackgroundResource(R.drawable.bubble_white_left);
            messageTextView.setTextColor(ContextCompat.getColor(v.getContext(), R.color.text_black));
            MessageUtils.setBackground(message, messageTextView, "left");
        }

    }
}
