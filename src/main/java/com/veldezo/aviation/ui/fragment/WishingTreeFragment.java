package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.model.WishCardModel;
import com.veldezo.aviation.model.WishUserModel;
import com.veldezo.aviation.presenter.TreePresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.CultivateRecordsActivity;
import com.veldezo.aviation.ui.activity.FriendRankActivity;
import com.veldezo.aviation.ui.activity.MakeWishFruitActivity;
import com.veldezo.aviation.ui.activity.PlantingRulesActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.widget.ScaleImageView;

import java.util.List;

import javax.inject.Inject;

/**
 * The current role's own wishing tree: level and experience, the tree for its stage and up to
 * three wish cards, unlocked at 0, 2000 and 10000 experience. An unlocked card opens the wish
 * screen (an unused card to make a wish, a used one to see it). The avatar opens the growth
 * records, the tree icon the friends' ranking, the progress the planting rules.
 */
public class WishingTreeFragment extends BaseFragment {

    private static final int[] CARD_XP = {0, 2000, 10000};
    private static final int[] CARD_LAYOUTS = {R.id.rl_wishing_card_one, R.id.rl_wishing_card_two, R.id.rl_wishing_card_three};
    private static final int[] CARD_ICONS = {R.id.iv_one_brand, R.id.iv_two_brand, R.id.iv_three_brand};
    private static final int[] CARD_LABELS = {R.id.tv_one_brand, R.id.tv_two_brand, R.id.tv_three_brand};

    @Inject
    UserStore mUserStore;

    private TreePresenter mTreePresenter;

    public static WishingTreeFragment newInstance() {
        WishingTreeFragment fragment = new WishingTreeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_wish_tree;
    }

    @Override
    protected void toStart() {
        View root = getView();
        mTreePresenter = new TreePresenter(getContext());
        // The host screen has its own toolbar.
        root.findViewById(R.id.rl_toolbar).setVisibility(View.GONE);
        View outer = root.findViewById(R.id.rl_outer_layer);
        ScaleImageView background = root.findViewById(R.id.img_friend_bg);
        // The cards sit at 42% of the background picture's height, as on a friend's tree.
        background.post(() -> outer.setY(background.getImgHeight() * 0.42f));

        UserRoleModel role = mUserStore.getUserRole();
        ((TextView) root.findViewById(R.id.tv_name)).setText(role.getUserNickname());
        GlideApp.with(this).load(role.getUserProfileImg()).placeholder(R.drawable.default_avatar).centerCrop()
                .into((ImageView) root.findViewById(R.id.iv_avatar));
        root.findViewById(R.id.iv_avatar).setOnClickListener(v -> CultivateRecordsActivity.Companion.start(getContext()));
        root.findViewById(R.id.img_back_tree).setOnClickListener(v -> FriendRankActivity.Companion.start(getContext()));
        root.findViewById(R.id.tv_progress).setOnClickListener(v -> PlantingRulesActivity.start(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a wish made or deleted on the wish screen shows.
        if (getView() != null) getTreeCards();
    }

    private void getTreeCards() {
        View root = getView();
        ProgressBar progressbar = root.findViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mTreePresenter.getTreeCards(mUserStore.getUser().getId(), mUserStore.getUserRole().getId())
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(this::showTree, ExceptionHandler::capture));
    }

    private void showTree(WishUserModel model) {
        View root = getView();
        if (root == null) return;
        int xp = model.getXpValue();
        ((TextView) root.findViewById(R.id.tv_rank_left)).setText(StringUtils.getTreeRank(xp));
        ((TextView) root.findViewById(R.id.tv_rank_right)).setText(StringUtils.getTreeRank2(xp));
        // Three stages of 1000, 3000 and 6000 experience, each with its own tree.
        int done;
        int stage;
        int tree;
        if (xp < 1000) {
            done = xp;
            stage = 1000;
            tree = R.drawable.ic_small_tree;
        } else if (xp < 4000) {
            done = xp - 1000;
            stage = 3000;
            tree = R.drawable.ic_small_tree_two;
        } else {
            done = Math.min(xp - 4000, 6000);
            stage = 6000;
            tree = R.drawable.ic_small_tree_three;
        }
        ((ImageView) root.findViewById(R.id.img_sapling)).setImageResource(tree);
        ((ProgressBar) root.findViewById(R.id.pb_xp)).setProgress(done * 100 / stage);
        ((TextView) root.findViewById(R.id.tv_progress)).setText(done + "/" + stage);

        List<WishCardModel> cards = model.getCards();
        for (int i = 0; i < CARD_XP.length; i++) {
            ImageView icon = root.findViewById(CARD_ICONS[i]);
            View layout = root.findViewById(CARD_LAYOUTS[i]);
            TextView label = root.findViewById(CARD_LABELS[i]);
            if (xp >= CARD_XP[i] && cards != null && cards.size() > i) {
                WishCardModel card = cards.get(i);
                label.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                icon.setImageResource(TextUtils.isEmpty(card.getContent()) ? R.drawable.ic_wish_card : R.drawable.ic_wish_card_gray);
                layout.setOnClickListener(v -> MakeWishFruitActivity.Companion.start(getContext(), card));
            } else {
                label.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.ic_wish_card_unkown);
                layout.setOnClickListener(null);
            }
        }
    }
}
