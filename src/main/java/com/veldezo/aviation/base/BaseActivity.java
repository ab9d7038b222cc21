/*
 * Every screen extends this class. onCreate registers the activity with AppDavikActivityMgr, sets
 * the content, which fires onContentChanged and the ButterKnife binding, and then calls toStart.
 * The class also builds the activity's Dagger component on first use, collects Rx subscriptions,
 * and drives the optional toolbar. onDestroy reverses the setup: it clears the subscriptions,
 * releases the bindings and removes the registration from the activity manager.
 */
package com.veldezo.aviation.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.aviation.App;
import com.veldezo.aviation.R;
import com.veldezo.aviation.inject.component.ActivityComponent;
import com.veldezo.aviation.utils.AppDavikActivityMgr;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: sets getLayoutId() as the content, binds ButterKnife views as soon as the
 * content is set (so onContentChanged overrides can use them), then calls toStart(). The shared
 * toolbar (toolbar, tv_toolbar_title, tv_toolbar_right, img_toolbar_right) is optional in a layout.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null when the layout lacks the view, and every helper below checks for that before using it.
     */
    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @Nullable
    @BindView(R.id.tv_toolbar_title)
    protected TextView mTvToolbarTitle;
    @Nullable
    @BindView(R.id.tv_toolbar_right)
    protected TextView mTvToolbarRight;
    @Nullable
    @BindView(R.id.img_toolbar_right)
    protected ImageView mImgToolbarRight;

    /**
     * Built lazily by component() and reused afterwards, so the activity and everything it injects
     * share one component.
     */
    private ActivityComponent mActivityComponent;
    private Unbinder mUnbinder;
    /** Subscriptions added by the screen; all are disposed in onDestroy. */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** The layout set as this screen's content. */
    protected abstract int getLayoutId();

    /** Runs once after the content is set and bound. */
    protected void toStart() {
    }

    /** The injector for this screen and the fragments, adapters and holders it hosts. */
    public ActivityComponent component() {
        if (mActivityComponent == null) {
            // Requires the application context to be App. Each activity builds its own component
            // from the app-wide one.
            mActivityComponent = ((App) getApplicationContext()).getAppComponent().activityComponent().build();
        }
        return mActivityComponent;
    }

    public void addSubscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the content is set, so the manager already lists the screen when
        // toStart runs.
        AppDavikActivityMgr.getScreenManager().addActivity(this);
        // setContentView triggers onContentChanged, so the views are bound by the time toStart
        // runs.
        setContentView(getLayoutId());
        toStart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Content can be set more than once, so the previous bindings are released before the new
        // content is bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mUnbinder = ButterKnife.bind(this);
        if (mToolbar != null) {
            // An icon supplied by the layout is kept; only a toolbar without one gets the default
            // back arrow.
            if (mToolbar.getNavigationIcon() == null) {
                mToolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            }
            // Navigation goes through onBackPressed, so any override of it also applies to the
            // toolbar arrow.
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /** A title the screen sets shows in its toolbar; until then the toolbar keeps its layout's text. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTvToolbarTitle != null) {
            mTvToolbarTitle.setText(title);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /** Colours the toolbar title with a colour resource. */
    public void setTitleTextColor(int colorRes) {
        if (mTvToolbarTitle != null) {
            // colorRes is a resource id, resolved through ContextCompat, not a colour value.
            mTvToolbarTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(this, colorRes));
        }
    }

    /** Shows text as the toolbar's right-hand action. */
    public void setToolBarRight(String text) {
        if (mTvToolbarRight != null) {
            mTvToolbarRight.setText(text);
            mTvToolbarRight.setVisibility(View.VISIBLE);
        }
    }

    /** Shows an image as the toolbar's right-hand action. */
    public void setImgRight(int resId) {
        if (mImgToolbarRight != null) {
            mImgToolbarRight.setImageResource(resId);
            mImgToolbarRight.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the soft keyboard from whichever view holds the focus. */
    public void closeKeyboard() {
        View view = getCurrentFocus();
        // With no focused view, the decor view's window token is used, so the keyboard is still
        // hidden.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes every added subscription, so none of them calls back into the destroyed
        // screen.
        mDisposables.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so unbind is never called twice on the same binding, which would throw.
            mUnbinder = null;
        }
        // Removed from the manager before the framework's own teardown runs.
        AppDavikActivityMgr.getScreenManager().popActivity(this);
        super.onDestroy();
    }
}
