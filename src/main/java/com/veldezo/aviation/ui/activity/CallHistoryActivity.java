/*
 * Shows the user's phone contacts as held on the server, sorted into letter sections. Every
 * onResume reloads the list into mContacts, which the adapter and the section decoration both
 * read; deletes, imports and grouping call the presenter and then reload or toast. Import reads
 * the device's contacts once READ_CONTACTS is granted, drops numbers already listed, and uploads
 * the rest. Dragging uses two touch listeners: a long press records the row in mFromPos, then the
 * list's own touch listener moves a floating name and, on release, groups the two contacts.
 */
package com.veldezo.aviation.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.SortAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.inter.OnRecyclerItemClickListener;
import com.veldezo.aviation.model.ContactModel;
import com.veldezo.aviation.pop.MorePopupWindow;
import com.veldezo.aviation.presenter.ContactPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.SwipeItemLayout;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.TitleItemDecoration;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * 手机通讯录: the phone contacts kept on the server, sorted by the pinyin of their names, with a
 * letter bar. A row opens the contact, a swiped row deletes it; a long-pressed row dragged onto
 * another groups the two. The toolbar menu switches to the groups view or to editing; the bottom
 * buttons import the device's contacts and add a contact.
 */
public class CallHistoryActivity extends BaseActivity {

    /**
     * Filled by component().inject(this) at the start of toStart(), so it is not ready before
     * then.
     */
    @Inject
    UserStore mUserStore;

    /** Shared with the adapter and the letter decoration, so it is only changed in place. */
    private final List<ContactModel> mContacts = new ArrayList<>();
    private SortAdapter mAdapter;
    private ContactPresenter mContactPresenter;
    private ProgressBar progressbar;
    /** The row a long press picked up for dragging; -1 while none is. */
    private int mFromPos = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CallHistoryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_history;
    }

    @Override
    protected void toStart() {
        // Injection must come first so the injected fields are set before any view or listener
        // uses them.
        component().inject(this);
        mContactPresenter = new ContactPresenter(this);
        setTitle(getString(R.string.phone_address_book));
        setImgRight(R.drawable.ic_img_toolbar_right);
        progressbar = findViewById(R.id.progressbar);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SortAdapter(this, mContacts);
        // "delete" is the only action handled; the adapter passes the ContactModel for the row as
        // any.
        mAdapter.setOnActionListListener((action, position, any) -> {
            if ("delete".equals(action)) {
                deleteContact(((ContactModel) any).getId());
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Lets rows be swiped open to show their delete button.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // Draws the letter header from each contact's letters, set when the list is loaded.
        recyclerView.addItemDecoration(new TitleItemDecoration(this, mContacts));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initDrag(recyclerView);
        ((WaveSideBar) findViewById(R.id.sidebar)).setOnTouchLetterChangeListener(letter -> {
            // -1 when no contact has that letter, in which case the list stays where it is.
            int position = mAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        findViewById(R.id.btn_add).setOnClickListener(v -> AddPhoneContactActivity.Companion.start(this, null));
        // Import asks for READ_CONTACTS at tap time; the device is only read after it is granted.
        findViewById(R.id.btn_import).setOnClickListener(v -> AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_CONTACTS)
                .onGranted(permissions -> addContacts(readDeviceContacts()))
                .onDenied(permissions -> Toasts.show("获取权限失败"))
                .start());

        // The toolbar's right image opens a menu to switch to groups or to editing; other actions
        // do nothing.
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
        // Both arguments are null; the progress bar hides whether the load succeeds or fails.
        addSubscribe(mContactPresenter.getContactList(null, null)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(data -> {
                    // Cleared in place because the adapter and the decoration hold this same list.
                    mContacts.clear();
                    if (data.data != null) {
                        for (ContactModel contact : data.data) {
                            // Blank names become "未知", so every contact has a name to sort and
                            // section by.
                            if (TextUtils.isEmpty(contact.getName())) contact.setName("未知");
                            // The first pinyin letter is the section; anything but A-Z goes under #.
                            String first = PinyinUtils.getPingYin(contact.getName()).substring(0, 1).toUpperCase();
                            // Only the first character is used and upper-cased: "z" becomes "Z"
                            // and is kept, while "1" fails [A-Z] and goes under "#".
                            contact.setLetters(first.matches("[A-Z]") ? first : "#");
                            mContacts.add(contact);
                        }
                    }
                    // Sorted after the letters are set, since the comparator orders by section.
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

    /** The device's contacts, name and number, less the numbers already listed. */
    private List<ContactModel> readDeviceContacts() {
        // Numbers already on the server list, so the same contact is not imported twice.
        Set<String> listed = new HashSet<>();
        for (ContactModel contact : mContacts) {
            listed.add(contact.getMobile());
        }
        List<ContactModel> found = new ArrayList<>();
        // The cursor is closed when the block ends; a null cursor from the query yields an empty
        // result.
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String mobile = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                // add() returns false for a number already seen, so a number saved twice on the
                // device is also imported once.
                if (!TextUtils.isEmpty(mobile) && listed.add(mobile)) {
                    ContactModel contact = new ContactModel();
                    contact.setName(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)));
                    contact.setMobile(mobile);
                    found.add(contact);
                }
            }
        }
        return found;
    }

    private void addContacts(List<ContactModel> contacts) {
        // Nothing to import means no request is sent and only a toast is shown.
        if (contacts.isEmpty()) {
            Toasts.show("没有可导入的联系人");
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mContactPresenter.addContacts(contacts)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(o -> {
                    // The toast counts the contacts sent, and the list is reloaded to show them.
                    Toasts.show("已导入" + contacts.size() + "位联系人");
                    getContactList();
                }, ExceptionHandler::capture));
    }

    /**
     * A long press picks a row up; its name follows the finger, and letting go over another row
     * puts the two contacts into a new group.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initDrag(RecyclerView recyclerView) {
        TextView drag = findViewById(R.id.tv_drag);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                // -1 when the row has no adapter position yet, in which case no drag starts.
                mFromPos = viewHolder.getAdapterPosition();
                if (mFromPos != -1) {
                    drag.setText(mContacts.get(mFromPos).getName());
                }
            }
        });
        // Returns false while nothing is picked up, so normal scrolling and taps reach the list.
        recyclerView.setOnTouchListener((v, event) -> {
            if (mFromPos == -1) {
                return false;
            }
            drag.setVisibility(View.VISIBLE);
            // Centres the floating name on the finger.
            drag.setX(event.getX() - drag.getWidth() / 2f);
            drag.setY(event.getY() - drag.getHeight() / 2f);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                View under = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // Letting go outside any row, or a cancelled gesture, gives -1, which groups
                // nothing.
                int toPos = under == null || event.getAction() == MotionEvent.ACTION_CANCEL ? -1 : recyclerView.getChildAdapterPosition(under);
                // Dropping a row back on itself is ignored.
                if (toPos != -1 && toPos != mFromPos) {
                    addGroupByContacts(mContacts.get(mFromPos), mContacts.get(toPos));
                }
                // Reset on every release, so the next touch scrolls normally again.
                mFromPos = -1;
                drag.setVisibility(View.GONE);
            }
            // While a row is dragged the list takes the touches, so it does not scroll under the finger.
            return true;
        });
    }

    private void addGroupByContacts(ContactModel from, ContactModel to) {
        progressbar.setVisibility(View.VISIBLE);
        // The server makes the group from the two contact ids; the list is not reloaded, only a
        // toast confirms it.
        addSubscribe(mContactPresenter.addGroupByContacts(from.getId(), to.getId())
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(o -> Toasts.show("已将" + from.getName() + "和" + to.getName() + "分为一组"), ExceptionHandler::capture));
    }
}
