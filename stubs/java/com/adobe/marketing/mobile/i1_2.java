// Stand-in for an obfuscated class of the Adobe mobile SDK (the Adobe SDK is not served by the
// registry): an identifier with its origin, type and authentication state, as
// analytics/util/EventHistoryMapper reads and writes it (b = id, c = origin, d = type,
// a = state; a_2.c turns a stored state number into a state and d gives it back).
package com.adobe.marketing.mobile;

public final class i1_2 {
    private final String idOrigin;
    private final String idType;
    private final String id;
    private final a_2 state;

    public i1_2(String idOrigin, String idType, String id, a_2 state) {
        this.idOrigin = idOrigin;
        this.idType = idType;
        this.id = id;
        this.state = state;
    }

    public a_2 a() {
        return state;
    }

    public String b() {
        return id;
    }

    public String c() {
        return idOrigin;
    }

    public String d() {
        return idType;
    }

    /** Authentication state, stored as a number. */
    public enum a_2 {
        UNKNOWN(0),
        AUTHENTICATED(1),
        LOGGED_OUT(2);

        private final int value;

        a_2(int value) {
            this.value = value;
        }

        /** The state of a stored number; an unknown number gives UNKNOWN. */
        public static a_2 c(int value) {
            for (a_2 state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return UNKNOWN;
        }

        public int d() {
            return value;
        }
    }
}
