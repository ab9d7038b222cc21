/*
 * Loads and shows the wishing tree through TreePresenter streams. toStart sets the static header
 * and wires listeners once. onResume reloads the tree, the wish circle and the unread count every
 * time the screen returns. showTree stores the tree id that takeXp later sends and also starts the
 * fertiliser list, so picking up fertiliser reloads the tree and, with it, the bubbles. Replies
 * pass through mReplyTo: showReply sets it from a circle item, and addReply sends it with the
 * typed text and then reloads the circle. showTree, the fertiliser list and the unread count all
 * check getView for null before touching views.
 */
package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.TreeCircleProvider;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.TreeCircleModel;
import com.veldezo.aviation.model.TreeXpModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.model.WishCardModel;
import com.veldezo.aviation.model.WishUserModel;
import com.veldezo.aviation.presenter.TreePresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.CultivateRecordsActivity;
import com.veldezo.aviation.ui.activity.DesireEditActivity;
import com.veldezo.aviation.ui.activity.FriendRankActivity;
import com.veldezo.aviation.ui.activity.MakeWishFruitActivity;
import com.veldezo.aviation.ui.activity.PlantingRulesActivity;
import com.veldezo.aviation.ui.activity.WishCircleAllMsgActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.ScaleImageView;

import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The current role's own wishing tree: level and experience, the tree for its stage and up to
 * three wish cards, unlocked at 0, 2000 and 10000 experience. An unlocked card opens the wish
 * editor when it is empty and the wish when it holds one. Friends' replies to wishes lie under the
 * tree as fertiliser until picked up as experience. Below, the wish circle (own and friends'
 * wishes, each with a reply action) and the count of unread replies, which opens the messages.
 * The avatar opens the growth records, the tree icon the friends' ranking, the progress the
 * planting rules.
 */
public class WishingTreeFragment extends BaseFragment {

    /**
     * Experience each card needs, by position: card one is open from the start, card two from 2000
     * and card three from 10000. The three id arrays below follow the same order.
     */
    private static final int[] CARD_XP = {0, 2000, 10000};
    private static final int[] CARD_LAYOUTS = {R.id.rl_wishing_card_one, R.id.rl_wishing_card_two, R.id.rl_wishing_card_three};
    private static final int[] CARD_ICONS = {R.id.iv_one_brand, R.id.iv_two_brand, R.id.iv_three_brand};
    private static final int[] CARD_LABELS = {R.id.tv_one_brand, R.id.tv_two_brand, R.id.tv_three_brand};
    /**
     * Request code passed to DesireEditActivity when an empty card is opened for editing.
     */
    private static final int REQUEST_CODE_WISH = 1;

    @Inject
    UserStore mUserStore;

    private TreePresenter mTreePresenter;
    /**
     * Set by showTree from the loaded tree and sent by takeXp. Fertiliser bubbles only exist after
     * a tree has loaded, so it is set before any pickup.
     */
    private String mTreeId;
    private final Items mCircleItems = new Items();
    private final MultiTypeAdapter mCircleAdapter = new MultiTypeAdapter(mCircleItems);
    /** The wish the reply bar answers. */
    private TreeCircleModel mReplyTo;

    public static WishingTreeFragment newInstance() {
        WishingTreeFragment fragment = new WishingTreeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens here, before toStart and onResume read mUserStore. The host must be a
        // BaseActivity, or the cast throws.
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wishing_tree;
    }

    @Override
    protected void toStart() {
        View root = getView();
        // One presenter per toStart, and every later load uses it.
        mTreePresenter = new TreePresenter(getContext());
        // The host screen has its own toolbar.
        root.findViewById(R.id.rl_toolbar).setVisibility(View.GONE);
        View outer = root.findViewById(R.id.rl_outer_layer);
        ScaleImageView background = root.findViewById(R.id.img_friend_bg);
        // The cards sit at 42% of the background picture's height, as on a friend's tree.
        background.post(() -> outer.setY(background.getImgHeight() * 0.42f));

        // Name and avatar come from the stored role and are set only here, not on each resume.
        UserRoleModel role = mUserStore.getUserRole();
        ((TextView) root.findViewById(R.id.tv_name)).setText(role.getUserNickname());
        GlideApp.with(this).load(role.getUserProfileImg()).placeholder(R.drawable.default_avatar).centerCrop()
                .into((ImageView) root.findViewById(R.id.iv_avatar));
        root.findViewById(R.id.iv_avatar).setOnClickListener(v -> CultivateRecordsActivity.Companion.start(getContext()));
        root.findViewById(R.id.img_back_tree).setOnClickListener(v -> FriendRankActivity.Companion.start(getContext()));
        root.findViewById(R.id.tv_progress).setOnClickListener(v -> PlantingRulesActivity.start(getContext()));

        // Whatever action the provider reports, the item is cast to TreeCircleModel and the reply
        // bar opens for it.
        mCircleAdapter.register(TreeCircleModel.class, new TreeCircleProvider((action, position, any) -> showReply((TreeCircleModel) any)));
        ((RecyclerView) root.findViewById(R.id.recycler_view_circle)).setAdapter(mCircleAdapter);
        root.findViewById(R.id.tv_not_read).setOnClickListener(v -> WishCircleAllMsgActivity.Companion.start(getContext()));
        // Sends to whichever wish showReply chose most recently.
        root.findViewById(R.id.btn_submit).setOnClickListener(v -> addReply());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a wish made or deleted on the wish screen, and new replies,
        // show.
        if (getView() != null) {
            getTreeCards();
            getCircleList();
            getNotRead();
        }
    }

    private void getTreeCards() {
        View root = getView();
        ProgressBar progressbar = root.findViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);
        // Loads the tree for the stored user and role ids. doOnTerminate runs on both success and
        // error, so the spinner hides either way.
        addSubscribe(mTreePresenter.getTreeCards(mUserStore.getUser().getId(), mUserStore.getUserRole().getId())
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(this::showTree, ExceptionHandler::capture));
    }

    private void showTree(WishUserModel model) {
        View root = getView();
        // The response can arrive after the view is gone. In that case neither the tree id nor the
        // fertiliser list is updated.
        if (root == null) return;
        mTreeId = model.getId();
        // Reloaded with every tree load. Picking up fertiliser reloads the tree, and that
        // refreshes the bubbles here.
        getXpList();
        int xp = model.getXpValue();
        ((TextView) root.findViewById(R.id.tv_rank_left)).setText(StringUtils.getTreeRank(xp));
        ((TextView) root.findViewById(R.id.tv_rank_right)).setText(StringUtils.getTreeRank2(xp));
        // Three stages of 1000, 3000 and 6000 experience, each with its own tree.
        int done;
        int stage;
        int tree;
        // Below 1000 the progress is the raw experience. For example, 999 gives 999/1000, and the
        // bar shows 999 * 100 / 1000 = 99 because integer division truncates.
        if (xp < 1000) {
            done = xp;
            stage = 1000;
            tree = R.drawable.ic_small_tree;
        } else if (xp < 4000) {
            done = xp - 1000;
            stage = 3000;
            tree = R.drawable.ic_small_tree_two;
        } else {
            // Capped, so the bar stays full from 10000 up. For example, 12000 gives min(8000,
            // 6000) = 6000, shown as 6000/6000 with a bar value of 100.
            done = Math.min(xp - 4000, 6000);
            stage = 6000;
            tree = R.drawable.ic_small_tree_three;
        }
        ((ImageView) root.findViewById(R.id.img_sapling)).setImageResource(tree);
        ((ProgressBar) root.findViewById(R.id.pb_xp)).setProgress(done * 100 / stage);
        ((TextView) root.findViewById(R.id.tv_progress)).setText(done + "/" + stage);

        List<WishCardModel> cards = model.getCards();
        // A card opens only when the experience has reached its threshold and the response carries
        // a card at that position. Otherwise its label hides, its icon becomes the unknown one and
        // its tap is removed.
        for (int i = 0; i < CARD_XP.length; i++) {
            ImageView icon = root.findViewById(CARD_ICONS[i]);
            View layout = root.findViewById(CARD_LAYOUTS[i]);
            TextView label = root.findViewById(CARD_LABELS[i]);
            if (xp >= CARD_XP[i] && cards != null && cards.size() > i) {
                WishCardModel card = cards.get(i);
                label.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                // Fixed at load time, so the listener's choice between editor and wish holds until
                // the next reload.
                boolean empty = TextUtils.isEmpty(card.getContent());
                icon.setImageResource(empty ? R.drawable.ic_wish_card : R.drawable.ic_wish_card_gray);
                layout.setOnClickListener(v -> {
                    if (empty) {
                        DesireEditActivity.Companion.start(getActivity(), card, REQUEST_CODE_WISH);
                    } else {
                        MakeWishFruitActivity.Companion.start(getContext(), card);
                    }
                });
            } else {
                label.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.ic_wish_card_unkown);
                layout.setOnClickListener(null);
            }
        }
    }

    /** The fertiliser not yet picked up, one bubble each; a tap picks it up as experience. */
    private void getXpList() {
        addSubscribe(mTreePresenter.getXpList(true, 0).subscribe(data -> {
            if (getView() == null) return;
            LinearLayout bubbles = getView().findViewById(R.id.ll_fertiliser);
            // Old bubbles are removed first, so a reload replaces the list instead of appending to
            // it.
            bubbles.removeAllViews();
            for (TreeXpModel fertiliser : data.data) {
                TextView bubble = new TextView(getContext());
                bubble.setText("肥料+" + fertiliser.getXpValue());
                bubble.setPadding(16, 16, 16, 16);
                // Each bubble captures its own record, so a tap picks up just that one. On success
                // the tree reloads, which rebuilds all the bubbles.
                bubble.setOnClickListener(v -> takeXp(fertiliser));
                bubbles.addView(bubble);
            }
        }, ExceptionHandler::capture));
    }

    private void takeXp(TreeXpModel fertiliser) {
        addSubscribe(mTreePresenter.takeXp(mTreeId, fertiliser.getId())
                .subscribe(o -> getTreeCards(), ExceptionHandler::capture));
    }

    private void getNotRead() {
        addSubscribe(mTreePresenter.getNotRead().subscribe(count -> {
            if (getView() == null) return;
            TextView notRead = getView().findViewById(R.id.tv_not_read);
            // The text is set even for zero, but the view is hidden then. Any positive count shows
            // it.
            notRead.setText(count + "条新消息");
            notRead.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }, ExceptionHandler::capture));
    }

    private void getCircleList() {
        addSubscribe(mTreePresenter.getCircleList(true).subscribe(data -> {
            // The circle list is replaced whole and fully redrawn. This is also how a newly sent
            // reply appears.
            mCircleItems.clear();
            mCircleItems.addAll(data.data);
            mCircleAdapter.notifyDataSetChanged();
        }, ExceptionHandler::capture));
    }

    private void showReply(TreeCircleModel wish) {
        // Remembered for addReply, which sends this wish's id, user id, role id and nickname along
        // with the text.
        mReplyTo = wish;
        EditText comment = requireView().findViewById(R.id.edit_comment);
        comment.setHint("回复" + wish.getNickname());
        requireView().findViewById(R.id.layout_reply).setVisibility(View.VISIBLE);
        comment.requestFocus();
    }

    private void addReply() {
        EditText comment = requireView().findViewById(R.id.edit_comment);
        String content = comment.getText().toString();
        // Only an empty string is refused. Text made only of spaces is sent as it is.
        if (content.isEmpty()) {
            Toasts.show("请输入回复内容");
            return;
        }
        addSubscribe(mTreePresenter.addReply(mReplyTo.getId(), mReplyTo.getUserId(), mReplyTo.getRoleId(), mReplyTo.getNickname(), content)
                .subscribe(o -> {
                    // The input and the bar are cleared only on success, so after a failure the
                    // typed text stays for another try.
                    comment.setText("");
                    requireView().findViewById(R.id.layout_reply).setVisibility(View.GONE);
                    getCircleList();
                }, ExceptionHandler::capture));
    }
}
