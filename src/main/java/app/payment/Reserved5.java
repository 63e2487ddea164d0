/*
 * Declares an empty final class; it has no members at all.
 */
package app.payment;

public final class Reserved5 {
}
