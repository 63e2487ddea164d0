/*
 * Parses a JSON string into a session record with its id, visitor id, page id and an optional list
 * of engagements, handing each array element to EngagementInfo.fromJson.
 */
package app.engagement

import org.json.JSONObject

class SessionSnapshot(
    val sessionId: String,
    val visitorId: String,
    val pageId: String,
    var engagementDetailsList: List<EngagementInfo>?
) {
    companion object {
        fun fromJson(engagementJson: String): SessionSnapshot {
            val jsonObject = JSONObject(engagementJson)
            // getString throws JSONException when sessionId, visitorId or pageId is missing, so
            // these three are required, unlike the engagement fields.
            val sessionId = jsonObject
                .getString(CardSavingsAndCurrentAccountScenario.SESSION_ID)
            val visitorId = jsonObject
                .getString(CardSavingsAndCurrentAccountScenario.VISITOR_ID)
            val pageId = jsonObject
                .getString(CardSavingsAndCurrentAccountScenario.PAGE_ID)
            val engagementsJsonArray = jsonObject
                .optJSONArray(CardSavingsAndCurrentAccountScenario.ENGAGEMENT_DETAILS_LIST)

            // A missing engagement list gives null rather than an empty list, while an empty array
            // gives an empty list.
            val engagements: ArrayList<EngagementInfo>? = if (engagementsJsonArray != null) {
                val result = ArrayList<EngagementInfo>(engagementsJsonArray.length())
                for (i in 0 until engagementsJsonArray.length()) {
                    val engagementJSONObject = engagementsJsonArray.getJSONObject(i)
                    val engagement = EngagementInfo.fromJson(engagementJSONObject)
                    result.add(engagement)
                }
                result
            } else null

            return SessionSnapshot(sessionId, visitorId, pageId, engagements)
        }
    }
}
