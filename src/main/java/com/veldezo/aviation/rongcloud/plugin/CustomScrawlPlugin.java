/*
 * Adds a "涂鸦" entry to the chat's plugin panel that opens a drawing popup anchored to the bottom
 * of the conversation. When the popup reports SAVE with a file path, send() posts that file as an
 * image message to the conversation recorded at the tap, then closes the popup. The upload is done
 * by the app: the messaging library calls back once the message is attached, FilePresenter uploads
 * the file, and the resulting address or an error is passed back to the library.
 */
package com.veldezo.aviation.rongcloud.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.pop.ScrawlPopupWindow;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.widget.CustomScrawlView;

import java.io.File;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * "涂鸦": a drawing board over the lower half of the conversation. What is drawn is saved as a
 * picture and sent as an image message, uploaded through FilePresenter like picked pictures.
 */
public class CustomScrawlPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_edit);
    }

    @Override
    public String obtainTitle(Context context) {
        return "涂鸦";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Anchors to the fragment's view when it has one; otherwise the extension view is used, so
        // there is always a view to read a context and height from.
        View root = currentFragment.getView() != null ? currentFragment.getView() : extension;
        Context context = root.getContext();
        // Read at tap time and captured by the listener, so the drawing goes to this conversation
        // even if it is saved later.
        String targetId = extension.getTargetId();
        Conversation.ConversationType type = extension.getConversationType();
        // The popup is at least half the screen tall. Example: a root 1200 px high on a 1920 px
        // screen gives max(600, 960) = 960; a root not laid out yet (height 0) also gives 960.
        ScrawlPopupWindow window = new ScrawlPopupWindow(context, Math.max(root.getHeight() / 2, root.getResources().getDisplayMetrics().heightPixels / 2));
        window.setOnActionListener((action, any) -> {
            // Any other action, or SAVE without a path, leaves the popup open and sends nothing.
            if (CustomScrawlView.SAVE.equals(action) && any != null) {
                send(context, targetId, type, new File(any.toString()));
                window.dismiss();
            }
        });
        window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    private void send(Context context, String targetId, Conversation.ConversationType type, File file) {
        // The same file address serves as both the thumbnail and the local image of the message.
        Uri uri = Uri.fromFile(file);
        Message message = Message.obtain(targetId, type, ImageMessage.obtain(uri, uri));
        // With this callback the library does not upload by itself: it waits in onAttached until
        // the listener is told the remote address or an error.
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageWithUploadListenerCallback() {
            @Override
            public void onAttached(Message message, RongIMClient.UploadImageStatusListener listener) {
                // When the upload succeeds, its returned URL is passed to the library as the
                // image's remote address.
                new FilePresenter(context).upload(file, null).subscribe(
                        url -> listener.success(Uri.parse(url)),
                        throwable -> {
                            // Reporting the error to the listener ends the library's wait for this
                            // message.
                            listener.error();
                            ExceptionHandler.capture(throwable);
                        });
            }

            // onSuccess, onError and onProgress need no handling here.
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onProgress(Message message, int progress) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
