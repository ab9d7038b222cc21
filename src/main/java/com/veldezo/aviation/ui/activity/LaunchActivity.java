/*
 * Splash screen that waits one second and then routes the user by stored state. If the
 * first-installation flag is false, it sets the flag and opens the welcome guide. Otherwise it
 * opens the main screen for a logged-in user and the password login for everyone else. The
 * UserStore has to be injected at the start of toStart, before the delayed task reads it.
 */
package com.veldezo.aviation.ui.activity;

import android.os.Handler;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.AppDavikActivityMgr;

import javax.inject.Inject;

//启动页
public class LaunchActivity extends BaseActivity {

    @Inject
    UserStore mUserStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void toStart() {
        component().inject(this);
        new Handler().postDelayed(() -> {

            if(mUserStore.getFirsInstallation()) {
                if(mUserStore.isLogin()) {
                    MainActivity.start(LaunchActivity.this);
                }
                else {
                    LoginPasswordActivity.start(LaunchActivity.this, false);
                }
            }
            else {
                mUserStore.saveFirsInstallation(true);
                WelcomeGuideActivity.start(LaunchActivity.this);
            }

            // Once the next screen has been started, this drops the splash activity from the app's
            // activity manager.
            AppDavikActivityMgr.getScreenManager().removeActivity(this);
        }, 1000);
    }
}
