/*
 * Handles the collect action in a conversation's multi-select mode: it supplies the action's icon
 * and, on click, turns the checked messages into MoreMessageModel entries and hands them off over
 * EventBus. onClick rebuilds the list on each click and rejects the whole selection with a toast
 * if any message fails MessageUtils.isCollect. It also rejects more than ten accepted entries. On
 * success it posts an EnentMessageEntity carrying the list, then resets the fragment's more-action
 * state.
 */
package com.veldezo.aviation.rongcloud.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.CollectModel;
import com.veldezo.aviation.model.EnentMessageEntity;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.MyCollectionConfirmActivity;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectActions implements IClickActions {
    /**
     * Models built from the checked messages on the latest click; onClick replaces it with a new
     * list every time, and the posted event carries this same instance.
     */
    private List<MoreMessageModel> list;
    /**
     * Reset to zero at the start of each click.
     */
    private int voiceCount = 0;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Supplies the icon drawn for this action in the conversation's more-actions bar.
        return context.getResources().getDrawable(R.drawable.ic_conversation_collect);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(Fragment currentFragment) {
        voiceCount = 0;
        list = new ArrayList<>();

        // Any fragment that is not a ConversationFragment or a subclass makes this cast throw
        // ClassCastException.
        ConversationFragment fragment = (ConversationFragment) currentFragment;
        List<Message> messageList = fragment.getCheckedMessages();
        // A null or empty selection does nothing: no toast, no event, and the more-action state is
        // left as it was.
        if (messageList != null && messageList.size() > 0) {
            for (int i = 0; i < messageList.size(); i++) {
                // Messages are checked in selection order, so one rejected message anywhere aborts
                // before any event is posted, even if earlier ones were already added to the list.
                if (MessageUtils.isCollect(messageList.get(i))) {
                    final MoreMessageModel msg = MessageUtils.getMessage(messageList.get(i));
                    list.add(msg);
                } else {
                    Toasts.show("选择消息中，只允许收藏文字、图片、视频、文件。");
                    return;
                }
            }
            //最多允许收藏10条消息
            if(list.size() > 10){
                // The limit is checked only after every message passed the type check, so eleven
                // valid messages give this toast, while ten valid plus one invalid give the type
                // toast instead.
                Toasts.show("最多收藏10条消息");
                return;
            }

            EventBus.getDefault().post(new EnentMessageEntity(1, list));
            // Runs only after posting, so on either rejection path the fragment stays in
            // multi-select mode with its selection intact.
            fragment.resetMoreActionState();
        }
    }

    //上传文件，并把返回的地址写入对应消息
    private void uploadFile(ConversationFragment fragment, File file, int i) {
        new FilePresenter(fragment.getContext())
                .uploadFile(file, file.getName())
                .subscribe(url -> {
                    --voiceCount;
                    list.get(i).setUrl(url);
                    addCollect2(fragment);
                }, ExceptionHandler::capture);
    }

    /**
     * 添加收藏 （2）
     */
    private void addCollect2(ConversationFragment fragment) {
        if (voiceCount != 0) return;
        Logger.json(new Gson().toJson(list));
        String content = new Gson().toJson(list);
        String collectFrom = fragment.getTargetId() + "_" + (fragment.getConversationType() == Conversation.ConversationType.GROUP ? 2 : 1);
        CollectModel collectModel = new CollectModel();
        collectModel.setContent(content);
        collectModel.setCollectFrom(collectFrom);
        collectModel.setUserId(new UserStore(fragment.getContext()).getUser().getId());
        collectModel.setRoleId(new UserStore(fragment.getContext()).getUserRole().getId());
        collectModel.setType(7);
        collectModel.setConfirm(true);
        MyCollectionConfirmActivity.Companion.start(fragment.getContext(), collectModel);
        fragment.resetMoreActionState();
    }
}
