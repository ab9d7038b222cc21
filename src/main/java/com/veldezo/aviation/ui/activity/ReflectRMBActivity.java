/*
 * Screen for withdrawal: it shows activity_reflect_rmb with its title, and its single click
 * handler opens BankCardSettingActivity from the add-bank-card view. The click wiring comes from
 * the @OnClick binding.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;

/**
 * 提现
 */

public class ReflectRMBActivity extends BaseActivity {


    @Override
    protected void toStart() {

        setTitle(getString(R.string.reflect));

    }

    @OnClick({R.id.tv_add_bank_card})
    void onClick(View v) {

        // The id check keeps the handler correct if more ids are added to the @OnClick list later.
        if (v.getId() == R.id.tv_add_bank_card) {
            BankCardSettingActivity.start(this);
        }

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ReflectRMBActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reflect_rmb;
    }

}
