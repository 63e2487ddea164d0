/*
 * Hosts a Cordova web fragment next to a native navigation host, and holds the web app back until
 * a chain of startup checks has passed. The chain has five steps. onCreate reads the launching
 * intent (an action shortcut, push extras or a deep link) and calls runAppIntegrityCheck.
 * IntegrityChecker reports to onResult, which leads to runMitmProtection. ChannelAuthenticator
 * then reports to onChannelAuthenticated, which builds the startup query into cordovaParams and
 * starts DeviceAuthTask. Finally onClose hands cordovaParams to the fragment. After startup, the
 * web layer calls the public methods here, and most of them move to the UI thread and switch
 * between the web container and native screens. State is shared through fields such as
 * custAuthMode, pendingActionName, pushAction and deepLinkUrl, and through MainViewModel LiveData
 * for loading indicators and bottom-bar visibility.
 */
package uk.co.zaldarix.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import analytics2.AnalyticsTracker;

import app.api.LiveApiSession;

import app.auth.BiometricAuthManager;

import app.callbacks.LifecycleListener;
import app.callbacks.ProgressListener;

import cms.bundles.FmsSessionCoordinator;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import app.payment.AppInvalidFlag;
import common.ControllerResult;
import common.DataConnectionChecker;
import app.payment.LegacyFileStorage;
import app.payment.PushNotifications;
import app.payment.SessionTimer;
import app.payment.SessionTimerImpl;

import torrovo.PluginResultAction;

import app.fingerprint.CordovaFragment;
import app.fingerprint.DataLoadingState;
import app.fingerprint.Event;
import app.fingerprint.HiltAppCompatActivity;
import app.fingerprint.MapUtils;
import app.fingerprint.NotificationSender;
import core.UnreadMessageReceiver;

import app.binding2.MainActivityBinding;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import app.di.BooleanConstants;
import app.di4.ApplicationScope;
import app.di4.MainDispatcher;
import app.di.EnvironmentConfig;
import app.di.NavigationDirections;

import passnumber.keypad.ErrorScreen;

import hilt.ComponentFragment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import logging.Logger;

import login.LoginSuccessRepository;

import app.navigation2.Navigator2;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.OverlayController;

import app.auth3.MeltaTecSessionManager;
import app.auth3.CertStore;
import app.auth3.ChannelAuthenticator;
import app.auth3.DeviceAuthTask;
import app.auth3.DeviceRequestEncoder;
import app.auth3.IntegrityChecker;

import uk.co.zaldarix.mobile.BankingApp;
import uk.co.zaldarix.mobile.bag.customer.enums.InterceptResponseBand;
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel;
import uk.co.zaldarix.mobile.domain.customer.models.InterceptInfo;
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType;
import uk.co.zaldarix.mobile.model.IntegrityResult;
import uk.co.zaldarix.mobile.model.WebServiceResult;
import uk.co.zaldarix.mobile.model.security.AuthenticateChannelModel;
import uk.co.zaldarix.mobile.ui.customer.TorroVoDetailsFragment;
import uk.co.zaldarix.mobile.ui.customer.TorroVoFragment;

import app.util3.DynatraceTracker;
import app.util3.MedalliaWrapper;
import app.util3.DialogStyle;
import app.webbridge.WebSessionBridge;

import overdraft.viewmodel.GPayWalletProvisioner;

import app.webservice.client.WebServiceClient;

/**
 * Host activity for the Cordova WebView.
 * Coordinates security checks with the WebView before allowing startup to continue.
 */
public class MainActivity extends HiltAppCompatActivity implements IntegrityChecker.IntegrityCallback, ChannelAuthenticator
        .ChannelAuthListener, ActivityCompat.OnRequestPermissionsResultCallback, LifecycleListener, NavigationView
        .OnNavigationItemSelectedListener,
        ProgressListener,
        NavigationBarView.OnItemSelectedListener {

    /**
     * Notified whenever the native navigation host is shown.
     */
    public interface StateListener {
        /**
         * Called when the native navigation host becomes visible.
         */
        void onReady();
    }

    public final DeviceRequestEncoder stateTracker = DeviceRequestEncoder.getInstance();

    /**
     * Created by runAppIntegrityCheck and cancelled in onDestroy when set; it stays null if the
     * app invalid flag stops startup first.
     */
    public IntegrityChecker appIntegrityChecker;
    /**
     * Replaced by a new ChannelAuthenticator on each runMitmProtection that finds a data
     * connection; onDestroy cancels only the latest one.
     */
    public ChannelAuthenticator mitmChecker;
    /**
     * Shows the numbered startup error screens; each caller picks one code when custAuthMode is
     * set and a different one otherwise.
     */
    public ErrorScreen errorReporter;
    @Inject
    public MeltaTecSessionManager bridgeHandler;
    @Inject
    public DynatraceTracker analytics;
    /**
     * Application-scoped coroutine scope, passed to DeviceAuthTask and to consentManager for its
     * init and consent requests.
     */
    @Inject
    @ApplicationScope
    public CoroutineScope webSettings;

    /**
     * Supplies the tracked page name that becomes previouslyTrackedPage, and records the shortcut
     * label and the push-launch flag.
     */
    @Inject
    public AnalyticsTracker sessionStore;
    @Inject
    public BiometricAuthManager loadingController;
    /**
     * Builds message dialogs from a code or text; every call here passes null for the five
     * remaining arguments.
     */
    @Inject
    public DialogStyle messageDialogFactory;
    @Inject
    public Gson jsonParser;
    /**
     * Main-thread coroutine dispatcher, used here only as an argument to DeviceAuthTask.
     */
    @Inject
    @MainDispatcher
    public CoroutineDispatcher networkHelper;

    /**
     * runIntegrityCheck sets its target to "prod" before every channel authentication.
     */
    @Inject
    public FmsSessionCoordinator environmentConfig;
    /**
     * Gets the first refusal on activity results; results it reports as handled are not passed to
     * the Cordova fragment.
     */
    @Inject
    public GPayWalletProvisioner activityResultHandler;
    /**
     * Opens native screens either from a deep-link string or from a navigation action id with
     * arguments.
     */
    @Inject
    public Navigator2 deepLinkRouter;
    @Inject
    public OverlayController overlayController;

    @Inject
    public MedalliaWrapper consentManager;

    @Inject
    public NotificationSender startupHelper;

    /**
     * Reset before each channel authentication and each session restart, then given the canary
     * from the signed channel data.
     */
    @Inject
    public LiveApiSession tokenStore;
    /**
     * Web service client shared by ChannelAuthenticator and DeviceAuthTask.
     */
    @Inject
    public WebServiceClient deviceInfo;
    @Inject
    public WebSessionBridge fileHelper;

    /**
     * Decides whether a push action and message name pair reaches the web layer in onNewIntent.
     */
    @Inject
    public ControllerResult pushMessageFilter;

    /**
     * Stored by onResult. runMitmProtection starts channel authentication only when this is
     * non-null, so onChannelAuthenticated can read it.
     */
    public IntegrityResult integrityResult;
    /**
     * The launching push's "action" extra; in buildLegacyStartupUrl it takes priority over
     * pendingActionName.
     */
    public String pushAction = null;
    public Integer pendingCount = 0;

    /**
     * Keyed by permission request code; an entry is removed as its result is forwarded, so each
     * callback fires at most once.
     */
    public final Map<Integer, ActivityCompat.OnRequestPermissionsResultCallback> permissionCallbacks = new HashMap<>();
    /**
     * Empty unless a deep link that the view model did not handle arrives; it is sent as authUrl
     * in the customer-auth startup string.
     */
    public String deepLinkUrl = "";
    public final SessionTimer sessionTimer = SessionTimerImpl.getInstance();
    public final String sdkVersion = "!SDK_VERSION_STRING!:com.belnevio:inmobile-android-v9.0.0:9.0.0";
    public FragmentManager fragmentManager;
    /**
     * Set by checkIntercept. sendPluginResult writes to it, so checkIntercept must run before any
     * plugin result is sent, including the one sent after the intercept screen closes.
     */
    public CallbackContext startupCallback = null;
    /**
     * Set by handleCallbackContext and answered by the two cookie fragment-result handlers.
     */
    public CallbackContext cookieCallback = null;

    /**
     * True while the session was started from an unhandled deep link. It selects the startupauth
     * string over startup and changes the error codes. restartSession keeps EnvironmentConfig's
     * debug flag in step with it.
     */
    public Boolean custAuthMode = false;
    /**
     * The last segment of a non-MAIN launch action, in lower case. onChannelAuthenticated routes
     * on it, and buildLegacyStartupUrl clears it after use.
     */
    public String pendingActionName;
    public String startupName;
    public String appName;
    /**
     * Set only by showPrivacyWarning; the logout, session-expiry, splash and destroy paths dismiss
     * it when present.
     */
    public AlertDialog privacyDialog = null;
    public MainActivityBinding binding;
    public NavHostFragment navHostFragment;
    /**
     * Each listener's onReady runs every time resetScreenState makes the native host visible.
     */
    public final ArrayList<StateListener> screenListeners = new ArrayList<>();
    public boolean logoutOnResume = false;
    public UnreadMessageReceiver unreadMessageReceiver;

    public MainViewModel viewModel;
    /**
     * Passed to consentManager as its restart hook. In the background it only sets logoutOnResume,
     * and onResume performs the logout later; in the foreground it logs out at once. Both paths
     * hide the main bottom bar.
     */
    public final Function0<Unit> onRestartRequested = () -> {
        if (BankingApp.getInstance().isInBackground()) {
            // Defer logout until the activity resumes if app is in background
            logoutOnResume = true;
        } else {
            requestLogout();
        }
        setBottomNavHiddenState(true);
        return null;
    };
    /**
     * Set when navigateToAccountList is called before the activity is STARTED; onResume clears it
     * and retries.
     */
    public boolean pendingAccountList = false;
    /**
     * Built by onChannelAuthenticated and consumed by onDeviceCheckPassed, which hands it to the
     * Cordova fragment as the redirect.
     */
    public String cordovaParams;
    @Override
    public void onResume() {
        super.onResume();
        analytics.reportEvent("MainActivity.Lifecycle", "Activity resumed");
        // Work deferred while the activity was not in the foreground runs here in this order: a
        // logout queued by onRestartRequested, then a postponed account-list navigation.
        if (logoutOnResume) {
            requestLogout();
            logoutOnResume = false;
        }
        if (pendingAccountList) {
            // The flag is cleared before the call; the lifecycle is at least STARTED here, so
            // navigateToAccountList proceeds instead of setting the flag again.
            pendingAccountList = false;
            navigateToAccountList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        analytics.reportEvent("MainActivity.Lifecycle", "Activity paused");
        // Removes the debit card PIN and details screens from the back stack whenever the activity
        // pauses.
        popDebitCardScreens();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key event resumes the session timer, using the application context so the
        // activity is not held.
        sessionTimer.resume(getApplicationContext());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The title is blank while the window has focus and set to the app name when focus is
        // lost.
        setTitle(hasFocus ? "" : appName);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {
            // org.json accepts the unquoted key and yields {"clearHistory":true}. This parse is
            // the only source of the JSONException caught below, and the object is used only by
            // the apply tab.
            JSONObject clearHistoryJSON = new JSONObject("{ clearHistory: true }");

            int navId = item.getItemId();
            // Returns true for the five handled ids so the bar marks the item as selected; any
            // other id returns false.
            if (navId == R.id.nav_accounts) {
                navigateToAccountList();
            } else if (navId == R.id.nav_payments) {
                navigateToPaymentHub();
            } else if (navId == R.id.nav_apply) {
                sendNavigationRequest("productsAndApplications", true, clearHistoryJSON, true);
            } else if (navId == R.id.nav_help) {
                resetScreenState();
                NavController navController = navHostFragment.getNavController();
                navController.navigate(R.id.action_global_help);
            } else if (navId == R.id.digitalHubFragment) {
                navigateToDigitalHub();
            } else {
                return false;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }


    /**
     * Creates activity.
     *
     * @param savedInstanceState Saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the window draws behind the system bars;
        // installInsetsListener then pads the content.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        unreadMessageReceiver = new UnreadMessageReceiver();
        // From API 33 a runtime receiver for a non-system action needs an export flag;
        // RECEIVER_NOT_EXPORTED accepts broadcasts from this app only. onDestroy unregisters it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(unreadMessageReceiver, new IntentFilter("ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_ACTION"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(unreadMessageReceiver, new IntentFilter("ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_ACTION"));
        }
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        String action = getIntent().getAction();
        // A view intent with this particular scheme is treated as a plain launch, so it is neither
        // a deep link nor an action shortcut.
        if (Intent.ACTION_VIEW.equals(action) && "adobe".equals(getIntent().getScheme())) {
            action = Intent.ACTION_MAIN;
        }

        Uri data = getIntent().getData();

        boolean isDeepLink = Intent.ACTION_VIEW.equals(action) && data != null;

        // handleDeepLink is called only for view intents that carry data; when it returns true,
        // the link is handled and the session stays out of customer-auth mode.
        boolean handledDeepLink = isDeepLink && viewModel.handleDeepLink(data);

        // An unhandled deep link switches startup to customer-auth mode and keeps the URL for the
        // authUrl parameter.
        if (isDeepLink && !handledDeepLink) {
            custAuthMode = true;
            EnvironmentConfig.setDebug(true);
            deepLinkUrl = data.toString();
        }
        appName = getResources().getString(R.string.app_name);
        Context appContext = getApplicationContext();
        Logger.debug("Intent Action: %s", action);

        // Handles shortcut actions. For example, "x.y.CARDLIST" splits on dots to "CARDLIST" and
        // becomes "cardlist", which onChannelAuthenticated later maps to showCardList; a name
        // mapping to a known status also sets the view model's target process.
        if (action != null && !action.equalsIgnoreCase(Intent.ACTION_MAIN)
                && !handledDeepLink) {
            String[] pieces = action.split("\\.");
            String name = pieces[pieces.length - 1];
            pendingActionName = name.toLowerCase();
            LoginSuccessRepository.LoginSuccessStatus target =
                    LoginSuccessRepository.LoginSuccessStatus.Companion.fromValue(pendingActionName);
            if (target != LoginSuccessRepository.LoginSuccessStatus.None) {
                viewModel.setTargetProcess(target);
            }
            sessionStore.setShortcutLabel(pendingActionName);
        } else if (getIntent().hasExtra("google.message_id") || getIntent().hasExtra("push_notification")) {
            sessionStore.trackCustomData(MapUtils.singletonMap("PushLaunch", true));
            pushAction = getIntent().getStringExtra("action");
            storeIvrMessageId(getIntent());

        }
        startSession();

        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Navigation Bar Hidden state
        viewModel.getHideFlag().observe(this, this::setBottomNavHiddenState);

        if (BooleanConstants.TRUE_VALUE) {
            setSecureWindow();
        }

        errorReporter = new ErrorScreen(this);
        // Must be set before registerFragmentListeners and the nav host lookup on the following
        // lines, which both use it.
        fragmentManager = getSupportFragmentManager();

        registerFragmentListeners();

        // The cast assumes the layout's nav_host_fragment is a NavHostFragment;
        // registerDestinationListener and the NavigationUI setup below both need it set.
        navHostFragment = (NavHostFragment) fragmentManager.findFragmentById(R.id.nav_host_fragment);
        binding.bottomNavigation.setOnItemSelectedListener(this);

        // The main bar goes through onNavigationItemSelected, while the login bar is wired
        // straight to the nav controller, so selecting an item navigates to the destination with
        // the same id.
        NavigationUI.setupWithNavController(binding.loginBottomNavigation, navHostFragment.getNavController());

        registerDestinationListener();

        PushNotifications.refreshToken(appContext);
        PushNotifications.createChannels(getApplicationContext());
        // Starts the startup chain; everything from channel authentication to the Cordova redirect
        // follows from its callback.
        runAppIntegrityCheck();

        // Both loading indicators share one overlay, combined in updateLoadingOverlay.
        observeLoadingStates();
        observeNavDirections();
        observeAuthError();

        observeUpliftState();

        updateDigitalHubTab();
        Logger.debug("InAuth SDK version: %s", sdkVersion);
        analytics.reportEvent("MainActivity.Lifecycle", "Main activity created. In CustAuth ? " + custAuthMode);
        installInsetsListener();
    }

    public void registerDestinationListener() {
        // Every destination change in the native host is logged through logDestinationChange.
        navHostFragment.getNavController().addOnDestinationChangedListener((nc, destination, bundle) -> {
            logDestinationChange(nc, destination, bundle);
        });
    }

    // Logs the label (or resource id name) of each native destination
    public void logDestinationChange(NavController nc, NavDestination destination, Bundle bundle) {
        String id;
        if (destination.getLabel() != null) {
            id = destination.getLabel().toString();
        } else {
            String name = getResources().getResourceName(destination.getId());
            // Without a label the resource name is trimmed after its last "id/", so
            // "pkg:id/accountListFragment" logs as "accountListFragment"; a name without "id/" is
            // logged whole.
            id = StringsKt.substringAfterLast(name, "id/", name);
        }
        Logger.info("Navigated to native: %s", id);
    }

    public void installInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.constraintLayout, (v, windowInsets) -> {
            // Combines system bars, display cutout and keyboard insets, so the content also clears
            // the on-screen keyboard.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type
                    .displayCutout() | WindowInsetsCompat.Type.ime());
            int bottom = insets.bottom;
            // No bottom padding while either bottom navigation bar is visible
            boolean hideBottomPadding = ViewKt.isVisible(binding.bottomNavigation) || ViewKt.isVisible(binding.loginBottomNavigation);
            if (hideBottomPadding) {
                bottom = 0;
            }
            // The insets are returned unconsumed, so child views still receive them.
            v.setPadding(insets.left, insets.top, insets.right, bottom);
            return windowInsets;
        });
    }

    public void checkSyneTraState() {
        // After the interstitial (the pending flag is set), it goes to the account list. Before
        // consent and interstitials are done, it shows the next screen. Otherwise it drops the
        // landing screen and restores the bar.
        if (viewModel.getSyneTraPending()) {
            viewModel.setSyneTraPending(false);
            navigateToAccountList();
        } else if (!viewModel.getCookieConsentCaptured() && !viewModel.getInterstitialsShown()) {
            showNextScreen();
        } else {

            // Inclusive pop removes the landing screen and everything above it.
            navHostFragment.getNavController().popBackStack(R.id.syneTraLanding_Fragment, true);
            setBottomNavHidden(false);
        }
    }

    public void handleUpliftResult(Event<Unit> uplift) {
        // Null events and events already marked handled are skipped.
        if (uplift != null && !uplift.isHandled()) {
            showSyneTraInterstitial();
        }
    }

    public void showSyneTraInterstitial() {
        resetScreenState();
        navHostFragment.getNavController().navigate(R.id.action_global_syneTraInterstitialFragment);
        // Set after navigating, so the next checkSyneTraState goes to the account list.
        viewModel.setSyneTraPending(true);
    }

    /**
     * Hides the bar before navigating, so the landing screen opens full height.
     */
    public void showUpliftLanding() {
        resetScreenState();
        setBottomNavHidden(true);
        navHostFragment.getNavController().navigate(R.id.action_global_syneTraLanding_Fragment);
    }

    public void observeAuthError() {
        viewModel.getDialogEvents().observe(this, this::showErrorDialog);
    }

    public void observeNavDirections() {
        viewModel.getNavDirections().observe(this, this::navigateToDirections);
    }

    /**
     * Also clears the secondary loading indicator through updateSessionState, so a spinner started
     * by the web layer does not cover the native screen.
     */
    public void navigateToDirections(NavDirections dir) {
        resetScreenState();
        setBottomNavHiddenState(true);
        navHostFragment.getNavController().navigate(dir);
        updateSessionState(false, "");
    }

    public void showErrorDialog(Event<String> error) {
        // Shows the event's text in a plain message dialog; every other argument is null.
        messageDialogFactory.create(error.peekContent(), null, null, null, null, null).show(this);
    }

    public void observeUpliftState() {
        viewModel.getNavigationTrigger().observe(this, this::handleUpliftResult);
    }

    public void observeLoadingStates() {
        viewModel.getSecondaryLoadingIndicator().observe(this, this::onSenchaLoadingChanged);

        viewModel.getLoadingIndicator().observe(this, this::onNativeLoadingChanged);
    }

    public void onSenchaLoadingChanged(DataLoadingState loading) {
        Logger.debug("SenchaLoading changed.");
        updateLoadingOverlay(loading.getShowIndicator(), loading.getIndicatorText());
    }

    public void onNativeLoadingChanged(DataLoadingState loading) {
        Logger.debug("NativeLoading changed.");
        updateLoadingOverlay(loading.getShowIndicator(), loading.getIndicatorText());
    }

    /**
     * A "show" request always wins with its own text. A "hide" request leaves the overlay up while
     * either indicator is still on, with that indicator's text, checking native first. For
     * example, hiding the secondary indicator while native shows "Loading" keeps the overlay with
     * "Loading". Both LiveData values must be set.
     */
    public void updateLoadingOverlay(boolean show, String text) {
        DataLoadingState nativeIndicatorState = viewModel.getLoadingIndicator().getValue();
        DataLoadingState senchaIndicatorState = viewModel.getSecondaryLoadingIndicator().getValue();

        if (show){
            setErrorOverlay(View.VISIBLE, text);
        } else {
            if (nativeIndicatorState.getShowIndicator()) {
                setErrorOverlay(View.VISIBLE, nativeIndicatorState.getIndicatorText());
            } else if (senchaIndicatorState.getShowIndicator()) {
                setErrorOverlay(View.VISIBLE, senchaIndicatorState.getIndicatorText());
            } else {
                setErrorOverlay(View.GONE, text);
            }
        }
    }

    public void setErrorOverlay(int visibility, String text) {
        // A null text keeps whatever text was last shown.
        if (text != null)
            binding.loading.loadingText.setText(text);

        binding.apiLoadingView.setVisibility(visibility);
    }

    public void setSecureWindow() {
        // FLAG_SECURE keeps the window out of screenshots, screen recording and the recents
        // thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void setPushEnabled(boolean enabled) {
        // Despite the name, true hides the main bottom bar, through the hideFlag observer set up
        // in onCreate.
        viewModel.setHideFlag(enabled);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward the result to the relevant callback
        if (permissionCallbacks.containsKey(requestCode)) {
            // remove returns the callback and drops it in one step, so a repeated request code
            // cannot fire it twice.
            permissionCallbacks.remove(requestCode).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Receives the result of any starts activity for result actions performed from this activity.
     * <p/>
     * Results not consumed by the activity result handler are forwarded to the Cordova fragment.
     *
     * @param requestCode The request code.
     * @param resultCode  The result code.
     * @param intent      The result data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (activityResultHandler.handleActivityResult(requestCode, resultCode)) {
            return;
        }
        // Passes any result not consumed above to the Cordova fragment, which must already exist.
        mainFragment.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Shows the rooted device error on the UI thread.
     */
    @Override
    public void onOpen() {

        this.runOnUiThread(this::showDeviceRootedError);
    }

    /**
     * Called when the device check passes, so the normal functions of the app can continue.
     */
    @Override
    public void onClose() {
        this.runOnUiThread(this::onDeviceCheckPassed);
    }

    /**
     * Navigates to logout on the UI thread.
     */
    @Override
    public void onFinish() {
        this.runOnUiThread(this::navigateLogoutSafe);
    }

    /**
     * Handles the integrity check result and continue the start up process.
     */
    @Override
    public void onResult(IntegrityResult integrityResult) {
        // Stores the result before continuing, so runMitmProtection can read it.
        this.integrityResult = integrityResult;
        runIntegrityCheck();
    }

    /**
     * Called from ChannelAuthenticator once MITM channel authentication has completed.
     */
    @Override
    public void onChannelAuthenticated(WebServiceResult<AuthenticateChannelModel> wsResult) {
        // The error code depends on custAuthMode; it is used only for the startup string failures
        // below.
        int errorCode = custAuthMode ? 12102 : 11;

        // Shortcut routing runs whatever the integrity result is; names other than the two handled
        // here are ignored at this point.
        if (pendingActionName != null) {
            switch (pendingActionName) {
                case "cardlist":
                    this.runOnUiThread(this::showCardList);
                    break;
                case "makepayment":
                    this.runOnUiThread(this::showMakePayment);
                    break;
            }
        }

        // Nothing is done here on integrity failure, because runMitmProtection has already shown
        // that error.
        if (integrityResult.isSuccess()) {
            if (wsResult.isSuccess()) {
                AuthenticateChannelModel.SignedData value = wsResult.model.getSignedData();
                // Bundle versions are recorded before the startup string is built, and that string
                // also carries the same bundle list as cmsVersion.
                viewModel.updateBundleVersions(value.getContentBundles());
                try {
                    cordovaParams = custAuthMode ? buildAuthStartupUrl(value) : buildLegacyStartupUrl(value);
                    // The canary is passed as DeviceAuthTask's bundle version argument; the device
                    // checks start only after cordovaParams is built.
                    runStartupCheck(value.getCanary());
                } catch (UnsupportedEncodingException e) {
                    Logger.error(e, "Unable to build Cordova parameter hash - unsupported encoding");
                    errorReporter.show(errorCode, "Unable to build Cordova parameter hash - unsupported encoding");
                } catch (IOException e) {
                    Logger.error(e, "Unable to build Cordova parameter hash - could not access persistent store");
                    errorReporter.show(errorCode, "Unable to build Cordova parameter hash - could not access persistent store");
                }
            } else {
                Logger.error(wsResult.getCause(), wsResult.getErrorDescription());
                errorReporter.show(wsResult.getAppMessageCode(), wsResult.getErrorDescription());
            }
        }

    }

    /**
     * The first call with no stored page name records "appstartup", so later calls return that
     * stored value.
     */
    public String getStartupScreen() {
        if (sessionStore.getPageName() != null) {
            return sessionStore.getPageName();
        }
        sessionStore.updatePageName("appstartup");
        return  "appstartup";
    }

    /**
     * Builds the customer-auth startup query. Unlike the legacy builder, appStartTime comes from
     * createdAt (reset by restartSession), not the current time, and the deep link URL replaces
     * the action parameter.
     */
    public String buildAuthStartupUrl(AuthenticateChannelModel.SignedData value) throws IOException {


        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss.SSS", Locale.UK);
        String timeStamp = dateFormat.format(createdAt);
        startupName = getStartupScreen();
        int isFirstRun = 1;
        String newFeatureStartDate = "";
        // firstRun is "false" only when the stored last-login version equals this fixed string,
        // and only then is the stored new-feature start date read; otherwise the date is sent
        // empty.
        if (LegacyFileStorage.readFile(this, "VERSION ON LAST LOGIN").equals("84.2.0")) {
            newFeatureStartDate = LegacyFileStorage.readFile(this, "NEW FEATURE START DATE");
            isFirstRun = 0;
        }

        // The canary is stored for the live API session before the query string is returned.
        tokenStore.setCanary(value.getCanary());
        // Each value goes through URLEncoder with UTF-8, so a space becomes '+'. Content bundles
        // are comma-joined before encoding, so ["a","b"] is sent as "a%2Cb".
        return String.format("startupauth?canary=%s&firstRun=%s&newFeatureStartDate=%s&rsaIndex=%s&webRoot=%s&cmsVersion=%s&appUpgradeRequired=%s&stipEnabled=%s&deviceId=%s&appStartTime=%s&previouslyTrackedPage=%s&authUrl=%s",
                URLEncoder.encode(value.getCanary(), "UTF-8"), URLEncoder.encode(isFirstRun != 0 ? "true" : "false", "UTF-8"),
                URLEncoder.encode(newFeatureStartDate, "UTF-8"),
                URLEncoder.encode(value.getAuthKeyId(), "UTF-8"),
                URLEncoder.encode(EnvironmentConfig.getBaseUrl(), "UTF-8"),
                URLEncoder.encode(TextUtils.join(",", value.getContentBundles()), "UTF-8"),
                URLEncoder.encode(value.isUpgradeRequired() ? "true" : "false", "UTF-8"),
                URLEncoder.encode(value.isStipActive() ? "true" : "false", "UTF-8"),
                URLEncoder.encode(deviceId, "UTF-8"),
                URLEncoder.encode(timeStamp, "UTF-8"), URLEncoder.encode(startupName, "UTF-8"),
                URLEncoder.encode(deepLinkUrl, "UTF-8"));
    }

    public String buildLegacyStartupUrl(AuthenticateChannelModel.SignedData value) throws IOException {
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss.SSS", Locale.UK);
        // The legacy start time is the moment the string is built, formatted in UK locale to
        // milliseconds.
        String timeStamp = dateFormat.format(new Date());
        startupName = getStartupScreen();
        int isFirstRun = 1;
        String newFeatureStartDate = "";
        if (LegacyFileStorage.readFile(this, "VERSION ON LAST LOGIN").equals("84.2.0")) {
            newFeatureStartDate = LegacyFileStorage.readFile(this, "NEW FEATURE START DATE");
            isFirstRun = 0;
        }
        // pushAction wins over pendingActionName; for example, pending "cardlist" with push action
        // "payments" sends "payments", and with neither set it sends an empty action.
        String action = pendingActionName != null ? pendingActionName : "";
        action = pushAction != null ? pushAction : action;
        // Cleared so that a restarted session does not replay the launch shortcut.
        pendingActionName = null;

        tokenStore.setCanary(value.getCanary());
        return String.format("startup?canary=%s&firstRun=%s&newFeatureStartDate=%s&rsaIndex=%s&webRoot=%s&cmsVersion=%s&appUpgradeRequired=%s&stipEnabled=%s&deviceId=%s&appStartTime=%s&previouslyTrackedPage=%s&action=%s",
                URLEncoder.encode(value.getCanary(), "UTF-8"), URLEncoder.encode
                        (isFirstRun != 0 ? "true" : "false", "UTF-8"),
                URLEncoder.encode(newFeatureStartDate, "UTF-8"),
                URLEncoder.encode(value.getAuthKeyId(), "UTF-8"),
                URLEncoder.encode(EnvironmentConfig.getBaseUrl(), "UTF-8"),
                URLEncoder.encode(TextUtils.join(",", value.getContentBundles()), "UTF-8"),
                URLEncoder.encode(value.isUpgradeRequired() ? "true" : "false", "UTF-8"),
                URLEncoder.encode(value.isStipActive() ? "true" : "false", "UTF-8"),
                URLEncoder.encode(deviceId, "UTF-8"),
                URLEncoder.encode(timeStamp, "UTF-8"), URLEncoder.encode(startupName, "UTF-8"),
                URLEncoder.encode(action, "UTF-8"));
    }

    /**
     * Runs the device checks for the given canary.
     */
    public void runStartupCheck(String bundleVersion) {
        // The activity is passed as both context and listener, so the checks report back through
        // onOpen, onClose and onFinish.
        DeviceAuthTask deviceAuthTask = new DeviceAuthTask(this, this.getApplication(), deviceInfo, bundleVersion,
                this, webSettings, analytics, networkHelper);
        deviceAuthTask.doDeviceChecks();
    }

    /**
     * Selects the production environment and runs the MITM protection.
     */
    public void runIntegrityCheck() {
        // The target is set to "prod" on every run, including delayed restarts.
        environmentConfig.updateTarget("prod");
        runMitmProtection();
    }

    /**
     * Checks the data connection and starts the MITM channel authentication.
     */
    public void runMitmProtection() {
        int errorCode = custAuthMode ? 12111 : 27;

        // Without a connection only the error is shown; no authentication starts and
        // integrityResult is not read.
        if (!new DataConnectionChecker().isConnected(getApplicationContext())) {
            errorReporter.show(errorCode, "No data connection");
        } else {
            // Check MITM protection
            mitmChecker = new ChannelAuthenticator(this, deviceInfo, this);
            if (integrityResult != null) {
                // Clears stale session tokens before a new channel authentication.
                tokenStore.reset();
                // Authentication starts even when the integrity result failed;
                // onChannelAuthenticated only builds startup parameters on success.
                mitmChecker.startAuthTask(integrityResult);
                if (integrityResult.isSuccess()) {
                    analytics.reportEvent("MainActivity.doMitm", "Integrity check passed");
                    // The Cordova fragment is created or restarted while authentication is in
                    // flight, so it exists when onDeviceCheckPassed redirects it.
                    ensureCordovaFragment();
                } else {
                    onIntegrityCheckFailed();
                }
            } else {
                onIntegrityCheckFailed();
            }
        }
    }

    public void onIntegrityCheckFailed() {
        int errorCode = custAuthMode ? 12118 : 61;
        errorReporter.show(errorCode, "Integrity check failure");
        analytics.reportErrorText("MainActivity.doMitm", "Integrity check failed");
    }

    public void ensureCordovaFragment() {
        // An existing fragment has its WebView restarted instead of being replaced.
        if (mainFragment != null) {
            mainFragment.restartWebView();
        } else {
            mainFragment = CordovaFragment.newInstance();
            // commitAllowingStateLoss lets this run after state is saved;
            // executePendingTransactions attaches the fragment at once, so later calls find it.
            fragmentManager.beginTransaction().replace(R.id.container, mainFragment,
                    "cordova").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            analytics.reportEvent("MainActivity.createFragment", "Cordova fragment created");
        }
    }

    /**
     * Notifies the Cordova fragment that Sencha is ready.
     */
    @Keep
    public void senchaReady() {
        // @Keep stops code shrinking from removing or renaming this method, so it can be found by
        // name at runtime. A missing fragment triggers a full restart.
        if (mainFragment == null) {
            logAndRestart("senchaReady: mCordovaFragment is null");
            return;
        }
        mainFragment.resumeApp();
        analytics.reportEvent("MainActivity.senchaReady", "Sencha ready");
    }

    @Override
    public void onUpdate() {
        // Called as a LifecycleListener update; the check is made here and the result handled on
        // the UI thread.
        checkAuthenticatedState();
    }

    public void checkAuthenticatedState() {
        Boolean authenticated = viewModel.isUserAuthenticated();
        Logger.debug("Authenticated state is %s", new Object[]{authenticated});
        runOnUiThread(() -> onAuthenticatedState(authenticated));
    }

    public void onAuthenticatedState(Boolean authenticated) {
        // An authenticated user gets the M328 message dialog and the timers are left alone;
        // otherwise the session timers restart.
        if (authenticated) {
            messageDialogFactory.create("M328", null, null, null, null, null).show(this);
            return;
        }
        sessionTimer.restartTimers();
    }

    public void logAndRestart(String msg) {
        Logger.warn(msg);
        // Restarts at once, not in customer-auth mode, so any custAuthMode session falls back to
        // the normal startup.
        restartSession(false, false);
    }

    public void resetAuthState() {
        viewModel.markTourVersionSeen();
    }

    public void navigateBack() {
        runOnUiThread(this::handleNavigationBack);
    }

    public void handleNavigationBack() {
        NavController navController = navHostFragment.getNavController();

        // Get the current destination
        NavDestination currentDestination = navController.getCurrentDestination();

        // Handle login password screen back navigation.
        if (currentDestination != null && currentDestination.getId() == R.id.loginPassnumberFragment) {
            // Back from the passnumber login screen leaves the activity.
            finish();
            return;
        }

        if (currentDestination != null && currentDestination.getId() == R.id.braraVioFragment) {
            startLoginFlow();
            return;
        }

        // handle back from the RCA chapter screen.
        if (currentDestination != null && currentDestination.getId() == R.id.rcaChapterFragment) {
            // Clears the target process before leaving the chapter screen, so a shortcut target
            // does not reopen it.
            viewModel.clearTargetProcess();
            navController.popBackStack();
            return;
        }

        // popBackStack returns false when there is nothing left to pop, and the activity then
        // finishes.
        if (!navController.popBackStack()) {
            finish();
        }
    }

    public void onSessionExpired() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        // Hides the chat before clearing the web session; the Cordova fragment must exist.
        viewModel.hideEvdeDexChat();
        mainFragment.clearSession();
    }


    public void notifyCordovaReady() {
        mainFragment.clearLogoutSession();
    }

    /**
     * Restarts the session.
     *
     * @param restartDelayed If <code>true</code>, the integrity check runs after a delay.
     */
    public void restartApp(boolean restartDelayed) {

        // Always restarts outside customer-auth mode.
        restartSession(restartDelayed, false);
    }

    /**
     * Starts the app integrity check unless the app invalid flag is set.
     */
    public void runAppIntegrityCheck() {
        int errorCode = custAuthMode ? 12118 : 61;

        // A set invalid flag stops startup here: no checker is created, so onResult never runs.
        if (AppInvalidFlag.isAppInvalid(this)) {
            errorReporter.show(errorCode, "App invalid flag set");
            return;
        }
        // The activity is the callback, so the result arrives in onResult.
        appIntegrityChecker = new IntegrityChecker(getApplicationContext(), this);
        appIntegrityChecker.startCheck();
    }

    /**
     * Shows the rooted device error dialog.
     */
    public void showDeviceRootedError() {
        try {
            String tag = "DeviceRootedErrorFragment";
            // Any dialog with the same tag is dismissed first, so at most one error dialog shows;
            // errors, such as showing after state is saved, are only logged.
            androidx.fragment.app.DialogFragment existing = (androidx.fragment.app.DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (existing != null) {
                existing.dismiss();
            }
            androidx.fragment.app.DialogFragment dialog = new ComponentFragment();
            dialog.show(fragmentManager, tag);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Shows the Google privacy warning dialog.
     */
    public void showGooglePrivacy() {

        runOnUiThread(this::showPrivacyWarning);
    }

    /**
     * Called when the device check passed, starting the Cordova app with the startup parameters.
     */
    public void onDeviceCheckPassed() {
        // cordovaParams must already be built by onChannelAuthenticated, since the device checks
        // start only after it is set.
        mainFragment.requestRedirect(cordovaParams);

        analytics.reportEvent("MainActivity.onDeviceCheckPassed", "Device check passed");
    }

    /**
     * Checks the auth uplift state and clears the cookie consent and interstitial flags.
     */
    public void onCustAuthComplete() {

        // runOnUiThread runs at once when already on the UI thread. checkSyneTraState then sees
        // the interstitial and cookie-consent flags before they are cleared below.
        this.runOnUiThread(this::checkSyneTraState);
        Boolean notSet = false;
        // setSessionActive writes interstitialsShown and setAuthenticationPending writes
        // cookieConsentCaptured, so both checks in checkSyneTraState start false next time.
        setSessionActive(notSet);
        setAuthenticationPending(notSet);
    }

    /**
     * Navigates to logout from the main navigation graph.
     */
    public void logoutAndNavigate() {
        runOnUiThread(this::logoutWithGraph);
    }

    public void clearSessionTimer() {
        sessionTimer.restartTimers();
    }


    /**
     * Despite its name, this only records whether interstitials have been shown.
     */
    public void setSessionActive(Boolean interstitialsShown) {
    viewModel.setInterstitialsShown(interstitialsShown);
    }

    /**
     * Restarts the application session and runs the integrity check again.
     *
     * @param restartDelayed True to run the integrity check after a 10 second delay.
     * @param custAuth       The customer auth mode for the new session.
     */
    public void restartSession(boolean restartDelayed, boolean custAuth) {
        // Tears down in order: error screen, web container shown, new start time, native graph
        // reset, tokens and certificates, view model and bridge session, then mode, then a new
        // integrity check.
        errorReporter.dismiss();
        showNextScreen();
        // The new timestamp becomes appStartTime in the next customer-auth startup string.
        createdAt = new Date();
        sessionManager.show(500);

        NavController navController = navHostFragment.getNavController();

        try {
            // Setting the graph again clears the native back stack; if that fails, the error is
            // reported with the current destination and the activity is recreated.
            navController.setGraph(R.navigation.main_navigation_graph);
        } catch (Exception e) {
            if (navController.getCurrentDestination() != null) {
                analytics.reportError("Restart failed from current destination - " + navController.getCurrentDestination(), e);
            }
            recreate();
        }

        tokenStore.reset();
        CertStore.clear();
        viewModel.resetSession();
        bridgeHandler.restartSession();

        // EnvironmentConfig's debug flag is written only when the mode actually changes.
        if (custAuthMode != custAuth) {
            custAuthMode = custAuth;
            EnvironmentConfig.setDebug(custAuthMode);
        }
        if (restartDelayed) {
            // Waits 10000 ms, which is 10 seconds, on the calling thread's looper before running
            // the integrity check again.
            new Handler().postDelayed(this::runIntegrityCheck, 10000L);
        } else {
            runIntegrityCheck();
        }
    }

    public void registerFragmentListeners() {
        // Each key maps a fragment result to one handler; passing the activity as owner ties the
        // listener to its lifecycle.
        fragmentManager.setFragmentResultListener(
                "home_request_key",
                this,
                (requestKey, bundle) -> {
                    onHomeRequest(requestKey, bundle);
                }
        );
        fragmentManager.setFragmentResultListener(
                "ACTION_SHOW_APPLY_SCREEN",
                this,
                (requestKey, bundle) -> {
                    onApplyScreenRequest(requestKey, bundle);
                }
        );
        fragmentManager.setFragmentResultListener(
                "ACTION_APP_RESTART",
                this,
                (requestKey, bundle) -> {
                    onAppRestartRequest(requestKey, bundle);
                }
        );
        fragmentManager.setFragmentResultListener(
                "SHOW_CDD_INTERCEPT",
                this,
                (requestKey, bundle) -> {
                    onCddInterceptShown(requestKey, bundle);
                }
        );
        fragmentManager.setFragmentResultListener(
                "SHOW_COOKIE_PREFERENCES",
                this,
                (requestKey, bundle) -> {
                    onTorroVoClosed(requestKey, bundle);
                }
        );
        fragmentManager.setFragmentResultListener(
                "SHOW_COOKIE_DETAILS",
                this,
                (requestKey, bundle) -> {
                    onCookieDetailsClosed(requestKey, bundle);
                }
        );
    }

    public void onAppRestartRequest(String requestKey, Bundle bundle) {
        // A missing WITH_DELAY key reads as false, so the restart runs at once.
        restartApp(bundle.getBoolean("WITH_DELAY"));
    }

    public void onHomeRequest(String requestKey, Bundle bundle) {
        navigateToAccounts();
    }

    public void onApplyScreenRequest(String requestKey, Bundle bundle) {
        showApplyPage();
    }

    public void onCddInterceptShown(String requestKey, Bundle bundle) {
        // Releases the startup callback, whose callback is not kept open for MOVE_TO_NEXT_SCREEN,
        // before the web container is shown again.
        sendPluginResult(PluginResultAction.MOVE_TO_NEXT_SCREEN);
        showNextScreen();
    }

    public void onTorroVoClosed(String requestKey, Bundle bundle) {
        boolean result = bundle.getBoolean("COOKIE_PREFERENCES_CLOSED");
        // Only a result flagged as closed answers cookieCallback and moves on;
        // handleCallbackContext must have set it first.
        if (result) {
            cookieCallback.e();
            showNextScreen();
        }
    }

    public void onCookieDetailsClosed(String requestKey, Bundle bundle) {
        boolean result = bundle.getBoolean("COOKIE_DETAILS_CLOSED");
        if (result) {
            // The preferences dialog may sit under the details dialog, so it is closed too before
            // the callback is answered.
            closeTorroVoIfOpen();
            cookieCallback.e();
            showNextScreen();
        }
    }

    public void showCardList() {
        binding.bottomNavigation.selectItem(R.id.nav_accounts);
    }

    public void showMakePayment() {
        binding.bottomNavigation.selectItem(R.id.nav_payments);
    }

    /**
     * Dismisses any visible splash screens.
     */
    public void dismissSplashDialog() {
        // Dismisses the privacy dialog if shown and the overlay.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        overlayController.dismiss();
    }

    public void dismissErrorDialog() {
        this.runOnUiThread(this::dismissDialog);
    }

    public void dismissOverlay() {
        this.runOnUiThread(this::hideOverlay);
    }

    public void hideOverlay() {
        overlayController.dismiss();
    }

    /**
     * Destroys the activity.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pairs with the registration in onCreate, which always runs, so the receiver is
        // registered at this point.
        unregisterReceiver(unreadMessageReceiver);

        // Cancel any tasks that are still running
        errorReporter.clear();
        sessionManager.release();
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        // Both checkers are null until their checks start, hence the guards.
        if (appIntegrityChecker != null) {
            appIntegrityChecker.cancelCheck();
        }
        if (mitmChecker != null) {
            mitmChecker.cancel();
        }
        analytics.reportEvent("MainActivity.Lifecycle", "Activity destroyed");
    }

    /**
     * Handler for new intents.
     *
     * @param intent The new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null intent, or any required part missing below, falls back to a full restart instead
        // of a partial route.
        if (intent == null) {
            logAndRestart("onNewIntent: intent is null");
            return;
        }

        // Chat notification taps are checked first and skip every later branch; the message id is
        // stored before the fragment check.
        if (intent.hasExtra("push_notification")) {
            storeIvrMessageId(intent);
            if (mainFragment == null) {
                logAndRestart("onNewIntent: mCordovaFragment is null (fromClickingEvdeDexNotification)");
                return;
            }
            mainFragment.fireNotificationAction("showliveperson", "showliveperson");
            return;
        }

        if (intent.getAction() == null) {
            logAndRestart("onNewIntent: intent.getAction() is null");
            return;
        }

        final String action = intent.getAction();
        boolean isAppLinkIntent = Intent.ACTION_VIEW.equals(action);
        // A push is recognised by the "action" extra, which is separate from the intent's own
        // action.
        boolean fromPush = intent.hasExtra("action");

        if (fromPush) {
            sessionStore.trackCustomData(MapUtils.singletonMap("PushLaunch", true));
        }
        // A view intent without an action extra is a deep link
        if (!fromPush && isAppLinkIntent) {
            if (intent.getData() == null) {
                logAndRestart("onNewIntent: intent.getData() is null");
                return;
            }
            // A deep link the view model handles leaves the session as is; any other link is kept
            // for authUrl and the session restarts in customer-auth mode.
            if (viewModel.handleDeepLink(intent.getData())) {
                return;
            }
            deepLinkUrl = intent.getData().toString();
            restartSession(false, true);
            return;
        }

        // Reopening from the launcher during a customer-auth session restarts in normal mode.
        if (custAuthMode && !fromPush && Intent.ACTION_MAIN.equals(action)) {
            restartSession(false, false);
            return;
        }

        // Push notification without body or title
        if (fromPush && Intent.ACTION_MAIN.equals(action) && !intent.hasExtra("body") &&
                !intent.hasExtra("title")) {
            if (mainFragment == null) {
                logAndRestart("onNewIntent: mCordovaFragment is null (fromPush - no body or title)");
                return;
            }
            if (intent.getStringExtra("action") == null) {
                logAndRestart("onNewIntent: intent.getStringExtra(\"action\") is null (fromPush - no body or title)");
                return;
            }
            if (intent.getStringExtra("messageName") == null) {
                logAndRestart("onNewIntent: intent.getStringExtra(\"messageName\") is null (fromPush - no body or title)");
                return;
            }

            String action1 = intent.getStringExtra("action");
            String messageName = intent.getStringExtra("messageName");
            // Only pairs the filter accepts are fired. Pushes with a body or title, and other
            // action combinations, are only tracked as push launches.
            if (pushMessageFilter.shouldHandleMessage(action1,
                    messageName)) {
                mainFragment.fireNotificationAction(action1, messageName);
            }
            return;
        }
    }

    public void storeIvrMessageId(@NonNull Intent intent) {
        // Stores the id only when present, so an earlier stored id is not cleared.
        if (intent.hasExtra("ivr_proactive_message_id")) {
            String ivrMessageId = intent.getStringExtra("ivr_proactive_message_id");
            viewModel.setEvdeDexMessageId(ivrMessageId);
        }
    }

    //Navigation:

    public void enableBottomNav() {
        // The hide flag must already hold a value, since it is unboxed; the bar is shown only if
        // no native screen has hidden it.
        viewModel.loadLastLogin();
        Boolean isBottomNavHidden = viewModel.getHideFlag().getValue();
        if (!isBottomNavHidden) {
            Logger.debug("MainActivity enableMenu: native screen has NOT hidden nav, so SHOWING bottom nav.");
            setBottomNavHidden(false);
        } else {
            Logger.debug("MainActivity: enableMenu: NOT enabling bottom nav because native screen has HIDDEN it.");
        }
    }

    public void setBottomNavHiddenState(Boolean bottomNavHiddenState) {
        setBottomNavHidden(bottomNavHiddenState);
    }

    public void showNextScreen() {
        // false asks for the blank screen unless one of the kept screens is current; see
        // resetToBlankScreen.
        showHomeOrBlank(false);

    }

    /**
     * Navigates to logout from the main navigation graph.
     */
    public void logoutWithGraph() {

        resetScreenState();
        setBottomNavHidden(true);
        NavController navController = navHostFragment.getNavController();

        // The graph is reset only when a different graph is active, since setGraph also clears the
        // back stack.
        if (navController.getGraph().getId() != R.id.main_navigation_graph) {
            navController.setGraph(R.navigation.main_navigation_graph);
        }
        navController.navigate(R.id.action_global_logout);


    }

    /**
     * Sends a generic navigation request to the WebView.
     *
     * @param screenId The screen id to navigate to.
     * @param response Additional command parameters.
     */
    public void sendNavigationRequest(String screenId, boolean finish, JSONObject response, boolean clearBackStack) {
        // Posting with a 0 ms delay runs the view switch after the current message, once the web
        // redirect has been issued.
        mainFragment.redirectTo(screenId, finish, response, clearBackStack);
        new Handler().postDelayed(() -> showHomeOrBlank(clearBackStack), 0L);
    }

    /**
     * Opens destination account selection for the given account index.
     *
     * @param screenId The account index.
     */
    public void selectAccountByIndex(int screenId) {
        runOnUiThread(() -> selectDestinationAccount(screenId));
    }

    public void selectDestinationAccount(int index) {
        resetScreenState();
        // For example, index 2 gives
        // "selectDestinationAccount?fromAccountIndex=2&isEntryPoint=true&isFromSencha=true".
        String deepLink = "selectDestinationAccount?fromAccountIndex=" + index + "&isEntryPoint=true&isFromSencha=true";
        deepLinkRouter.navigateToDeepLink(deepLink);
    }

    public void showBiometricsMenu() {
        runOnUiThread(this::showBiometricsSubMenu);

    }

    public void requestLogout() {

        this.runOnUiThread(this::performLogout);
    }

    public void openManageCards() {
        runOnUiThread(this::navigateToManageCards);
    }

    public void openHybridPage() {
        this.runOnUiThread(this::openJallaRel);
    }

    public void openFenvaNor() {
        this.runOnUiThread(this::navigateToFenvaNor);
    }

    /**
     * Returns to the login flow.
     */
    public void startLoginFlow() {
        this.runOnUiThread(this::navigateToLogin);
    }

    public void navigateToLogin() {
        resetScreenState();
        setBottomNavHidden(true);
        NavController navController = navHostFragment.getNavController();
        // Unlike logoutWithGraph, the graph is always reset here, which clears the native back
        // stack before entering login.
        navController.setGraph(R.navigation.main_navigation_graph);
        navController.navigate(R.id.action_global_login_graph);
        checkBraraVioShortcut();
    }

    public void checkBraraVioShortcut() {
        // Then every manifest shortcut is checked against the current launch intent.
        if (getIntent() == null) {
            return;
        }
        getSystemService(ShortcutManager.class).getManifestShortcuts().forEach(this::handleShortcut);
    }

    // Opens quick balance when the activity was launched from the quick balance shortcut
    public void handleShortcut(ShortcutInfo info) {
        // Matches by short label and by Intent.filterEquals (action, data, type, class, package
        // and categories). The action is then cleared, so a later call to navigateToLogin cannot
        // match again.
        if (Objects.equals(info.getShortLabel(), getString(R.string.quick_balance_short_label))
                && getIntent().filterEquals(info.getIntent())) {
            binding.loginBottomNavigation.setSelectedItemId(R.id.braraVioFragment);
            setIntent(getIntent().setAction(null));
        }
    }

    /**
     * Opens the onboarding flow
     */
    public void openOnboarding() {
        this.runOnUiThread(this::navigateToOnboarding);
    }

    /**
     * Opens the enrolment welcome screen
     */
    public void startEnrolmentFlow() {
        this.runOnUiThread(this::navigateToEnrolmentWelcome);
    }

    public void resetNavigation() {
        this.runOnUiThread(this::resetRouterState);
    }

    public void showPrivacyWarning() {

        // Not cancelable, so only the Continue button, whose null listener just dismisses, closes
        // it.
        privacyDialog = new MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.google_privacy_warning_message))
                .setPositiveButton("Continue", null)
                .setCancelable(false)
                .show();
    }

    /***
     * Stops the session timer timers and navigates to logout
     */
    public void performLogout() {
        try {

            if (privacyDialog != null) {
                privacyDialog.dismiss();
            }
            // Timers stop before the logout screen opens, so they cannot fire during logout; a
            // NullPointerException, for example from an unset nav host, is only logged.
            sessionTimer.stopTimers();
            navHostFragment.getNavController().navigate(R.id.action_global_logout);
            resetScreenState();
        } catch (NullPointerException e) {
            Logger.logException(e);
        }
    }

    public void dismissDialog() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    public void showHomeOrBlank(boolean show){
        this.runOnUiThread(() ->
                resetToBlankScreen(show));
    }

    public void resetToBlankScreen(boolean show) {
        // Hides the native host and shows the web container; resetScreenState does the reverse.
        binding.navHostFragment.setVisibility(View.GONE);
        binding.container.setVisibility(View.VISIBLE);
        NavController navController = navHostFragment.getNavController();

        // Navigates to the blank screen when there is no destination, when blank is current, or
        // when show is false and the current screen is not one of the four kept ones. For example,
        // with show false, accountListFragment goes blank while accountDetailsFragment stays.
        if (navController.getCurrentDestination() == null || navController.getCurrentDestination().getId() == R.id.blankFragment
                || (navController.getCurrentDestination().getId() != R.id.accountOptionsFragment
                && navController.getCurrentDestination().getId() != R.id.accountDetailsFragment && navController.getCurrentDestination()
                .getId() != R.id.profileAndSettingsFragment && navController.getCurrentDestination().getId() != R.id.profileAndSettingsSubMenuFragment
                && !show)) {
            // Leaving the auth uplift graph also restores the bar before resetting to the main
            // graph.
            if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getParent() != null
                    && navController.getCurrentDestination().getParent().getId() == R.id.auth_uplift_navigation_graph) {

                setBottomNavHidden(false);
                navController.setGraph(R.navigation.main_navigation_graph);
                navController.navigate(R.id.action_global_blankFragment);
            } else if (navController.getCurrentDestination() == null || navController.getCurrentDestination().getId() != R.id.blankFragment) {
                navController.setGraph(R.navigation.main_navigation_graph);
                navController.navigate(R.id.action_global_blankFragment);

            }
        }
        // Gives focus to the web container that was just shown.
        binding.container.requestFocus();

    }

    /**
     * Shows the account list, postponing the navigation until the activity is started.
     */
    public void navigateToAccountList() {
        // Navigating before STARTED is postponed; onResume replays it through pendingAccountList.
        if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Logger.warn("Activity state [%s] - is not in Started state, will postpone the showAccountList navigation until resumed",
                    new Object[]{getLifecycle().getCurrentState()});
            pendingAccountList = true;
            return;
        }
        viewModel.loadLastLogin();
        NavController navController = navHostFragment.getNavController();
        viewModel.checkUnSanctionsPending(showPending-> {
            // Moves to the UI thread whichever thread the view model uses for its callback.
            runOnUiThread(() -> onShowAccountList(navController, showPending));
            return Unit.INSTANCE;
        });
    }

    public void checkPendingAndShowAccounts() {
        viewModel.checkUnSanctionsPending(this::onPendingChecked);
    }

    /**
     * With no pending item, a pending deep link wins and nothing navigates. Interstitials due only
     * reset the view and state. Anything else, pending or not, shows the account list.
     */
    public Unit onPendingChecked(Boolean showPending) {
        if (!showPending) {
            if (viewModel.hasPendingDeepLink()) {
                return Unit.INSTANCE;
            }
            if (viewModel.shouldCheckInterstitials()) {
                runOnUiThread(this::resetScreenState);
                viewModel.resetInterstitialState();
            } else {
                navigateToAccountList();
            }
        } else {
            navigateToAccountList();
        }
        return Unit.INSTANCE;
    }

    public void onShowAccountList(NavController navController, Boolean showPending) {
        // The native host must have a current destination here.
        int currentDestinationId = navHostFragment.getNavController().getCurrentDestination().getId();
        if (currentDestinationId == R.id.accountListFragment) {
            binding.bottomNavigation.selectItem(R.id.nav_accounts);
        } else if (currentDestinationId == R.id.tourDialogFragment) {
            navController.navigate(R.id.action_global_accountListNavGraph);
        } else {
            // Already on the list, it only reselects the tab; from the tour dialog it goes
            // straight to the list; elsewhere the tour check decides.
            viewModel.checkNativeTour(tourVersionSeen -> showTourOrAccounts(navController, showPending, currentDestinationId, tourVersionSeen));
        }

        resetScreenState();
        binding.container.setVisibility(View.GONE);
        // The bar stays hidden while items are pending, so the user stays on them.
        if (!showPending) {
            enableBottomNav();
        } else {
            setBottomNavHidden(true);
        }
    }

    public Unit showTourOrAccounts(NavController navController, Boolean showPending, int currentDestinationId, Boolean tourVersionSeen) {
        if (!tourVersionSeen) {
            Logger.debug("TOUR: SHOWING TOUR..");
            viewModel.fetchTourItems(tourItems -> {
                // Moves to blank first, since the tour dialog is opened by a direction defined
                // from the blank fragment.
                navController.navigate(R.id.action_global_blankFragment);
                navController.navigate(BlankFragmentDirections.blankFragmentToTourDialog("What's New", tourItems));
                return Unit.INSTANCE;
            });
        } else {
            if (!showPending) {
                // Only arriving from blank may show the interstitial, before the account list
                // graph opens.
                if (currentDestinationId == R.id.blankFragment) {
                    viewModel.showSyneTraInterstitialIfNeeded();
                }
                navController.navigate(R.id.action_global_accountListNavGraph);
                binding.bottomNavigation.selectItem(R.id.nav_accounts);
            } else {
                navController.navigate(R.id.action_global_accountListNavGraph);
            }
        }
        return Unit.INSTANCE;
    }

    public void showBottomNav() {
        viewModel.loadLastLogin();
        runOnUiThread(this::restoreBottomNav);
    }

    public void restoreBottomNav() {
        resetScreenState();
        setBottomNavHidden(false);
        NavDestination currentDestination = navHostFragment.getNavController().getCurrentDestination();
        if (currentDestination != null) {
            int id = currentDestination.getId();
            // The accounts tab is marked for the account list and both profile screens.
            if (id == R.id.accountListFragment || id == R.id.profileAndSettingsFragment
                    || id == R.id.profileAndSettingsSubMenuFragment) {
                binding.bottomNavigation.selectItem(R.id.nav_accounts);
            }
        } else {
            Logger.warn("navDestination is null");
        }
        // Recomputes padding now that the bar is visible.
        ViewCompat.requestApplyInsets(binding.constraintLayout);
    }

    public void resetRouterState() {
        deepLinkRouter.dismissDialog();
    }

    public void resetScreenState() {
        binding.navHostFragment.setVisibility(View.VISIBLE);
        binding.container.setVisibility(View.GONE);
        // Listeners run on every call, even when the host was already visible.
        screenListeners.forEach(StateListener::onReady);
    }

    public void showVerifyPayment() {
        setBottomNavHidden(true);
        resetScreenState();
        // This sets the start destination of the in-memory graph, so the same action opens
        // different screens; showExpiredSecureMessage puts this start back once its screen is open.
        NavGraph nest = (NavGraph) navHostFragment.getNavController().getGraph().findNode(R.id.secure_message_navigation_graph);
        // nest is the live node of the current graph, so this change lasts until something sets
        // another start.
        nest.setStartDestination(R.id.verifyPaymentScreen);
        navHostFragment.getNavController().navigate(R.id.action_global_navigate_secure_message_graph);
    }

    public void showApplyPage() {
        runOnUiThread(this::showApplyScreen);
    }

    public void showApplyScreen() {
        sendNavigationRequest("productsAndApplications", true,
                new JSONObject(), true);
        binding.bottomNavigation.selectItem(R.id.nav_apply);
    }

    public void showExpiredSecureMessage() {
        setBottomNavHidden(true);
        resetScreenState();
        // This uses the same action as showVerifyPayment with a different start destination.
        NavGraph nest = (NavGraph) navHostFragment.getNavController().getGraph().findNode(R.id.secure_message_navigation_graph);
        nest.setStartDestination(R.id.expiredMessageInterstitialScreen);
        navHostFragment.getNavController().navigate(R.id.action_global_navigate_secure_message_graph);
        // The graph's own start is put back once the interstitial is open: the check for new
        // messages opens the graph at its payment to verify.
        nest.setStartDestination(R.id.verifyPaymentScreen);
    }

    public void navigateToOnboarding() {
        // Navigates before showing the native host, unlike most other entry points.
        navHostFragment.getNavController().navigate(R.id.action_global_ob_nav_graph);
        resetScreenState();
    }

    public void openMeetingNeeds() {
        this.runOnUiThread(this::navigateToMeetingNeeds);
    }

    public void navigateToMeetingNeeds() {
        resetScreenState();
        navHostFragment.getNavController().navigate(R.id.action_global_meetingYourNeeds_Fragment);
    }

    public void navigateToEnrolment(JSONObject enrolmentOptions) {
        resetScreenState();
        setBottomNavHidden(true);
        // Gson maps the JSON text into the options model, which is stored in the view model before
        // the graph opens.
        final EnrolOptionsResponseModel enrolmentOptionsModel = jsonParser.fromJson(enrolmentOptions.toString(), EnrolOptionsResponseModel.class);
        viewModel.setEnrolmentData(enrolmentOptionsModel);
        NavGraph nest = (NavGraph) navHostFragment.getNavController().getGraph().findNode(R.id.enrolment_navigation_graph);
        // The authentication info screen starts only when the passnumber factor, the passnumber
        // selfie method and the selfie factor are all available; otherwise the card reader chapter
        // starts.
        if (enrolmentOptionsModel.getPassnumberFactorDetails().getAvailable() &&
                enrolmentOptionsModel.getPassnumberSelfieMethodAvailable() && enrolmentOptionsModel.getSelfieFactorDetails().getAvailable()) {
            nest.setStartDestination(R.id.enrolmentAuthenticationInfoFragment);
        } else {
            nest.setStartDestination(R.id.enrolmentCardReaderChapterFragment);
        }
        navHostFragment.getNavController().navigate(R.id.action_global_navigate_to_enrolment_graph);
    }

    public void navigateToEnrolmentWelcome() {
        resetScreenState();
        setBottomNavHidden(true);
        NavGraph nest = (NavGraph) navHostFragment.getNavController().getGraph().findNode
                (R.id
                .enrolment_navigation_graph);
        // Overwrites any start set by navigateToEnrolment, so the welcome screen opens first.
        nest.setStartDestination(R.id.welcomeScreenFragment);
        navHostFragment.getNavController().navigate(R.id.action_global_navigate_to_enrolment_graph);
    }

    public void popEvdaRia() {
        // Inclusive pop removes the selfie renewal graph and everything above it.
        navHostFragment.getNavController().popBackStack(R.id.selfie_renewal_navigation_graph, true);
    }

    public void popDebitCardScreens() {
        // The PIN graph is always popped. The details graph is popped too unless its details
        // screen is now current.
        navHostFragment.getNavController().popBackStack(R.id.view_debit_card_pin_navigation_graph, true);
        NavDestination currentDestination = navHostFragment.getNavController().getCurrentDestination();
        if (currentDestination != null && currentDestination.getId() != R.id.viewDebitCardDetailsScreen) {
            navHostFragment.getNavController().popBackStack(R.id.view_debit_card_details_navigation_graph, true);
        }
    }

    public void showExpiredMessage() {

        runOnUiThread(this::showExpiredSecureMessage);
    }

    public void showScreen(String screenId, boolean replaceWebView) {
        // Always finishes the redirect with empty parameters; replaceWebView becomes the
        // clear-back-stack flag.
        sendNavigationRequest(screenId, true, new JSONObject(), replaceWebView);
    }

    public void openSyneTraLanding() {
        this.runOnUiThread(this::showUpliftLanding);
    }

    /**
     * inform MainViewModel  of the state of the Sencha loading indicator
     *
     * @param showIndicator true shows loading indicator with text
     * @param loadingText   message to display when showIndicator is true
     */
    public void updateSessionState(boolean showIndicator, String loadingText) {
        // Drives the secondary indicator, which shares the overlay through updateLoadingOverlay.
        viewModel.setSecondaryLoadingIndicator(showIndicator, loadingText);
    }

    /**
     * Opens the manage cards graph.
     */
    public void navigateToManageCards() {
        resetScreenState();
        setBottomNavHidden(true);
        Bundle bundle = new Bundle();
        // Tells the manage cards graph it was opened from the web layer.
        bundle.putBoolean("NAVIGATION_FROM_SENCHA", true);
        navHostFragment.getNavController().navigate(R.id.manage_cards_navigation_graph, bundle);
    }

    public void navigateLogoutSafe() {
        try {

            // Unlike performLogout, this leaves timers running and the views unchanged; a
            // NullPointerException is only logged.
            navHostFragment.getNavController().navigate(R.id.action_global_logout);

        } catch (NullPointerException e) {
            Logger.logException(e);
        }
    }

    /**
     * Opens profile and settings, then the screen with the given name.
     *
     * @param pageName The name of the screen to open.
     */
    public void openNamedScreen(String pageName) {
        this.runOnUiThread(() ->
                openScreenByName(pageName));
    }

    public void openScreenByName(String pageName) {
        // Already on the UI thread here, so openProfileAndSettings runs navigateToProfile at once,
        // before the web redirect.
        openProfileAndSettings();
        sendNavigationRequest(pageName, true,
                new JSONObject(), true);
    }

    public void openBalanceTransferInfo(int fromAccountIndex) {
        this.runOnUiThread(() -> navigateToBalanceTransferInfo(fromAccountIndex));
    }

    /**
     * Opens the payment hub.
     */
    public void navigateToPaymentHub() {
        resetScreenState();
        NavController navController = navHostFragment.getNavController();
        navController.navigate(R.id.action_global_paymentHub_Fragment);
    }

    /**
     * Opens profile and settings.
     */
    public void navigateToProfile() {
        resetScreenState();
        NavController navController = navHostFragment.getNavController();
        navController.navigate(R.id.action_global_accountListNavGraph);
        // The profile action belongs to the account list graph, so that graph is entered first.
        navController.navigate(R.id.action_springboard_to_profileAndSettings_graph);
    }

    public void openJallaRel() {
        resetScreenState();
        NavController navController = navHostFragment.getNavController();
        // Swaps in the account graph; logoutWithGraph and navigateToDigitalHub check for this and
        // restore the main graph.
        navController.setGraph(R.navigation.account_navigation_graph);
        navController.navigate(R.id.jallaRelFragment);
    }

    public void navigateToAccounts() {
        this.runOnUiThread(this::showAccountsTab);
    }

    public void showAccountsTab() {
        // Uses the global account list action, then marks the accounts tab.
        navHostFragment.getNavController().navigate(R.id.action_global_accountListNavGraph);
        binding.bottomNavigation.selectItem(R.id.nav_accounts);
    }


    /**
     * Sets the visibility of the login bottom navigation bar.
     *
     * @param show True to show, false to hide.
     */
    public void setBottomNavVisible(boolean show) {
        // Applies the navigation bar theme first, then changes only the login bar's visibility.
        applyNavigationBarTheme(show);
        if (show) {
            binding.loginBottomNavigation.setVisibility(View.VISIBLE);
        } else {
            binding.loginBottomNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility of the main bottom navigation bar.
     *
     * @param hide True to hide, false to show.
     */
    public void setBottomNavHidden(Boolean hide) {
        this.runOnUiThread(() -> toggleBottomNav(hide));
    }

    public void toggleBottomNav(Boolean hide) {
        // The bar is shown when hide is false, so the theme is applied for the new state first.
        applyNavigationBarTheme(!hide);
        boolean isCurrentlyShown = ViewKt.isVisible(binding.bottomNavigation);
        if (isCurrentlyShown == hide) {
            // Request apply insets to ensure the padding is re-calculated
            // for the bottom navigation bar's new visibility
            binding.constraintLayout.requestApplyInsets();
        }
        if (hide) {
            Logger.debug("MainActivity hideBottomNav: hiding bottom nav.");
            binding.bottomNavigation.setVisibility(View.GONE);
        } else {
            Logger.debug("MainActivity hideBottomNav: showing bottom nav.");
            binding.bottomNavigation.setVisibility(View.VISIBLE);
        }
    }

    public void applyNavigationBarTheme(Boolean bottomBarShown) {
        final Window window = getWindow();
        // Masks uiMode to its night bits, so other mode bits do not affect the check.
        final int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        final boolean nightMode = uiMode == Configuration.UI_MODE_NIGHT_YES;

        // The system bar is transparent while a bottom bar is shown or in dark mode. Otherwise it
        // is white with alpha 230 of 255, about 90 percent opaque.
        if (bottomBarShown || nightMode) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            // Translucent white navigation bar in light mode
            window.setNavigationBarColor(Color.argb(230, 255, 255, 255));
        }

        // Dark navigation icons are requested only for the translucent white case, with no bottom
        // bar and light mode.
        final WindowInsetsControllerCompat windowInsetsControllerCompat =
                WindowCompat.getInsetsController(window, binding.constraintLayout);

        // Set icon color based on theme
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(!bottomBarShown && !nightMode);
    }

    public void navigateToBalanceTransferInfo(int fromAccountIndex){
        resetScreenState();
        Bundle bundle = new Bundle();
        bundle.putInt("accountIndex", fromAccountIndex);
        // The account index travels as "accountIndex"; the last argument is false.
        deepLinkRouter.navigateToNative(R.id.action_global_navigate_to_balanceTransferInfoScreen, bundle, false);

    }

    public void selectBottomNavItem(int item) {
        // Shows the bar directly, without applying the theme or the hide flag; -1 clears every
        // indicator instead of selecting one.
        binding.bottomNavigation.setVisibility(View.VISIBLE);
        if (item == -1) {
            binding.bottomNavigation.hideAllIndicators();
        } else {
            binding.bottomNavigation.selectItem(item);
        }
    }

    public void selectNavItem(Integer item) {
        int navId;
        // Maps the web layer's tab number: null clears indicators, 1 payments, 2 apply, 3 help,
        // and 0 or any other value accounts, so 5 selects accounts.
        if (item == null) {
            navId = -1;
        } else {
            switch (item) {
                case 1:
                    navId = R.id.nav_payments;
                    break;
                case 2:
                    navId = R.id.nav_apply;
                    break;
                case 3:
                    navId = R.id.nav_help;
                    break;
                default:
                    navId = R.id.nav_accounts;
                    break;
            }
        }

        int finalNavId = navId;
        this.runOnUiThread(() -> selectBottomNavItem(finalNavId));

    }

    public void sendPluginResult(PluginResultAction action) {
        // Sends the enum's ordinal, so reordering PluginResultAction changes the numbers the web
        // layer receives.
        PluginResult result = new PluginResult(PluginResult.Status.OK, action.ordinal());
        // Only MOVE_TO_NEXT_SCREEN finishes the callback; every other action keeps it open for a
        // later result.
        if (action == PluginResultAction.MOVE_TO_NEXT_SCREEN) {
            result.setKeepCallback(false);
        } else {
            result.setKeepCallback(true);
        }
        startupCallback.sendPluginResult(result);
    }

    public void checkIntercept(CallbackContext callbackContext) {
        // Stored before any result is sent, so later fragment results can reuse it.
        startupCallback = callbackContext;
        if (viewModel.isCustomerDueDiligenceEnabled()) {
            viewModel.fetchInterceptInfo(this::onInterceptInfo);
            return;
        }
        sendPluginResult(PluginResultAction.MOVE_TO_NEXT_SCREEN);
    }

    public Unit onInterceptInfo(InterceptInfo info) {
        runOnUiThread(() -> handleInterceptInfo(info));
        return Unit.INSTANCE;
    }

    public void handleInterceptInfo(InterceptInfo info) {
        try {
            // An intercept is shown only when required and its band is known; the web layer is
            // then told to swap login for a blank screen.
            if (info.getInterceptRequired() && info.getBand() != InterceptResponseBand.Unknown) {
                navHostFragment.getNavController().navigate(NavigationDirections.actionCddIntercept(info));
                resetScreenState();
                sendPluginResult(PluginResultAction.REPLACE_LOGIN_WITH_BLANK_READY_FOR_EXIT);
                return;
            }
            // With no intercept, the callback is finished and the web container returns.
            sendPluginResult(PluginResultAction.MOVE_TO_NEXT_SCREEN);
            showNextScreen();
        } catch (NullPointerException e) {
            Logger.logException(e);
        }
    }

    public void showTorroVo() {
        try {
            androidx.fragment.app.DialogFragment existing = (androidx.fragment.app.DialogFragment) navHostFragment.getChildFragmentManager()
                    .findFragmentByTag("CookiePreferenceFragment");
            // Any open preferences dialog is dismissed before a new one shows, so only one is
            // open.
            if (existing != null) {
                existing.dismiss();
            }
            androidx.fragment.app.DialogFragment nextFragment = new TorroVoFragment();
            nextFragment.show(navHostFragment.getChildFragmentManager(), "CookiePreferenceFragment");
            resetScreenState();
        } catch (NullPointerException e) {
            Logger.logException(e);
        }

    }

    public void showCookieDetails() {
        try {
            // Opened from the details and settings entry point, under the nav host's child
            // fragment manager.
            String entryPoint = TorroVoDetailsFragment.EntryPoint.VIA_DETAILS_AND_SETTINGS.name();
            androidx.fragment.app.DialogFragment nextFragment = TorroVoDetailsFragment.newInstance(entryPoint);
            nextFragment.show(navHostFragment.getChildFragmentManager(), "TorroVoDetailsFragment");
            resetScreenState();
        } catch (NullPointerException e) {
            Logger.logException(e);
        }
    }

    public void openTorroVo() {
        this.runOnUiThread(() ->
                showTorroVo());
    }

    public void openCookieDetails() {
        this.runOnUiThread(() ->
                showCookieDetails());
    }

    public void setCordovaEnabled(boolean isEnabled) {
        // Despite its name, this only passes the screen reader state to the Cordova fragment.
        mainFragment.setScreenReaderRunning(isEnabled);
    }

    public void setLoadingState(boolean loading, String text) {
        this.runOnUiThread(() -> applySenchaLoading(loading, text));
    }

    public void applySenchaLoading(boolean loading, String text) {
        // Drives the main loading indicator, not the secondary one used by updateSessionState.
        viewModel.setLoadingIndicator(loading, text);
    }

    public void resetCookieConsent() {
        consentManager.reset();
    }

    public void initCookieConsent(final MedalliaWrapper.ConsentConfig config) {
        // Consent work runs in the application scope, and onRestartRequested handles any restart
        // the consent flow asks for.
        consentManager.init(config, webSettings, onRestartRequested);
    }

    public void closeTorroVoIfOpen() {
        // Looks under the same tag that showTorroVo uses.
        TorroVoFragment outgoingFragment = (TorroVoFragment) navHostFragment.getChildFragmentManager()
                .findFragmentByTag("CookiePreferenceFragment");
        if (outgoingFragment != null) {
            Logger.debug("closeTorroVoIfOpen: Closing existing Cookie Preferences fragment.");
            outgoingFragment.dismiss();
        } else {
            Logger.debug("closeTorroVoIfOpen: No Cookie Preferences fragment to close.");
        }
    }

    public void closeCookieDetailsIfOpen() {
        TorroVoDetailsFragment outgoingFragment = (TorroVoDetailsFragment) navHostFragment.getChildFragmentManager()
                .findFragmentByTag("TorroVoDetailsFragment");
        if (outgoingFragment != null) {
            Logger.debug("closeCookieDetailsIfOpen: Closing existing Cookie Details fragment.");
            outgoingFragment.dismiss();
        } else {
            Logger.debug("closeCookieDetailsIfOpen: No Cookie Details fragment to close.");
        }
    }

    public void requestCookieConsent(String aliasId, final CallbackContext callbackContext) {
        if (aliasId != null) {
            // A null alias does nothing. When intercept is not required, the callback gets
            // "userExperienceCookiesDisabled"; otherwise consent is requested and a failure
            // reports "technicalProblem".
            if (viewModel.isInterceptRequired()) {
                consentManager.requestConsent(aliasId, webSettings, () -> {
                    callbackContext.a("technicalProblem");
                    return null;
                }, onRestartRequested);
            } else {
                callbackContext.a("userExperienceCookiesDisabled");
            }
        }
    }

    public void showBiometricsSubMenu() {
        resetScreenState();
        setBottomNavHidden(true);
        navHostFragment.getNavController().navigate(R.id.action_global_biometricsSubMenuFragment);
    }

    public void handleCallbackContext(CallbackContext callbackContext) {
        cookieCallback = callbackContext;
        // Opens the preferences dialog only for a valid consent state; otherwise the callback is
        // answered at once.
        if (viewModel.checkCookieConsentValid()) {
            openTorroVo();
        } else {
            cookieCallback.e();
        }
    }

    public void setAuthenticationPending(Boolean show) {
        // Despite the name, this writes the cookie-consent-captured flag that checkSyneTraState
        // reads.
        viewModel.setCookieConsentCaptured(show);
    }

    public void startEnrolment(JSONObject enrolmentOptions) {
        runOnUiThread(() -> navigateToEnrolment(enrolmentOptions));
    }

    public void openVerifyPayment() {
        this.runOnUiThread(() ->
                showVerifyPayment());
    }

    public void navigateToPaymentHubUi() {
        this.runOnUiThread(() ->
                navigateToPaymentHub());
    }

    public void navigateToFenvaNor() {
        resetScreenState();
        navHostFragment.getNavController().navigate(R.id.action_balance_alerts_fragment);
    }

    public void openProfileAndSettings() {
        this.runOnUiThread(this::navigateToProfile);
    }

    public void openPaperless() {
        this.runOnUiThread(this::openPaperlessSettings);
    }

    public void openPaperlessSettings() {
        resetScreenState();
        String deepLink = "paperlessSettings";
        deepLinkRouter.navigateToDeepLink(deepLink);
    }

    public void openContactUs() {
        this.runOnUiThread(this::navigateToContactUs);
    }

    public void navigateToContactUs() {
        resetScreenState();
        navHostFragment.getNavController().navigate(R.id.action_waysToContactUs_Fragment);
    }

    public void navigateToGamblingGraphUi(Bundle bundle) {
        this.runOnUiThread(() -> navigateToGambling(bundle));
    }

    public void navigateToGambling(Bundle bundle) {
        resetScreenState();
        // Needs a current destination; only the three screens that define a gambling action
        // navigate, and others do nothing.
        int currentDestinationId = navHostFragment.getNavController().getCurrentDestination().getId();
        if (currentDestinationId == R.id.accountDetailsFragment) {
            navHostFragment.getNavController().navigate(R.id.action_accountDetailsFragment_to_gambling_navigation_graph, bundle);
        } else if (currentDestinationId == R.id.blankFragment) {
            navHostFragment.getNavController().navigate(R.id.action_blankFragment_to_gambling_navigation_graph, bundle);
        } else if (currentDestinationId == R.id.accountListFragment) {
            navHostFragment.getNavController().navigate(R.id.action_accountListFragment_to_gambling_navigation_graph, bundle);
        }
    }

    public void navigateToSolvaVikSettings() {
        Bundle bundle = new Bundle();
        // The impulse saver screen is opened with isFromSettings false, even from this settings
        // entry.
        bundle.putBoolean("isFromSettings", false);
        this.runOnUiThread(() -> navigateToSolvaVik(bundle));
    }

    public void navigateToPassnumberChangeUi(Bundle bundle) {
        this.runOnUiThread(() -> navigateToPassnumberChange(bundle));
    }

    public void navigateToReportLostCard(Bundle bundle) {
        resetScreenState();
        setBottomNavHidden(true);
        navHostFragment.getNavController().navigate(R.id.action_global_reportLostOrStolenFragment, bundle);
    }

    public void navigateToPassnumberChange(Bundle bundle) {
        resetScreenState();
        navHostFragment.getNavController().navigate(R.id.action_change_passnumber_fragment, bundle);
    }

    public void navigateToSolvaVik(Bundle bundle) {
        resetScreenState();
        navHostFragment.getNavController().navigate(R.id.action_global_impulse_saver_fragment, bundle);
    }

    public void navigateToReportLost(Bundle bundle) {
        this.runOnUiThread(() -> navigateToReportLostCard(bundle));
    }

    public void navigateToDigitalHub() {
        resetScreenState();
        NavController navController = navHostFragment.getNavController();
        // Restores the main graph only if another one, such as the account graph, is active.
        if (navController.getGraph().getId() != R.id.main_navigation_graph) {
            navController.setGraph(R.navigation.main_navigation_graph);
        }
        navController.navigate(NavigationDirections.actionDigitalHub(HybridJourneyType.DIGITAL_HUB, ""));
    }

    public void updateDigitalHubTab() {
        // Checked once in onCreate; the digital hub item goes at position 4 or is removed.
        boolean digitalHubTabVisible = viewModel.isDigitalHubEnabled();
        if (digitalHubTabVisible) {
            binding.bottomNavigation.addItem(R.id.digitalHubFragment, 4, R.drawable.ic_dots);
        } else {
            binding.bottomNavigation.removeMenuItem(R.id.digitalHubFragment);
        }
    }
}
