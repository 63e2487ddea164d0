/*
 * Lists request priority levels, and all() returns them in declaration order.
 */
package survey;

public enum RequestPriority {
    CUSTOM,
    NORMAL,
    PRIORITIZED,
    URGENT,
    NIGHT;

    public static RequestPriority[] all() {
        return new RequestPriority[] {CUSTOM, NORMAL, PRIORITIZED, URGENT, NIGHT};
    }
}
