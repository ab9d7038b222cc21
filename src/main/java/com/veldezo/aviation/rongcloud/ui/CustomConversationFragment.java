/*
 * Extends the RongCloud conversation screen with collect and share actions and turns picker
 * results into outgoing messages. It also forwards one stored message to many chosen targets.
 * onActivityResult handles a chat-record share built from mTempData, picked files, and picked
 * images or a video. Files and images are uploaded through FilePresenter, and the returned URL is
 * passed back to the SDK. The event handler for code 1022 stores mTempData and shareMsg and opens
 * FileForwardActivity. Code 1024 later resends shareMsg to each target, so it depends on an
 * earlier 1022. Deletion waits for a dialog, and user-info changes trigger a list refresh.
 */
package com.veldezo.aviation.rongcloud.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.FileShareModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.rongcloud.action.CollectActions;
import com.veldezo.aviation.rongcloud.action.ShareActions;
import com.veldezo.aviation.rongcloud.message.ChatRecordShareMessage;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.rongcloud.plugin.CustomFilePlugin;
import com.veldezo.aviation.rongcloud.plugin.CustomImagePlugin;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;
import com.veldezo.aviation.ui.activity.FileForwardActivity;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.FileInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CustomConversationFragment extends ConversationFragment {

    /**
     * Request code onActivityResult uses to recognize the result that carries the chosen share
     * target; 0x501 is 1281.
     */
    public static final int REQUEST_CODE_CHAT_SHARE = 0x501;
    /**
     * Serialized chat-record content that becomes the body of the ChatRecordShareMessage. It
     * starts empty, so a share completed before any setTempData sends an empty body.
     */
    private String mTempData = "";
    /**
     * Message picked for forwarding. It is stored by the 1022 event and read by the 1024 event,
     * and stays null until the first 1022 arrives.
     */
    private Message shareMsg;

    public void setTempData(String tempData) {
        mTempData = tempData;
    }

    public void setShareMsg(Message shareMsg) {
        this.shareMsg = shareMsg;
    }

    /**
     * Targets from the latest 1024 event. The send callbacks read this field when they complete,
     * so they compare against whichever list is stored at that moment.
     */
    private ArrayList<FileShareModel> datas;
    @Override
    public List<IClickActions> getMoreClickActions() {
        List<IClickActions> list = super.getMoreClickActions();
        list.add(new CollectActions());
        list.add(new ShareActions());
        return list;
    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    /**
     * Handles three results in order: the chat-record share target, picked files, and picked
     * images or a video. Each branch requires RESULT_OK and a non-null intent. Anything else goes
     * to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHAT_SHARE && resultCode == Activity.RESULT_OK && data != null) {
            // The "data" extra is a UserRoleModel. Its friend role id becomes the target of a
            // private conversation, and mTempData becomes the shared content.
            UserRoleModel target = data.getParcelableExtra("data");
            ChatRecordShareMessage shareMessage = new ChatRecordShareMessage();
            shareMessage.setContent(mTempData);
            Message message = Message.obtain(
                    target.getFriendRoleId(), Conversation.ConversationType.PRIVATE, shareMessage
            );
            // Only failure reaches the user, as a toast; attach and success are only logged.
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    Logger.i("onAttached");
                }

                @Override
                public void onSuccess(Message message) {
                    Logger.i("onSuccess");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Logger.e("onError");
                    Toasts.show("分享失败，请稍后再试");
                }
            });
        } else if (resultCode == Activity.RESULT_OK && requestCode == CustomFilePlugin.REQUEST_CODE && data != null) {
            // The selection arrives as a HashSet, so files are sent in the set's iteration order,
            // not in selection order.
            HashSet<FileInfo> fileInfos = (HashSet<FileInfo>) data.getSerializableExtra("sendSelectedFiles");
            for (FileInfo fileInfo : fileInfos) {
                FileMessage file_message = FileMessage.obtain(Uri.parse("file://" + fileInfo.getFilePath()));
                if (file_message == null) {
                    continue;
                }
                // The file suffix is stored as the message's type.
                file_message.setType(fileInfo.getSuffix());
                Message message_file = Message.obtain(getTargetId(), getConversationType(), file_message);
                // The uploader variant hands the upload to this code. The SDK then learns
                // progress, the remote URI or failure only through mediaMessageUploader.
                RongIM.getInstance().sendMediaMessage(message_file, null, null, new IRongCallback.ISendMediaMessageCallbackWithUploader() {

                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message, IRongCallback.MediaMessageUploader mediaMessageUploader) {
                        // Once the message is attached, the file is uploaded through
                        // FilePresenter. In the listener, a loading value is a Long that becomes
                        // int progress, and a success value is the URL string that becomes the
                        // remote URI. A failure marks the upload as failed. The subscription also
                        // reports success with the emitted URL. On error it marks the upload as
                        // failed and passes the throwable to ExceptionHandler.
                        new FilePresenter(getActivity()).uploadFile2(new File(fileInfo.getFilePath()), (model, o) -> {
                            if (model == "onLoading") {// 加载中
                                mediaMessageUploader.update(((Long) o).intValue());
                            } else if (model == "onSuccess") {// 加载成功
                                mediaMessageUploader.success(Uri.parse((String) o));
                            } else if (model == "onFailure") {
                                mediaMessageUploader.error();
                            }
                        }).subscribe(s -> mediaMessageUploader.success(Uri.parse(s)),
                                throwable -> {
                                    mediaMessageUploader.error();
                                    ExceptionHandler.capture(throwable);
                                });
                    }

                    // Completion, failure, cancel and progress of file messages show nothing here.
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });

            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CustomImagePlugin.REQUEST_CODE && data != null) {
            // Items come from PictureSelector's result; an empty selection returns without sending
            // anything.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images.isEmpty()) {
                return;
            }
            // Only the first item chooses the branch. If it has a compressed path, the batch is
            // treated as images. Otherwise it is treated as a video, and only that first item is
            // sent.
            LocalMedia localMedia = images.get(0);
            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                for (LocalMedia image : images) {
                    // Items without compression are skipped, so a mixed batch sends only the
                    // compressed images.
                    if (image.isCompressed()) {
                        String compressPath = image.getCompressPath();
                        // The compressed file is used for both the thumbnail URI and the local
                        // image URI.
                        ImageMessage imageMessage = ImageMessage.obtain(
                                Uri.fromFile(new File(compressPath)),
                                Uri.fromFile(new File(compressPath))
                        );

                        Message message = Message.obtain(getTargetId(), getConversationType(), imageMessage);
                        RongIM.getInstance().sendImageMessage(message, null, null,
                                new RongIMClient.SendImageMessageWithUploadListenerCallback() {

                                    @Override
                                    @SuppressLint("CheckResult")
                                    public void onAttached(
                                            Message message,
                                            RongIMClient.UploadImageStatusListener uploadImageStatusListener
                                    ) {
                                        // The upload starts when the SDK attaches the message. The
                                        // emitted URL string is parsed and given to the listener
                                        // as the remote image. An error marks the upload as failed
                                        // and is reported to ExceptionHandler. The Disposable
                                        // returned by subscribe is discarded, which is the case
                                        // the CheckResult suppression above covers.
                                        new FilePresenter(getActivity()).upload(new File(compressPath), null)
                                                .subscribe(s -> uploadImageStatusListener.success(Uri.parse(s)),
                                                        throwable -> {
                                                            uploadImageStatusListener.error();
                                                            ExceptionHandler.capture(throwable);
                                                        });
                                    }

                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                    }

                                    @Override
                                    public void onProgress(Message message, int i) {

                                    }
                                });
                    }
                }
            } else {
                // The video uses the original path, not a compressed one. Its duration is divided
                // by 1000 with integer truncation and turned back into an int through a string, so
                // 12500 becomes 12.
                SightMessage sightMessage = SightMessage.obtain(
                        Uri.fromFile(new File(localMedia.getPath())),
                        Integer.parseInt(localMedia.getDuration() / 1000 + "")
                );
                Message message = Message.obtain(getTargetId(), getConversationType(), sightMessage);

                // Empty push content and push data are passed, and none of the callbacks act on
                // the outcome.
                RongIM.getInstance().sendMediaMessage(message, "", "", new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onProgress(Message message, int i) {

                    }
                });
            }

        } else {
            // Unrecognized request codes, non-OK results and null intents are all left to the
            // superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handler for the app's own Event type. Only codes 1022 and 1024 do anything; every other code
     * is ignored.
     */
    public void onEventMainThread(Event event) {
        if (event.getCode() == 1022) {
            // Code 1022 keeps the passed text and Message, then opens the forward screen where
            // targets are chosen.
            setTempData((String) event.getData());
            //保存传递过来的Message
            setShareMsg((Message) event.getMsg());
            FileForwardActivity.start(getActivity());
        } else if (event.getCode() == 1024) {
            // Code 1024 carries the chosen targets. Its content is resent from shareMsg as it
            // stands, so a 1022 event must have stored shareMsg first.
            datas = (ArrayList<FileShareModel>) event.getData();
            // The label from MessageUtils.getContent picks the branch below. For example, "[图片]"
            // together with ImageMessage content selects the image send.
            String type = MessageUtils.getContent(shareMsg);

            for (int i = 0; i < datas.size(); i++) {
                Conversation.ConversationType conversationType;
                // A type of "1" means a private chat. Any other value, including null, means a
                // group, so "2" gives GROUP.
                if ("1".equals(datas.get(i).getType())) {
                    conversationType = Conversation.ConversationType.PRIVATE;
                } else {
                    conversationType = Conversation.ConversationType.GROUP;
                }

                // Any label other than these four, or a text whose body is one of them, falls to the
                // text branch. There the content is cast to TextMessage and must really be one. The
                // same content object is reused for every target.
                if (type.equals("[文件]") && shareMsg.getContent() instanceof FileMessage) {
                    FileMessage content = (FileMessage) shareMsg.getContent();
                    // The original content is wrapped with the target's id and conversation type;
                    // no new content is built.
                    Message message = Message.obtain(datas.get(i).getId(), conversationType, content);
                    // The index is copied into an effectively final variable for the callback.
                    // Only the callback for the last index shows the success toast. With three
                    // targets, only the third success is announced, while each failure shows its
                    // own toast.
                    int finalI = i;
                    RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Logger.i("onAttached");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            if (finalI == datas.size() - 1) {
                                Toasts.show("成功");
                            }

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Logger.e("onError");
                            Toasts.show("分享失败，请稍后再试");
                        }

                        @Override
                        public void onCanceled(Message message) {

                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }
                    });
                } else if (type.equals("[图片]") && shareMsg.getContent() instanceof ImageMessage) {
                    ImageMessage content = (ImageMessage) shareMsg.getContent();
                    Message message = Message.obtain(datas.get(i).getId(), conversationType, content);
                    // The image branch uses sendImageMessage with the plain callback and the same
                    // last-index toast rule.
                    int finalI = i;
                    RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Logger.i("onAttached");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            if (finalI == datas.size() - 1) {
                                Toasts.show("成功");
                            }

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Logger.e("onError");
                            Toasts.show("分享失败，请稍后再试");
                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }
                    });
                } else if (type.equals("[语音]") && shareMsg.getContent() instanceof VoiceMessage) {
                    VoiceMessage content = (VoiceMessage) shareMsg.getContent();
                    Message message = Message.obtain(datas.get(i).getId(), conversationType, content);
                    // Voice content is resent through plain sendMessage rather than the media
                    // send.
                    int finalI = i;
                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Logger.i("onAttached");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            if (finalI == datas.size() - 1) {
                                Toasts.show("成功");
                            }

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Logger.e("onError");
                            Toasts.show("分享失败，请稍后再试");
                        }
                    });
                } else if (type.equals("[小视频]") && shareMsg.getContent() instanceof SightMessage) {
                    SightMessage content = (SightMessage) shareMsg.getContent();
                    Message message = Message.obtain(datas.get(i).getId(), conversationType, content);
                    // Short video content is resent through the media send, as files are.
                    int finalI = i;
                    RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Logger.i("onAttached");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            if (finalI == datas.size() - 1) {
                                Toasts.show("成功");
                            }

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Logger.e("onError");
                            Toasts.show("分享失败，请稍后再试");
                        }

                        @Override
                        public void onCanceled(Message message) {

                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }
                    });
                } else {
                    TextMessage content = (TextMessage) shareMsg.getContent();
                    Message message = Message.obtain(datas.get(i).getId(), conversationType, content);
                    // The text branch follows the same last-index toast rule as the others.
                    int finalI = i;
                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Logger.i("onAttached");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            if (finalI == datas.size() - 1) {
                                Toasts.show("成功");
                            }

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Logger.e("onError");
                            Toasts.show("分享失败，请稍后再试");
                        }
                    });
                }


            }
        }
    }

    @Override
    public void onEventMainThread(io.rong.imkit.model.Event.MessageDeleteEvent deleteEvent) {
        // Deletion waits for confirmation. The inherited delete handling runs only on confirm, and
        // cancel leaves the message untouched.
        new DialogUtils(getActivity()).showDialog(getString(R.string.is_delete),
                new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        CustomConversationFragment.super.onEventMainThread(deleteEvent);
                    }

                    @Override
                    public void cancel() {

                    }
                }, getString(R.string.ok), getString(R.string.cancel));
    }

    @Override
    public void onEventMainThread(UserInfo user) {
        // After the superclass handles the new user info, every loaded message is scanned so that
        // items showing this user are redrawn.
        super.onEventMainThread(user);
        for (int i = 0; i < getMessageAdapter().getCount(); ++i) {
            UIMessage uiMessage = getMessageAdapter().getItem(i);
            if (TextUtils.equals(uiMessage.getObjectName(), "RCD:CardMsg")) {
                // Card messages match on the user id they carry.
                CustomCardMessage customCardMessage = (CustomCardMessage) uiMessage.getContent();
                if (TextUtils.equals(customCardMessage.getUserId(), user.getUserId())) {
                    // Each match refreshes the whole adapter, and the loop keeps going, so several
                    // matches refresh it several times.
                    getMessageAdapter().notifyDataSetChanged();
                }
            } else if (TextUtils.equals(uiMessage.getObjectName(), "RCD:ShareMsg")) {
                ChatRecordShareMessage shareMessage = (ChatRecordShareMessage) uiMessage.getContent();
                // Share-record content is JSON for a list of MoreMessageModel. Only the first
                // entry's role id is compared, and a null or empty list is ignored.
                List<MoreMessageModel> shareMessages = new Gson().fromJson(
                        shareMessage.getContent(),
                        new TypeToken<ArrayList<MoreMessageModel>>() {
                        }.getType()
                );
                if (shareMessages != null && shareMessages.size() > 0) {
                    if (TextUtils.equals(shareMessages.get(0).getRoleId(), user.getUserId())) {
                        getMessageAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onEventMainThread(io.rong.imkit.model.Event.OnReceiveMessageEvent event) {
        // Incoming messages are left entirely to the superclass.
        super.onEventMainThread(event);
    }
}
