package com.veldezo.aviation;

import android.app.Activity;
import android.view.View;

import com.veldezo.aviation.ui.activity.LoginPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 我的 → 设置 from the main screen's shortcuts: the general, notification and chat settings, then logging out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {

    @Test
    public void settingReachesAllThreeSettingsAndLogOutLandsOnTheLoginScreen() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001301", "secret1301");
        AppHarness.logIn("13800001301", "secret1301");
        Activity my = AppHarness.shortcut(10);
        View screen = my.getWindow().getDecorView();

        my.findViewById(R.id.tv_setting).performClick();
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("清理缓存")));
        my.findViewById(R.id.tv_setting_chat).performClick();
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("清空全部聊天记录")));
        my.findViewById(R.id.tv_setting_message).performClick();
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("接收新消息通知")));
        my.findViewById(R.id.btn_logout).performClick();

        assertTrue(AppHarness.nextScreen() instanceof LoginPasswordActivity);
        assertTrue(my.isFinishing());
    }
}
