// Stand-in for the chat SDK's campaign information, under the obfuscated name that the app calls
// it by (the SDK is not served by any registry): the campaign and engagement that a conversation
// is opened for, with the engagement's context id and the monitoring session and visitor ids. The
// SDK sends it with the request that opens a new conversation.
package s8;

public class b_2 {
    private final Long campaignId;
    private final Long engagementId;
    private final String contextId;
    private final String sessionId;
    private final String visitorId;

    public b_2(Long campaignId, Long engagementId, String contextId, String sessionId, String visitorId) {
        this.campaignId = campaignId;
        this.engagementId = engagementId;
        this.contextId = contextId;
        this.sessionId = sessionId;
        this.visitorId = visitorId;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public Long getEngagementId() {
        return engagementId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    @Override
    public String toString() {
        return "{campaignId=" + campaignId + ", engagementId=" + engagementId + ", contextId=" + contextId
                + ", sessionId=" + sessionId + ", visitorId=" + visitorId + "}";
    }
}
