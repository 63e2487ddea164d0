/*
 * Static setters that each write one dependency into a public MainActivity field, with no checks
 * and no ordering between them. The method names do not describe the fields they fill:
 * setNavigator stores the tracker in sessionStore, and setSecurity stores the biometric manager in
 * loadingController. Each call overwrites whatever value the field held before.
 */
package app.fingerprint;

import analytics2.AnalyticsTracker;
import app.api.LiveApiSession;
import app.auth.BiometricAuthManager;
import app.auth3.MeltaTecSessionManager;
import app.navigation2.Navigator2;
import app.util3.DialogStyle;
import app.util3.DynatraceTracker;
import app.util3.MedalliaWrapper;
import app.webbridge.WebSessionBridge;
import app.webservice.client.WebServiceClient;
import cms.bundles.FmsSessionCoordinator;
import common.ControllerResult;
import com.google.gson.Gson;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import overdraft.viewmodel.GPayWalletProvisioner;
import overlay.OverlayController;

import uk.co.zaldarix.mobile.ui.MainActivity;

public final class MainActivityInjector {

    public static void setNavigator(MainActivity mainActivity, AnalyticsTracker analyticsTracker) {
        mainActivity.sessionStore = analyticsTracker;
    }

    /**
     * The LiveApiSession is stored in tokenStore.
     */
    public static void setViewModelFactory(MainActivity mainActivity, LiveApiSession liveApiSession) {
        mainActivity.tokenStore = liveApiSession;
    }

    /**
     * A CoroutineScope goes into webSettings; the CoroutineDispatcher from setErrorHandler goes
     * into a separate field.
     */
    public static void setSessionManager(MainActivity mainActivity, CoroutineScope coroutineScope) {
        mainActivity.webSettings = coroutineScope;
    }

    public static void setPreferences(
        MainActivity mainActivity,
        MeltaTecSessionManager meltaTecSessionManager
    ) {
        // The session manager is stored in bridgeHandler.
        mainActivity.bridgeHandler = meltaTecSessionManager;
    }

    public static void setRepository(MainActivity mainActivity, DynatraceTracker dynatraceTracker) {
        // The Dynatrace tracker is stored in analytics.
        mainActivity.analytics = dynatraceTracker;
    }

    public static void setLogger(MainActivity mainActivity, FmsSessionCoordinator fmsSessionCoordinator) {
        // The FMS session coordinator is stored in environmentConfig.
        mainActivity.environmentConfig = fmsSessionCoordinator;
    }

    public static void setTracker(MainActivity mainActivity, GPayWalletProvisioner gPayWalletProvisioner) {
        // The wallet provisioner is stored in activityResultHandler.
        mainActivity.activityResultHandler = gPayWalletProvisioner;
    }

    public static void setGson(MainActivity mainActivity, Gson gson) {
        mainActivity.jsonParser = gson;
    }

    public static void setStorage(MainActivity mainActivity, WebServiceClient webServiceClient) {
        // The web service client is stored in deviceInfo.
        mainActivity.deviceInfo = webServiceClient;
    }

    public static void setConfig(MainActivity mainActivity, ControllerResult pushMessageFilter) {
        mainActivity.pushMessageFilter = pushMessageFilter;
    }

    public static void setNotifier(MainActivity mainActivity, NotificationSender notificationSender) {
        // The notification sender is stored in startupHelper.
        mainActivity.startupHelper = notificationSender;
    }

    public static void setErrorHandler(MainActivity mainActivity, CoroutineDispatcher appScope) {
        mainActivity.networkHelper = appScope;
    }

    public static void setNetwork(MainActivity mainActivity, MedalliaWrapper medalliaWrapper) {
        // The Medallia wrapper is stored in consentManager.
        mainActivity.consentManager = medalliaWrapper;
    }

    public static void setHandler(MainActivity mainActivity, DialogStyle dialogStyle) {
        // The dialog style is stored in messageDialogFactory.
        mainActivity.messageDialogFactory = dialogStyle;
    }

    public static void setOverlayController(MainActivity mainActivity, OverlayController overlayController) {
        mainActivity.overlayController = overlayController;
    }

    public static void setScheduler(MainActivity mainActivity, Navigator2 navigator2) {
        // Navigator2 is stored in deepLinkRouter.
        mainActivity.deepLinkRouter = navigator2;
    }

    public static void setSecurity(
        MainActivity mainActivity,
        BiometricAuthManager biometricAuthManager
    ) {
        mainActivity.loadingController = biometricAuthManager;
    }

    public static void setPermissions(MainActivity mainActivity, WebSessionBridge webSessionBridge) {
        // CordovaFragment.onCreateView calls setWebView on this field, so it has to be set before
        // that fragment builds its view.
        mainActivity.fileHelper = webSessionBridge;
    }
}
