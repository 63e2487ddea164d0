// Stand-in for Apache Cordova's SystemWebViewEngine (org.apache.cordova:framework is not served by
// the registry): drives a SystemWebView for a CordovaWebView. It turns on JavaScript and DOM
// storage, keeps page loads inside the view and posts "onPageStarted" and "onPageFinished" (with
// the URL) to the plugin manager, and loads what it is given.
package org.apache.cordova.engine;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;

public class SystemWebViewEngine {
    protected final SystemWebView webView;
    protected final CordovaPreferences preferences;
    protected CordovaWebView parentWebView;
    protected PluginManager pluginManager;

    public SystemWebViewEngine(SystemWebView webView, CordovaPreferences preferences) {
        this.webView = webView;
        this.preferences = preferences;
    }

    public void init(CordovaWebView parentWebView, PluginManager pluginManager) {
        this.parentWebView = parentWebView;
        this.pluginManager = pluginManager;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pluginManager.postMessage("onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pluginManager.postMessage("onPageFinished", url);
            }
        });
    }

    public CordovaWebView getCordovaWebView() {
        return parentWebView;
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void clearCache() {
        webView.clearCache(true);
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    /** Pausing stops the page's timers too, unless it is to keep running in the background. */
    public void setPaused(boolean paused, boolean keepRunning) {
        if (paused) {
            webView.onPause();
            if (!keepRunning) {
                webView.pauseTimers();
            }
        } else {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void destroy() {
        webView.destroy();
    }
}
