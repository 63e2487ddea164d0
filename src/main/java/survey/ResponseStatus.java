/*
 * Lists the statuses a response can carry, and all() returns all seven constants in declaration
 * order.
 */
package survey;

public enum ResponseStatus {
    ACCEPT,
    READ,
    VIEWED,
    ERROR,
    ABORTED,
    SUBMITTED,
    ACTION;

    public static ResponseStatus[] all() {
        return new ResponseStatus[] {ACCEPT, READ, VIEWED, ERROR, ABORTED, SUBMITTED, ACTION};
    }
}
