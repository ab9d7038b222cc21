/*
 * Reuses the kit's image message rendering, then replaces the item view's background: the
 * right-side drawable for sent images, the left-side one for received images. Unlike the text and
 * card providers, it does not call MessageUtils.setBackground afterwards.
 */
package com.veldezo.aviation.adapter.message;

import android.view.View;

import com.veldezo.aviation.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class)
public class CustomImageMessageItemProvider extends ImageMessageItemProvider {
    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        super.bindView(v, position, content, message);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.drawable.bg_chat_myself);
        } else {
            v.setBackgroundResource(R.drawable.bubble_white_left);
        }
    }
}
