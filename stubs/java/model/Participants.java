// Stand-in for the chat SDK's participant roles (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.conversation.FetchConversationManager's calls: the
// role under which a participant's profile is fetched.
package model;

public final class Participants {
    public enum Role {
        CONSUMER,
        AGENT,
        CONTROLLER
    }

    private Participants() {
    }
}
