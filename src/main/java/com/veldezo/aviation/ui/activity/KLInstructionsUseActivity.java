/*
 * Shows the usage-instructions screen: the base activity inflates the layout from getLayoutId,
 * toStart sets the title, and the static start launches the screen from any Context.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;

//使用说明
public class KLInstructionsUseActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_kl_instructions_use;
    }

    @Override
    protected void toStart() {
        setTitle(R.string.instructions_for_use);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, KLInstructionsUseActivity.class);
        context.startActivity(intent);
    }
}
