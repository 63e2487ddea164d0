/*
 * Models one engagement record and builds it from a JSON object whose keys are constants from
 * CardSavingsAndCurrentAccountScenario, leaving conversationId, status and connectorId mutable
 * after parsing.
 */
package app.engagement

import org.json.JSONObject

class EngagementInfo(
    val campaignId: String,
    val engagementId: String,
    val engagementRevision: String,
    val contextId: String,
    var conversationId: String?,
    var status: String?,
    var connectorId: String
) {
    override fun toString(): String {
        return "{campaignId=$campaignId, engagementId=$engagementId, engagementRevision=$engagementRevision, contextId=$contextId, conversationId=$conversationId, status=$status, connectorId=$connectorId}"
    }

    companion object {
        /**
         * Reads each field with optString, so a missing key yields an empty string instead of
         * throwing; nothing is validated, so an object lacking every key still produces an
         * instance with seven empty fields.
         */
        fun fromJson(engagementDetailsJson: JSONObject): EngagementInfo {
            val campaignId = engagementDetailsJson
                .optString(CardSavingsAndCurrentAccountScenario.CAMPAIGN_ID)
            val engagementId = engagementDetailsJson
                .optString(CardSavingsAndCurrentAccountScenario.ENGAGEMENT_ID)
            val engagementRevision = engagementDetailsJson
                .optString(CardSavingsAndCurrentAccountScenario.ENGAGEMENT_REVISION)
            val contextId = engagementDetailsJson
                .optString(CardSavingsAndCurrentAccountScenario.CONTEXT_ID)
            // Although conversationId and status are nullable in the constructor, optString always
            // returns a String, so this path never stores null in them.
            val conversationId = engagementDetailsJson
                .optString(CardSavingsAndCurrentAccountScenario.CONVERSATION_ID)
            val status = engagementDetailsJson
                .optString(CardSavingsAndCurrentAccountScenario.STATUS)
            val connectorId = engagementDetailsJson
                .optString(CardSavingsAndCurrentAccountScenario.CONNECTOR_ID)
            return EngagementInfo(
                campaignId,
                engagementId,
                engagementRevision,
                contextId,
                conversationId,
                status,
                connectorId
            )
        }
    }
}
