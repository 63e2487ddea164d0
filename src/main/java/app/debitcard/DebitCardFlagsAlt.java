/*
 * A second switch of the same kind, whose isEnabled also returns true unconditionally.
 */
package app.debitcard;

public final class DebitCardFlagsAlt {

    public static boolean isEnabled() {
        return true;
    }
}
