/*
 * Screen for recharging: it inflates activity_recharge_rmb and sets its title, with no other
 * logic.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;

/**
 * 充值
 */

public class RechargeRMBActivity extends BaseActivity {

    @Override
    protected void toStart() {

        // Only the title is set, because every visible element comes from the layout.
        setTitle(getString(R.string.recharge));

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeRMBActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_rmb;
    }

}
