/*
 * Reports calls into the SDK's public API as analytics events through a shared AnalyticsService,
 * with one SdkCommand per method. Most methods first push the brand id into the service and then
 * log, so the brand id is set by the time logUserEvent runs. logHandlePush also sets the app
 * context, while logInitialize and logShowConversation set neither. Events are built in two ways:
 * a fixed vararg of properties, where nullable values such as error are always present, or a
 * mutable list, where optional properties are appended only when non-empty and then spread into
 * the event.
 */
package app.analytics2

import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsService
import app.analytics.ApiVersion
import app.analytics.EventProperty
import analytics.SdkCommand
import app.auth.AuthType
import app.core.PushPlatform
import app.core.ScopeType

@Suppress("MaxLineLength")
open class SdkAnalytics(@JvmField val analytics: AnalyticsService) {

    /**
     * The brand id and app context are set before the event is built, so they are in place when
     * logUserEvent runs. The API version is sent as version.versionNumber, not as the ApiVersion
     * object.
     */
    fun logHandlePush(
        version: ApiVersion,
        appContext: Context?,
        brandId: String?,
        showNotification: Boolean,
        isOutboundCampaignPush: Boolean,
        backendService: String?,
        error: String?,
        isProactiveRichContent: Boolean,
    ) {
        analytics.setBrandId(brandId)
        analytics.setAppContext(appContext)
        val list = mutableListOf(
            EventProperty(IS_OUTBOUND_CAMPAIGN_PUSH, isOutboundCampaignPush),
            EventProperty(API_VERSION, version.versionNumber),
            EventProperty(PUSH_NOTIFICATION_WILL_BE_SHOWN, showNotification),
            EventProperty(IS_PROACTIVE_RICH_CONTENT, isProactiveRichContent),
        )
        // Optional properties are appended only when non-empty. A backendService of null or ""
        // adds no backend_service property, while "x" adds it, and error follows the same rule on
        // the next line.
        if (backendService.isNullOrEmpty().not()) list.add(EventProperty(BACKEND_SERVICE, backendService))

        if (error.isNullOrEmpty().not()) list.add(EventProperty(ERROR, error))

        // The spread operator turns the list into the vararg that the AnalyticsEvent constructor
        // takes, keeping list order.
        analytics.logUserEvent(
            AnalyticsEvent(
                SdkCommand.HANDLE_PUSH,
                *list.toTypedArray(),
            ),
        )
    }

    /**
     * Unlike logHandlePush, the error property is always included here, even when error is null.
     */
    fun logGetUnreadMessagesCount(
        version: ApiVersion,
        brandId: String?,
        hasAppId: Boolean,
        authType: AuthType?,
        callBackAvailable: Boolean,
        error: String?,
    ) {
        analytics.setBrandId(brandId)
        analytics.logUserEvent(
            AnalyticsEvent(
                SdkCommand.GET_UNREAD_MESSAGES_COUNT,
                EventProperty(API_VERSION, version.versionNumber),
                EventProperty(AUTH_TYPE, authType),
                EventProperty(IS_CALLBACK_LISTENER, callBackAvailable),
                EventProperty(HAS_APP_ID, hasAppId),
                EventProperty(ERROR, error),
            ),
        )
    }

    /**
     * Open so it can be overridden, and sends only the SDK version, under the key lp_sdk_version.
     */
    open fun logGetSdkVersion(brandId: String?, sdkVersion: String?) {
        analytics.setBrandId(brandId)
        analytics.logUserEvent(
            AnalyticsEvent(
                SdkCommand.GET_SDK_VERSION,
                EventProperty(SDK_VERSION, sdkVersion),
            ),
        )
    }

    /**
     * The push platform is reported by its platformName string, and isPushTokenProvided goes out
     * under has_notification_token.
     */
    fun logRegisterPusher(
        version: ApiVersion,
        brandId: String?,
        pushType: PushPlatform,
        authType: AuthType?,
        isPushTokenProvided: Boolean,
        error: String?,
    ) {
        analytics.setBrandId(brandId)
        analytics.logUserEvent(
            AnalyticsEvent(
                SdkCommand.REGISTER_PUSHER,
                EventProperty(API_VERSION, version.versionNumber),
                EventProperty(AUTH_TYPE, authType),
                EventProperty(PUSH_PLATFORM, pushType.platformName),
                EventProperty(HAS_NOTIFICATION_TOKEN, isPushTokenProvided),
                EventProperty(ERROR, error),
            ),
        )
    }

    fun logLogout(
        version: ApiVersion,
        brandId: String?,
        executionTime: Long,
        hasAppId: Boolean,
        forceLogOut: Boolean,
        type: ScopeType?,
        error: String?,
    ) {
        analytics.setBrandId(brandId)
        val list = mutableListOf(
            EventProperty(API_VERSION, version.versionNumber),
            EventProperty(EXECUTION_TIME, executionTime),
            EventProperty(HAS_APP_ID, hasAppId),
            EventProperty(FORCE_LOGOUT, forceLogOut),
        )
        // The unregister type is added only when type is non-null and its name is not empty, so a
        // null type leaves push_unregister_type out of the event.
        if (type?.name.isNullOrEmpty().not()) {
            list.add(EventProperty(PUSH_UNREGISTER_TYPE, type?.name))
        }
        if (error.isNullOrEmpty().not()) {
            list.add(EventProperty(ERROR, error))
        }
        analytics.logUserEvent(
            AnalyticsEvent(
                SdkCommand.LOGOUT,
                *list.toTypedArray(),
            ),
        )
    }

    /**
     * Follows logHandlePush's rules for optional properties but sends only the outbound flag and
     * the API version as fixed properties, without setting the app context and without
     * show_notification or richContent.
     */
    open fun logSetPushNotificationTapped(
        version: ApiVersion,
        brandId: String?,
        isOutboundCampaignPush: Boolean,
        backendService: String?,
        error: String?,
    ) {
        analytics.setBrandId(brandId)
        val list = mutableListOf(
            EventProperty(IS_OUTBOUND_CAMPAIGN_PUSH, isOutboundCampaignPush),
            EventProperty(API_VERSION, version.versionNumber),
        )

        if (backendService.isNullOrEmpty().not()) list.add(EventProperty(BACKEND_SERVICE, backendService))
        if (error.isNullOrEmpty().not()) list.add(EventProperty(ERROR, error))

        analytics.logUserEvent(
            AnalyticsEvent(
                SdkCommand.SET_PUSH_NOTIFICATIOM_TAPPED,
                *list.toTypedArray(),
            ),
        )
    }

    fun logReconnect(
        version: ApiVersion,
        brandId: String?,
        authType: AuthType?,
        error: String?,
    ) {
        analytics.setBrandId(brandId)
        analytics.logUserEvent(
            AnalyticsEvent(
                SdkCommand.RECONNECT,
                EventProperty(API_VERSION, version.versionNumber),
                EventProperty(AUTH_TYPE, authType),
                EventProperty(ERROR, error),
            ),
        )
    }

    /**
     * One entry point both registers and removes a callback. When isSetCallback is true it logs
     * SET_CALLBACK with the listener flag and the error, and when false it logs REMOVE_CALLBACK
     * with only the error.
     */
    open fun logSetCallback(
        brandId: String?,
        isListenerAvailable: Boolean,
        error: String?,
        isSetCallback: Boolean,
    ) {
        analytics.setBrandId(brandId)
        if (isSetCallback) {
            analytics.logUserEvent(
                AnalyticsEvent(
                    SdkCommand.SET_CALLBACK,
                    EventProperty(IS_CALLBACK_LISTENER, isListenerAvailable),
                    EventProperty(ERROR, error),
                ),
            )
        } else {
            analytics.logUserEvent(
                AnalyticsEvent(
                    SdkCommand.REMOVE_CALLBACK,
                    EventProperty(ERROR, error),
                ),
            )
        }
    }

    /**
     * Sets no brand id before logging, so the service's brand id is left as it was.
     */
    fun logInitialize(
        version: ApiVersion,
        startUpTime: Long,
        error: String?,
    ) {
        analytics.logUserEvent(
            AnalyticsEvent(
                SdkCommand.INITIALIZE,
                EventProperty(API_VERSION, version.versionNumber),
                EventProperty(STARTUP_TIME, startUpTime),
                EventProperty(ERROR, error),
            ),
        )
    }

    fun logShowConversation(
        version: ApiVersion,
        authType: AuthType?,
        hasCampaignInfo: Boolean,
        isUsingFragment: Boolean,
        error: String?,
    ) {
        // isUsingFragment picks the command, true logging SHOW_CONVERSATION_HOST_CONTROL and false
        // logging SHOW_CONVERSATION_LP_CONTROL, and the properties are the same either way.
        val command = if (isUsingFragment) SdkCommand.SHOW_CONVERSATION_HOST_CONTROL else SdkCommand.SHOW_CONVERSATION_LP_CONTROL
        analytics.logUserEvent(
            AnalyticsEvent(
                command,
                EventProperty(API_VERSION, version.versionNumber),
                EventProperty(AUTH_TYPE, authType),
                EventProperty(HAS_CAMPAIGN_INFO, hasCampaignInfo),
                EventProperty(ERROR, error),
            ),
        )
    }

    /**
     * Property key strings. IS_PROACTIVE_RICH_CONTENT shares the value richContent with
     * ConversationAnalytics.SC_PARAM_IS_RICH_CONTENT, and auth_type and error match that class's
     * keys too.
     */
    @Suppress("ConstantNaming")
    companion object {
        const val API_VERSION = "api_version"
        const val AUTH_TYPE = "auth_type"
        const val IS_CALLBACK_LISTENER = "is_callback_listener"
        const val IS_OUTBOUND_CAMPAIGN_PUSH = "is_outbound_campaign_push"
        const val BACKEND_SERVICE = "backend_service"
        const val ERROR = "error"
        const val PUSH_PLATFORM = "push_platform"
        const val HAS_NOTIFICATION_TOKEN = "has_notification_token"
        const val HAS_APP_ID = "has_app_id"
        const val EXECUTION_TIME = "execution_time"
        const val FORCE_LOGOUT = "force_logout"
        const val PUSH_UNREGISTER_TYPE = "push_unregister_type"
        const val PUSH_NOTIFICATION_WILL_BE_SHOWN = "show_notification"
        const val IS_PROACTIVE_RICH_CONTENT = "richContent"
        const val STARTUP_TIME = "startup_time"
        const val HAS_CAMPAIGN_INFO = "has_campaign_info"
        const val SDK_VERSION = "lp_sdk_version"
    }
}
