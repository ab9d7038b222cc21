/*
 * Adds a "名片" entry to the chat's plugin panel that shares a contact card. A tap records which
 * conversation the panel belongs to and opens the contact picker in share mode. When the picker
 * returns, onActivityResult builds a CustomCardMessage from the chosen friend's role id, nickname
 * and picture and sends it to the recorded conversation. A toast is shown only if sending fails.
 */
package com.veldezo.aviation.rongcloud.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.ui.activity.KLContactActivity;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * "名片": picks a KL friend and sends that friend's card (a CustomCardMessage with no extra) into
 * the conversation the plugin was opened from.
 */
public class CustomDefaultPlugin implements IPluginModule {

    /**
     * Results that arrive with any other request code are ignored in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x502;

    /**
     * Copied from the extension in onClick, because onActivityResult gets no extension. A null
     * value means no click has happened yet, and onActivityResult then sends nothing.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_myplaces);
    }

    @Override
    public String obtainTitle(Context context) {
        return "名片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        mTargetId = extension.getTargetId();
        mConversationType = extension.getConversationType();
        // The picker is started from the fragment, so its result comes back through the fragment
        // with this request code.
        KLContactActivity.start(currentFragment, REQUEST_CODE, KLContactActivity.TYPE_SHARE);
    }

    /**
     * The picker returns the chosen friend as a UserRoleModel under "data".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends only for this plugin's request, a confirmed pick with data, and after onClick has
        // recorded a target.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || mTargetId == null) {
            return;
        }
        // A result that carries no friend under "data" is dropped without a message.
        UserRoleModel friend = data.getParcelableExtra("data");
        if (friend == null) return;
        CustomCardMessage card = new CustomCardMessage();
        card.setUserId(friend.getFriendRoleId());
        card.setName(friend.getFriendNickname());
        card.setImgUrl(friend.getFriendProfileImg());
        // Sends with null push content and null push data; onAttached and onSuccess need no
        // follow-up.
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, card), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Toasts.show("发送失败，请稍后再试");
                    }
                });
    }
}
