// Stand-in for the chat SDK's per-brand auto-messages setting (the SDK class is not in the project;
// the SDK is not served by any registry), written from app/conversation/LptagTask: whether the tag
// service turned auto messages on for the brand, kept by messaging.AccountRegistry.
package app.task;

public class AutoMessagesConfig {
    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
