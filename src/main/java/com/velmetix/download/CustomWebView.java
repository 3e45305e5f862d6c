/*
 * A WebView whose three constructors all pass the Context through wrapContext. On API 24 and
 * later, wrapContext returns a new context built from the given context's current Configuration;
 * on older versions it returns the context unchanged.
 */
package com.velmetix.download;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(wrapContext(context));
    }

    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Configuration config = context.getResources().getConfiguration();
            return context.createConfigurationContext(config);
        }
        return context;
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }
}
