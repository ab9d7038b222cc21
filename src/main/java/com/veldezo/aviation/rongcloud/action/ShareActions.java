/*
 * Handles the share action in a conversation's multi-select mode: it supplies the action icon and,
 * on click, converts the checked messages to MoreMessageModel entries and opens
 * FileForwardActivity with them as JSON. Every checked message must pass MessageUtils.isShare and
 * at most ten are allowed; otherwise a toast is shown and nothing opens. onClick fills the list
 * and addCollect2 reads it, serializes it, starts the activity with the extra "shareList" and
 * resets the fragment's more-action state. A public static basePath names a folder under external
 * storage.
 */
package com.veldezo.aviation.rongcloud.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.rongcloud.ui.CustomConversationFragment;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;
import com.veldezo.aviation.sharemusic.OkHttpUtil;
import com.veldezo.aviation.sharemusic.ProgressListener;
import com.veldezo.aviation.ui.activity.FileForwardActivity;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imkit.actions.IClickActions;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ShareActions implements IClickActions {
    /**
     * Models for the current click; a fresh list is created at the start of every onClick, before
     * any message is checked.
     */
    private List<MoreMessageModel> list;
    /**
     * Reset to zero at the start of each click.
     */
    private int voiceCount = 0;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Supplies the icon drawn for this action in the conversation's more-actions bar.
        return context.getResources().getDrawable(R.drawable.ic_conversation_share);
    }



    /**
     * Computed once when the class loads, from the external storage root plus a fixed relative
     * folder; the trailing slash lets a file name be appended directly, and being static the value
     * is shared by all instances.
     */
    public static String basePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/hangkong/chartdown/";

    @Override
    public void onClick(Fragment currentFragment) {
        voiceCount = 0;
        list = new ArrayList<>();

        // This action needs CustomConversationFragment; a plain ConversationFragment makes this
        // cast throw ClassCastException.
        CustomConversationFragment fragment = (CustomConversationFragment) currentFragment;
        List<Message> messageList = fragment.getCheckedMessages();
        // A null or empty selection does nothing: no toast, no activity, and the more-action state
        // is unchanged.
        if (messageList != null && messageList.size() > 0) {
            for (int i = 0; i < messageList.size(); i++) {
                if (MessageUtils.isShare(messageList.get(i))) {
                    final MoreMessageModel msg = MessageUtils.getMessage(messageList.get(i));
                    list.add(msg);
                } else {
                    // The rejection text lists voice among the allowed kinds, unlike the collect
                    // action's text.
                    Toasts.show("选择消息中，只允许分享文字、图片、视频、语音、文件。");
                    return;
                }

            }
            // Checked only after every message passed the type check, so eleven valid messages
            // give this toast and no activity opens.
            if(list.size() > 10){
                Toasts.show("最多分享10条消息");
                return;
            }
            // Reached only when every checked message passed isShare and there are between one and
            // ten of them.
            addCollect2(fragment);
        }
    }


    private String filePah;

    private void down(String saveUrl, String fileName) {

        final File file_music_folder = new File(basePath);
        if (!file_music_folder.exists())
            file_music_folder.mkdirs();

        final String saveName = System.currentTimeMillis() + fileName;

        OkHttpUtil.downloadFile(saveUrl, new ProgressListener() {
                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                    }
                }, new Callback() {

                    @Override
                    public void onFailure(Call arg0, IOException arg1) {
                        Toasts.show("下载异常");
                    }

                    @Override
                    public void onResponse(Call arg0, Response arg1) throws IOException {
                        if (arg1 != null) {
                            InputStream inputStream = arg1.body().byteStream();
                            File file = new File(basePath + saveName);
                            filePah = file.getAbsolutePath();
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[2048];
                            int len = 0;
                            while ((len = inputStream.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, len);
                            }
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            inputStream.close();
                        }
                    }
                }
        );
    }


    //上传文件，并把返回的地址写入对应消息
    private void uploadFile(CustomConversationFragment fragment, File file, int i) {
        new FilePresenter(fragment.getContext())
                .uploadFile(file, file.getName())
                .subscribe(url -> {
                    --voiceCount;
                    list.get(i).setUrl(url);
                    addCollect2(fragment);
                }, ExceptionHandler::capture);
    }

    /**
     * 添加分享 （2）
     */
    private void addCollect2(CustomConversationFragment fragment) {
        Logger.json(new Gson().toJson(list));
        // The list is serialized twice, once for the log and once here; both calls read the same
        // unchanged list, so they produce the same JSON.
        String content = new Gson().toJson(list);
        Intent intent = new Intent(fragment.getContext(), FileForwardActivity.class);
        // The whole selection travels as a single JSON string extra rather than as parcelable
        // objects.
        intent.putExtra("shareList", content);
        fragment.getContext().startActivity(intent);
        // Reset comes after the list is already serialized into the intent, so leaving
        // multi-select mode cannot change what the activity receives.
        fragment.resetMoreActionState();

    }
}
