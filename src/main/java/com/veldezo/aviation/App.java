/*
 * Sets up process-wide services once at start: logging, the greenDAO database, the dependency
 * graph and the IM SDK with its app-level listeners. The instance is kept in a static field, so
 * other code can reach the component through getInstance. The steps in onCreate must keep their
 * order, because connect and the SDK listeners read the user store through mAppComponent, which is
 * null until the inject call runs.
 */
package com.veldezo.aviation;

import android.app.Application;
import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.veldezo.aviation.inject.component.AppComponent;
import com.veldezo.aviation.inject.component.DaggerAppComponent;
import com.veldezo.aviation.inject.module.AppModule;
import com.veldezo.aviation.greendao.GreenDaoManager;
import com.veldezo.aviation.rongcloud.SealAppContext;

import javax.inject.Inject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The application: builds the app-wide component from AppModule, sets up the IM SDK and its
 * listeners, and connects to the IM service with the token that login stored.
 */
public class App extends Application {

    /**
     * Set in onCreate before anything else, so it is null only until the framework has created the
     * application.
     */
    private static App sInstance;

    /**
     * Filled in onCreate by the component's inject call and null before that, so getAppComponent
     * and connect both need onCreate to have run.
     */
    @Inject
    AppComponent mAppComponent;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        GreenDaoManager.getInstance().init(this);
        // The presenters that SealAppContext builds read this component, so it comes first.
        DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build()
                .inject(this);
        RongIM.init(this);
        SealAppContext.init(this);
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /**
     * Connects to the IM service with the stored IM token; does nothing when no one is logged in.
     */
    public void connect() {
        // TextUtils.isEmpty treats both null and "" as no token.
        String token = mAppComponent.userStore().getIMToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The outcome arrives only through the callback and is only logged; callers get no result,
        // and nothing here retries after an error or a rejected token.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.e("IM token rejected");
            }

            @Override
            public void onSuccess(String userId) {
                Logger.i("IM connected as " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("IM connect failed: " + errorCode);
            }
        });
    }
}
