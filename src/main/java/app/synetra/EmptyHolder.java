/*
 * Declares an empty final class with no members or behavior.
 */
package app.synetra;

public final class EmptyHolder {
}
