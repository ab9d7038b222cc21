package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.SortAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.ContactModel;
import com.veldezo.aviation.pop.MorePopupWindow;
import com.veldezo.aviation.presenter.ContactPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.widget.SwipeItemLayout;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.TitleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * 手机通讯录: the phone contacts kept on the server, sorted by the pinyin of their names, with a
 * letter bar. A row opens the contact, a swiped row deletes it; the toolbar menu switches to the
 * groups view or to editing, and the bottom button adds a contact.
 */
public class CallHistoryActivity extends BaseActivity {

    @Inject
    UserStore mUserStore;

    /** Shared with the adapter and the letter decoration, so it is only changed in place. */
    private final List<ContactModel> mContacts = new ArrayList<>();
    private SortAdapter mAdapter;
    private ContactPresenter mContactPresenter;
    private ProgressBar progressbar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CallHistoryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_edit;
    }

    @Override
    protected void toStart() {
        component().inject(this);
        mContactPresenter = new ContactPresenter(this);
        setTitle(getString(R.string.phone_address_book));
        setImgRight(R.drawable.ic_img_toolbar_right);
        progressbar = findViewById(R.id.progressbar);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SortAdapter(this, mContacts);
        mAdapter.setOnActionListListener((action, position, any) -> {
            if ("delete".equals(action)) {
                deleteContact(((ContactModel) any).getId());
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.addItemDecoration(new TitleItemDecoration(this, mContacts));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ((WaveSideBar) findViewById(R.id.sidebar)).setOnTouchLetterChangeListener(letter -> {
            int position = mAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        // The layout's select-all bar belongs to editing; here its button adds a contact.
        findViewById(R.id.layout_check_box).setVisibility(View.GONE);
        Button add = findViewById(R.id.btn_delete);
        add.setText("新增联系人");
        add.setOnClickListener(v -> AddPhoneContactActivity.Companion.start(this, null));

        mImgToolbarRight.setOnClickListener(v -> new MorePopupWindow(this, (action, any) -> {
            if (TextUtils.equals(action, MorePopupWindow.CHANGE)) {
                ContactGroupActivity.Companion.start(this);
            } else if (TextUtils.equals(action, MorePopupWindow.EDIT)) {
                ContactEditActivity.Companion.start(this);
            }
        }).showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so adds, edits and deletes made on other screens show.
        getContactList();
    }

    private void getContactList() {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mContactPresenter.getContactList(null, null)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(data -> {
                    mContacts.clear();
                    if (data.data != null) {
                        for (ContactModel contact : data.data) {
                            if (TextUtils.isEmpty(contact.getName())) contact.setName("未知");
                            // The first pinyin letter is the section; anything but A-Z goes under #.
                            String first = PinyinUtils.getPingYin(contact.getName()).substring(0, 1).toUpperCase();
                            contact.setLetters(first.matches("[A-Z]") ? first : "#");
                            mContacts.add(contact);
                        }
                    }
                    Collections.sort(mContacts, new PinyinComparator());
                    mAdapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    private void deleteContact(String id) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mContactPresenter.deleteContact(id)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(o -> getContactList(), ExceptionHandler::capture));
    }
}
