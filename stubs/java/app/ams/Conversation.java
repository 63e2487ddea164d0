// Stand-in for the chat SDK's conversation model (the SDK class is not in the project; the SDK is
// not served by any registry), written from the project's calls: one conversation of a brand and
// target, as the "conversations" table stores it (state and ttr_type by ordinal).
package app.ams;

import android.database.Cursor;

import survey.ConversationState;
import survey.RequestPriority;

public class Conversation {
    private final String targetId;
    private final String brandId;
    private String conversationId;
    private ConversationState state = ConversationState.CLOSE;
    private RequestPriority ttrType = RequestPriority.NORMAL;
    private long requestId;
    private int unreadMessagesCount = -1;
    private long startTimestamp;
    private boolean fromUms = true;
    private int lastServerSequence = -1;
    private long lastUpdateTs;

    public Conversation(String targetId, String brandId) {
        this.targetId = targetId;
        this.brandId = brandId;
    }

    /** Reads the conversation from the current row of a "conversations" table cursor. */
    public Conversation(Cursor cursor) {
        this(cursor.getString(cursor.getColumnIndexOrThrow("target_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("brand_id")));
        conversationId = cursor.getString(cursor.getColumnIndexOrThrow("conversation_id"));
        state = ConversationState.fromIndex(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
        ttrType = RequestPriority.values()[cursor.getInt(cursor.getColumnIndexOrThrow("ttr_type"))];
        unreadMessagesCount = cursor.getInt(cursor.getColumnIndexOrThrow("unread_msg_count"));
        startTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("start_timestamp"));
        requestId = cursor.getLong(cursor.getColumnIndexOrThrow("request_id"));
    }

    public String getTargetId() {
        return targetId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public ConversationState getState() {
        return state;
    }

    public void setState(ConversationState state) {
        this.state = state;
    }

    public RequestPriority getTtrType() {
        return ttrType;
    }

    public void setTtrType(RequestPriority ttrType) {
        this.ttrType = ttrType;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    @Override
    public String toString() {
        return "Conversation{" + conversationId + ", " + state + "}";
    }

    public long getStartTs() {
        return startTimestamp;
    }

    public String getBrand() {
        return brandId;
    }

    public String getAccountId() {
        return brandId;
    }

    /** Whether the conversation came from the live conversations service (UMS) rather than history (INCA). */
    public boolean isFromUms() {
        return fromUms;
    }

    public void setFromUms(boolean fromUms) {
        this.fromUms = fromUms;
    }

    /** The sequence of the last message that the service numbered in the conversation; -1 before any. */
    public int getLastServerSequence() {
        return lastServerSequence;
    }

    public void setLastServerSequence(int lastServerSequence) {
        this.lastServerSequence = lastServerSequence;
    }

    /** When the store last took the conversation from the service; 0 before. */
    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public void setLastUpdateTs(long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }
}
