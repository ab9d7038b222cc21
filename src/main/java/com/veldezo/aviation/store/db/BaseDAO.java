/*
 * Lets DAOs get a DAOComponent built from the App's component, created on the first component()
 * call and reused afterwards.
 */
package com.veldezo.aviation.store.db;

import android.content.Context;

import com.veldezo.aviation.App;
import com.veldezo.aviation.inject.component.DAOComponent;

/**
 * DAO基类
 */
public abstract class BaseDAO {
    private Context mContext;
    private DAOComponent mDAOComponent;

    protected DAOComponent component() {
        if (mDAOComponent == null) {
            // The application context must be an App, or this cast throws.
            mDAOComponent = ((App) mContext.getApplicationContext())
                    .getAppComponent().daoComponent().build();
        }
        return mDAOComponent;
    }

    public BaseDAO(Context context) {
        mContext = context;
    }
}
