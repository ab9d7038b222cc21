/* Stand-in for the IM SDK (io.rong.*): the app's push receiver. With no push cloud no notification arrives, so
 * the broadcast itself carries nothing for it; the app's handlers are kept for when one is delivered. */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * This body is empty, while the SDK's version hands the broadcast to the handlers below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
