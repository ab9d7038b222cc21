/*
 * Holds one dynamically registered BroadcastReceiver per action string. registerReceiver creates a
 * receiver, stores it in the map under its action and registers it with the given Context.
 * unRegisterReceiver takes it out of the map by the same action and unregisters it. When a
 * broadcast arrives, the receiver forwards the action and intent to the listener it was given.
 * sendBroadcast is a thin wrapper over Context.sendBroadcast, so any receiver registered for that
 * action, here or elsewhere, gets the intent.
 */
package com.veldezo.aviation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public class ReceiverManager {
    private static ReceiverManager mReceiverManager;

    /**
     * Creates the single instance lazily on first use. There is no locking, so this relies on
     * being called from one thread.
     */
    public static ReceiverManager getInstance() {
        if (mReceiverManager == null) {
            mReceiverManager = new ReceiverManager();
        }
        return mReceiverManager;
    }

    /**
     * Keyed by action. Registering the same action twice replaces the map entry, so
     * unRegisterReceiver only reaches the most recent receiver for that action.
     */
    private Map<String, CustomReceiver> receiverMap = new HashMap<>();

    private ReceiverManager() {
    }

    public void registerReceiver(Context context, String action, OnReceiverListener listener) {
        CustomReceiver receiver = new CustomReceiver();
        receiver.setOnReceiverListener(listener);
        receiverMap.put(action, receiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // The receiver is registered on the Context passed here, so unRegisterReceiver must be
        // given a Context that can unregister it.
        context.registerReceiver(receiver, filter);
    }

    public void unRegisterReceiver(Context context, String action) {
        try {
            // remove() both drops the map entry and supplies the receiver. Any exception thrown
            // while unregistering is discarded, so unregistering an unknown or already removed
            // action has no visible effect.
            context.unregisterReceiver(receiverMap.remove(action));
        } catch (Exception e) {
        }
    }

    public void sendBroadcast(Context context, String action) {
        sendBroadcast(context, new Intent(action));
    }

    public void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }

    private class CustomReceiver extends BroadcastReceiver {

        private OnReceiverListener mOnReceiverListener;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored. The listener may be null, and then the broadcast is
            // dropped.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (mOnReceiverListener != null) {
                mOnReceiverListener.onReceiverAction(action, intent);
            }
        }

        public void setOnReceiverListener(OnReceiverListener onReceiverListener) {
            mOnReceiverListener = onReceiverListener;
        }
    }

    public interface OnReceiverListener {
        void onReceiverAction(String action, Intent intent);
    }
}
