/*
 * Wires SetBubbleColorActivity's six bubble images and the toolbar's right-hand view to its
 * onClick method, and collects the six images into its imageViews list. The click views are kept
 * in fields only so that unbind can remove their listeners. The superclass binds first and unbinds
 * last. Each bubble image is looked up twice: once as a click target and once as a list member.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class SetBubbleColorActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SetBubbleColorActivity target;

    /**
     * Held so unbind can detach the click listeners; the activity itself only receives the list.
     */
    private View imgBubble1View;
    private View imgBubble2View;
    private View imgBubble3View;
    private View imgBubble4View;
    private View imgBubble5View;
    private View imgBubble6View;
    private View tvToolbarRightView;

    @UiThread
    public SetBubbleColorActivity_ViewBinding(SetBubbleColorActivity target) {
        // Searches the window's decor view when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetBubbleColorActivity_ViewBinding(final SetBubbleColorActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing; the message names the method that needs the view.
        view = Utils.findRequiredView(source, R.id.img_bubble_1, "method 'onClick'");
        imgBubble1View = view;
        // ButterKnife's debouncing listener drops further clicks until it re-enables itself on a
        // later main-thread pass, then passes the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_bubble_2, "method 'onClick'");
        imgBubble2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_bubble_3, "method 'onClick'");
        imgBubble3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_bubble_4, "method 'onClick'");
        imgBubble4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_bubble_5, "method 'onClick'");
        imgBubble5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_bubble_6, "method 'onClick'");
        imgBubble6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The right-hand toolbar view is looked up by numeric id and sent to the same onClick.
        view = Utils.findRequiredView(source, 2131297950, "method 'onClick'");
        tvToolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // Built in img_bubble_1 to img_bubble_6 order, which selectedColor's index loop depends
        // on. Required lookups throw rather than return null, so the filtered list always has six
        // entries.
        target.imageViews = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.img_bubble_1, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_bubble_2, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_bubble_3, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_bubble_4, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_bubble_5, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_bubble_6, "field 'imageViews'", ImageView.class)});
    }

    public void unbind() {
        SetBubbleColorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After the list is dropped, each stored view has its listener cleared and its field
        // nulled, so a late click cannot reach the unbound activity.
        target.imageViews = null;

        imgBubble1View.setOnClickListener(null);
        imgBubble1View = null;
        imgBubble2View.setOnClickListener(null);
        imgBubble2View = null;
        imgBubble3View.setOnClickListener(null);
        imgBubble3View = null;
        imgBubble4View.setOnClickListener(null);
        imgBubble4View = null;
        imgBubble5View.setOnClickListener(null);
        imgBubble5View = null;
        imgBubble6View.setOnClickListener(null);
        imgBubble6View = null;
        tvToolbarRightView.setOnClickListener(null);
        tvToolbarRightView = null;

        super.unbind();
    }
}
