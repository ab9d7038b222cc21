/*
 * Listens to the IM connection status and logs every change. Only a kick-off by another client
 * clears the stored user and restarts the app at the login screen.
 */
package com.veldezo.aviation.utils;

import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.veldezo.aviation.App;
import com.veldezo.aviation.ui.activity.LoginPasswordActivity;

import io.rong.imlib.RongIMClient;

/**
 * Watches the IM connection. When the account signs in on another device this one is logged out
 * and sent back to the login screen.
 */
public class CustomConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Logger.i("IM connection: " + connectionStatus);
        // Every other status is only logged.
        if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            App context = App.getInstance();
            Toasts.show("账号已在其他设备登录");
            // Clearing the stored user first means the login screen opens with no session left.
            context.getAppComponent().userStore().clear();
            Intent intent = new Intent(context, LoginPasswordActivity.class);
            // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
            // removes every earlier screen, so Back cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
