/*
 * A WebView that uses the same below-API-23 context replacement as the other web view. It also
 * measures against an almost unbounded height limit, so its height follows its content.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomGaeWebView extends WebView {

    public CustomGaeWebView(Context context) {
        super(getFixedContext(context));
    }

    public CustomGaeWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public CustomGaeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public static Context getFixedContext(Context context) {
            //使用在在避免低版本android报错
            if (android.os.Build.VERSION.SDK_INT < 23)
                return context.createConfigurationContext(new Configuration());
            return context;
        }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is a size that
        // still fits; with AT_MOST the view may grow up to its full content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
