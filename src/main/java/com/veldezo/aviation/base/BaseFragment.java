/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId() and binds ButterKnife
 * fields to it, onViewCreated calls toStart, and onDestroyView clears the subscriptions and the
 * bindings. Bindings and subscriptions are tied to the view rather than the fragment, so a
 * fragment whose view is destroyed and recreated gets both afresh.
 */
package com.veldezo.aviation.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.aviation.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every fragment: inflates getLayoutId(), binds ButterKnife views on it, and calls
 * toStart() from onViewCreated, when getView() (and so kotlinx synthetic views) is available.
 * A fragment layout may carry its own toolbar (toolbar, tv_toolbar_title, tv_toolbar_right,
 * img_toolbar_right), driven by setTitle, setToolBarRight and setImgRight.
 */
public abstract class BaseFragment extends Fragment {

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
     * Set in onCreateView and nulled in onDestroyView, so it is non-null exactly while a view is
     * bound.
     */
    private Unbinder mUnbinder;
    /** Subscriptions added by the fragment; all are disposed with its view. */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** The layout inflated as this fragment's view. */
    protected abstract int getLayoutId();

    /** Runs once the view is created and bound. */
    protected void toStart() {
    }

    public void addSubscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // toStart runs every time the view is created, not once per fragment instance.
        toStart();
    }

    /** The fragment's view; throws when it has none (before onCreateView or after onDestroyView). */
    @NonNull
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Unlike the activity's setTitle, this changes only the fragment's own toolbar title view, and
     * does nothing when the layout has none.
     */
    public void setTitle(String title) {
        if (mTvToolbarTitle != null) {
            mTvToolbarTitle.setText(title);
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

    @Override
    public void onDestroyView() {
        // Cleared before the views are unbound, so no subscription updates a view after it has
        // been released.
        mDisposables.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so the next view gets a fresh binding and unbind never runs twice on the same
            // one.
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
