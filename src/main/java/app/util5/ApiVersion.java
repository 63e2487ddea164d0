/*
 * Lists API versions, each with a number and two path segments wrapped in slashes, plus a code per
 * version that depends on whether the secondary path is meant.
 */
package app.util5;

import androidx.annotation.NonNull;

public enum ApiVersion {
    V0(0, "JUSZIPVD", "BIXGVFPR"),
    V1(1, "JUSZIPVD", "AHWFUEOQ"),
    V2(2, "JUTAJPVD", "AHWFUEOQ2"),
    V3(3, "v3", "v3"),
    V4(4, "v4", "v4");

    public final int number;

    @NonNull
    public final String primaryPath;

    @NonNull
    public final String secondaryPath;

    ApiVersion(int number, String primary, String secondary) {
        this.number = number;
        // Both paths get a slash on each side, e.g. "v3" becomes "/v3/".
        primaryPath = "/" + primary + "/";
        secondaryPath = "/" + secondary + "/";
    }

    /**
     * Builds a new array on each call, in declaration order, so changes to it do not reach other
     * callers.
     */
    public static ApiVersion[] all() {
        return new ApiVersion[]{
                V0, V1, V2, V3, V4
        };
    }

    @NonNull
    public static ApiVersion latest() {
        return V4;
    }

    @NonNull
    public String getPrimaryPath() {
        return primaryPath;
    }

    @NonNull
    public String getSecondaryPath() {
        return secondaryPath;
    }

    /**
     * V0 through V3 give 2 for secondary and 3 otherwise, while V4 gives 3 and 4; the default
     * branch throws only for a constant with no case here.
     */
    public int codeFor(boolean secondary) {
        switch (this) {
            case V0:
            case V1:
            case V2:
            case V3:
                return secondary ? 2 : 3;
            case V4:
                return secondary ? 3 : 4;
            default:
                throw new IllegalArgumentException("Unhandled version " + this);
        }
    }
}
