/*
 * Handles RongCloud push notification events. Arrivals are only logged. A click on a notification
 * opens the chat screen for group and private conversations and opens the main screen for any
 * other conversation type.
 */
package com.veldezo.aviation.receiver;

import android.content.Context;
import android.util.Log;

import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.MainActivity;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class HKReceiverManager extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        // Returns false, leaving the push SDK's own handling of the arrival in place.
        Log.e("ddd", "=====》onNotificationMessageArrived");
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        // The push SDK's conversation type is mapped onto the IM library's numeric value, so
        // ConversationActivity gets the same kind of value whichever enum the message came with.
        if (message.getConversationType() == RongPushClient.ConversationType.GROUP) {
            ConversationActivity.start(context, message.getTargetId(), message.getTargetUserName(), Conversation.ConversationType.GROUP.getValue());
        } else if (message.getConversationType() == RongPushClient.ConversationType.PRIVATE) {
            ConversationActivity.start(context, message.getTargetId(), message.getTargetUserName(), Conversation.ConversationType.PRIVATE.getValue());
        } else {
            MainActivity.start(context);
        }
        // Reports the click as handled here, whichever screen was opened.
        return true;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long message) {
        super.onThirdPartyPushState(pushType, action, message);
    }
}
