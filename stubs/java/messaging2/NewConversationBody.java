// Stand-in for the chat SDK's "cm.ConsumerRequestConversation" request body (the SDK class is not in
// the project; the SDK is not served by any registry), written from
// app.messaging3.NewConversationRequest's calls: {"kind": "req", "id": n, "type":
// "cm.ConsumerRequestConversation", "body": {"brandId", "channelType": "MESSAGING", "conversationMode",
// "skillId" (when given), "campaignInfo": {"campaignId", "engagementId"} and "conversationContext":
// {"type": "SharkContext", "visitorId", "sessionId", "interactionContextId"} (for a campaign)}}.
// conversationInfo is the transaction id that the request's analytics and events carry.
package messaging2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import app.core.EngagementInfo;
import survey.RequestPriority;

public class NewConversationBody {
    public final String visitorId;
    public final RequestPriority conversationMode;
    public final String brandId;
    public final String skillId;
    public final EngagementInfo campaignInfo;
    /** The campaign and engagement that the conversation is opened for; null without a campaign. */
    public final Long campaignId;
    public final Long engagementId;
    public final String conversationInfo = UUID.randomUUID().toString();

    public NewConversationBody(String visitorId, RequestPriority conversationMode, String brandId, String skillId,
                               EngagementInfo campaignInfo) {
        this.visitorId = visitorId;
        this.conversationMode = conversationMode;
        this.brandId = brandId;
        this.skillId = skillId;
        this.campaignInfo = campaignInfo;
        campaignId = campaignInfo == null ? null : campaignInfo.getCampaignId();
        engagementId = campaignInfo == null ? null : campaignInfo.getEngagementId();
    }

    public String toJson(long requestId) {
        try {
            JSONObject body = new JSONObject()
                    .put("brandId", brandId)
                    .put("channelType", "MESSAGING")
                    .put("conversationMode", conversationMode == null ? RequestPriority.NORMAL.name() : conversationMode.name());
            if (!TextUtils.isEmpty(skillId)) {
                body.put("skillId", skillId);
            }
            if (campaignInfo != null) {
                body.put("campaignInfo", new JSONObject().put("campaignId", campaignId).put("engagementId", engagementId));
                body.put("conversationContext", new JSONObject()
                        .put("type", "SharkContext")
                        .put("visitorId", TextUtils.isEmpty(visitorId) ? campaignInfo.getVisitorId() : visitorId)
                        .put("sessionId", campaignInfo.getSessionId())
                        .put("interactionContextId", campaignInfo.getContextId()));
            }
            return new JSONObject()
                    .put("kind", "req")
                    .put("id", requestId)
                    .put("type", "cm.ConsumerRequestConversation")
                    .put("body", body)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
