// Stand-in for Apache Cordova's SystemWebView (org.apache.cordova:framework is not served by the
// registry): the android.webkit.WebView that the system engine drives.
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SystemWebView extends WebView {
    public SystemWebView(Context context) {
        this(context, null);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
