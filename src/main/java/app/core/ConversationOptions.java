package app.core;

/**
 * How MessagingSdk shows the conversation: the engagement (campaign) that it is opened for, if any.
 */
public class ConversationOptions {
    private EngagementInfo engagementInfo;

    public EngagementInfo getEngagementInfo() {
        return engagementInfo;
    }

    public ConversationOptions setEngagementInfo(EngagementInfo engagementInfo) {
        this.engagementInfo = engagementInfo;
        return this;
    }
}
