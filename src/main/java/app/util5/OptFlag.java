/*
 * Holds string flags as shared constants; ALL lists the four built-in ones and defaultValue
 * returns THREE.
 */
package app.util5;

import androidx.annotation.NonNull;

public class OptFlag {
    public static final OptFlag EMPTY = new OptFlag("");
    public static final OptFlag ONE = new OptFlag("1");

    @Deprecated
    public static final OptFlag TWO = new OptFlag("2");

    public static final OptFlag THREE = new OptFlag("3");

    public static final OptFlag[] ALL = {
            EMPTY, ONE, TWO, THREE
    };
    public final String value;

    /**
     * The public constructor allows values beyond the constants, and with no equals override two
     * flags holding the same value are not equal.
     */
    public OptFlag(String value) {
        this.value = value;
    }

    @NonNull
    public static OptFlag defaultValue() {
        return THREE;
    }

    public String getValue() {
        return value;
    }
}
