/*
 * Wires the enterprise certification screen's views to fields of the target activity, and routes
 * clicks on the license image, the time selector and the commit button to its onCLick(View). The
 * constructor looks up each view in the source hierarchy and keeps the three clickable views here
 * so unbind() can detach their listeners. unbind() then clears every field it set before handing
 * off to the base binding, and it can succeed only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class EnterpriseCertificationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EnterpriseCertificationActivity target;

    /**
     * Each holds a view that was given a click listener, so unbind() can detach it later; all are
     * null after unbind().
     */
    private View view7f0901be;
    private View view7f090680;
    private View view7f090097;

    @UiThread
    public EnterpriseCertificationActivity_ViewBinding(EnterpriseCertificationActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseCertificationActivity_ViewBinding(final EnterpriseCertificationActivity target, View source) {
        // The base binding runs first, so its own fields are set before this class binds the
        // screen's views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the source,
        // so a layout lacking any of these views breaks construction rather than leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.iv_business_license_front, "field 'ivBusinessLicenseFront' and method 'onCLick'");
        target.ivBusinessLicenseFront = Utils.castView(view, R.id.iv_business_license_front, "field 'ivBusinessLicenseFront'", RoundedImageView.class);
        view7f0901be = view;
        // All three listeners pass the clicked view to the single onCLick handler, which must tell
        // the views apart; the debouncing listener ignores clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.edCompanyName = Utils.findRequiredViewAsType(source, R.id.ed_company_name, "field 'edCompanyName'", EditText.class);
        target.edLegalPerson = Utils.findRequiredViewAsType(source, R.id.ed_legal_person, "field 'edLegalPerson'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onCLick'");
        target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        view7f090680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        // Bound as a TextView, unlike the EditText fields around it; castView fails if the view is
        // not of the requested type.
        target.edInputAddress = Utils.findRequiredViewAsType(source, R.id.ed_input_address, "field 'edInputAddress'", TextView.class);
        target.edBusinessNumber = Utils.findRequiredViewAsType(source, R.id.ed_business_number, "field 'edBusinessNumber'", EditText.class);
        // The commit button only gets a listener and is not stored on the target.
        view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onCLick'");
        view7f090097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EnterpriseCertificationActivity target = this.target;
        // A second unbind() fails here because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBusinessLicenseFront = null;
        target.progressbar = null;
        target.edCompanyName = null;
        target.edLegalPerson = null;
        target.tvSelectTime = null;
        target.edInputAddress = null;
        target.edBusinessNumber = null;

        // Removing the listeners lets go of the activity captured by each anonymous listener.
        view7f0901be.setOnClickListener(null);
        view7f0901be = null;
        view7f090680.setOnClickListener(null);
        view7f090680 = null;
        view7f090097.setOnClickListener(null);
        view7f090097 = null;

        // The base binding is unbound last, after this class has released its own fields.
        super.unbind();
    }
}
