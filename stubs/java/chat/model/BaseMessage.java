// Stand-in for the chat SDK's base message model (the SDK class is not in the project; the SDK is
// not served by any registry), written from the project's calls: who sent a message, its text,
// its time, and the dialog and event that it belongs to.
package chat.model;

public class BaseMessage {
    private String originatorId;
    private String text;
    private long timeStamp;
    private String dialogId;
    private String eventId;

    public BaseMessage(String originatorId, String text, long timeStamp, String dialogId, String eventId) {
        this.originatorId = originatorId;
        this.text = text;
        this.timeStamp = timeStamp;
        this.dialogId = dialogId;
        this.eventId = eventId;
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDialogId() {
        return dialogId;
    }

    /** The dialog id, under the short name that some callers use. */
    public String b() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
