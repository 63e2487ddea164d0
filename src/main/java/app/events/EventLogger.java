package app.events;

import android.content.Context;

import app.analytics.AnalyticsHolder;
import app.analytics.ApiVersion;
import app.analytics2.SdkAnalytics;
import app.auth.AuthParams;
import app.auth.AuthType;
import app.concurrency.Clock;
import app.core.PushPlatform;
import app.core.ScopeType;
import app.message.RemoteMessage;
import app.types.MessageType;

/**
 * Logs each MessagingSdk call as an analytics event through SdkAnalytics: the call's API version,
 * its outcome (error null on success) and, for timed calls, the milliseconds since it started.
 */
public class EventLogger {

    public static final class Factory {
        private Factory() {
        }

        public static EventLogger create() {
            return new EventLogger(AnalyticsHolder.AnalyticsHelper.Companion.getInstance());
        }
    }

    private final SdkAnalytics analytics;

    public EventLogger(SdkAnalytics analytics) {
        this.analytics = analytics;
    }

    private static AuthType authTypeOf(AuthParams authParams) {
        return authParams == null ? null : authParams.getAuthType();
    }

    /** The unread-count call. */
    public void logCall(ApiVersion version, String brandId, boolean hasAppId, AuthType authType,
                        boolean callbackAvailable, String error) {
        analytics.logGetUnreadMessagesCount(version, brandId, hasAppId, authType, callbackAvailable, error);
    }

    public void logSdkVersion(String brandId, String sdkVersion) {
        analytics.logGetSdkVersion(brandId, sdkVersion);
    }

    /** A handled push: a campaign (C2M) push counts as outbound, a proactive one as rich content. */
    public void logPush(ApiVersion version, Context context, String brandId, boolean showNotification,
                        RemoteMessage message, String error) {
        MessageType mode = message == null ? null : message.getDeliveryMode();
        analytics.logHandlePush(version, context, brandId, showNotification, mode == MessageType.C2M,
                message == null ? null : message.getBackendService(), error, mode == MessageType.PROACTIVE);
    }

    public void logInit(ApiVersion version, long startTime, String error) {
        analytics.logInitialize(version, Clock.INSTANCE.now() - startTime, error);
    }

    public void logLogout(ApiVersion version, String brandId, long startTime, boolean hasAppId, boolean forceLogout,
                          ScopeType scope, String error) {
        analytics.logLogout(version, brandId, Clock.INSTANCE.now() - startTime, hasAppId, forceLogout, scope, error);
    }

    public void logReconnect(ApiVersion version, String brandId, AuthParams authParams, String error) {
        analytics.logReconnect(version, brandId, authTypeOf(authParams), error);
    }

    public void logRegisterPush(ApiVersion version, String brandId, PushPlatform platform, AuthParams authParams,
                                boolean hasToken, String error) {
        analytics.logRegisterPusher(version, brandId, platform, authTypeOf(authParams), hasToken, error);
    }

    public void logCallback(String brandId, boolean hasListener, String error, boolean isSet) {
        analytics.logSetCallback(brandId, hasListener, error, isSet);
    }

    /** A push token handed to the SDK: reported as a push registration with a token. */
    public void logPushToken(ApiVersion version, String brandId, String pushToken, String error) {
        analytics.logRegisterPusher(version, brandId, PushPlatform.FCM, null, pushToken != null && !pushToken.isEmpty(), error);
    }

    public void logShowConversation(ApiVersion version, AuthParams authParams, boolean hasCampaignInfo,
                                    boolean isUsingFragment, String error) {
        analytics.logShowConversation(version, authTypeOf(authParams), hasCampaignInfo, isUsingFragment, error);
    }
}
