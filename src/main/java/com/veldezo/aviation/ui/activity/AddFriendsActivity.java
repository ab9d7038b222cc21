/*
 * Offers the ways to find or add friends: a search box plus entries that open the lookup,
 * face-to-face group, nearby people, nearby group, phone contact and scanner screens. The search
 * box's listener copies each text change into content, and the lookup button reads that field, so
 * a search uses whatever was typed before the tap. The scanner entry asks for the camera
 * permission at run time and opens ScanItActivity only when it is granted. toStart sets the title
 * and calls initSearch, which restyles the search box and attaches that listener.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskTextView;

/**
 * 添加好友
 */
public class AddFriendsActivity extends BaseActivity {

    @BindView(R.id.rl_lookup_btn)
    MaskTextView rlLookupBtn;
    @BindView(R.id.search_contact)
    SearchView searchContact;

    /**
     * Last text from the search box; it is null until the user types and empty after the box is
     * cleared, and the lookup click rejects both.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.add_my_friend_text));
        initSearch();
    }

    @OnClick({R.id.rl_lookup_btn, R.id.rl_face_create_group, R.id.rl_people_nearby, R.id.rl_nearby_group
            , R.id.rl_phone_contact, R.id.rl_scan_it})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_lookup_btn:
                // TextUtils.isEmpty treats null and "" alike, so a tap before any typing shows the
                // prompt instead of starting a blank search.
                if (TextUtils.isEmpty(content)) {
                    Toasts.show("请输入搜索信息");
                    return;
                }
                LookUpFriendsActivity.start(this, content);
                break;
            case R.id.rl_face_create_group:
                ConfrontBuildingGroupActivity.start(this);
                break;
            case R.id.rl_people_nearby:
                NearbyPersonActivity.Companion.start(this);
                break;
            case R.id.rl_nearby_group:
                NearbyActivity.start(this);
                break;
            case R.id.rl_phone_contact:
                CallHistoryActivity.start(this);
                break;
            case R.id.rl_scan_it:
                // The permission is requested on each tap; on denial only a toast is shown and no
                // screen opens.
                AndPermission.with(this).runtime()
                        .permission("android.permission.CAMERA")
                        .onGranted(permissions -> ScanItActivity.start(AddFriendsActivity.this))
                        .onDenied(permissions -> Toasts.show("获取权限失败"))
                        .start();
                break;
        }
    }

    private void initSearch() {
        // 修改搜索框样式
        searchContact.findViewById(R.id.search_plate).setBackground(null);
        searchContact.findViewById(R.id.submit_area).setBackground(null);
        ((SearchView.SearchAutoComplete) searchContact.findViewById(R.id.search_src_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            /**
             * 当搜索框文本改变时触发该方法
             */
            @Override
            public boolean onQueryTextChange(String newText) {
                AddFriendsActivity.this.content = newText;
                // The text is only stored; returning false leaves any further handling to the
                // SearchView.
                return false;
            }

            /**
             * 当点击搜索按钮时触发该方法
             */
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Keyboard submit adds nothing, so a lookup starts only from the lookup button.
                return false;
            }
        });
    }

    /**
     * 跳转至添加好友界面
     *
     * @param context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddFriendsActivity.class));
    }

}
