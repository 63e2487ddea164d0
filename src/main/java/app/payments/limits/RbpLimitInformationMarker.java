/*
 * Declares an empty final class with no fields or methods.
 */
package app.payments.limits;

public final class RbpLimitInformationMarker {
}
