// Stand-in for the chat SDK's engagement response, under the obfuscated member names that the app
// calls (the SDK is not served by any registry): b() the monitoring session id, c() the visitor
// id, d() the engagements offered (null when the answer held none). Read from the body that the
// chat service's monitoring domain answers an engagement request with:
// {"sessionId": ..., "visitorId": ..., "engagementDetails": [{"campaignId", "engagementId",
// "contextId", "connectorId"}, ...]}.
package re;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final String sessionId;
    private final String visitorId;
    private final List<b_2> engagements;

    public a_2(String sessionId, String visitorId, List<b_2> engagements) {
        this.sessionId = sessionId;
        this.visitorId = visitorId;
        this.engagements = engagements;
    }

    public static a_2 fromJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONArray array = json.optJSONArray("engagementDetails");
        List<b_2> engagements = null;
        if (array != null) {
            engagements = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                engagements.add(b_2.fromJson(array.getJSONObject(i)));
            }
        }
        return new a_2(json.getString("sessionId"), json.getString("visitorId"), engagements);
    }

    public String b() {
        return sessionId;
    }

    public String c() {
        return visitorId;
    }

    public List<b_2> d() {
        return engagements;
    }

    @Override
    public String toString() {
        return "{sessionId=" + sessionId + ", visitorId=" + visitorId + ", engagements=" + engagements + "}";
    }
}
