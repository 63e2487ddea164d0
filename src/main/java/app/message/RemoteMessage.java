/*
 * Holds one incoming remote message: brand id, sender and text, plus optional fields that callers
 * fill in later through setters. Both public constructors stamp a timestamp, derive the message id
 * from it and set the delivery mode to REGULAR. The object crosses Android component boundaries as
 * a Parcelable, but only ten of its fields are written to the parcel. isExpired compares the
 * expiry time against ClockOffset.now().
 */
package app.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.concurrency.ClockOffset;
import app.core.EngagementInfo;
import app.logging2.EvdeDexLog;
import app.types.MessageType;

public class RemoteMessage implements Parcelable {
    public static final Parcelable.Creator<RemoteMessage> CREATOR = new Parcelable.Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel parcel) {
            return new RemoteMessage(parcel);
        }

        @Override
        public RemoteMessage[] newArray(int i) {
            return new RemoteMessage[i];
        }
    };
    private static final String TAG = RemoteMessage.class.getSimpleName();
    private String collapseKey;
    private String brandId;
    private String from;
    private String message;
    private String conversationId;
    /**
     * Both times start at -1 as the unset value; isExpired treats an expiry of -1 as never
     * expiring.
     */
    private Long sentTime = -1L;
    private Long expiryTime = -1L;
    private String backendService;
    private String deviceTag;
    private EngagementInfo attachment;
    /**
     * Starts at -1 and is not written to the parcel, so it is back at -1 after a round trip.
     */
    private int priority = -1;

    /**
     * Uses the current wall-clock time, and the id is that time in milliseconds as text, so two
     * messages built in the same millisecond get the same id.
     */
    public RemoteMessage(String brandId, String from, String msg ) {
        this.brandId = brandId;
        this.from = from;
        this.message = msg;
        this.timestamp = System.currentTimeMillis();
        this.messageId = String.valueOf(timestamp);
        this.deliveryMode = MessageType.REGULAR;
    }


    /**
     * Same as the other constructor but with a caller-given time; a timestamp of 1500 gives the
     * message id "1500".
     */
    public RemoteMessage(String brandId, String from, String msg, long timestamp) {
        this.brandId = brandId;
        this.from = from;
        this.message = msg;
        this.timestamp = timestamp;
        this.messageId = String.valueOf(timestamp);
        this.deliveryMode = MessageType.REGULAR;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; collapse key, conversation id,
     * backend service, device tag, title and delivery mode are not in the parcel and come back
     * null, and priority comes back as -1.
     */
    private RemoteMessage(Parcel parcel) {
        this.brandId = parcel.readString();
        this.from = parcel.readString();
        this.message = parcel.readString();
        this.threadId = parcel.readString();
        this.messageId = parcel.readString();
        this.timestamp = parcel.readLong();
        this.sentTime = parcel.readLong();
        this.attachment = parcel.readParcelable(EngagementInfo.class.getClassLoader());
        this.payload = parcel.readString();
        this.expiryTime = parcel.readLong();
    }

    public void setAttachment(EngagementInfo attachment) {
        this.attachment = attachment;
    }

    public void setCollapseKey(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    public void setConversationId(String cId) {
        this.conversationId = cId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSentTime(Long sentTime) {
        this.sentTime = sentTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setDeliveryMode(MessageType deliveryMode) {
        this.deliveryMode = deliveryMode;
    }


    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }


    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getBackendService() {
        return backendService;
    }

    public void setBackendService(String backendService) {
        this.backendService = backendService;
    }

    public String getBrandId() {
        return brandId;
    }

    public EngagementInfo getAttachment() {
        return attachment;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getPriority() {
        return priority;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public String getFrom() {
        return from;
    }

    public Long getSentTime() {
        return sentTime;
    }

    public String getMessage() {
        return message;
    }

    public String getPayload() {
        return payload;
    }

    private String payload;

    public MessageType getDeliveryMode() {
        return deliveryMode;
    }

    private MessageType deliveryMode;

    public String getMessageId() {
        return messageId;
    }

    private String messageId;

    public Long getTimestamp() {
        return timestamp;
    }

    private Long timestamp;
    private String threadId;

    public String getThreadId() {
        return threadId;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Covers only brand, sender, text, conversation id, collapse key and backend service; ids
        // and times are left out.
        return "mBrandId: " + this.brandId + " from: " + this.from + " Message: " + this.message + " convId: " + this.conversationId + " mCollapseKey: " + this.collapseKey + " mBackendService: " + this.backendService;
    }

    /**
     * Whether this message is expired.
     *
     * @return returns true if its expired.
     */
    public boolean isExpired() {

        // An expiry of -1 means the message never expires; the comparison unboxes expiryTime, so
        // it must not be null.
        if (this.expiryTime == -1)
            return false;

        EvdeDexLog.INSTANCE.debug(TAG, "current: " + ClockOffset.now() + " - expired: " + this.expiryTime);
        // Expired once the current time reaches the expiry, inclusive: with an expiry of 5000, a
        // now of 5000 gives 0 and returns true, while 4999 gives -1 and returns false.
        return (ClockOffset.now() - this.expiryTime) >= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.brandId);
        parcel.writeString(this.from);
        parcel.writeString(this.message);
        parcel.writeString(this.threadId);
        parcel.writeString(this.messageId);
        // writeLong unboxes timestamp and sentTime, so both must be non-null when the message is
        // written to a parcel.
        parcel.writeLong(this.timestamp);
        parcel.writeLong(this.sentTime);
        parcel.writeParcelable(this.attachment, i);
        parcel.writeString(this.payload);
        parcel.writeLong(this.expiryTime);
    }
}
