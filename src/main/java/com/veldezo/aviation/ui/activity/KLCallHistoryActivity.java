/*
 * Hosts the call-history list. When the base activity runs toStart, this sets the address-book
 * title, the status-bar text colour, a right toolbar image and the toolbar background. It then
 * puts a KLCallHistoryFragment into the fl_content container.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.ui.fragment.KLCallHistoryFragment;
import com.veldezo.aviation.utils.Utils;

public class KLCallHistoryActivity extends BaseActivity {
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    private KLCallHistoryFragment klCallHistoryFragment;

    @Override
    protected void toStart() {
        setTitle(getString(R.string.kl_address_book));
        Utils.setStatusTextColor(true,this);
        setImgRight(R.drawable.ic_img_toolbar_right);
        rlToolbar.setBackgroundResource(R.drawable.toolbar_bg_2);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created once per activity instance and reused by later toStart calls.
        // replace swaps out whatever fragment fl_content held before.
        if (klCallHistoryFragment == null) {
            klCallHistoryFragment = KLCallHistoryFragment.newInstance(null);
        }
        transaction.replace(R.id.fl_content, klCallHistoryFragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kl_call_history;
    }

    /**
     * Plain launch with no extras and no result expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KLCallHistoryActivity.class);
        context.startActivity(intent);
    }
}
