/*
 * Runs the home chat screen. It shows a horizontal strip of locally stored groups (packetBeans), a
 * chat list from the IM SDK (ConversationList) with its header row, a pull-down grid panel, a web
 * search box and a first-run guide. onAttach injects dependencies and registers listeners. toStart
 * posts MESSAGR_DATA, and handling it builds both adapters, the panel animations and the unread
 * count, so code that checks mainChatAdapter for null does nothing until then. A long press on a
 * chat row arms a drag (move/start flags, handled in onTouch). Dropping the row creates a local
 * group or adds to one, then getTopGroup reloads the strip and filters grouped chats out of the
 * list.
 */
package com.veldezo.aviation.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.permission.AndPermission;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.ContactSelectAdapter;
import com.veldezo.aviation.adapter.MainChatAdapter;
import com.veldezo.aviation.adapter.MainTopGroupAdapter;
import com.veldezo.aviation.adapter.MainUserSwitchadapter;
import com.veldezo.aviation.adapter.WindowCurtainsAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.greendao.entity.ConversationBean;
import com.veldezo.aviation.greendao.entity.PacketBean;
import com.veldezo.aviation.greendao.manager.ConversationManager;
import com.veldezo.aviation.greendao.manager.PacketManager;
import com.veldezo.aviation.model.MainGroupModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.receiver.ReceiverManager;
import com.veldezo.aviation.store.preference.ConfigStore;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity;
import com.veldezo.aviation.ui.activity.AddRoleActivity;
import com.veldezo.aviation.ui.activity.BrowserActivity;
import com.veldezo.aviation.ui.activity.CallHistoryActivity;
import com.veldezo.aviation.ui.activity.ConfrontBuildingGroupActivity;
import com.veldezo.aviation.ui.activity.ContainerActivity;
import com.veldezo.aviation.ui.activity.KLCallContactActivity;
import com.veldezo.aviation.ui.activity.MainActivity;
import com.veldezo.aviation.ui.activity.NewFriendActivity;
import com.veldezo.aviation.ui.activity.PlantingTreesGuideActivity;
import com.veldezo.aviation.ui.activity.QRCodeActivity;
import com.veldezo.aviation.ui.activity.ScanItActivity;
import com.veldezo.aviation.ui.activity.StartGroupChatActivity;
import com.veldezo.aviation.utils.DensityUtils;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.utils.Utils;
import com.veldezo.aviation.widget.MaxHeightRecyclerView;
import com.veldezo.aviation.widget.SwipeItemLayout;

import io.rong.callkit.util.SPUtils;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Handler.Callback and the Animator.AnimatorListener methods are implemented here as no-ops;
 * handleMessage below always returns false, and the messages are handled by the separate mHandler
 * field.
 */
public class KLHomeFragment extends BaseFragment implements Handler.Callback, ReceiverManager.OnReceiverListener, View.OnTouchListener, Animator.AnimatorListener {

    @BindView(R.id.rly_chat_group)
    RecyclerView rlyChatGroup;

    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    @BindView(R.id.iv_guide_jump)
    ImageView ivGuideJump;

    @BindView(R.id.iv_guide_next)
    ImageView ivGuideNext;

    @BindView(R.id.rl_touch)
    RelativeLayout rlTouch;

    @BindView(R.id.rl_home_toolbar)
    RelativeLayout rlHomeToolbar;

    @BindView(R.id.fl_chat)
    FrameLayout flChat;

    @BindView(R.id.recycler_view_chat)
    RecyclerView rcyChat;

    @BindView(R.id.search_contact)
    SearchView search_contact;

    @BindView(R.id.btn_search_contact)
    View btn_search_contact;

    @BindView(R.id.drag_avatar)
    RoundedImageView dragAvatar;

    @BindView(R.id.img_mask)
    ImageView imgMask;

    @BindView(R.id.rl_window_curtains)
    RecyclerView rlWindowCurtains;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.tv_home_title)
    TextView tvToolbarTitle;

    @BindView(R.id.img_left_head_shortcut)
    ImageView imgLeftHeadShortcut;
    @BindView(R.id.img_right_head_shortcut)
    ImageView imgRightHeadShortcut;

    @BindView(R.id.layout_relative)
    RelativeLayout layoutRelative;

    @BindView(R.id.ll_guide_one)
    LinearLayout llOne;

    @BindView(R.id.ll_guide_two)
    LinearLayout llTwo;

    @BindView(R.id.ll_guide_three)
    LinearLayout llThree;

    @BindView(R.id.ll_guide_four)
    RelativeLayout llFour;

    @BindView(R.id.rela_guide)
    RelativeLayout relaGuide;

    /**
     * Arms a drag. It is sent 1000 ms after the chat adapter reports a touch, and removed if the
     * touch ends first or on ACTION_UP.
     */
    private final int MESSAGE_START = 0x01;
    /**
     * Deferred setup message, sent 10 ms after toStart. Its handler builds the lists and
     * animations.
     */
    private final int MESSAGR_DATA = 0x02;

    private NotifyPresenter mNotifyPresenter;

    /**
     * Screen rectangle of the chat list, captured when a drag is armed. While it is null,
     * ACTION_UP skips all drop handling.
     */
    private RectF mMotionViewRectButtom;
    /**
     * Screen rectangle of the group strip. It is recalculated on every drop, because the strip is
     * shown or hidden as groups appear or disappear.
     */
    private RectF mMotionViewRectTop;
    /**
     * True while the curtain panel is pulled down. The mask's visibility is set together with it.
     */
    private boolean isOpenWindow;

    private ObjectAnimator topUpAnimation;
    private ObjectAnimator topPullAnimation;
    /**
     * Pull-down distance for rlShare: 320dp converted to pixels.
     */
    private int rlTopShareHeight;
    private WindowCurtainsAdapter windowAdapter;
    private int unreadMsgNum;

    private List<String> list = new ArrayList<>();
    private Conversation.ConversationType[] mConversationsTypes = null;
    /**
     * Shared by reference with MainChatAdapter, so it is always refilled in place. The adapter has
     * a header, so the item at index i sits at adapter position i + 1 (index 0 is position 1).
     */
    private List<Conversation> ConversationList = new ArrayList<>();
    private ChatPresenter mChatPresenter;
    /**
     * Shared by reference with MainTopGroupAdapter and refilled with clear/addAll. Strip adapter
     * positions index it directly because the strip has no header.
     */
    private List<PacketBean> packetBeans = new ArrayList<>();
    private MainChatAdapter mainChatAdapter;
    private LinearLayoutManager linearLayoutManger;
    /**
     * Adapter position of the row being dragged. 0 means the header row or no row under the
     * finger, and no conversation is used then.
     */
    private int startPosition;

    /**
     * Top of flChat within its parent. onTouch adds it to list-local y so the drag avatar lines up
     * with the finger.
     */
    private int chatTop;
    /**
     * True from arming until ACTION_UP. onTouch returns it, so the chat list does not scroll while
     * a drag is armed.
     */
    private boolean move;
    /**
     * Set when the drag arms and cleared once the avatar image is loaded, so the portrait lookup
     * runs once per drag.
     */
    private boolean start;
    private RecyclerView.ViewHolder vh;
    private List<MainGroupModel> models;
    private Vibrator vibrator;
    private MainTopGroupAdapter topGroupAdapter;
    private UserPresenter mUserPresenter;

    /**
     * Latest query text. The search button reuses it, so an empty box opens a search with an empty
     * query.
     */
    private String mSearch = "";



    /**
     * Host activity, set in toStart and used as the Context for adapters, popups and presenters.
     */
    private Context thiz;

    @Inject
    UserStore mUserStore;

    public static KLHomeFragment newInstance() {
        KLHomeFragment fragment = new KLHomeFragment();
        // An empty arguments bundle is attached so getArguments() returns a Bundle rather than
        // null.
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_contact;
    }

    @Override
    public void onAttach(Context context) {
        // Injection must happen here, before toStart and the query callbacks read mUserStore.
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        // Delivers the private-message broadcast to onReceiverAction. onDestroyView unregisters
        // it.
        ReceiverManager.getInstance().registerReceiver(context, "com.veldezo.aviation.ACTION_PRIVATE_MESSAGE", KLHomeFragment.this);
        // Guards against registering the same subscriber twice when the fragment is attached
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Refreshes only the chat rows whose target id matches the updated user. It uses i + 1 to skip
     * the header. The strip is redrawn in full because any group may show this user.
     */
    public void onEventMainThread(UserInfo userInfo) {
        if (mainChatAdapter != null) {
            for (int i = 0; i < ConversationList.size(); i++) {
                if (userInfo.getUserId().equals(ConversationList.get(i).getTargetId())) {
                    mainChatAdapter.notifyItemChanged(i + 1);
                }
            }
        }
        if (topGroupAdapter != null) {
            topGroupAdapter.notifyDataSetChanged();
        }
    }

    private void initSearch() {
        // Clears the backgrounds of the SearchView's internal plate views and sets its text to
        // 12sp.
        search_contact.findViewById(R.id.search_plate).setBackground(null);
        search_contact.findViewById(R.id.submit_area).setBackground(null);
        ((SearchView.SearchAutoComplete)search_contact.findViewById(R.id.search_src_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        search_contact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit, opens the browser with the URL-encoded query. It then clears focus
                // and empties the box; setQuery with false does not submit again. Returning false
                // leaves the default handling in place.
                mSearch = query;
                BrowserActivity.Companion.start(getContext(), "https://www.baidu.com/s?wd=" + Uri.encode(mSearch), getString(R.string.srowser_title));
                if (getActivity().getCurrentFocus() != null) getActivity().getCurrentFocus().clearFocus();
                search_contact.clearFocus();
                search_contact.setQuery("", false);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mSearch = newText;
                return false;
            }
        });
        // Uses the last text stored by onQueryTextChange rather than reading the view, then resets
        // the box the same way as a submit.
        btn_search_contact.setOnClickListener(v -> {
            BrowserActivity.Companion.start(getContext(), "https://www.baidu.com/s?wd=" + Uri.encode(mSearch), getString(R.string.srowser_title));
            if (getActivity().getCurrentFocus() != null) getActivity().getCurrentFocus().clearFocus();
            search_contact.clearFocus();
            search_contact.setQuery("", false);
        });
    }

    /**
     * Same refresh as the UserInfo handler, matching by group id.
     */
    public void onEventMainThread(Group group) {
        if (mainChatAdapter != null) {
            for (int i = 0; i < ConversationList.size(); i++) {
                if (group.getId().equals(ConversationList.get(i).getTargetId())) {
                    mainChatAdapter.notifyItemChanged(i + 1);
                }
            }
        }
        if (topGroupAdapter != null) {
            topGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Event codes. 1007 reloads groups and redraws one strip item, whose position comes from the
     * event data. 1006 reloads everything. 1010 refreshes unread counts only when the adapter
     * already shows a count above zero. 18888 refreshes them whenever the adapter exists.
     */
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            case 1007:
                // The event data must be an Integer for this cast to succeed.
                int pos = (int) event.getData();
                PacketManager.INSTANCE.queryAll(mUserStore.getUserRole().getId(), (id, allData) -> {
                    packetBeans.clear();
                    packetBeans.addAll((List) allData);
                    if (topGroupAdapter != null) {
                        topGroupAdapter.notifyItemChanged(pos);
                    }
                });
                break;
            case 1006:
                getTopGroup(-1);
                break;
            case 1010:
                if (mainChatAdapter != null && mainChatAdapter.getMsgNum() > 0) {
                    //更新未读消息显示
                    getFriendNotification();
                }
                break;
            case 18888:
                if (mainChatAdapter != null) {
                    //更新未读消息显示
                    getFriendNotification();
                }
                break;
        }
    }

    @Override
    protected void toStart() {
        thiz = getActivity();
        // The vibrator gives feedback when a drag arms.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (getContext() != null) {
            mUserPresenter = new UserPresenter(getContext());
        }
        // Only private and group conversations are requested from the IM SDK.
        mConversationsTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        Utils.setStatusTextColor(true, getActivity());

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rlHomeToolbar.getLayoutParams();
            if (getActivity() != null) {
                // On Lollipop and later, the toolbar is fixed at 54dp and pushed down by the
                // status bar height.
                params2.height = DensityUtils.dp2px(getActivity(), 54);
            }
            params2.setMargins(0, Utils.getStatusBarHeight(getActivity()), 0, 0);
            rlHomeToolbar.setLayoutParams(params2);
        }

        mNotifyPresenter = new NotifyPresenter(thiz);
        mChatPresenter = new ChatPresenter(thiz);
        // Heavy setup is deferred through mHandler. Until MESSAGR_DATA runs, mainChatAdapter and
        // topGroupAdapter stay null, so refreshes triggered earlier are skipped.
        mHandler.sendEmptyMessageDelayed(MESSAGR_DATA, 10);
        // Both requests ignore their results here. Each one only hides the progress bar when it
        // ends, and routes errors to ExceptionHandler.
        addSubscribe(
                mUserPresenter
                        .getConfigShortCut()
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(data -> {
                        }, ExceptionHandler::capture)
        );
        addSubscribe(
                mUserPresenter
                        .getRoleList()
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(data -> {
                        }, ExceptionHandler::capture)
        );

        initSearch();


        try {
            // The guide shows until its counter reaches 2. Each skip or finish adds one: from 0 it
            // shows, at 1 it shows again, and at 2 it is hidden.
            if ((Integer) SPUtils.get(getContext(), "yanyu_guide", 0) >= 2) {
                relaGuide.setVisibility(View.GONE);
            } else {
                relaGuide.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If reading the stored counter throws, for example because it holds a non-Integer
            // value, the counter is reset to 0 and the guide is shown.
            SPUtils.put(getContext(), "yanyu_guide", 0);
            relaGuide.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onReceiverAction(String action, Intent intent) {
        // A private-message broadcast reloads groups, and through them the chat list. The other
        // action only refreshes the unread count.
        if (action.equals("com.veldezo.aviation.ACTION_PRIVATE_MESSAGE")) {
            getTopGroup(-1);
        } else if (action.equals("com.veldezo.aviation.EVENT_PUSH")) {
            if (mainChatAdapter != null) {
                //更新未读消息显示
                getFriendNotification();
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show, so the unread count is refreshed each time the fragment
        // changes visibility.
        if (mainChatAdapter != null) {
            //更新未读消息显示
            getFriendNotification();
        }
        super.onHiddenChanged(hidden);
    }

    private void topGroupList() {
        models = new ArrayList<>();
        // The strip adapter shares packetBeans and receives rlTouch.
        topGroupAdapter = new MainTopGroupAdapter(thiz, packetBeans, rlTouch);

        LinearLayoutManager layoutManager = new LinearLayoutManager(thiz);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlyChatGroup.setLayoutManager(layoutManager);
        rlyChatGroup.setAdapter(topGroupAdapter);
    }

    /**
     * Reloads the current role's groups. A pos of -1 redraws the whole strip; any other value
     * redraws one item. After the reload it always rereads flChat's top, and reloads the chat list
     * once that adapter exists, so chats that were just grouped drop out of it.
     */
    private void getTopGroup(int pos) {
        PacketManager.INSTANCE.queryAll(mUserStore.getUserRole().getId(), (id, allData) -> {
            packetBeans.clear();
            packetBeans.addAll((List) allData);
            // Both branches check topGroupAdapter for null, because onResume can call this before
            // MESSAGR_DATA has built the adapter.
            if (pos != -1 && topGroupAdapter != null) {
                topGroupAdapter.notifyItemChanged(pos);
            } else if (topGroupAdapter != null) {
                topGroupAdapter.notifyDataSetChanged();
            }
            // The strip is hidden when the role has no groups, which moves flChat up.
            if (packetBeans.size() > 0) {
                rlyChatGroup.setVisibility(View.VISIBLE);
            } else {
                rlyChatGroup.setVisibility(View.GONE);
            }
            // Posted so getTop is read after the layout pass that applies the visibility change
            // above.
            flChat.post(() -> {
                chatTop = flChat.getTop();
            });
            if (mainChatAdapter != null) {
                //更新聊天列表
                getUnreadChatMsg();
            }
        });

    }

    private void windowCurtains() {
        // Distance the panel is pulled down, 320dp in pixels. initAnimation reads it, so it must
        // be set before that call.
        rlTopShareHeight = DensityUtils.dp2px(thiz, 320);
        initAnimation();
        windowAdapter = new WindowCurtainsAdapter(thiz);
        rlWindowCurtains.setLayoutManager(new GridLayoutManager(thiz, 4));
        rlWindowCurtains.setAdapter(windowAdapter);
        // Clicking any grid item closes the panel without checking whether an animation is
        // running.
        windowAdapter.setOnItemClickListener(posion -> {
            isOpenWindow = false;
            imgMask.setVisibility(View.GONE);
            topUpAnimation.start();
        });

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlWindowCurtains.getLayoutParams();
        // The panel's top margin is the theme's actionBarSize plus the status bar height. For
        // example, 168px plus 72px gives 240px. The TypedArray is recycled right after use.
        TypedArray actionbarSizeTypedArray = thiz.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float height = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        params.setMargins(0, (int) (height + Utils.getStatusBarHeight(thiz)), 0, 0);
        rlWindowCurtains.setLayoutParams(params);
    }

    private void msgList() {
        // Routes raw touches to onTouch, which handles the drag and the edge auto-scroll.
        rcyChat.setOnTouchListener(this);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(200);
        animator.setRemoveDuration(200);
        rcyChat.setItemAnimator(animator);
        mainChatAdapter = new MainChatAdapter(thiz, ConversationList);
        linearLayoutManger = new LinearLayoutManager(thiz);
        rcyChat.setLayoutManager(linearLayoutManger);
        rcyChat.setAdapter(mainChatAdapter);
        // Must run after mainChatAdapter is assigned, because it installs the header on that
        // adapter.
        setHeader(rcyChat);

        rcyChat.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(thiz));
        // Initial load of the chat rows. The callback later dereferences mainChatAdapter, which
        // exists by this point.
        getUnreadChatMsg();
        // Dialing needs the CALL_PHONE permission. The value the adapter passes is used to fetch
        // user info, and the call is placed to the mobile number in the result, not to the passed
        // value.
        mainChatAdapter.setOnDialNumberListener(phone -> {
            AndPermission.with(getContext())
                    .runtime()
                    .permission("android.permission.CALL_PHONE")
                    .onGranted(p -> {
                        progressbar.setVisibility(View.VISIBLE);
                        addSubscribe(
                                mUserPresenter.getUserInfo(phone).doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                                        .subscribe(userModel -> {
                                            mainChatAdapter.callPhone(userModel.getMobile());
                                        }, ExceptionHandler::capture)
                        );


                    })
                    .onDenied(data -> Toasts.show("获取权限失败"))
                    .start();
        });
        // Holding a row for 1000 ms arms a drag through MESSAGE_START. Releasing earlier removes
        // the pending message.
        mainChatAdapter.setOnTouchListener(isTouch -> {
            if (isTouch) {
                mHandler.sendEmptyMessageDelayed(MESSAGE_START, 1000);
            } else {
                mHandler.removeMessages(MESSAGE_START);
            }
        });

    }

    private void getUnreadChatMsg() {
        // Fetches private and group conversations, then removes every conversation whose target id
        // is stored in a local group for the current role, so grouped chats appear only in the
        // strip. On error the list and the progress bar are left unchanged.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                ConversationList.clear();
                // A null result leaves the list empty rather than failing.
                if (conversations != null)
                    ConversationList.addAll(conversations);
                ConversationManager.INSTANCE.queryAll(mUserStore.getUserRole().getId(), (id, allData) -> {
                    List<ConversationBean> list = (List<ConversationBean>) allData;
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < ConversationList.size(); j++) {
                            if (list.get(i).getTargetId().equals(ConversationList.get(j).getTargetId())) {
                                ConversationList.remove(j);
                            }
                        }
                    }
                    // A full refresh, because removals shift every later position.
                    mainChatAdapter.notifyDataSetChanged();
                    progressbar.setVisibility(View.GONE);
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, mConversationsTypes);
    }

    private void setHeader(RecyclerView view) {
        // The header takes adapter position 0 and opens NewFriendActivity when tapped.
        View header = LayoutInflater.from(thiz).inflate(R.layout.main_chat_head_layout, view, false);
        header.setOnClickListener(v -> {
            NewFriendActivity.start(thiz);
        });
        mainChatAdapter.setHeaderView(header);
    }

    /**
     * Drives the long-press drag that moves a conversation into a group. The y coordinate is
     * offset by chatTop, the top of flChat in its parent; the drop is tested against the saved
     * screen rectangles with the touch's screen coordinates. The return value is move, so while a
     * drag is armed the event is consumed and the list does not scroll under the finger.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY() + chatTop;
        if (move) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dragAvatar.getLayoutParams();
            // Centres the 100dp avatar on the finger. For example, with 100dp = 300px and x = 500,
            // leftMargin is 500 - 150 = 350.
            layoutParams.leftMargin = x - (DensityUtils.dp2px(thiz, 100) / 2);
            layoutParams.topMargin = y - (DensityUtils.dp2px(thiz, 100) / 2);
            dragAvatar.setLayoutParams(layoutParams);
            if (start) {
                dragAvatar.setVisibility(View.VISIBLE);
                // Uses the list-local coordinates without chatTop, because findChildViewUnder
                // expects coordinates relative to rcyChat.
                startPosition = getStartPos((int) event.getX(), (int) event.getY());
                // If the finger is on the header or on no row, start stays true, so the lookup is
                // retried on the next event.
                if (startPosition > 0) {
                    String targetId = ConversationList.get(startPosition - 1).getTargetId();
                    Uri URI = null;
                    // Looks up the portrait in the SDK's info cache. A missing entry, or any other
                    // conversation type, leaves URI null, and the placeholder is shown instead.
                    switch (ConversationList.get(startPosition - 1).getConversationType()) {
                        case GROUP:
                            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                            URI = group == null ? null : group.getPortraitUri();
                            break;
                        case PRIVATE:
                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                            URI = userInfo == null ? null : userInfo.getPortraitUri();
                            break;
                    }
                    GlideApp.with(getContext())
                            .load(URI)
                            .placeholder(R.drawable.default_avatar)

                            .centerCrop()
                            .into(dragAvatar);
                    start = false;
                }

            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Auto-scroll runs during any move. Within 35dp of the top it scrolls up 20px,
                // unless the first completely visible item is already position 1. Within 35dp of
                // the bottom it scrolls down 20px.
                int position = linearLayoutManger.findFirstCompletelyVisibleItemPosition();
                if (event.getY() >= 0 && event.getY() <= DensityUtils.dp2px(getContext(), 35) && position != 1) {
                    rcyChat.scrollBy(0, -20);
                } else if (event.getY() > rcyChat.getHeight() - DensityUtils.dp2px(getContext(), 35)) {
                    rcyChat.scrollBy(0, 20);
                }
                if (move) {
                    dragAvatar.setVisibility(View.VISIBLE);
                } else {
                    dragAvatar.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMotionViewRectButtom != null && move) {
                    mMotionViewRectTop = calcViewScreenLocation(rlyChatGroup);
                    // Dropped on another chat row: creates a new group with a default name, then
                    // stores both conversations under its id. Dropping a row on itself, or using
                    // the header, does nothing.
                    if (mMotionViewRectButtom.contains(event.getRawX(), event.getRawY())) {
                        int pos = getStartPos((int) event.getX(), (int) event.getY());
                        if (pos != startPosition && pos > 0 && startPosition > 0) {
                            // The insert returns the new group's id, which links both
                            // conversations to it.
                            long id = PacketManager.INSTANCE.insert(mUserStore.getUserRole().getId(), "分组");//新分组
                            //插入分组中对应聊天联系人
                            insert(ConversationList.get(startPosition - 1).getConversationType(), id, ConversationList.get(startPosition - 1).getTargetId());
                            //插入分组中对应聊天联系人
                            insert(ConversationList.get(pos - 1).getConversationType(), id, ConversationList.get(pos - 1).getTargetId());
                            progressbar.setVisibility(View.VISIBLE);
                            getTopGroup(-1);
                        }
                    } else if (mMotionViewRectTop.contains(event.getRawX(), event.getRawY())) {
                        View view = rlyChatGroup.findChildViewUnder(event.getRawX() - mMotionViewRectTop.left, event.getRawY() - mMotionViewRectTop.top);
                        if (view != null && startPosition > 0) {
                            vh = rlyChatGroup.getChildViewHolder(view);
                            int adapterPosition = rlyChatGroup.getChildAdapterPosition(vh.itemView);
                            //插入分组中对应聊天联系人
                            insert(ConversationList.get(startPosition - 1).getConversationType(), packetBeans.get(adapterPosition).getId(), ConversationList.get(startPosition - 1).getTargetId());
                            progressbar.setVisibility(View.VISIBLE);
                            // Only the strip item that received the conversation is redrawn.
                            getTopGroup(adapterPosition);
                        }
                    }
                }
                // Every ACTION_UP ends the drag, hides the avatar and cancels a pending arm,
                // whether or not a drop was handled.
                move = false;
                dragAvatar.setVisibility(View.GONE);
                mHandler.removeMessages(MESSAGE_START);
                break;
        }
        return move;
    }

    /**
     * A click whose id matches no case below does nothing.
     */
    @OnClick({
            2131296860,
            2131297380,
            R.id.img_mask,
            R.id.img_left_head_shortcut,
            R.id.img_right_head_shortcut,
            2131297333,
            R.id.iv_guide_jump,
            R.id.iv_guide_next,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_mask:
                // Tapping the mask only closes the panel, and does not restart the close animation
                // if it is already running.
                if (isOpenWindow) {
                    isOpenWindow = false;
                    imgMask.setVisibility(View.GONE);
                    if (!topUpAnimation.isRunning()) {
                        topUpAnimation.start();
                    }
                }
                break;
            case R.id.rl_home_toolbar:
                // Toggles the panel. A toggle is ignored while the opposite animation is running,
                // and isOpenWindow changes only when the new animation is allowed to start, so the
                // flag stays in step with the panel.
                if (isOpenWindow) {
                    if (!topPullAnimation.isRunning()) {
                        isOpenWindow = false;
                        imgMask.setVisibility(View.GONE);
                        if (!topUpAnimation.isRunning()) {
                            topUpAnimation.start();
                        }
                    }
                } else {
                    if (!topUpAnimation.isRunning()) {
                        imgMask.setVisibility(View.VISIBLE);
                        isOpenWindow = true;
                        if (!topPullAnimation.isRunning())
                            topPullAnimation.start();
                    }
                }
                break;
            case R.id.img_left_head_shortcut:
                jumpActivity();
                break;
            case R.id.img_right_head_shortcut:
                showUserSwitchPop();
                break;
            case R.id.iv_guide_jump:
                // Skipping hides the guide and adds one to the counter that toStart reads.
                relaGuide.setVisibility(View.GONE);
                SPUtils.put(getContext(), "yanyu_guide", (Integer) SPUtils.get(getContext(), "yanyu_guide", 0) + 1);
                break;
            case R.id.iv_guide_next:
                // Steps through the pages from one to four. On the fourth page it closes the guide
                // and adds one to the counter, as a skip does. If no page is visible, nothing
                // happens.
                if (llOne.getVisibility() == View.VISIBLE) {
                    llOne.setVisibility(View.GONE);
                    llTwo.setVisibility(View.VISIBLE);
                    llThree.setVisibility(View.GONE);
                    llFour.setVisibility(View.GONE);
                } else if (llTwo.getVisibility() == View.VISIBLE) {
                    llOne.setVisibility(View.GONE);
                    llTwo.setVisibility(View.GONE);
                    llThree.setVisibility(View.VISIBLE);
                    llFour.setVisibility(View.GONE);
                } else if (llThree.getVisibility() == View.VISIBLE) {
                    llOne.setVisibility(View.GONE);
                    llTwo.setVisibility(View.GONE);
                    llThree.setVisibility(View.GONE);
                    llFour.setVisibility(View.VISIBLE);
                } else if (llFour.getVisibility() == View.VISIBLE) {
                    relaGuide.setVisibility(View.GONE);
                    SPUtils.put(getContext(), "yanyu_guide", (Integer) SPUtils.get(getContext(), "yanyu_guide", 0) + 1);
                }

                break;
        }
    }

    @OnLongClick(R.id.img_left_head_shortcut)
    boolean onLongLeftShortcut(View view){
        switch (view.getId()) {
            case R.id.img_left_head_shortcut:
                showPop();
                break;
        }
        // Returning true consumes the long click, so the normal click does not also run.
        return true;
    }

    public static void start(Context context){
        // Opens MainActivity from any Context.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    private void showPop() {
        PopupWindow window = new PopupWindow(thiz, null, R.style.Currency_PopupWindow);
        window.setWidth(RecyclerView.LayoutParams.WRAP_CONTENT);
        window.setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(thiz).inflate(R.layout.main_shortcut_popup, null);
        window.setContentView(inflate);
        // Anchored below the left shortcut. The transparent background, outside touch and focus
        // let a tap outside dismiss the popup; update() applies these settings to the window
        // already shown.
        window.showAsDropDown(imgLeftHeadShortcut, 0, 0, Gravity.START);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.update();
        MaxHeightRecyclerView maxHeightRly = inflate.findViewById(R.id.rl_shortcut_entry);
        ContactSelectAdapter adapter = new ContactSelectAdapter(thiz);
        maxHeightRly.setLayoutManager(new LinearLayoutManager(thiz));
        maxHeightRly.setAdapter(adapter);
    }

    private void showUserSwitchPop() {
        // The role list comes from ConfigStore. While it is null, a toast is shown instead of the
        // popup.
        List<UserRoleModel> userRoleModel = ConfigStore.INSTANCE.getMUserRoleModel();
        if (userRoleModel != null) {
            PopupWindow window = new PopupWindow(thiz, null, R.style.Currency_PopupWindow);
            window.setWidth(RecyclerView.LayoutParams.WRAP_CONTENT);
            window.setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
            View inflate = LayoutInflater.from(thiz).inflate(R.layout.main_user_switch_popup, null);
            window.setContentView(inflate);
            window.showAsDropDown(imgRightHeadShortcut, 0, 0, Gravity.START);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            window.setFocusable(true);
            window.update();
            MaxHeightRecyclerView maxHeightRly = inflate.findViewById(R.id.rly_user_switch);
            ImageView imgAdd = inflate.findViewById(R.id.img_add_option);
            imgAdd.setOnClickListener(v -> {
                AddRoleActivity.start(thiz);
                window.dismiss();
            });
            MainUserSwitchadapter adapter = new MainUserSwitchadapter(thiz, userRoleModel);
            // Switches to the tapped role, then restarts MainActivity and dismisses the popup on
            // success. The role is read again from ConfigStore by position, not from the list
            // passed to the adapter.
            adapter.setOnItemClickListener(position -> {
                progressbar.setVisibility(View.VISIBLE);
                UserRoleModel roleModel = ConfigStore.INSTANCE.getMUserRoleModel().get(position);
                addSubscribe(
                        mUserPresenter.switchCurrentRole(roleModel).doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                                .subscribe(aBoolean -> {
                                    MainActivity.start(getContext());
                                    window.dismiss();

                                }, ExceptionHandler::capture)
                );
            });
            maxHeightRly.setLayoutManager(new LinearLayoutManager(thiz));
            maxHeightRly.setAdapter(adapter);
        } else {
            Toasts.show("数据获取中...");
        }
    }

    /**
     * Runs on the main looper, so both messages may touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_START:
                    start = true;
                    // Arming captures the chat list's screen rectangle that ACTION_UP tests
                    // against, sets both drag flags and vibrates for 200 ms.
                    mMotionViewRectButtom = calcViewScreenLocation(rcyChat);
                    move = true;
                    vibrator.vibrate(200);
                    break;
                case MESSAGR_DATA:
                    flChat.post(() -> {
                        chatTop = flChat.getTop();
                    });
                    // Order matters: msgList creates mainChatAdapter, which getFriendNotification
                    // needs. windowCurtains creates the animations that toolbar clicks use.
                    topGroupList();
                    msgList();
                    windowCurtains();
                    getFriendNotification();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Removes pending messages so neither handler case runs against a destroyed view.
        mHandler.removeMessages(MESSAGR_DATA);
        mHandler.removeMessages(MESSAGE_START);
        EventBus.getDefault().unregister(this);
        ReceiverManager.getInstance().unRegisterReceiver(getContext(), "com.veldezo.aviation.ACTION_PRIVATE_MESSAGE");
        super.onDestroyView();
    }

    private void initAnimation() {
        // Pulling down moves rlShare by rlTopShareHeight, and the panel becomes visible as it
        // starts. Pushing up returns rlShare to 0, and the panel is hidden when it ends. Both take
        // 500 ms.
        topPullAnimation = ObjectAnimator.ofFloat(rlShare, "translationY", rlTopShareHeight);
        topPullAnimation.setDuration(500);
        topPullAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        topPullAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rlWindowCurtains.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        topUpAnimation = ObjectAnimator.ofFloat(rlShare, "translationY", 0);
        topUpAnimation.setDuration(500);
        topUpAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        topUpAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rlWindowCurtains.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void getFriendNotification() {
        // Shows the progress bar and asks for the unread total, passing an empty argument. The
        // result arrives as a Double and is truncated, so 3.0 becomes 3. It is then pushed to the
        // adapter, which redraws fully.
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(
                mNotifyPresenter.getNotReadCount("").doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(notification -> {
                            unreadMsgNum = Double.valueOf((Double) notification).intValue();
                            mainChatAdapter.setMsgNuM(unreadMsgNum);
                            mainChatAdapter.notifyDataSetChanged();
                        }, ExceptionHandler::capture)
        );
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any drag left from before the pause, and reloads groups, which in turn reload the
        // chat list once its adapter exists.
        move = false;
        dragAvatar.setVisibility(View.GONE);
        getTopGroup(-1);
        if (mainChatAdapter != null) {
            //更新未读消息显示
            getFriendNotification();
        }
        // On that vendor's devices, the launcher badge is reset to 0 through its settings
        // provider. ShortcutBadger then clears the badge on other launchers.
        if (Utils.isHUAWEI()) {
            // 清除华为桌面角标
            Bundle extra = new Bundle();
            extra.putString("package", "com.veldezo.aviation");
            extra.putString("class", "com.veldezo.aviation.ui.activity.LaunchActivity");
            extra.putInt("badgenumber", 0);
            (getActivity()).getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        }
        ShortcutBadger.removeCount(getActivity());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false. Messages are handled by mHandler, not here.
        return false;
    }

    private void jumpActivity() {
        // Reads the configured shortcut from a new UserStore. The switch needs a non-null value,
        // and any unlisted value opens the contacts screen.
        UserStore userStore = new UserStore(getContext());
        switch (userStore.getShortcut()) {
            case "kl通讯录":
                KLCallContactActivity.Companion.start(getContext());
                break;
            case "手机通讯录":
                CallHistoryActivity.start(getContext());
                break;
            case "面对面建群":
                ConfrontBuildingGroupActivity.start(getContext());
                break;
            case "发起群聊":
                StartGroupChatActivity.start(getContext(), 1, "");
                break;
            case "扫一扫":
                AndPermission.with(getContext())
                        .runtime()
                        .permission("android.permission.CAMERA")
                        .onGranted(p -> {
                            ScanItActivity.start(getContext());
                        })
                        .onDenied(data -> Toasts.show("获取权限失败"))
                        .start();
                break;
            case "二维码":
                QRCodeActivity.start(getContext());
                break;
            case "kl钱包":
                // Returns without opening anything when the real-name flag is 1; any other value
                // opens the verification screen.
                if (mUserStore.getUser().getIsRealnameAuthed() == 1) return;
                ActualNameVerifiedActivity.Companion.start(getContext());
                break;
            case "SOS":
                // These two cases require the host activity to be MainActivity, and scroll it to
                // pages 2 and 4.
                MainActivity activity = (MainActivity) getActivity();
                activity.smoothScroll(2);
                break;
            case "好友圈":
                MainActivity activity1 = (MainActivity) getActivity();
                activity1.smoothScroll(4);
                break;
            case "我的收藏":
                ContainerActivity.Companion.start(getContext(), "TYPE_FILE");
                break;
            case "许愿树":
                PlantingTreesGuideActivity.start(getContext());
                break;
            default:
                KLCallContactActivity.Companion.start(getContext());
                break;
        }
    }

    private int getStartPos(int touchX, int touchY) {
        // Returns 0 when no row is under the point. That is also the header's position, so callers
        // treat 0 as "no conversation".
        int startPos = 0;
        View view = rcyChat.findChildViewUnder(touchX, touchY);
        if (view != null) {
            vh = rcyChat.getChildViewHolder(view);
            startPos = rcyChat.getChildAdapterPosition(vh.itemView);
        }
        return startPos;
    }

    /**
     * Builds a screen-space rectangle from the view's on-screen origin and size. An origin of (0,
     * 300) with a 1080x1200 view gives (0, 300, 1080, 1500).
     */
    private RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1]
                + view.getHeight());
    }

    //插入分组中对应聊天联系人
    private void insert(Conversation.ConversationType conversationType, long id, String targetId) {
        // Maps the conversation type to a stored code: group becomes 3, private becomes 1. Any
        // other type stores nothing.
        switch (conversationType) {
            case GROUP://插入一条数据
                saveGroupInfo(id, targetId, 3);
                break;
            case PRIVATE:
                saveGroupInfo(id, targetId, 1);
                break;
        }
    }

    private void saveGroupInfo(long id, String targetId, int conversationType) {
        // The link is stored under the current role's id, the same id that both queryAll calls
        // filter by.
        ConversationManager.INSTANCE.insert(mUserStore.getUserRole().getId(), id, targetId, conversationType);
    }

}
