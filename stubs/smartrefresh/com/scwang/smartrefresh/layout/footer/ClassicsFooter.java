/* Stand-in for SmartRefreshLayout's ClassicsFooter: a text footer shown at the bottom while more is loading. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // The text here is fixed, while the real ClassicsFooter changes its text as the load state
        // moves on.
        setText("正在加载...");
    }
}
