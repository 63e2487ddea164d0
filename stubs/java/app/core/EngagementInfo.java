// Stand-in for the chat SDK's engagement (campaign) info that a push message or a new conversation
// carries: the campaign and engagement ids from the push, and whether it was proactive. The chat SDK
// is not served by any registry. Session, visitor and context ids are given by the engagement
// service (s8.b_2 carries them); a push's stay null. Parcelable, as RemoteMessage carries it in its
// parcel.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class EngagementInfo implements Parcelable {

    private final Long campaignId;
    private final Long engagementId;
    private final boolean proactive;
    private String sessionId;
    private String visitorId;
    private String contextId;

    public EngagementInfo(Long campaignId, Long engagementId, boolean proactive) {
        this.campaignId = campaignId;
        this.engagementId = engagementId;
        this.proactive = proactive;
    }

    /** An engagement that the engagement service gave, with its context and the monitoring session and visitor. */
    public EngagementInfo(Long campaignId, Long engagementId, boolean proactive, String contextId, String sessionId,
                          String visitorId) {
        this(campaignId, engagementId, proactive);
        this.contextId = contextId;
        this.sessionId = sessionId;
        this.visitorId = visitorId;
    }

    protected EngagementInfo(Parcel in) {
        campaignId = (Long) in.readValue(Long.class.getClassLoader());
        engagementId = (Long) in.readValue(Long.class.getClassLoader());
        proactive = in.readByte() != 0;
        sessionId = in.readString();
        visitorId = in.readString();
        contextId = in.readString();
    }

    public static final Creator<EngagementInfo> CREATOR = new Creator<EngagementInfo>() {
        @Override
        public EngagementInfo createFromParcel(Parcel in) {
            return new EngagementInfo(in);
        }

        @Override
        public EngagementInfo[] newArray(int size) {
            return new EngagementInfo[size];
        }
    };

    public long getCampaignId() {
        return campaignId == null ? -1L : campaignId;
    }

    public long getEngagementId() {
        return engagementId == null ? -1L : engagementId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public String getContextId() {
        return contextId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(campaignId);
        dest.writeValue(engagementId);
        dest.writeByte((byte) (proactive ? 1 : 0));
        dest.writeString(sessionId);
        dest.writeString(visitorId);
        dest.writeString(contextId);
    }

    @Override
    public String toString() {
        return "{campaignId=" + campaignId + ", engagementId=" + engagementId + ", proactive=" + proactive + "}";
    }
}
