package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.ChatGroupActivity;
import com.veldezo.aviation.ui.activity.GroupSettingActivity;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.PictureSelectorConfig;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskTextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GroupAvatarFragment extends BaseFragment {

    @BindView(R.id.img_group_avatar)
    RoundedImageView imgGroupAvatar;
    @BindView(R.id.btn_disband_group)
    MaskTextView btnDisbandGroup;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private String mGroupId;
    private ChatPresenter mChatPresenter;
    private FilePresenter mFilePresenter;
    private Group group;
    private String quitHint;
    @Inject
    UserStore userStore;

    public static GroupAvatarFragment newInstance(String groupId) {
        GroupAvatarFragment fragment = new GroupAvatarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mGroupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_avatar;
    }

    @Override
    protected void toStart() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("mGroupId");
        }
        group = RongUserInfoManager.getInstance().getGroupInfo(mGroupId);
        if (group != null) {
            Glide.with(this).load(group.getPortraitUri()).into(imgGroupAvatar);
        }

        int mLord = ((GroupSettingActivity) getContext()).isLord;
        if (mLord == 2) {
            quitHint = getString(R.string.quit_group_hint);
            btnDisbandGroup.setText(getString(R.string.deleta_and_exit));
        } else {
            quitHint = getString(R.string.del_group_hint);
            btnDisbandGroup.setText(getString(R.string.dissolution_group));
        }

        if (getActivity() != null) {
            mFilePresenter = new FilePresenter(getActivity());
            mChatPresenter = new ChatPresenter(getActivity());
        }
    }

    @OnClick({R.id.img_group_avatar, R.id.btn_disband_group})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_group_avatar:
                PictureSelectorConfig.initSingleConfig(this);
                break;
            case R.id.btn_disband_group:

                DialogUtils dialogUtils = new DialogUtils(getContext());
                dialogUtils.showDialog(quitHint, new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {

                        delGroup();

                    }

                    @Override
                    public void cancel() {

                    }
                }, getContext().getString(R.string.ok), getContext().getString(R.string.cancel));

                break;
            default:
        }
    }


    private void delGroup() {

        if (btnDisbandGroup.getText().equals(getString(R.string.dissolution_group))) {
            progressbar.setVisibility(View.VISIBLE);
            addSubscribe(mChatPresenter.delGroup(mGroupId).doOnTerminate(() -> {
                progressbar.setVisibility(View.GONE);
            })
                    .subscribe(o -> {
                                Toasts.show(R.string.disband_success);
                                removeMsg(mGroupId, Conversation.ConversationType.GROUP);
                            },
                            ExceptionHandler::capture));
        } else {
            progressbar.setVisibility(View.VISIBLE);
            HashMap<String, String> querymMap = new HashMap<>();
            querymMap.put("id", mGroupId);
            addSubscribe(mChatPresenter.quitGroup(querymMap, null, true).doOnTerminate(() -> {
                progressbar.setVisibility(View.GONE);
            })
                    .subscribe(o -> {
                                Toasts.show(R.string.quit_success);
                                removeMsg(mGroupId, Conversation.ConversationType.GROUP);
                            },
                            ExceptionHandler::capture));
        }
    }

    private void uploadFile(String path) {
        File file = new File(path);
        String code = StringUtils.getFileName(18, mGroupId);
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mFilePresenter.upload(file, code).doOnTerminate(() -> {
            progressbar.setVisibility(View.GONE);
        }).subscribe(fileInfo -> {
            uploadInfo(fileInfo);
        }, ExceptionHandler::capture));

    }

    private void uploadInfo(String fileId) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mChatPresenter.groupUpDate(mGroupId,
                null,
                null,
                null,
                null,
                null,
                null,
                fileId
        ).doOnTerminate(() -> {
            progressbar.setVisibility(View.GONE);
        }).subscribe(o -> {
                    JSONObject object = JSON.parseObject(JSON.toJSONString(o));
                    if (group != null) {
                        group.setPortraitUri(Uri.parse(object.getString("groupImageId")));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                    Glide.with(this).load(object.getString("groupImageId")).into(imgGroupAvatar);
                },
                ExceptionHandler::capture));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (!selectList.isEmpty()) {
            uploadFile(selectList.get(0).getCompressPath());
        }
    }

    //根据会话ID与类型，删除会话
    private void removeMsg(String id, Conversation.ConversationType type) {
        RongIM.getInstance().removeConversation(type, id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                ChatGroupActivity.start(getContext());
                //finish掉聊天室
                try {
                    AppDavikActivityMgr.getScreenManager().finishActivity(Class.forName("com.veldezo.aviation.ui.activity.ConversationActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                getActivity().finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Toasts.show(R.string.failed_delete);
            }
        });
    }

}
