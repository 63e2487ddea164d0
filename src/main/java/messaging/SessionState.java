/*
 * Session states; getAll builds a new array with all three constants in declaration order.
 */
package messaging;

public enum SessionState {
    NO_NETWORK, NOT_ACTIVE,POST_SURVEY_IN_PROGRESS;

    public static SessionState[] getAll() {
        SessionState[] states = new SessionState[]{
                NO_NETWORK,
                NOT_ACTIVE,
                POST_SURVEY_IN_PROGRESS
        };
        return states;
    }
}
