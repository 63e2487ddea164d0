// Stand-in for the chat SDK's dialog model (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls: one dialog of a conversation, as the
// "dialogs" table stores it (state and ttr_type by ordinal, dialog_type and channel_type by name).
// The one-letter members are the names under which some callers read the same values.
package app.ams;

import android.database.Cursor;

import model.DialogChannel;
import survey.ConversationStatus;
import survey.DialogType;
import survey.RequestPriority;

public class Dialog2 {
    private final String targetId;
    private final String brandId;
    private String conversationId;
    private String dialogId;
    private DialogChannel.Type channelType = DialogChannel.Type.MESSAGING;
    private DialogType dialogType = DialogType.MAIN;
    private ConversationStatus state = ConversationStatus.CLOSE;
    private RequestPriority ttrType = RequestPriority.NORMAL;
    private int unreadMessagesCount = -1;
    private long requestId;
    private long startTimestamp;
    private long endTimestamp;
    private String agentId;
    private int lastServerSequence = -1;
    private String closeReason;

    public Dialog2(String targetId, String brandId) {
        this.targetId = targetId;
        this.brandId = brandId;
    }

    /** Reads the dialog from the current row of a "dialogs" table cursor. */
    public Dialog2(Cursor cursor) {
        this(string(cursor, "target_id"), string(cursor, "brand_id"));
        conversationId = string(cursor, "conversation_id");
        dialogId = string(cursor, "dialog_id");
        String channel = string(cursor, "channel_type");
        if (channel != null) {
            channelType = DialogChannel.Type.valueOf(channel);
        }
        dialogType = DialogType.parse(string(cursor, "dialog_type"));
        int stateIndex = cursor.getColumnIndex("state");
        if (stateIndex != -1) {
            state = ConversationStatus.values()[cursor.getInt(stateIndex)];
        }
        int ttrIndex = cursor.getColumnIndex("ttr_type");
        if (ttrIndex != -1) {
            ttrType = RequestPriority.values()[cursor.getInt(ttrIndex)];
        }
        unreadMessagesCount = (int) number(cursor, "unread_msg_count", -1);
        startTimestamp = number(cursor, "start_timestamp", 0);
        endTimestamp = number(cursor, "end_timestamp", 0);
        agentId = string(cursor, "assigned_agent_id");
        requestId = number(cursor, "request_id", 0);
        lastServerSequence = (int) number(cursor, "last_server_sequence", -1);
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column, long missing) {
        int index = cursor.getColumnIndex(column);
        return index == -1 || cursor.isNull(index) ? missing : cursor.getLong(index);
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

    public String g() {
        return conversationId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public DialogChannel.Type getChannelType() {
        return channelType;
    }

    public void setChannelType(DialogChannel.Type channelType) {
        this.channelType = channelType;
    }

    public DialogType getDialogType() {
        return dialogType;
    }

    public DialogType getType() {
        return dialogType;
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public ConversationStatus getState() {
        return state;
    }

    public void setState(ConversationStatus state) {
        this.state = state;
    }

    public boolean isClosed() {
        return state == ConversationStatus.CLOSE;
    }

    public RequestPriority getTtrType() {
        return ttrType;
    }

    public void setTtrType(RequestPriority ttrType) {
        this.ttrType = ttrType;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    /** The agent assigned to the dialog; null while none is. */
    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAssignedAgentId() {
        return agentId;
    }

    /** The assignment details that come with the assigned agent: the stand-in service sends none. */
    public String getAssignmentInfo() {
        return null;
    }

    public boolean isOpen() {
        return state == ConversationStatus.OPEN;
    }

    public int getLastServerSequence() {
        return lastServerSequence;
    }

    public int getSequenceNumber() {
        return lastServerSequence;
    }

    public void setLastServerSequence(int lastServerSequence) {
        this.lastServerSequence = lastServerSequence;
    }

    /** Who closed the dialog (the service's "closeReason": "CONSUMER", "AGENT", "SYSTEM"...), or null. */
    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    @Override
    public String toString() {
        return "Dialog2{" + dialogId + ", conversation=" + conversationId + ", " + state + ", " + dialogType + "}";
    }
}
