package app.engagement

/**
 * The field names of the chat service's engagement JSON that EngagementInfo, SessionSnapshot and
 * the engagement requests read, each the camel-case form of its constant's name.
 */
object CardSavingsAndCurrentAccountScenario {
    const val SESSION_ID = "sessionId"
    const val VISITOR_ID = "visitorId"
    const val PAGE_ID = "pageId"
    const val ENGAGEMENT_DETAILS_LIST = "engagementDetails"
    const val CAMPAIGN_ID = "campaignId"
    const val ENGAGEMENT_ID = "engagementId"
    const val ENGAGEMENT_REVISION = "engagementRevision"
    const val CONTEXT_ID = "contextId"
    const val CONVERSATION_ID = "conversationId"
    const val STATUS = "status"
    const val CONNECTOR_ID = "connectorId"
    const val ENGAGEMENTS_KEY = "engagements"
    const val CAMPAIGN_ID_KEY = "campaignId"
    const val ENGAGEMENT_ID_KEY = "engagementId"
    const val ENGAGEMENT_REVISION_KEY = "engagementRevision"
    const val LANGUAGE_KEY = "language"
    const val WINDOW_ID_KEY = "windowId"
}
