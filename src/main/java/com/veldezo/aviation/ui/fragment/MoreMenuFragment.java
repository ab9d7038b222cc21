/*
 * Lets the user choose which optional sections appear beside three fixed ones, and saves the
 * choice as a JSON list of strings in shared preferences. innitviews must run before inniteData,
 * because inniteData drives the toggle buttons, and their listeners are what fill mTitle. Each
 * listener adds or removes its own section label. Saving rebuilds the list with the fixed labels
 * first, requires at least five entries, asks for confirmation, then writes the list and restarts
 * into LaunchActivity.
 */
package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.ui.activity.LaunchActivity;
import com.veldezo.aviation.utils.Toasts;

import java.util.ArrayList;

public class MoreMenuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sections read from preferences. They are used only to set the toggles.
     */
    private ArrayList<String> titles;

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.switch_more)
    ImageView switchMore;
    @BindView(R.id.switch_me)
    ImageView switchMe;
    @BindView(R.id.switch_msg)
    ImageView switchMsg;
    @BindView(R.id.switch_gae)
    ToggleButton switchGae;
    @BindView(R.id.switch_sos)
    ToggleButton switchSos;
    @BindView(R.id.switch_wish)
    ToggleButton switchWish;
    @BindView(R.id.switch_frend)
    ToggleButton switchFrend;
    @BindView(R.id.switch_music)
    ToggleButton switchMusic;
    /**
     * Working selection: the three fixed labels, then each optional label whose toggle is on, in
     * the order the toggles were switched on.
     */
    private ArrayList<String> mTitle;

    public MoreMenuFragment() {
    }

    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        innitviews();
        inniteData();
    }

    /**
     * Rebuilds both lists from the stored "titleJson" value. If that value is null or empty,
     * titles and mTitle stay empty and the toggles keep whatever state they already have.
     */
    private void inniteData() {
        titles = new ArrayList<>();
        mTitle = new ArrayList<>();
        String titleJson = getActivity().getSharedPreferences("yanyu_hangkong", 0).getString("titleJson", null);
        if (!TextUtils.isEmpty(titleJson)) {
            titles = new Gson().fromJson(titleJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            mTitle.add("社交");
            mTitle.add("我的");
            mTitle.add("更多");
            // Clearing every toggle first makes each later setChecked(true) a real change, so its
            // listener fires once. Unchecking fires the removal listeners, but mTitle is new here,
            // so getIndex finds nothing to remove. A label listed twice in titles is added only
            // once, because the second setChecked(true) changes nothing.
            switchGae.setChecked(false);
            switchSos.setChecked(false);
            switchWish.setChecked(false);
            switchFrend.setChecked(false);
            switchMusic.setChecked(false);
            // Example: a stored ["社交","我的","更多","航空","SOS"] leaves mTitle holding the three fixed
            // labels plus "航空" and "SOS". Labels that match no toggle are skipped.
            for (int i = 0; i < titles.size(); i++) {
                if ("航空".equals(titles.get(i))) {
                    switchGae.setChecked(true);
                } else if ("SOS".equals(titles.get(i))) {
                    switchSos.setChecked(true);
                } else if ("许愿树".equals(titles.get(i))) {
                    switchWish.setChecked(true);
                } else if ("好友圈".equals(titles.get(i))) {
                    switchFrend.setChecked(true);
                } else if ("音乐共享".equals(titles.get(i))) {
                    switchMusic.setChecked(true);
                }
            }

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again, the selection is reloaded from preferences and
        // any unsaved toggle changes are discarded.
        if (hidden) {
            super.onHiddenChanged(hidden);
        } else {
            inniteData();
        }
    }

    private void innitviews() {
        tvSave.setOnClickListener(this);
        switchMore.setOnClickListener(this);
        switchMe.setOnClickListener(this);
        switchMsg.setOnClickListener(this);
        // Each listener keeps mTitle in step with its toggle. Removal looks up the label first, so
        // a label that is absent is ignored.
        switchGae.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitle.add("航空");
                } else {
                    int index = getIndex("航空");
                    if (index > -1) mTitle.remove(index);
                }
            }
        });

        switchSos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitle.add("SOS");
                } else {
                    int index = getIndex("SOS");
                    if (index > -1) mTitle.remove(index);
                }
            }
        });
        switchWish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitle.add("许愿树");
                } else {
                    int index = getIndex("许愿树");
                    if (index > -1) mTitle.remove(index);
                }
            }
        });
        switchFrend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitle.add("好友圈");
                } else {
                    int index = getIndex("好友圈");
                    if (index > -1) mTitle.remove(index);
                }
            }
        });
        switchMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitle.add("音乐共享");
                } else {
                    int index = getIndex("音乐共享");
                    if (index > -1) mTitle.remove(index);
                }
            }
        });
    }

    /**
     * Linear search that returns the first position of s in mTitle, or -1 when s is absent.
     */
    private int getIndex(String s) {
        int index = -1;
        for (int i = 0; i < mTitle.size(); i++) {
            if (mTitle.get(i).equals(s)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The arguments bundle is empty, and nothing in this fragment reads from it.
     */
    public static Fragment newInstance() {
        MoreMenuFragment fragment = new MoreMenuFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_menu_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_more:
            case R.id.switch_me:
            case R.id.switch_msg:
                // The three fixed sections cannot be toggled. Tapping them only shows a toast.
                Toasts.show("无法操作该项");
                break;
            case R.id.tv_save:
                // The fixed labels always come first, followed by every other label of mTitle in
                // its current order, so copies of the fixed labels inside mTitle are dropped.
                ArrayList<String> mTitles = new ArrayList<>();
                mTitles.add("社交");
                mTitles.add("我的");
                mTitles.add("更多");
                for (int i = 0; i < mTitle.size(); i++) {
                    if (!"社交".equals(mTitle.get(i)) && !"我的".equals(mTitle.get(i)) && !"更多".equals(mTitle.get(i)))
                        mTitles.add(mTitle.get(i));

                }
                // With three fixed labels, at least two optional sections must be on. "航空" alone
                // gives 4 entries and is refused; "航空" plus "SOS" gives 5 and proceeds.
                if (mTitles.size() < 5) {
                    Toasts.show("栏目至少5个");
                    return;
                }
                ToastPopupWindow.Companion.show(tvSave, "提示", "", "是否确定更改栏目？", "确定", (tag, value) -> {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("yanyu_hangkong", 0);
                    String json = new Gson().toJson(mTitles);
                    // commit writes synchronously, so the new list is stored before the activity
                    // finishes and LaunchActivity starts.
                    sharedPreferences.edit().putString("titleJson", json).commit();
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LaunchActivity.class));
                });
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
