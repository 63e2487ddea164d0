/*
 * Carries one message in two forms, the text to persist and the text to send, plus whether masking
 * was applied and the tag that goes with it. Construction logs both forms through maskPii.
 */
package app.concurrency;

import app.logging2.EvdeDexLog;

public class MaskedMessage {


    public boolean masked;
    public String tag;
    public String dbMessage;
    public String serverMessage;

    public MaskedMessage(String dbMessage, String serverMessage, boolean isMasked, String tag) {
        this.dbMessage = dbMessage;
        this.serverMessage = serverMessage;
        this.masked = isMasked;
        this.tag = tag;
        EvdeDexLog.instance.debug("MaskedMessage", "dbMessage: " + EvdeDexLog.instance.maskPii(dbMessage) + ", serverMessage: "
                + EvdeDexLog.instance.maskPii(serverMessage) + ", isMasked: " + masked);
    }

    public String getDbMessage() {
        return dbMessage;
    }

    /**
     * Returns the tag given at construction, not any masked text.
     */
    public String getMaskedText() {
        return tag;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public boolean isMasked() {
        return masked;
    }

    public void setDbMessage(String dbMessage) {
        this.dbMessage = dbMessage;
    }

    public void setServerMessage(String serverMessage) {
         this.serverMessage =serverMessage;
        // Logs the current dbMessage, not the new server message.
        EvdeDexLog.instance.warning("MaskedMessage", "dbMessage------> " + EvdeDexLog.instance.maskPii(this.dbMessage));
    }
}
