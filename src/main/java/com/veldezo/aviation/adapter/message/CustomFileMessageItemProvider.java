/*
 * Extends the kit's file message provider so that each bind also injects a UserStore through the
 * hosting activity's Dagger component. It also holds a private helper that wraps a
 * CustomCardMessage in a private-conversation Message and sends it through RongIM.
 */
package com.veldezo.aviation.adapter.message;

import android.view.View;

import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.store.preference.UserStore;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.FileMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import javax.inject.Inject;

@ProviderTag(messageContent = FileMessage.class)
public class CustomFileMessageItemProvider extends FileMessageItemProvider {
    /**
     * Assigned through CustomFileMessageItemProvider_MembersInjector when bindView runs
     * inject(this); it stays null until the first bind.
     */
    @Inject
    UserStore userStore;

    @Override
    public void bindView(View v, int position, FileMessage content, UIMessage message) {
        // The parent renders the file first. Injection then repeats on every bind, and the cast
        // requires the view's context to be a BaseActivity.
        super.bindView(v, position, content, message);
        ((BaseActivity) v.getContext()).component().inject(this);
    }

    private void send(String groupId, CustomCardMessage cardImageMessage) {
        // groupId is passed as the target id of a PRIVATE conversation, with the card message as
        // content.
        Message message = Message.obtain(groupId, Conversation.ConversationType.PRIVATE, cardImageMessage);
        // Push content and push data are null. Every callback body is empty, so progress,
        // cancellation, success and failure are not acted on.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {

            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {
                // 消息成功存到本地数据库的回调

            }

            @Override
            public void onSuccess(Message message) {

                // 消息发送成功的回调
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // 消息发送失败的回调

            }
        });
    }
}
