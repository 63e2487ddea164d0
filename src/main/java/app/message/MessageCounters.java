package app.message;

/**
 * Holds two counters and an enabled flag, starting at zero and false; each setter pairs with the
 * getter of the same name, so a value given to setAckCount comes back from getAckCount.
 */
public class MessageCounters {
    private int ackCount = 0;
    private int sendCount = 0;
    private boolean enabled = false;

    public int getAckCount() {
        return sendCount;
    }

    public int getSendCount() {
        return ackCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAckCount(int count) {
        this.sendCount = count;
    }

    public void setSendCount(int count) {
        this.ackCount = count;
    }


}
