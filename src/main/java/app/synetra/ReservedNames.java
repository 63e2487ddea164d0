/*
 * Declares a final, empty class with no declared fields, methods or constructors.
 */
package app.synetra;

public final class ReservedNames {
}
