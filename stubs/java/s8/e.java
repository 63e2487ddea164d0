// Stand-in for the chat SDK's conversation options, under the obfuscated name that the app calls
// it by (the SDK is not served by any registry): h() sets the campaign that a new conversation is
// opened for, i() the welcome message shown at the start of a conversation. It is the SDK's
// conversation options (app.core.ConversationOptions) under its short name: the campaign is their
// engagement, so MessagingSdk.showConversation takes it.
package s8;

import app.message.ConversationSettings;

public class e extends app.core.ConversationOptions {
    private b_2 campaignInfo;
    private ConversationSettings welcomeMessage;

    public e h(b_2 campaignInfo) {
        this.campaignInfo = campaignInfo;
        setEngagementInfo(campaignInfo);
        return this;
    }

    public e i(ConversationSettings welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
        return this;
    }

    public b_2 getCampaignInfo() {
        return campaignInfo;
    }

    public ConversationSettings getWelcomeMessage() {
        return welcomeMessage;
    }
}
