/*
 * A WebView that, on API levels below 23, is built on a context created with an empty
 * Configuration instead of the given one; from 23 on the given context is passed through.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class Custom1WebView extends WebView {

    public Custom1WebView(Context context) {
        super(getFixedContext(context));
    }

    public Custom1WebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public Custom1WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Static because it is evaluated inside the super(...) argument, before the instance exists.
     */
    public static Context getFixedContext(Context context) {
            //使用在在避免低版本android报错
            if (android.os.Build.VERSION.SDK_INT < 23)
                return context.createConfigurationContext(new Configuration());
            return context;
        }

}
