/*
 * Shows one article with its author, body or video, vote and collect counts, and comment list, and
 * lets the viewer follow the author, vote, collect, comment, reply, share, report or delete it.
 * Startup reads the article id from the intent, then builds the views, then asks the presenter for
 * the article detail and the comment list in parallel. Two flags, one per request, are cleared
 * before each fetch and set when it terminates, so the spinner and pull-to-refresh stop only after
 * both are done. After most actions succeed, the screen refetches the detail, the comments or both
 * instead of editing local state.
 */
package com.veldezo.aviation.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GaeDetailCommentAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeDetailCommentBean;
import com.veldezo.aviation.model.GareDetailInfoModle;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.sheetdialog.ShareSheetDialog;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.utils.Consts;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.utils.TimeUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.utils.WebUtils;
import com.veldezo.aviation.widget.CustomGaeWebView;
import com.veldezo.aviation.widget.NoScrollRecyclerView;

import java.util.ArrayList;

/**
 * Acts as the comment adapter's listener, so reply and vote taps on a comment row come back
 * through answer and voit.
 */
public class GaeDetailActivity extends BaseActivity implements GaeDetailCommentAdapter.AnswerLisener {
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_head_name)
    TextView tvHeadName;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.real_video)
    RelativeLayout realVideo;
    @BindView(R.id.webview_content)
    CustomGaeWebView webviewContent;
    @BindView(R.id.tv_data_number)
    TextView tvDataNumber;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_circle_comment)
    TextView tvCircleComment;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_circle_vote)
    TextView tvCircleVote;
    @BindView(R.id.tv_circle_collect)
    TextView tvCircleCollect;
    @BindView(R.id.tv_time)
    TextView tvTime;


    /**
     * Built in toStart; every network call goes through it and is registered with addSubscribe.
     */
    private GaePresenter presenter;
    /**
     * Id of the signed-in user. It is sent with the detail request and compared with the author id
     * to decide whether the follow button appears.
     */
    private String userId;
    private WaitDialog waitDialog;
    /**
     * Latest article detail, or null until the first detail response arrives; the click handlers
     * check it before reading the follow, like and collect state.
     */
    private GareDetailInfoModle detailModle;
    private String noteId;

    /**
     * Backing list shared with commentAdapter; every path that refreshes comments clears it and
     * notifies the adapter before refetching, because getList only appends.
     */
    private ArrayList<GaeDetailCommentBean> list;
    private GaeDetailCommentAdapter commentAdapter;
    /**
     * Comment being replied to, or null for a top-level comment; comment() sends its id as the
     * parent id, and both a successful send and the comment button reset it.
     */
    private GaeDetailCommentBean commentBean;

    /**
     * Passed through from the intent to the detail request and into the share link unchanged.
     */
    private String noticedUserId;

    /**
     * Completion flags for the detail and list requests; disWaiting acts only when both are true.
     */
    private boolean infoTag=false,listTag=false;

    /**
     * Order matters: the presenter must exist before userId is read from its user store, and the
     * views and adapter must be set up before innitData starts requests whose results fill them.
     */
    @Override
    protected void toStart() {
        super.toStart();
        setTitle("文章详情");
        setImgRight(R.drawable.ic_gd);
        noticedUserId=getIntent().getStringExtra("noticedUserId");
        noteId = getIntent().getStringExtra("noteId");
        presenter = new GaePresenter(this);
        userId = presenter.mUserStore.getUser().getId();
        waitDialog = new WaitDialog(this);
        innitviews();
        innitData();
    }
    /**
     * Dispatches every tappable header and footer view; the follow, vote and collect buttons each
     * choose between add and cancel based on a "1" flag in the loaded detail.
     */
    @OnClick({R.id.img_right, R.id.iv_head, R.id.tv_head_name,
            R.id.real_video, R.id.tv_circle_comment, R.id.tv_circle_vote, R.id.tv_circle_collect, R.id.tv_gz})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right:
                showUserSwitchPop();
                break;
            case R.id.iv_head:
            case R.id.tv_head_name:
                if (detailModle != null && detailModle.getUserId() != null && !TextUtils.isEmpty(detailModle.getUserId())) {
                    startActivity(new Intent(this, GaeUserInfoActivity.class).putExtra("userId", detailModle.getUserId()));
                }
                break;
            case R.id.tv_gz:
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
                // A follow flag of "1" means already followed, so the relation id is cancelled;
                // anything else follows the author by user id.
                if (detailModle != null && !TextUtils.isEmpty(detailModle.getIsFollow()) && "1".equals(detailModle.getIsFollow())) {
                    cancleGz(detailModle.getGzId());
                } else {
                    addUserGz(detailModle.getUserId());
                }
                break;
            case R.id.real_video:
                if (detailModle != null && "2".equals(detailModle.getType()) && !TextUtils.isEmpty(detailModle.getFile())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(detailModle.getFile()), "video/*");
                    startActivity(intent);
                }
                break;
            case R.id.tv_circle_comment:
                // Clearing commentBean makes the next send a top-level comment rather than a
                // reply.
                commentBean = null;
                editComment.setHint("写下你的评论");
                showEdit();
                break;
            case R.id.tv_circle_vote:
                if (detailModle != null && !TextUtils.isEmpty(detailModle.getIslike()) && "1".equals(detailModle.getIslike())) {
                    // The article like uses the same presenter call as comment likes, with the
                    // article id and an empty user id; cancelling uses the like record id from the
                    // detail.
                    cancleVoit(detailModle.getDzId());
                } else {
                    addVoit(noteId, "");
                }
                break;
            case R.id.tv_circle_collect:
                if (detailModle != null && !TextUtils.isEmpty(detailModle.getIsCollection()) && "1".equals(detailModle.getIsCollection())) {
                    cancleCollect(detailModle.getScId());
                } else {
                    addCollect(noteId);
                }
                break;
        }

    }

    /**
     * Wires the comment list, pull-to-refresh and the keyboard send action; load-more is turned
     * off here, so its listener only runs if it is enabled elsewhere.
     */
    private void innitviews() {
        refreshLayout.setEnableLoadMore(false);
        list = new ArrayList<>();
        commentAdapter = new GaeDetailCommentAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setAnswerLisener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull clears the current comments first because getList appends results rather
                // than replacing them.
                list.clear();
                commentAdapter.notifyDataSetChanged();
                getData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Send action posts; whitespace-only text is trimmed to empty
                // and ignored. The listener returns true for every action, so no other editor
                // action reaches the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    closeKeyboard();
                    String s = editComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        comment(s);
                        editComment.setText("");
                    }
                }
                return true;
            }
        });
    }

    /**
     * The wait dialog shown here is dismissed by disWaiting once both initial requests have
     * finished.
     */
    private void innitData() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        getData(true);
    }

    /**
     * A refresh reloads both the article detail and the comment list; a non-refresh call leaves
     * infoTag as it was and only fetches more comments. Each flag is cleared before its request
     * starts so disWaiting waits for it.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh){
            infoTag=false;
            getInfo();
        }
        listTag=false;
        getList(isRefresh);
    }

    /**
     * doOnTerminate runs on both success and error, so a failed detail request still sets its flag
     * and cannot leave the spinner up forever.
     */
    private void getInfo() {
        addSubscribe(presenter.getGaeDetailInfo(noteId,userId,noticedUserId)
                .doOnTerminate(() -> {
                    infoTag=true;
                    disWaiting();
                })
                .subscribe(detail -> {
                    detailModle = detail;
                    tvTitle.setText(detailModle.getTitle());
                    tvHeadName.setText(detailModle.getUserNickname());
                    GlideApp.with(GaeDetailActivity.this)
                            .load(detailModle.getUserProfileImg())
                            .placeholder(R.drawable.default_avatar)
                            .centerCrop()
                            .into(ivHead);
                    tvTime.setText(TimeUtils.timeStamp2Date(detailModle.getCreateTime(),9));
                    // Type "2" switches from the HTML web view to the video thumbnail block.
                    if (!TextUtils.isEmpty(detailModle.getType()) && "2".equals(detailModle.getType())) {
                        webviewContent.setVisibility(View.GONE);
                        realVideo.setVisibility(View.VISIBLE);
                        String url = detailModle.getFile();
                        // Unless the file already ends in .png, the snapshot processing query is
                        // appended so Glide loads a still image instead of the video file.
                        if (!url.endsWith(".png")) {
                            url = url + "?x-oss-process=video/snapshot,t_0,m_fast";
                        }
                        GlideApp.with(GaeDetailActivity.this)
                                .load(url)
                                .placeholder(R.drawable.ic_gae_pic_default)
                                .centerCrop()
                                .into(ivVideo);

                    } else {
                        webviewContent.setVisibility(View.VISIBLE);
                        realVideo.setVisibility(View.GONE);
                        WebUtils.seWebSettingst(webviewContent, detailModle.getContent());
                    }
                    tvCircleVote.setText(StringUtils.getMySize(detailModle.getDzCount()));
                    tvCircleCollect.setText(StringUtils.getMySize(detailModle.getCollectionCount()));
                    // The follow button is hidden when the viewer wrote the article; otherwise its
                    // label reflects the "1" follow flag.
                    if (!userId.equals(detailModle.getUserId())){
                        tvGz.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(detailModle.getIsFollow()) && "1".equals(detailModle.getIsFollow())) {
                            tvGz.setText("取消关注");
                        } else {
                            tvGz.setText("关注");
                        }
                    }else {
                        tvGz.setVisibility(View.GONE);
                    }

                }, ExceptionHandler::capture));
    }

    /**
     * isRefresh is passed to the presenter, which decides whether to fetch the first page or the
     * next one.
     */
    private void getList(boolean isRefresh) {
        addSubscribe(presenter.getGaeCommentList(isRefresh, noteId)
                .doOnTerminate(() -> {
                    listTag=true;
                    disWaiting();
                })
                .subscribe(items -> {
                    // An empty or null response shows the no-data text and hides the list and
                    // count header.
                    if (items != null && items.size() > 0) {
                        tvNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        tvDataNumber.setVisibility(View.VISIBLE);
                        // The count shown is the size of this response, capped for display: 120
                        // items show "评论(99+)" and "99+", while 5 items show "评论(5)" and "5".
                        if (items.size()>99) {
                            tvDataNumber.setText("评论(99+)");
                            tvCircleComment.setText("99+");
                        }else {
                            tvDataNumber.setText("评论(" + items.size() + ")");
                            tvCircleComment.setText(items.size()+"");
                        }
                        list.addAll(items);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        tvDataNumber.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }, ExceptionHandler::capture));
    }
    // Ends refreshing and hides the wait dialog once both detail and comment requests have finished
    private void disWaiting(){
        if (listTag && infoTag){
            // Both finish calls are made because this runs after either a refresh or a load-more,
            // and the caller does not say which one.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }
    /**
     * Posts the typed text as a comment on the article, or as a reply when commentBean is set,
     * where the parent id is that comment's id, otherwise empty.
     */
    private void comment(String content) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        String commentId = "";
        if (commentBean != null) {
            commentId = commentBean.getId();
        }
        addSubscribe(presenter.addGaeComment(content, noteId, commentId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(unused -> {
                    Toasts.show("评论成功");
                    commentBean = null;
                    editComment.setHint("写下你的评论");
                    // Only the list is reloaded after posting; listTag is cleared so disWaiting
                    // waits for it, while infoTag keeps its earlier value.
                    list.clear();
                    commentAdapter.notifyDataSetChanged();
                    listTag=false;
                    getList(true);
                }, ExceptionHandler::capture));
    }

    /**
     * Builds the overflow popup under the right title-bar icon with share, report and delete
     * entries; each entry dismisses the popup before acting.
     */
    private void showUserSwitchPop() {
        PopupWindow pop = new PopupWindow(this, null, R.style.Currency_PopupWindow);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(this).inflate(R.layout.gae_detail_switch_popup, null);
        pop.setContentView(contentView);
        pop.showAsDropDown(findViewById(R.id.img_right), 0, 0, Gravity.START);
        // Background, touch and focus settings are applied after showAsDropDown, and update()
        // pushes them to the popup that is already showing so taps outside close it.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.update();
        contentView.findViewById(R.id.tv_switch_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (detailModle == null) {
                    return;
                }
                String picUrl = detailModle.getFile();
                // The card type is "3" for a video with a file URL, whose picture becomes the
                // snapshot URL; every other case is type "2", and a null or empty picture URL is
                // sent as an empty string.
                String type = "3";
                if (!TextUtils.isEmpty(picUrl) && detailModle != null && detailModle.getType()!=null && "2".equals(detailModle.getType())) {
                    if (!picUrl.endsWith(".png")) {
                        picUrl = picUrl + "?x-oss-process=video/snapshot,t_0,m_fast";
                    }
                }else {
                    type = "2";
                }
                if (TextUtils.isEmpty(picUrl)){
                    picUrl = "";
                }
                CustomCardMessage cardMessage = new CustomCardMessage();
                cardMessage.setExtra(type);
                cardMessage.setUserId(detailModle.getUserId());
                cardMessage.setArticleId(noteId);
                cardMessage.setName(detailModle.getTitle());
                cardMessage.setImgUrl(picUrl);
                // The web link carries the article id, the viewer's id and noticedUserId as query
                // parameters on the server base URL.
                String shareUrl = Consts.SERVER + "/article/index.html?id="+noteId+"&userId="+userId+"&noticedUserId="+noticedUserId;
                ShareSheetDialog.Companion.start(getSupportFragmentManager(),shareUrl,detailModle.getTitle(),picUrl,cardMessage);
            }
        });
        contentView.findViewById(R.id.tv_switch_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                final String[] items = {"色情暴力", "广告骚扰", "政治", "谣言","取消"};
                final AlertDialog.Builder listDialog = new AlertDialog.Builder(GaeDetailActivity.this);
                listDialog.setTitle("请选择举报原因");
                listDialog.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The last entry only closes the dialog; any other choice sends its text
                        // as the report reason.
                        if (!items[which].equals("取消")){
                            reportGae(items[which]);
                        }
                    }
                });
                listDialog.show();
            }
        });
        contentView.findViewById(R.id.tv_switch_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // Deletion happens only after the confirmation popup's confirm callback fires.
                ToastPopupWindow.Companion.show(tvTitle, "提示", "", "是否确定删除此文章？", "确定", (name, id) -> deleteDetail());
            }
        });
    }

    /**
     * On success the activity finishes, since the article it shows no longer exists.
     */
    private void deleteDetail() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.deleteGae(noteId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(s -> {
                    Toasts.show("删除成功");
                    finish();
                }, ExceptionHandler::capture));
    }

    private void reportGae(String reason) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.reportGae(noteId,reason)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(s -> {
                    Toasts.show("举报成功");
                }, ExceptionHandler::capture));
    }

    /**
     * Follows the given user; unlike the other actions it does not open the wait dialog itself,
     * because the tv_gz click handler has already shown it.
     */
    private void addUserGz(String userId) {
        addSubscribe(presenter.addUserGz(userId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(unused -> {
                    Toasts.show("关注成功");
                    // Only the detail is refetched, since the follow state lives there; listTag
                    // keeps its value, so disWaiting needs only the detail to finish.
                    infoTag=false;
                    getInfo();
                }, ExceptionHandler::capture));
    }

    private void cancleGz(String id) {
        addSubscribe(presenter.cancleUserGz(id)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(unused -> {
                    Toasts.show("取消关注成功");
                    infoTag=false;
                    getInfo();
                }, ExceptionHandler::capture));
    }

    /**
     * Reply entry point from the adapter: remembers the target comment so the next send becomes a
     * reply, and shows its author's nickname in the hint.
     */
    @Override
    public void answer(GaeDetailCommentBean bean) {
        commentBean = bean;
        editComment.setHint("@" + commentBean.getUserNickname());
        showEdit();

    }

    /**
     * Toggles a like on one comment: an islike of "1" cancels by the like record id, otherwise it
     * likes by the comment id and the comment author's id.
     */
    @Override
    public void voit(GaeDetailCommentBean bean) {
        if (bean.getIslike() != null && bean.getIslike().equals("1")) {
            cancleVoit(bean.getDzId());
        } else {
            addVoit(bean.getId(), bean.getUserId());
        }
    }

    /**
     * Shared by article and comment likes; after success everything is refetched, because either
     * the article count or a comment row may have changed.
     */
    private void addVoit(String commentId, String userId) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.addGaeVoit(commentId, userId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(unused -> {
                    Toasts.show("点赞成功");
                    list.clear();
                    commentAdapter.notifyDataSetChanged();
                    getData(true);
                }, ExceptionHandler::capture));
    }

    private void cancleVoit(String commentId) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.cancleGaeDz(commentId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(unused -> {
                    Toasts.show("取消点赞成功");
                    list.clear();
                    commentAdapter.notifyDataSetChanged();
                    getData(true);
                }, ExceptionHandler::capture));
    }

    /**
     * Collecting and uncollecting refresh differently: cancelling reloads both detail and
     * comments, while adding reloads only the detail.
     */
    private void cancleCollect(String cancelId) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.cancleCollect(cancelId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(unused -> {
                    Toasts.show("取消收藏成功");
                    list.clear();
                    commentAdapter.notifyDataSetChanged();
                    getData(true);
                }, ExceptionHandler::capture));
    }

    private void addCollect(String id) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.addCollect(id)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(unused -> {
                    Toasts.show("收藏成功");
                    infoTag=false;
                    getInfo();
                }, ExceptionHandler::capture));
    }

    /**
     * Asks the system keyboard to open for the comment box; SHOW_IMPLICIT marks it as an implicit
     * request rather than one forced by the user.
     */
    private void showEdit() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editComment, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gae_detail_layout;
    }
}
