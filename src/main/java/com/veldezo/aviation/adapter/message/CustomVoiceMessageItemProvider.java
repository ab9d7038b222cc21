/*
 * Builds on the IM kit's voice-message provider. After the kit binds the item, it replaces the
 * bubble background according to the message's direction, then passes the message, the view and
 * the side to MessageUtils.setBackground.
 */
package com.veldezo.aviation.adapter.message;

import android.content.Context;
import android.view.View;

import com.veldezo.aviation.R;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * Voice messages drawn by the IM kit, in the app's chat bubbles like the other message types.
 */
@ProviderTag(messageContent = VoiceMessage.class)
public class CustomVoiceMessageItemProvider extends VoiceMessageItemProvider {

    public CustomVoiceMessageItemProvider(Context context) {
        super(context);
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        // super runs first so the kit's own binding is complete before the background is replaced.
        super.bindView(v, position, content, message);
        // Sent messages get the right-hand bubble and received ones the white left-hand bubble;
        // the side string given to MessageUtils matches the bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.drawable.bg_chat_myself);
            MessageUtils.setBackground(message, v, "right");
        } else {
            v.setBackgroundResource(R.drawable.bubble_white_left);
            MessageUtils.setBackground(message, v, "left");
        }
    }
}
