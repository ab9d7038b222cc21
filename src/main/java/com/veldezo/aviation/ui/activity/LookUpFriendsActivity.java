/*
 * Search screen for finding friends: opened through start with a query, it puts that text in the
 * SearchView and searches at once, then searches again each time the lookup button is pressed.
 * Results from FriendPresenter.find are copied into the single FindFriendResponse the adapter
 * holds, so the list refreshes through notifyDataSetChanged instead of a new adapter. The typed
 * text is tracked in content by the query listener, and the button searches only when that text is
 * non-empty.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.LookUpFriendsAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.response.FindFriendResponse;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskTextView;

/**
 * @Description 查找朋友-搜索页面
 */
public class LookUpFriendsActivity extends BaseActivity {

    @BindView(R.id.rly_search_list)
    RecyclerView rlySearchList;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.rl_lookup_btn)
    MaskTextView rlLookupBtn;
    @BindView(R.id.search_contact)
    SearchView searchContact;
    String inputContent;
    private FriendPresenter mFriendPresenter;
    private LookUpFriendsAdapter adapter;
    private FindFriendResponse friendResponse;
    private String content;

    /**
     * Passes the query under the extra key "inputContent", which toStart reads back.
     */
    public static void start(Context context, String inputContent) {
        Intent intent = new Intent(context, LookUpFriendsActivity.class);
        intent.putExtra("inputContent", inputContent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lookup_friend;
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.search_hint));
        // The query listener is installed before setQuery changes the text, which is how content
        // picks up the initial query without any typing.
        initSearch();
        inputContent = getIntent().getStringExtra("inputContent");
        searchContact.setQuery(inputContent, false);
        mFriendPresenter = new FriendPresenter(this);
        // One response object is shared with the adapter; findFriend overwrites its group and
        // users in place so the adapter keeps reading the same instance.
        friendResponse = new FindFriendResponse();
        adapter = new LookUpFriendsAdapter(this, friendResponse);
        rlySearchList.setLayoutManager(new LinearLayoutManager(this));
        rlySearchList.setAdapter(adapter);
        findFriend(inputContent);
    }


    /**
     * The progress bar is hidden in doOnTerminate, which runs on both success and error; an error
     * goes to ExceptionHandler.capture and leaves the previous results on screen.
     */
    private void findFriend(String inputContent) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mFriendPresenter.find(inputContent)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(response -> {
                    friendResponse.setGroup(response.getGroup());
                    friendResponse.setUsers(response.getUsers());
                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    private void initSearch() {
        searchContact.findViewById(R.id.search_plate).setBackground(null);
        searchContact.findViewById(R.id.submit_area).setBackground(null);
        SearchView.SearchAutoComplete textView = searchContact.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves keyboard submit to SearchView's default handling, so a
                // search only starts from the lookup button.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                content = newText;
                return false;
            }
        });
    }

    @OnClick(R.id.rl_lookup_btn)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_lookup_btn:
                // TextUtils.isEmpty treats null and "" alike, so an empty field shows the prompt
                // instead of searching.
                if (!TextUtils.isEmpty(content)) {
                    findFriend(content);
                } else {
                    Toasts.show("请输入搜索信息");
                }
                break;
        }
    }
}
