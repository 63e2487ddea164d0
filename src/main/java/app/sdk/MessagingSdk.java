/*
 * Static entry point for the SDK's public operations. Each call stores or reads the brand ID in a
 * static field, checks initialization before most actions, opens trace spans, records the outcome
 * with the shared event logger, and then delegates to the SDK manager, the messaging facade or the
 * unread-message manager. Init and logout are asynchronous and report back through wrapped
 * callbacks that end or cancel their spans and log the result. The brand ID is shared state:
 * initialize and logoutInternal overwrite it, and isInitialized can restore it from the manager's
 * configuration.
 */
package app.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import app.analytics.ApiVersion;
import app.auth.AuthParams;
import app.auth.AuthType;
import app.concurrency.Clock;
import app.concurrency.PushMessageParser;
import app.concurrency.SdkExceptionHandler;
import app.consumer.PreferenceStore;
import app.core.Callback2;
import app.core.ConversationOptions;
import app.core.EngagementInfo;
import app.core.InitProperties;
import app.core.PushPlatform;
import app.core.ScopeType;
import app.env.EnvironmentDetails;
import errors.ErrorCode;
import app.events.EventLogger;
import app.logging2.EvdeDexLog;
import app.message.RemoteMessage;
import app.network.AttributeKey;
import app.network.OperationType;
import app.network.TraceManager;
import app.network.TraceSpan;
import app.notification.NotificationIds;
import app.push.UnreadMessageManager;
import app.session.LogoutListener;
import app.theme2.SdkManager;
import app.theme2.SdkRequest;
import callbacks.InitCallback;
import callbacks.LogoutCallback;
import chat.evdedex.broadcast.ChatEventListener;
import messaging.MessagingFacade;
import monitoring.MonitoringFacade;
import monitoring.init.MonitoringInitParams;

/**
 * This class is the external interface to the SDK.
 */
@SuppressWarnings("WeakerAccess")
public class MessagingSdk {

    /**
     * Null until initialize or logoutInternal sets it; isInitialized refills it when the manager
     * is initialized but this field is null or empty.
     */
    public static String brandId;
    /**
     * A single logger shared by the methods here; most public calls record their outcome through
     * it and pass null as the error on success.
     */
    public static EventLogger eventLogger = EventLogger.Factory.create();

    public static EventLogger getEventLogger() {
        return eventLogger;
    }

    public static String getBrandId() {
        return brandId;
    }

    /**
     * Returns -1 when accountId is null or empty, and otherwise the count kept by the
     * unread-message manager. The deprecation error is logged on every call, whatever the input.
     */
    @Deprecated
    public static int getNumUnreadMessages(String accountId) {
        EvdeDexLog.instance.info("EvdeDex", "Getting the Number of Unread Messages");
        EvdeDexLog.instance.error("EvdeDex", ErrorCode.ERR_00000127, "Using DEPRECATED method getNumUnreadMessages(String). Use getNumUnreadMessages(String, ICallback) instead.");
        if (TextUtils.isEmpty(accountId)) {
            EvdeDexLog.instance.error("EvdeDex", ErrorCode.ERR_00000128, "No Brand ID! returning -1");
            eventLogger.logCall(ApiVersion.VERSION_1, accountId, false, null, false, "No Brand ID! returning -1");
            return -1;
        }
        eventLogger.logCall(ApiVersion.VERSION_1, accountId, false, null, false, null);
        return UnreadMessageManager.instance.getUnreadCount(accountId);
    }

    /**
     * Also records the version request with the event logger under the current brand ID, which is
     * still null before initialization.
     */
    @NonNull
    public static String getSdkVersionName() {
        EvdeDexLog.instance.info("EvdeDex", "Getting SDK Version Name");
        eventLogger.logSdkVersion(brandId, "5.25.0");
        return "5.25.0";
    }

    /**
     * Returns null when accountId is null or empty, or when the parser yields no message. Only a
     * parsed message is passed to the unread-message manager, together with createNotification and
     * the default notification ID.
     */
    @Nullable
    public static RemoteMessage handlePushMessage(
        final Context applicationContext,
        final Map<String, String> incomingMessage,
        final String accountId,
        boolean createNotification) {
        EvdeDexLog.instance.info("EvdeDex", "Handling a new Push Message");

        if (TextUtils.isEmpty(accountId)) {
            EvdeDexLog.instance.error("EvdeDex", ErrorCode.ERR_00000126, "No Brand ID! Ignoring push message.");
            eventLogger.logPush(ApiVersion.VERSION_2, applicationContext, accountId, createNotification, null, "No Brand ID! Ignoring push message.");
            return null;
        }

        RemoteMessage remoteMessage = PushMessageParser.parseMessage(accountId, applicationContext, incomingMessage);
        if (remoteMessage != null) {
            UnreadMessageManager.instance.addMessageAndNotify(applicationContext, accountId, remoteMessage, createNotification, NotificationIds.DEFAULT_NOTIFICATION_ID);
            EvdeDexLog.instance.debug("EvdeDex", "notification type: " + remoteMessage.getDeliveryMode().name());
        }

        // Logged whether or not parsing succeeded; the logged message is null when parsing
        // produced nothing.
        eventLogger.logPush(ApiVersion.VERSION_2, applicationContext, accountId, createNotification, remoteMessage, null);
        return remoteMessage;
    }

    /**
     * This method is to be called by the 3rd party App to initialize the SDK.<br>
     * Only after the SDK is initialized, can the app call other APIs to start using the SDK
     *
     * @param appContext        Context calling the method
     * @param initProperties    An object containing initialization parameters and the callback for the initialization result
     */
    public static void init(
            final Context appContext,
            final InitProperties initProperties) {
        // Public initialization always logs under API version 2; initialize lets internal callers
        // pass another version.
        initialize(appContext, initProperties, ApiVersion.VERSION_2);
    }

    /**
     * The order of steps matters. Login and tracing are set up first. The caller's callback is
     * then swapped for a wrapper that ends the span, optionally starts monitoring and logs the
     * result. Only after that are the properties validated. Invalid properties fail at once, an
     * already initialized SDK reports success at once, and otherwise the manager starts
     * initialization with the wrapped properties.
     */
    public static void initialize(
        final Context appContext,
        final InitProperties initProperties,
        final ApiVersion apiVersion) {

        initServices(appContext.getApplicationContext(), initProperties);

        // Init SDK tracing with the brandId
        setTracingBrandId(initProperties.getBrandId());

        // Captured once so that every logInit call below receives the same start time.
        final long initTime = Clock.INSTANCE.now();
        final Context applicationContext = appContext.getApplicationContext();

        EvdeDexLog.instance.info("EvdeDex", "=== Initializing EvdeDex SDK ===");

        EvdeDexLog.instance.info(
            "EvdeDex",
            EnvironmentDetails.format(applicationContext, "EvdeDex Environment Details", initProperties.getAppKey()));

        // wrap the current thread's uncaught exception handler
        final Thread currentThread = Thread.currentThread();
        final Thread.UncaughtExceptionHandler previousExceptionHandler = currentThread.getUncaughtExceptionHandler();
        // Passes this thread's previous handler to the SDK handler that replaces it; only the
        // calling thread is affected.
        currentThread.setUncaughtExceptionHandler(SdkExceptionHandler.install(previousExceptionHandler));

        // Captured before the wrapper replaces it in initProperties, so the wrapper and the
        // early-return paths call the caller's own callback, not the wrapper itself.
        final InitCallback callback = initProperties.getInitCallback();
        final TraceSpan span = TraceManager.INSTANCE.beginSpan(OperationType.INIT_SDK);
        // Ends the init span first, then finishes monitoring setup when it is enabled. The caller
        // hears success only once monitoring is disabled, already ready or successfully
        // initialized. Example: monitoring is enabled but not ready and MonitoringFacade.init
        // returns false, so the caller gets onError with "Monitoring initialization failed".
        InitCallback spyCallback = new InitCallback() {
            @Override
            public void onSuccess() {
                EvdeDexLog.instance.debug("EvdeDex", "onInitSucceed: lp_messaging_sdk module version = 5.25.0");
                if (span != null) {
                    span.end();
                }

                if (!initProperties.isMonitoringEnabled()) {
                    MessagingSdk.getEventLogger().logInit(apiVersion, initTime, null);
                    callback.onSuccess();
                    return;
                }

                if (MonitoringFacade.INSTANCE.isReady()) {
                    EvdeDexLog.instance.debug("EvdeDex", "initialize: Monitoring already initialized. Return success");
                    MessagingSdk.getEventLogger().logInit(apiVersion, initTime, null);
                    callback.onSuccess();
                    return;
                }

                EvdeDexLog.instance.debug("EvdeDex", "initialize: initializing monitoring");

                // Reads the static brandId, which the not-yet-initialized branch below sets before
                // the manager starts.
                boolean result = MonitoringFacade.INSTANCE.init(new MonitoringInitParams(
                        applicationContext,
                        MessagingSdk.getBrandId(),
                        initProperties.getMonitoringOptions().getConfig()));
                if (result) {
                    MessagingSdk.getEventLogger().logInit(apiVersion, initTime, null);
                    callback.onSuccess();
                } else {
                    String errorStr = "Monitoring initialization failed";
                    MessagingSdk.getEventLogger().logInit(apiVersion, initTime, errorStr);
                    callback.onError(new Exception(errorStr));
                }
            }

            @Override
            public void onError(Exception exception) {
                // The span is ended, not cancelled, on this failure too; in this method only the
                // invalid-properties path cancels it.
                if (span != null) {
                    span.end();
                }
                MessagingSdk.getEventLogger().logInit(apiVersion, initTime, exception.toString());
                callback.onError(exception);
            }
        };

        // From here on, anything that reports through the callback held by initProperties goes
        // through the wrapper above.
        initProperties.setInitCallback(spyCallback);

        // if init properties are invalid
        if (!InitProperties.isValid(initProperties)) {
            if (callback != null) {
                callback.onError(new Exception("InitEvdeDexProperties not valid or missing parameters."));
            }

            EvdeDexLog.instance.warning("EvdeDex", "Invalid InitEvdeDexProperties!");
            eventLogger.logInit(apiVersion, initTime, "InitEvdeDexProperties not valid or missing parameters.");

            if (span != null) {
                span.cancel();
            }

            return;
        }

        // if not initialized, call init
        if (!isInitialized()) {
            // Save brand ID

            brandId = initProperties.getBrandId();

            // Calling getSdkVersionName also logs a version event under the brand ID just stored.
            final String sdkVersion = MessagingSdk.getSdkVersionName();

            initProperties.prepare();

            // The request carries initProperties, and with them the wrapped callback.
            SdkRequest sdkRequest = new SdkRequest(initProperties, sdkVersion, null);

            SdkManager.getInstance().init(applicationContext, sdkRequest);
        } else {
            // Already initialized: nothing is restarted and the wrapper is bypassed, so the log
            // entry and the span end happen here.
            eventLogger.logInit(apiVersion, initTime, null);
            if (span != null) {
                span.end();
            }
            // call onSuccess to let the caller know that things are fine.
            callback.onSuccess();
        }
    }

    /**
     * Logs in to the messaging facade with the brand ID and app key; initialize calls this before
     * the properties are validated.
     */
    public static void initServices(Context applicationContext, final InitProperties initProperties) {
        MessagingFacade.getInstance().login(applicationContext, initProperties.getBrandId(), initProperties.getAppKey());
    }

    /**
     * The parameter shadows the static brandId field; only the tracing manager receives it, and
     * the field is left unchanged.
     */
    public static void setTracingBrandId(String brandId) {
        TraceManager.init(brandId);
    }

    /**
     * Has a side effect: when the manager reports initialized but brandId is null or empty,
     * brandId is refilled from the manager's configuration. Example: with the manager initialized
     * and brandId null, the ID is restored and the method returns true if the configured ID is
     * non-empty. With the manager not initialized, it returns false and leaves brandId untouched.
     */
    public static boolean isInitialized() {

        boolean isSdkInitialized = SdkManager.getInstance().isInitialized();
        boolean isBrandIdStale = TextUtils.isEmpty(brandId);

        if (isSdkInitialized && isBrandIdStale) {
            // restore the brand ID from the SDK configuration
            brandId = SdkManager.getInstance().getConfig().getBrandId();
        }

        EvdeDexLog.instance.debug("EvdeDex", "isInitialized = " + isSdkInitialized);

        // Checked again after the restore because the configuration may itself hold an empty brand
        // ID.
        boolean initialized = isSdkInitialized && !TextUtils.isEmpty(brandId);

        return initialized;
    }

    /**
     * Public logout passes a null auth type and logs under API version 2.
     */
    public static void logout(final Context applicationContext, final String spid, String appInstanceId, final boolean clearData, ScopeType scope, final LogoutListener listener) {
        logoutInternal(applicationContext, spid, appInstanceId, clearData, scope, null, listener, ApiVersion.VERSION_2);
    }

    /**
     * Runs logout through the manager and reports to the listener asynchronously. Both outcomes
     * post to the listener through a Handler bound to the calling thread, so that thread must have
     * a Looper.
     */
    public static void logoutInternal(final Context applicationContext,
                               final String spid,
                               String instanceId,
                               final boolean clearData,
                               final ScopeType scopeType,
                               final AuthType authType,
                               final LogoutListener listener,
                               final ApiVersion apiVersion) {
        final long initTime = Clock.INSTANCE.now();
        EvdeDexLog.instance.info("EvdeDex", "Logging out EvdeDex SDK and clearing all stored data. authType is " + authType);

        // The brand ID is overwritten with spid before logout starts, and it stays overwritten
        // even if logout later fails.
        brandId = spid;
        // A non-empty instance ID marks the logout as fresh in the logged event; the flag has no
        // other effect here.
        final boolean isFresh = !TextUtils.isEmpty(instanceId);
        final Handler handler = new Handler();
        final InitProperties initProperties = new InitProperties(spid, instanceId, null);
        SdkRequest sdkRequest = new SdkRequest(initProperties, getSdkVersionName(), null);

        final TraceSpan span = TraceManager.INSTANCE.beginSpan(OperationType.LOGOUT);
        // Read up front and captured by the callback. It is looked up under the brand ID just set
        // and is null when absent.
        final String otelDomain = PreferenceStore.getInstance().getString(
            "otelDomainConsumerSdk",
             brandId, null);

        SdkManager.getInstance().logout(applicationContext, sdkRequest, clearData, scopeType, authType, new LogoutCallback() {
            @Override
            public void onSuccess() {
                // Even when the manager reports success, the listener gets onFailure if the
                // monitoring logout fails.
                boolean logoutSuccess = MonitoringFacade.INSTANCE.logout();

                if (logoutSuccess) {
                    handler.post(listener::onSuccess);
                } else {
                    handler.post(listener::onFailure);
                }

                // The trace URL is refreshed only when a span exists and a domain was stored; a
                // null span skips the refresh as well.
                if (span != null) {
                    span.end();
                    if (otelDomain != null) {
                        TraceManager.INSTANCE.refreshUrl(otelDomain);
                    }
                }
                MessagingSdk.getEventLogger().logLogout(apiVersion, spid, initTime, isFresh, clearData, scopeType, null);

            }
            @Override
            public void onError(Exception exception) {
                // On error the span is cancelled rather than ended, and the exception message goes
                // into the log.
                handler.post(listener::onFailure);
                if (span != null) {
                    span.cancel();
                }
                MessagingSdk.getEventLogger().logLogout(apiVersion, spid, initTime, isFresh, clearData, scopeType, exception.getMessage());
            }
        });
    }

    /**
     * Only logs when the SDK is not initialized. Otherwise it starts a reconnect span tagged with
     * the account ID, and the manager reconnects using the current static brand ID.
     */
    public static void reconnect(AuthParams newAuthParams) {
        EvdeDexLog.instance.info("EvdeDex", "Reconnecting");

        if (!MessagingSdk.isInitialized()) {
            String errorMessage = "SDK is not initialized. Cancelling reconnect.";
            eventLogger.logReconnect(ApiVersion.VERSION_2, brandId, newAuthParams, errorMessage);
            EvdeDexLog.instance.error("EvdeDex", ErrorCode.ERR_0000011C, errorMessage);
            return;
        }
        TraceSpan span = TraceManager.INSTANCE.startTraceSpan(OperationType.RECONNECT_AFTER_TOKEN_EXPIRED);
        span.addStringAttribute(AttributeKey.LP_ACCOUNT_ID, brandId);
        eventLogger.logReconnect(ApiVersion.VERSION_2, brandId, newAuthParams, null);
        MessagingFacade.getInstance().getManager().reconnect(brandId, newAuthParams);
    }

    /**
     * The callback is optional on the failure path and is handed unchanged to the manager on the
     * normal path. The logged event records only whether accountId is non-empty.
     */
    public static void registerPush(
        String appId,
        String notificationToken,
        String accountId,
        PushPlatform platform,
        AuthParams authParams,
        Callback2<Void, Exception> callback) {

        EvdeDexLog.instance.info("EvdeDex", "Registering for Push Notifications");

        // When the SDK is not initialized, this reports the error to the callback and returns. On
        // the normal path, success is logged right after the request is handed off, before its
        // result is known.
        if (!isInitialized()) {
            String errorMessage = "SDK is not initialized. Cancelling registration.";
            EvdeDexLog.instance.error("EvdeDex", ErrorCode.ERR_0000011F, errorMessage);
            eventLogger.logRegisterPush(ApiVersion.VERSION_3, appId, platform, authParams, !TextUtils.isEmpty(accountId), errorMessage);
            if (callback != null) {
                callback.onError(new Exception(errorMessage));
            }
            return;
        }

        MessagingFacade.getInstance().getManager().registerPush(appId, notificationToken, accountId, platform, authParams, callback);
        eventLogger.logRegisterPush(ApiVersion.VERSION_3, appId, platform, authParams, !TextUtils.isEmpty(accountId), null);
    }

    /**
     * A null listener is accepted and passed on, and the log records whether one was given. Before
     * initialization the call is rejected and the listener is not stored.
     */
    @SuppressWarnings("unused")
    public static void setCallbackListener(@Nullable ChatEventListener listener) {

        EvdeDexLog.instance.info("EvdeDex", "Setting the EvdeDex Callback Listener");
        boolean isListener = listener != null;

        if (!MessagingSdk.isInitialized()) {
            String errorMessage = "SDK is not initialized. Rejecting callback assignment.";
            EvdeDexLog.instance.error("EvdeDex", ErrorCode.ERR_0000012C, errorMessage);
            eventLogger.logCallback(brandId, isListener, errorMessage, true);
            return;
        }
        MessagingFacade.getInstance().getManager().setCallbackListener(listener);
        eventLogger.logCallback(brandId, isListener, null, true);
    }

    /**
     * Rejected before initialization. Otherwise the token is handed to the messaging facade and
     * logged under the current brand ID.
     */
    public static void setPushToken(String pushToken) {
        if (!isInitialized()) {
            String errorMessage =
                    "SDK is not initialized. Rejecting push notification setting.";
            EvdeDexLog.instance.error("EvdeDex", ErrorCode.ERR_0000013A, errorMessage);
            eventLogger.logPushToken(ApiVersion.VERSION_2, brandId, pushToken, errorMessage);
            return;
        }

        MessagingFacade.getInstance().logDebug(pushToken);
        eventLogger.logPushToken(ApiVersion.VERSION_2, brandId, pushToken, null);
    }

    /**
     * Logs under API version 3; showConversationWithVersion lets callers choose the version.
     */
    public static boolean showConversation(Activity activity, AuthParams authParams, @NonNull ConversationOptions conversationOptions) {
        return showConversationWithVersion(activity, authParams, conversationOptions, ApiVersion.VERSION_3);
    }

    /**
     * Returns false without showing anything when the SDK is not initialized, and otherwise
     * returns the manager's result. Engagement details, when present, are attached to a new trace
     * span before the manager is called.
     */
    public static boolean showConversationWithVersion(Activity activity, AuthParams authParams, @NonNull ConversationOptions conversationOptions, ApiVersion version) {
        EvdeDexLog.instance.info("EvdeDex", "Showing Conversation Activity");

        // Read before the initialization check so the failure log can still record whether
        // engagement info was present.
        EngagementInfo engagementInfo = conversationOptions.getEngagementInfo();
        if (!MessagingSdk.isInitialized()) {
            String errorMessage = "SDK is not initialized. Not showing Conversation Activity.";
            EvdeDexLog.instance.error("EvdeDex", ErrorCode.ERR_00000115, errorMessage);
            eventLogger.logShowConversation(version, authParams, engagementInfo != null, false, errorMessage);
            return false;
        }

        // Create new span for this operation
        TraceSpan span = TraceManager.INSTANCE.startTraceSpan(OperationType.SHOW_CONV);
        span.addStringAttribute(AttributeKey.LP_ACCOUNT_ID, brandId);

        if (engagementInfo != null) {
            span.addLongAttribute(AttributeKey.LP_CAMPAIGN_ID, engagementInfo.getCampaignId());
            span.addLongAttribute(AttributeKey.LP_ENGAGEMENT_ID, engagementInfo.getEngagementId());
            span.addStringAttribute(AttributeKey.LP_SESSION_ID, engagementInfo.getSessionId());
            span.addStringAttribute(AttributeKey.LP_VISITOR_ID, engagementInfo.getVisitorId());
            span.addStringAttribute(AttributeKey.LP_CONTEXT_ID, engagementInfo.getContextId());
        }

        eventLogger.logShowConversation(version, authParams, engagementInfo != null, false, null);

        return SdkManager.getInstance().showConversation(activity, brandId, authParams, conversationOptions);
    }

}
