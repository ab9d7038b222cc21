/* Stand-in for the IM SDK (io.rong.*): send callbacks. */
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message has been stored (status SENDING). */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }

    /** The app uploads the media itself and reports through the MediaMessageUploader. */
    interface ISendMediaMessageCallbackWithUploader {
        void onAttached(Message message, MediaMessageUploader uploader);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }

    /** Reports the app's own upload of a media message: success stores the URL and completes the send. */
    class MediaMessageUploader {
        private final Message message;
        private final ISendMediaMessageCallbackWithUploader callback;

        MediaMessageUploader(Message message, ISendMediaMessageCallbackWithUploader callback) {
            this.message = message;
            this.callback = callback;
        }

        public void update(int progress) {
            RongIMClient.runOnMain(() -> callback.onProgress(message, progress));
        }

        public void success(Uri url) {
            RongIMClient.getInstance().complete(message, url);
            RongIMClient.runOnMain(() -> callback.onSuccess(message));
        }

        public void error() {
            RongIMClient.getInstance().complete(message, null);
            RongIMClient.runOnMain(() -> callback.onError(message, RongIMClient.ErrorCode.UPLOAD_FAILED));
        }
    }
}
