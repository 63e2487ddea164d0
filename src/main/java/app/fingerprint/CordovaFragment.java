/*
 * Hosts the app's Cordova web view inside a retained fragment and drives the page by evaluating
 * JavaScript. onCreate reads the Cordova config and builds the Cordova interface. The first
 * onCreateView builds the web view, wraps it in a KeyboardAwareLayout and loads the bundled index
 * page; later calls reuse those views under the new activity. Lifecycle events, activity results
 * and keyboard changes are passed to the web view, the interface and the shared session timer.
 * Redirects requested before resumeApp runs are held in pendingUrl and replayed once it does.
 */
package app.fingerprint;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.payment.SessionTimer;
import app.payment.SessionTimerImpl;

import logging.Logger;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

import uk.co.zaldarix.mobile.ui.MainActivity;
import uk.co.zaldarix.plugins.KeyboardPlugin;

/**
 * Custom fragment for Cordova WebView.
 * Manages lifecycle and app state.
 */
public class CordovaFragment extends Fragment {
    /**
     * Shared SessionTimerImpl singleton; keyboard changes restart its timers and accessibility
     * events resume it.
     */
    public final SessionTimer controller;

    public CordovaWebView cordovaWebView;
    public GestureWebView webView;
    public CordovaInterfaceImpl cordovaInterface;
    /**
     * A non-null container shows the views were already built; onCreateView uses it to choose
     * between building and reusing.
     */
    public KeyboardAwareLayout container;
    public ArrayList<PluginEntry> pluginEntries;
    public CordovaPreferences preferences;

    /** Context of the retained views; its base is the current host activity. */
    private MutableContextWrapper viewContext;

    /**
     * Starts false, and restartWebView sets it back to false, so requestRedirect queues paths
     * until resumeApp runs.
     */
    public boolean resumed = false;
    /**
     * Holds only one path, so a second requestRedirect before resumeApp replaces the first.
     */
    public String pendingUrl = null;

    public CordovaFragment() {
        this.controller = SessionTimerImpl.getInstance();
    }

    /** Returns the session timer instance used in CordovaFragment. */
    public static SessionTimer getController(CordovaFragment cordovaFragment) {
        // Static accessor used by the accessibility delegate built in onCreateView.
        return cordovaFragment.controller;
    }


    public static CordovaFragment newInstance() {
        return new CordovaFragment();
    }

    // Sets keepTextKeyboard in the page on Samsung, HTC and LG devices.
    public final void keepTextKeyboardOnDevices() {
        // The manufacturer is compared ignoring case, so "samsung" also matches; redirectTo and
        // navigateTo run this before every navigation.
        if (
            Build.MANUFACTURER.equalsIgnoreCase("Samsung") ||
            Build.MANUFACTURER.equalsIgnoreCase("HTC") ||
            Build.MANUFACTURER.equalsIgnoreCase("LGE")
        ) {
            this.webView.evaluateScript("keepTextKeyboard=true");
        }
    }

    /**
     * Helper method to clear the session for Logout Session
     */
    public void clearLogoutSession() {
        webView.evaluateScript("Helper.EndSessionHelper.clearLogoutSession();");
    }

    /**
     * Helper method to clear the session for Non Logout Session
     */
    public void clearSession() {
        webView.evaluateScript("Helper.EndSessionHelper.clearSession();");
    }

    public final String getIndexUrl() {
        // Bundled page loaded on the first view build and again by restartWebView.
        return "file:///android_asset/www/index.html";
    }

    /**
     * Called when keyboard is hidden from window.
     */
    public void onKeyboardHidden() {
        // Showing and hiding the keyboard both restart the session timers before the keyboard
        // plugin is notified.
        this.controller.restartTimers();

        KeyboardPlugin.notifyVisibleChange(false);
    }

    public void fireNotificationAction(String action, String params) {
        // JSONObject.quote turns both values into escaped JS string literals, so quotes inside
        // them cannot end the string early; for example, a"b becomes "a\"b". params is sent as
        // messageName.
        webView.evaluateScript("cordova.fireDocumentEvent('pushNotificationActioned', {'action': " + JSONObject.quote(action) + ", 'messageName': " + JSONObject.quote(params) + "});");
    }

    /**
     * Called when keyboard is shown in window.
     */
    public void onKeyboardShown() {
        this.controller.restartTimers();
        KeyboardPlugin.notifyVisibleChange(true);
    }

    public void loadConfig() {
        // The preferences and plugin entries read here are used by onCreateView to build and
        // initialise the engine, so onCreate calls this first; the launching intent's extras are
        // applied to the preferences.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.f(requireActivity());
        this.preferences = parser.c();
        this.preferences.f(requireActivity().getIntent().getExtras());
        this.pluginEntries = parser.b();
    }

    public CordovaInterfaceImpl createCordovaInterface() {
        // The override hands both of its arguments to handlePluginCall and returns that result.
        return new CordovaInterfaceImpl(getActivity()) {
            @Override
            public Object d(String service, Object action) {
                return handlePluginCall(service, action);
            }
        };
    }

    public Object handlePluginCall(String service, Object action) {
        // Only "exit" has any effect, and it finishes the host activity. Every call returns null.
        // Calling equals on the literal means a null service does not throw.
        if ("exit".equals(service)) {
            requireActivity().finish();
        }

        return null;
    }


    /**
     * Calls redirectTo function in master-controller
     *
     * @param url                      - Redirected URL
     * @param isWebview                - Current isWebview state
     * @param urlData                  - URL data
     * @param shouldPresentDiaryHeader - Whether to pass through a blank view first
     */
    public void redirectTo(String url, boolean isWebview, JSONObject urlData, boolean shouldPresentDiaryHeader) {
        // Does nothing until onCreateView has built the web view.
        if (this.cordovaWebView != null) {
            keepTextKeyboardOnDevices();

            // no slide animation during the redirect
            this.webView.evaluateScript("Nationwide.app.getMasterController().setSlideDuration(0)");

            // go through a blank view before the target page
            if (shouldPresentDiaryHeader) {
                // The blank view is redirected to first with the same urlData, so the target
                // redirect below runs after it.
                this.webView.evaluateScript("Helper.Navigation.redirectTo(Nationwide.app, 'blankview?enteringFromNative=true', true, " + urlData.toString() + ")");
            }

            // Only url is quoted; isWebview is inserted as the literal true or false, and
            // urlData's JSON text is inserted as an object literal.
            this.webView.evaluateScript("Helper.Navigation.redirectTo(Nationwide.app, " + JSONObject.quote(url) + ", " + isWebview + ", " + urlData.toString() + ")");
            // Slide duration goes back to 200 once the redirect scripts have been queued.
            this.webView.evaluateScript("Nationwide.app.getMasterController().setSlideDuration(200)");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // The retained instance keeps container, cordovaWebView and viewContext across activity
        // re-creation, which sends later onCreateView calls down the reuse branch.
        this.setRetainInstance(true);

        // The config must be loaded before the interface is created, and saved state is restored
        // into the interface only when a bundle exists.
        this.loadConfig();
        Config.a(this.getActivity());
        this.cordovaInterface = this.createCordovaInterface();

        if (savedInstanceState != null) {
            this.cordovaInterface.i(savedInstanceState);
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container == null) {
            // The mutable wrapper lets the retained views be pointed at a later activity through
            // setBaseContext instead of holding on to the first one.
            this.viewContext = new MutableContextWrapper(this.getActivity());
            this.webView = new GestureWebView(this.viewContext);

            // Set web view setting
            ((MainActivity) requireActivity()).fileHelper.setWebView(this.webView);

            this.cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(this.webView, this.preferences));
            // Each accessibility event that a child asks to send resumes the session timer with
            // the application context, then continues with default handling.
            this.cordovaWebView.getView().setAccessibilityDelegate(
                new View.AccessibilityDelegate() {
                    @Override
                    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
                        CordovaFragment.getController(CordovaFragment.this).resume(CordovaFragment.this.requireActivity().getApplicationContext());
                        return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
                    }

                }
            );

            // The layout gets this fragment as its host so that its measure pass can call
            // onKeyboardShown and onKeyboardHidden.
            this.container = new KeyboardAwareLayout(this.viewContext, this);
            this.container.addView(this.webView);

            // only initialise if the view wasn't re-created
            if (!this.cordovaWebView.isInitialized()) {
                this.cordovaWebView.l(this.cordovaInterface, this.pluginEntries, this.preferences);
            }

            this.cordovaInterface.f(this.cordovaWebView.s());
            // The index page is loaded only in this first-build branch; reused views keep their
            // current page.
            this.cordovaWebView.r(this.getIndexUrl());
        } else {
            // Reuse branch: the retained views now resolve their context through the current
            // activity.
            this.viewContext.setBaseContext(requireActivity());

            // A view may have only one parent, so it is removed from the old one before being
            // returned; adding it to the new parent would otherwise throw IllegalStateException.
            ViewGroup existingParent = (ViewGroup) this.container.getParent();

            if (existingParent != null) {
                existingParent.removeView(this.container);
            }
        }
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ever ran.
        if (this.cordovaWebView != null) {
            this.cordovaWebView.d();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.d("Incoming Result. Request code = " + requestCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // The result goes to the Cordova interface after the fragment's own handling.
        this.cordovaInterface.e(requestCode, resultCode, intent);
    }

    public void onPause() {
        super.onPause();
        Logger.d("Paused the application!");
        if (this.cordovaWebView != null) {
            this.cordovaWebView.k(true);
        }
    }

    public void onResume() {
        super.onResume();
        Logger.d("Resuming the App");
        if (this.cordovaWebView != null) {
            this.cordovaWebView.p(true);
        }
    }

    /*
        Helper methods to restart and resume Cordova web view and all subsequent resume calls
     */

    public void restartWebView() {
        this.resumed = false;

        if (this.cordovaWebView != null) {
            // The cache is cleared before the index page reloads, so the page is fetched again
            // rather than served from cache.
            this.cordovaWebView.clearCache();
            this.cordovaWebView.r(this.getIndexUrl());
            this.cordovaWebView.a();
        } else {
            Logger.error("mCordovaWebView is null restart()");
        }
    }

    public void resumeApp() {
        this.resumed = true;

        // The queued path is used once and then cleared, so a later resumeApp does not navigate
        // again.
        if (this.pendingUrl != null) {
            this.navigateTo(this.pendingUrl);
            this.pendingUrl = null;
        }
    }

    public final void navigateTo(String url) {
        if (this.cordovaWebView != null) {
            keepTextKeyboardOnDevices();
            // A page config value is set before each navigation so the page reads it during the
            // redirect.
            this.webView.evaluateScript("Nationwide.Config.App.Url.AuthUiWebroot = \"https://login.bank.example/\"");
            // Always passes true for isWebview and asks the page to refresh its controller.
            this.webView.evaluateScript("Helper.Navigation.redirectTo(Nationwide.app, " + JSONObject.quote(url) + ", true, { refreshController: true })");
        }
    }

    /**
     * Redirect to a path in app.
     * If app is resumed, navigate immediately.
     * If not, store pending navigation for later.
     */
    public void requestRedirect(String path) {
        // Before the first resumeApp this branch is not taken, so early requests are stored
        // instead of run.
        if (resumed) {
            navigateTo(path);
        } else {
            this.pendingUrl = path;
        }
    }

    /**
     * Called when screen reader is on
     */
    public void setScreenReaderRunning(boolean isRunning) {
        this.webView.setIsScreenReaderRunning(isRunning);
    }

    /**
     * Show logout dialog
     */
    public void showLogoutDialog() {
        // Page script that shows message M036; its first callback logs out and tracks the 'ok'
        // button, and its second tracks 'cancel'.
        String dialog = "var message = Helper.Messages.getMessage('M036');\n" +
                "Helper.Messages.showMessage(\n" +
                "    message,\n" +
                "    function () { Helper.EndSessionHelper.logOut(); \n" +
                "     Helper.ADBHelper.trackActionWithButton('secondary', 'ok')},\n" +
                "    function () { Helper.ADBHelper.trackActionWithButton('primary', 'cancel') }\n" +
                ");";

        this.webView.evaluateScript(dialog);
    }

}
