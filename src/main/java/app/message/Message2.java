/*
 * Holds one chat message: originator, text, sent time, and dialog and event ids, plus sender,
 * server sequence and received time, which are filled in after construction. The constructor and
 * setMessage are package-private, so only code in app.message can create one or replace its text;
 * all other fields have public setters.
 */
package app.message;

import app.concurrency.Version;
import app.crypto3.VersionTextCodec;

public class Message2 {


    /**
     * Protected so subclasses can read it directly; the constructor sets it to -1, and it keeps
     * that value until setServerSequence is called.
     */
    protected int serverSequence;

    private long timestamp;
    private String message;
    private String originatorId;
    private String eventId;
    private String dialogId;
    private String sender;
    private String contentType;
    /**
     * Not set by the constructor, so it stays 0 and sender stays null until their setters run.
     */
    private long receivedTime;


    Message2(String clientId, String msgText, long sentTime, String dialogId, String eventId, Version version) {

        serverSequence = -1;
        contentType = "text/plain";
        originatorId = clientId;
        // The stored text is the result of VersionTextCodec.encodeForVersion1 for the given
        // version, and getMessage returns that result, not msgText itself.
        message = VersionTextCodec.encodeForVersion1(version, msgText);
        timestamp = sentTime;
        this.dialogId = dialogId;
        this.eventId = eventId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public int getServerSequence() {
        return serverSequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    void setMessage(String message) {
        this.message = message;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setServerSequence(int serverSequence) {
        this.serverSequence = serverSequence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Puts message, dialog id, timestamp, event id, server sequence and originator on separate
        // lines; sender, content type and received time are left out.
        return String.format("Message %s\nDialog id %s\nTimeStamp %s\nEventId %s\nServerSequence %s\nOriginatorId %s", message, dialogId, timestamp, eventId, serverSequence, originatorId);
    }
}
