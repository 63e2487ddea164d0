// Stand-in for the chat SDK's per-brand readiness (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.conversation.FetchConversationManager's calls:
// whether the brand's conversations were brought up to date, so that its screens can show them.
package ams;

public class BrandState {
    private volatile boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
