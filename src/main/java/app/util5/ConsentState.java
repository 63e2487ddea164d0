/*
 * Consent states, each with a stored value and a display label; fromValue maps a stored string
 * back to a state.
 */
package app.util5;

public enum ConsentState {

    OPT_IN("optedIn", "Opted in"),

    OPT_OUT("optedOut", "Opted out"),

    PARTIAL_OPT_OUT("anonymous", "Anonymous");

    public final String value;
    public final String label;

    ConsentState(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public static ConsentState[] all() {
        return new ConsentState[]{
                OPT_IN, OPT_OUT, PARTIAL_OPT_OUT
        };
    }

    /**
     * Matches on value, not on label or name; null matches none, since no value is null, so it
     * yields fallback. The extra string "completeOptOut" also maps to OPT_OUT, and "anonymous"
     * gives PARTIAL_OPT_OUT.
     */
    public static ConsentState fromValue(String value, ConsentState fallback) {
        for (ConsentState state : values()) {
            if (ObjectUtils.objectsEqual(state.value, value)) {
                return state;
            }
        }

        if ("completeOptOut".equals(value)) {
            return OPT_OUT;
        }

        return fallback;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only OPT_OUT counts; PARTIAL_OPT_OUT returns false.
     */
    public boolean isOptOut() {
        return OPT_OUT == this;
    }
}
