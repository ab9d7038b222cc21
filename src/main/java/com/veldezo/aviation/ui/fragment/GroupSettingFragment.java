/*
 * Lets the user rename a group. toStart reads the group id and isLord from the arguments, takes
 * the group from the RongIM cache and fills the name field. The save button is visible only for
 * isLord 1 or 2. onClick sends a changed name to the server through ChatPresenter. On success it
 * writes the name into the cached Group and refreshes the RongIM group cache.
 */
package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskTextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Group;

import javax.inject.Inject;

public class GroupSettingFragment extends BaseFragment {
    @BindView(R.id.ed_input_group_name)
    EditText edInputGroupName;
    @BindView(R.id.btn_save_group_name)
    MaskTextView btnSaveGroupName;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private int isLord;
    private String mGroupId;
    @Inject
    UserStore userStore;
    private ChatPresenter mChatPresenter;
    private Group group;

    public static GroupSettingFragment newInstance(String mGroupId,int isLord) {
        GroupSettingFragment fragment = new GroupSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mGroupId", mGroupId);
        bundle.putInt("isLord", isLord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_setting;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    protected void toStart() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("mGroupId");
            isLord = bundle.getInt("isLord");
        }
        mChatPresenter = new ChatPresenter(getContext());
        // Reads the group from the RongIM local cache. A group that is not cached yet starts
        // with an empty name.
        group = RongUserInfoManager.getInstance().getGroupInfo(mGroupId);
        if (group == null) {
            group = new Group(mGroupId, "", null);
        }
        edInputGroupName.setText(group.getName());
        // Places the cursor after the last character of the name.
        edInputGroupName.setSelection(edInputGroupName.getText().length());
        // Any other value hides the button, including 0, which is what isLord holds when no
        // arguments were set.
        if (isLord == 1 || isLord == 2){
            btnSaveGroupName.setVisibility(View.VISIBLE);
        }else {
            btnSaveGroupName.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_save_group_name)
    void onClick() {
        // Compares against the last saved name; an unchanged name only shows a hint and sends
        // nothing.
        if (!edInputGroupName.getText().toString().equals(group.getName())) {
            final String name = edInputGroupName.getText().toString();
            // A name of only spaces is rejected, but a name with spaces around text is sent
            // untrimmed.
            if (name.trim().isEmpty()) {
                Toasts.show("群昵称不能为空");
                return;
            }
            progressbar.setVisibility(View.VISIBLE);
            // Only the name argument is filled; every other field of the update is passed as null.
            addSubscribe(mChatPresenter.groupUpDate("" + group.getId(), null, null, null, null, null, name, null)
                    .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                    .subscribe(res -> {
                        Toasts.show(R.string.save_success);
                        edInputGroupName.clearFocus();
                        // The local Group is updated only after the server accepts the name, so
                        // the next comparison in onClick uses the saved name.
                        group.setName(name);
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }, ExceptionHandler::capture));
        } else {
            Toasts.show(R.string.modify_name_hint);
        }
    }

}
