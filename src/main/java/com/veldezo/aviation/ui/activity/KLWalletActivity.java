/*
 * Hosts KLWalletFragment in the wallet screen's content container. toStart sets the title, creates
 * the fragment on first use with newInstance(false), and commits a replace into fl_content. A
 * second toStart call reuses the stored fragment instead of building a new one. start launches the
 * activity from any Context.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.ui.fragment.KLWalletFragment;

//钱包
public class KLWalletActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kl_wallet;
    }

    @Override
    protected void toStart() {
        setTitle(R.string.klwallet_tab);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null){
            fragment = KLWalletFragment.Companion.newInstance(false);
        }
        // replace removes any fragment already in fl_content before adding this one, so the
        // container never holds two wallet fragments.
        transaction.replace(R.id.fl_content ,fragment);
        transaction.commit();
    }

    private KLWalletFragment fragment;
    
    public static void start(Context context) {
        Intent intent = new Intent(context, KLWalletActivity.class);
        context.startActivity(intent);
    }
}
