/*
 * Turns conversation-level happenings into analytics events and hands each one to the injected
 * AnalyticsService through logUserEvent. Every log method wraps its arguments in EventProperty
 * pairs keyed by the companion's constants, tags them with a ConversationAction and sends them in
 * a single call, so no state is kept between calls. The two onNewConversation wrappers forward to
 * logRequestConversation and logStartNewConversation with a null auth type, and both pass the
 * transaction id on, so a request and its answer carry the same value. Nullable arguments go into
 * properties as they are, without filtering.
 */
package app.analytics2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsService
import app.analytics.ConversationAction
import app.analytics.EventProperty
import app.auth.AuthType

@Suppress("MaxLineLength")
open class ConversationAnalytics(@JvmField val analytics: AnalyticsService) {

    /**
     * Records the outcome of starting a conversation under START_NEW_CONVERSATION, with is_success
     * sent under the key isSuccessRequest and error under error_message. conversationId is
     * non-null here, so onNewConversationResponse turns a null id into an empty string with
     * orEmpty() before calling.
     */
    fun logStartNewConversation(
        authType: AuthType?,
        language: String,
        is_success: Boolean,
        conversationId: String,
        transactionId: String?,
        error: String?,
    ) {

        val event = AnalyticsEvent(
            ConversationAction.START_NEW_CONVERSATION,
            EventProperty(AUTH_TYPE, authType),
            EventProperty(LANGUAGE, language),
            EventProperty(IS_SUCCESS, is_success),
            EventProperty(CONVERSATION_ID, conversationId),
            EventProperty(TRANSACTION_ID, transactionId),
            EventProperty(ERROR_MESSAGE, error),
        )

        // Logging is the only side effect: nothing else, such as a brand id or app context, is set
        // on the service first.
        analytics.logUserEvent(event)
    }

    /**
     * Records a conversation request. When reached through onNewConversationRequest, the outbound
     * flag is campaignId != null && campaignId >= 0, so campaignId 42 or 0 gives true and null or
     * -1 gives false, and the rich-content flag is always false.
     */
    fun logRequestConversation(
        authType: AuthType?,
        language: String,
        isOutBoundCampaignConversation: Boolean,
        is_proactive_rich_content: Boolean,
        transactionId: String?,
    ) {
        val event = AnalyticsEvent(
            ConversationAction.REQUEST_CONVERSATION,
            EventProperty(AUTH_TYPE, authType),
            EventProperty(LANGUAGE, language),
            EventProperty(IS_OUT_BOUND_CAMPAIGN_CONVERSATION, isOutBoundCampaignConversation),
            EventProperty(SC_PARAM_IS_RICH_CONTENT, is_proactive_rich_content),
            EventProperty(TRANSACTION_ID, transactionId),
        )
        analytics.logUserEvent(event)
    }

    /**
     * The host app asks for a new conversation: one with a campaign is an outbound campaign's. The
     * transaction id goes with the answer's event too.
     */
    fun onNewConversationRequest(
        hostAppId: String?,
        language: String,
        campaignId: Long?,
        engagementId: Long?,
        transactionId: String?,
    ) = logRequestConversation(null, language, campaignId != null && campaignId >= 0, false, transactionId)

    /** The service answered the new conversation's request. */
    fun onNewConversationResponse(
        hostAppId: String?,
        language: String,
        isSuccess: Boolean,
        conversationId: String?,
        transactionId: String?,
        error: String?,
    ) = logStartNewConversation(null, language, isSuccess, conversationId.orEmpty(), transactionId, error)

    fun logShowProactiveMessage(
        authType: AuthType?,
        language: String,
        is_proactive_rich_content: Boolean,
        transactionId: String?,
    ) {
        val event = AnalyticsEvent(
            ConversationAction.SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION,
            EventProperty(AUTH_TYPE, authType),
            EventProperty(LANGUAGE, language),
            EventProperty(SC_PARAM_IS_RICH_CONTENT, is_proactive_rich_content),
            EventProperty(TRANSACTION_ID, transactionId),
        )
        analytics.logUserEvent(event)
    }

    /**
     * The action type string is sent under the short key action, and the rich-content flag under
     * richContent, the same key that the proactive-message and request events use.
     */
    fun logClickStructuredContent(
        authType: AuthType?,
        language: String,
        is_proactive_rich_content: Boolean,
        scActionType: String,
    ) {
        val event = AnalyticsEvent(
            ConversationAction.CLICK_STRUCTURED_CONTENT,
            EventProperty(AUTH_TYPE, authType),
            EventProperty(LANGUAGE, language),
            EventProperty(SC_PARAM_IS_RICH_CONTENT, is_proactive_rich_content),
            EventProperty(SC_PARAM_ACTION_TYPE, scActionType),
        )
        analytics.logUserEvent(event)
    }

    /**
     * Image load failures report the image address under url and the error under the key error,
     * not under error_message as the conversation-start event does.
     */
    fun logLoadScImageFailed(
        authType: AuthType?,
        language: String,
        imageUrl: String,
        error: String?,
    ) {
        val event = AnalyticsEvent(
            ConversationAction.LOAD_SC_IMAGE_FAILED,
            EventProperty(AUTH_TYPE, authType),
            EventProperty(LANGUAGE, language),
            EventProperty(URL, imageUrl),
            EventProperty(ERROR, error),
        )
        analytics.logUserEvent(event)
    }

    /**
     * Property key strings sent with each event. Changing a value renames that property in every
     * event that uses it, and richContent, auth_type and error match the keys that SdkAnalytics
     * uses.
     */
    @Suppress("ConstantNaming")
    companion object {

        const val AUTH_TYPE = "auth_type"
        const val LANGUAGE = "language"
        const val IS_SUCCESS = "isSuccessRequest"
        const val CONVERSATION_ID = "conversation_id"
        const val TRANSACTION_ID = "transaction_id"
        const val ERROR_MESSAGE = "error_message"
        const val IS_OUT_BOUND_CAMPAIGN_CONVERSATION = "isOutBoundCampaignConversation"
        const val SC_PARAM_IS_RICH_CONTENT = "richContent"
        const val URL = "url"
        const val ERROR = "error"
        const val SC_PARAM_ACTION_TYPE = "action"
    }
}
