/*
 * Subclasses BaseActivity, overriding only getLayoutId, which returns 0.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.base.BaseActivity;

public class SwitchRoleActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
