// Stand-in for the chat SDK's participant roles (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.ams.MessageStore's calls: the "role" of a
// message's originator.
package protocol;

public final class ParticipantRole {

    public enum Kind {
        CONSUMER,
        ASSIGNED_AGENT,
        AGENT,
        MANAGER,
        READER,
        CONTROLLER;

        /** The role of its name; null for a missing or unknown one. */
        public static Kind of(String role) {
            for (Kind kind : values()) {
                if (kind.name().equals(role)) {
                    return kind;
                }
            }
            return null;
        }
    }

    private ParticipantRole() {
    }
}
