/*
 * Hosts a WishingTreeFragment inside the fl_content container of its layout. start launches it
 * with no extras.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.ui.fragment.WishingTreeFragment;

public class WishingTreeActivity extends BaseActivity {

    private WishingTreeFragment wishingTreeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiplexing_tree;
    }

    @Override
    protected void toStart() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The field is null on each new activity instance, so the check only matters if toStart
        // runs again on the same instance.
        if (wishingTreeFragment == null) {
            wishingTreeFragment = WishingTreeFragment.newInstance();
        }
        // replace removes any fragment already in fl_content before adding this one.
        transaction.replace(R.id.fl_content, wishingTreeFragment);
        // commit schedules the transaction rather than running it immediately.
        transaction.commit();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WishingTreeActivity.class);
        context.startActivity(starter);
    }
}
