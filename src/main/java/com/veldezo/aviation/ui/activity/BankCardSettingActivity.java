/*
 * Shows the bank card settings screen: toStart only sets the title, all content comes from the
 * layout returned by getLayoutId, and start opens it with a plain intent.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;

/**
 * 银行卡设置
 */
public class BankCardSettingActivity extends BaseActivity {

    @Override
    protected void toStart() {
        setTitle(R.string.bank_card_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_setting;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BankCardSettingActivity.class);
        context.startActivity(intent);
    }
}
