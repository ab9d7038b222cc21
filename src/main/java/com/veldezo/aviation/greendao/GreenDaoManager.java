/*
 * Holds the app's single database session. getInstance lazily creates the holder, and init opens
 * "aviation.db" through DaoMaster.DevOpenHelper and starts a session. getDaoSession hands that
 * session out, and it throws until init has run.
 */
package com.veldezo.aviation.greendao;

import android.content.Context;

import com.veldezo.aviation.greendao.gen.DaoMaster;
import com.veldezo.aviation.greendao.gen.DaoSession;

/**
 * Opens the app's local database once and hands out the one DaoSession the managers in
 * greendao/manager use. The Application calls init(context) at start-up, before any manager runs.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "aviation.db";

    /**
     * Created on the first getInstance call, and getInstance is synchronized so two threads cannot
     * create two holders.
     */
    private static GreenDaoManager sInstance;

    private DaoSession mDaoSession;

    private GreenDaoManager() {
    }

    public static synchronized GreenDaoManager getInstance() {
        if (sInstance == null) {
            sInstance = new GreenDaoManager();
        }
        return sInstance;
    }

    /**
     * Opens (creating or upgrading as needed) the database and starts the session. Calling it again
     * opens a fresh session on the same database file.
     */
    public synchronized void init(Context context) {
        // The application context keeps the helper from holding on to an Activity, and a null
        // context throws NullPointerException here. getWritableDb runs onCreate for a new file or
        // onUpgrade after a schema change, and the upgrade path drops every table.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // Each call replaces the stored session, so objects cached by an earlier session are no
        // longer what getDaoSession returns.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * @throws IllegalStateException when init has not been called yet
     */
    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            throw new IllegalStateException("GreenDaoManager.init(context) has not been called");
        }
        return mDaoSession;
    }
}
