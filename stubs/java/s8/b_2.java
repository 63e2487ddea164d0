// Stand-in for the chat SDK's campaign information, under the obfuscated name that the app calls
// it by (the SDK is not served by any registry): the campaign and engagement that a conversation
// is opened for, with the engagement's context id and the monitoring session and visitor ids. The
// SDK sends it with the request that opens a new conversation.
package s8;

import app.core.EngagementInfo;

public class b_2 extends EngagementInfo {

    public b_2(Long campaignId, Long engagementId, String contextId, String sessionId, String visitorId) {
        super(campaignId, engagementId, false, contextId, sessionId, visitorId);
    }
}
