// Stand-in for one engagement of the chat SDK's engagement response (re.a_2.d()), under the
// obfuscated member names that the app calls (the SDK is not served by any registry): a() the
// campaign id, d() the engagement id, c() the engagement's context id.
package re;

import org.json.JSONObject;

public class b_2 {
    private final String campaignId;
    private final String engagementId;
    private final String contextId;
    private final String connectorId;

    public b_2(String campaignId, String engagementId, String contextId, String connectorId) {
        this.campaignId = campaignId;
        this.engagementId = engagementId;
        this.contextId = contextId;
        this.connectorId = connectorId;
    }

    static b_2 fromJson(JSONObject json) {
        return new b_2(json.optString("campaignId"), json.optString("engagementId"),
                json.optString("contextId"), json.optString("connectorId"));
    }

    public String a() {
        return campaignId;
    }

    public String c() {
        return contextId;
    }

    public String d() {
        return engagementId;
    }

    public String getConnectorId() {
        return connectorId;
    }

    @Override
    public String toString() {
        return "{campaignId=" + campaignId + ", engagementId=" + engagementId + ", contextId=" + contextId + "}";
    }
}
