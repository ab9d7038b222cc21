/*
 * Base for presenters, supplying a dependency component, a shared Rx scheduler transformer and a
 * JSON request-body helper. component builds the PresenterComponent from the App's component on
 * first use and then reuses it; applySchedulers returns one transformer, cast to the caller's
 * element type, that works on the io scheduler and delivers on the main thread.
 */
package com.veldezo.aviation.presenter;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.veldezo.aviation.App;
import com.veldezo.aviation.inject.component.PresenterComponent;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BasePresenter {
    private Context mContext;
    private PresenterComponent mPresenterComponent;
    private ObservableTransformer<?,?> mTransformer = observable ->
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());


    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public PresenterComponent component() {
        if (mPresenterComponent == null) {
            // The application context must be an App, or this cast throws.
            mPresenterComponent = ((App) mContext.getApplicationContext()).getAppComponent()
                    .presenterComponent()
                    .build();
        }
        return mPresenterComponent;
    }

    @SuppressWarnings("unchecked")
    <T> ObservableTransformer<T, T> applySchedulers() {
        return (ObservableTransformer<T,T>) mTransformer;
    }

    RequestBody getBody(Object o){
        // HTML escaping is off, so characters such as < and & stay literal in the JSON.
        String json=new GsonBuilder().disableHtmlEscaping().create().toJson(o);
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

}
