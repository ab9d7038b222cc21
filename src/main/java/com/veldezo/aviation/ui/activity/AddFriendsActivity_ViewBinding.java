/*
 * Binds AddFriendsActivity's two fields to a root view and sets debounced click listeners on its
 * six entries. Each listener forwards the clicked view to target.onClick, where the switch on the
 * view id picks the screen to open. The lookup entry is both a field and a click source, while the
 * search box is bound as a field only. unbind nulls the fields, detaches all six listeners and
 * releases the base binding, and throws if called a second time.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class AddFriendsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddFriendsActivity target;

    private View view2131297391;
    private View view2131297371;
    private View view2131297403;
    private View view2131297394;
    private View view2131297406;
    private View view2131297421;

    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
        // The window's decor view is used as the root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both uses: the plain view gets the listener and the same view is cast
        // to MaskTextView for the field.
        view = Utils.findRequiredView(source, R.id.rl_lookup_btn, "field 'rlLookupBtn' and method 'onClick'");
        target.rlLookupBtn = Utils.castView(view, R.id.rl_lookup_btn, "field 'rlLookupBtn'", MaskTextView.class);
        view2131297391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The search box gets no click listener here; its text listener is set in the activity's
        // initSearch.
        target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'searchContact'", SearchView.class);
        // Entries without fields are held only in these view references, so unbind can detach
        // their listeners.
        view = Utils.findRequiredView(source, R.id.rl_face_create_group, "method 'onClick'");
        view2131297371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_people_nearby, "method 'onClick'");
        view2131297403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nearby_group, "method 'onClick'");
        view2131297394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone_contact, "method 'onClick'");
        view2131297406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scan entry forwards like the others; the camera permission is requested inside the
        // activity's onClick, not here.
        view = Utils.findRequiredView(source, R.id.rl_scan_it, "method 'onClick'");
        view2131297421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddFriendsActivity target = this.target;
        // After the first unbind target is null, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlLookupBtn = null;
        target.searchContact = null;

        // Each listener is detached before its reference is dropped, so the views no longer call
        // back into the activity.
        view2131297391.setOnClickListener(null);
        view2131297391 = null;
        view2131297371.setOnClickListener(null);
        view2131297371 = null;
        view2131297403.setOnClickListener(null);
        view2131297403 = null;
        view2131297394.setOnClickListener(null);
        view2131297394 = null;
        view2131297406.setOnClickListener(null);
        view2131297406 = null;
        view2131297421.setOnClickListener(null);
        view2131297421 = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
