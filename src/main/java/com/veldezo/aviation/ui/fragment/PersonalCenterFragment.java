/*
 * Hosts the personal-center screen: nine menu entries and a child container, fl_layout, that shows
 * the sub-page for the selected entry, indexed 0 to 8. The isActivity and index arguments, read in
 * onAttach, decide the toolbar's back behaviour and the entry selected in toStart. Every selection
 * goes through changeBg, which calls switchFrgment to create the child on first use or show the
 * cached one while hiding the rest, then checks only the matching entry. The collection page
 * reports edit mode back through a callback that shows a toolbar button for leaving it.
 */
package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.inter.OnActionListener;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity;
import com.veldezo.aviation.widget.ChangeColorTxt;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PersonalCenterFragment extends BaseFragment implements OnActionListener {


    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.tv_personal_information)
    ChangeColorTxt tvPersonalInformation;
    @BindView(R.id.tv_my_collection)
    ChangeColorTxt tvMyCollection;
    @BindView(R.id.tv_account_role)
    ChangeColorTxt tvAccountRole;
    @BindView(R.id.tv_kl_wallet)
    ChangeColorTxt tvKlWallet;
    @BindView(R.id.tv_system_msg)
    ChangeColorTxt tvSystemMsg;
    @BindView(R.id.tv_setting)
    ChangeColorTxt tvSeting;
    @BindView(R.id.tv_about_us)
    ChangeColorTxt tvAboutUs;
    @BindView(R.id.tv_feedback_submit)
    ChangeColorTxt tvFeedbackSubmit;
    @BindView(R.id.tv_all_contact)
    ChangeColorTxt tvAllContact;
    @Inject
    UserStore mUserStore;
    /**
     * One slot per menu index 0 to 8; a slot stays null until that page is first selected, so the
     * index argument must lie within 0 to 8 or switchFrgment throws
     * ArrayIndexOutOfBoundsException.
     */
    private Fragment[] mFragments = new Fragment[9];
    /**
     * Starts at -1 so the first switchFrgment call never matches and always builds a transaction.
     */
    private int mLastIndex = -1;
    /**
     * True when the screen fills a whole activity, and toolbar navigation then finishes it; false
     * removes the navigation icon.
     */
    private boolean isActivity = false;
    private int mIndex = 0;
    /**
     * Typed reference to the collection page so the toolbar button and switchFrgment can end its
     * edit mode.
     */
    private MyCollectionFragment myCollectionFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        // Read here, before toStart uses them; without arguments the defaults are false and index
        // 0.
        if (getArguments() != null) {
            isActivity = getArguments().getBoolean("isActivity", false);
            mIndex = getArguments().getInt("index", 0);
        }
    }

    public static PersonalCenterFragment newInstance(boolean isActivity, int index) {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivity", isActivity);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void toStart() {
        initToolBar();
        changeBg(mIndex);
    }

    private void initToolBar() {
        setTitle(getString(R.string.my));
        if (!isActivity) {
            getToolbar().setNavigationIcon(null);
        } else {
            getToolbar().setNavigationOnClickListener(view -> getActivity().finish());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_personal_information, R.id.tv_my_collection, R.id.tv_account_role, R.id.tv_kl_wallet, R.id.tv_system_msg,
            R.id.tv_setting, R.id.tv_about_us, R.id.tv_feedback_submit, R.id.tv_all_contact})
    void onClikc(View view) {

        switch (view.getId()) {
            case R.id.tv_all_contact:
                changeBg(8);
                break;
            case R.id.tv_personal_information:
                changeBg(0);
                break;
            case R.id.tv_my_collection:
                changeBg(1);
                break;
            case R.id.tv_account_role:
                changeBg(2);
                break;
            case R.id.tv_kl_wallet:
                // 未实名认证时跳转实名认证
                if (mUserStore.getUser().getIsRealnameAuthed() != 1) {
                    ActualNameVerifiedActivity.Companion.start(getActivity());
                } else {
                    changeBg(3);
                }
                break;
            case R.id.tv_system_msg:
                changeBg(4);
                break;
            case R.id.tv_setting:
                changeBg(5);
                break;
            case R.id.tv_about_us:
                changeBg(6);
                break;
            case R.id.tv_feedback_submit:
                changeBg(7);
                break;
            default:
                break;

        }


    }

    private void switchFrgment(int position) {
        // Reselecting the shown page returns before any transaction, so a cached child is never
        // added twice; clicking account role while index 2 is shown, for example, changes nothing
        // here.
        if (position == mLastIndex) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Pages are built lazily and added once; later selections only show the cached instance.
        if (mFragments[position] == null) {
            switch (position) {
                case 0:
                    mFragments[0] = PersonalInformationFragment.newInstance();
                    break;
                case 1:
                    // The callback value is cast to boolean: true shows the done button, whose
                    // click ends edit mode and hides the button; false just hides it.
                    myCollectionFragment = MyCollectionFragment.Companion.newInstance(null, (action, value) -> {
                        if ((boolean) value) {
                            tvToolbarRight.setText("完成");
                            tvToolbarRight.setVisibility(View.VISIBLE);
                            tvToolbarRight.setOnClickListener(view -> {
                                myCollectionFragment.setEdit(false);
                                tvToolbarRight.setVisibility(View.GONE);
                            });
                        } else {
                            tvToolbarRight.setVisibility(View.GONE);
                        }
                    });
                    mFragments[1] = myCollectionFragment;
                    break;
                case 2:
                    mFragments[2] = SeeAccountRoleFragment.newInstance();
                    break;
                case 3:
                    mFragments[3] = KLWalletFragment.Companion.newInstance(true);
                    break;
                case 4:
                    mFragments[4] = SystemMsgFragment.Companion.newInstance();
                    break;
                case 5:
                    mFragments[5] = PersonalSettingFragment.newInstance();
                    break;
                case 6:
                    mFragments[6] = AboutUsFragment.Companion.newInstance();
                    break;
                case 7:
                    mFragments[7] = FeedBackFragment.Companion.newInstance();
                    break;
                case 8:
                    mFragments[8] = AllKlContactFragment.newInstance();
                    break;
                default:
                    break;
            }
            transaction.add(R.id.fl_layout, mFragments[position]);
        } else {
            transaction.show(mFragments[position]);
        }
        // Every other created page is hidden, leaving one visible; going from 1 to 3 the first
        // time adds page 3 and hides page 1 and any others built earlier.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != position) {
                if (mFragments[i] != null) {
                    transaction.hide(mFragments[i]);
                }
            }
        }
        // Recorded before commit, which only schedules the transaction.
        mLastIndex = position;
        transaction.commit();

        // Leaving the collection page ends its edit mode and hides the done button so it does not
        // stay over another page.
        if (position != 1) {
            if (myCollectionFragment != null) {
                myCollectionFragment.setEdit(false);
                tvToolbarRight.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Switches the page first, then sets checkable true only on the entry whose index matches, so
     * one entry looks selected.
     */
    private void changeBg(int position) {
        switchFrgment(position);
        tvPersonalInformation.setCheckable(position == 0);
        tvMyCollection.setCheckable(position == 1);
        tvAccountRole.setCheckable(position == 2);
        tvKlWallet.setCheckable(position == 3);
        tvSystemMsg.setCheckable(position == 4);
        tvSeting.setCheckable(position == 5);
        tvAboutUs.setCheckable(position == 6);
        tvFeedbackSubmit.setCheckable(position == 7);
        tvAllContact.setCheckable(position ==8 );
    }

    /**
     * Mirrors the collection callback built in switchFrgment; its done button assumes
     * myCollectionFragment already exists.
     */
    @Override
    public void onAction(@NotNull String action, @Nullable Object value) {
        if ((boolean) value) {
            tvToolbarRight.setText("完成");
            tvToolbarRight.setVisibility(View.VISIBLE);
            tvToolbarRight.setOnClickListener(view -> {
                myCollectionFragment.setEdit(false);
                tvToolbarRight.setVisibility(View.GONE);
            });
        } else {
            tvToolbarRight.setVisibility(View.GONE);
        }
    }
}
