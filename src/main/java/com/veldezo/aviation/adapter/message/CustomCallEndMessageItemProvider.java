/*
 * Keeps the call kit's call-end message rendering and then restyles its text bubble. bindView lets
 * CallEndMessageItemProvider fill the view first. It then finds the text view under
 * android.R.id.text1 and sets the right-side drawable for sent messages or the left-side drawable
 * for received ones. The same side is passed to MessageUtils.setBackground.
 */
package com.veldezo.aviation.adapter.message;

import android.view.View;

import com.veldezo.aviation.R;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;

import io.rong.callkit.CallEndMessageItemProvider;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = CallSTerminateMessage.class)
public class CustomCallEndMessageItemProvider extends CallEndMessageItemProvider {

    @Override
    public void bindView(View view, int position, CallSTerminateMessage content, UIMessage uiMessage) {
        super.bindView(view, position, content, uiMessage);

        // The null check guards only the restyling; the parent call above has already run with the
        // same arguments.
        if (uiMessage != null && content != null) {
            AutoLinkTextView messageTextView = view.findViewById(android.R.id.text1);

            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                messageTextView.setBackgroundResource(R.drawable.bg_chat_myself);
                MessageUtils.setBackground(uiMessage, messageTextView, "right");
            } else {
                messageTextView.setBackgroundResource(R.drawable.bubble_white_left);
                MessageUtils.setBackground(uiMessage, messageTextView, "left");
            }
        }
    }
}
