// Stand-in for the chat SDK's per-brand readiness (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.conversation.FetchConversationManager's calls:
// whether the brand's conversations were brought up to date, so that its screens can show them; each
// change is handed to the brand's connection (app.ams.AmsConnection.setUpdated), which then sends
// what waited for the conversations.
package ams;

import java.util.function.Consumer;

public class BrandState {
    private volatile boolean ready;
    private final Consumer<Boolean> onChange;

    public BrandState(Consumer<Boolean> onChange) {
        this.onChange = onChange;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        onChange.accept(ready);
    }
}
