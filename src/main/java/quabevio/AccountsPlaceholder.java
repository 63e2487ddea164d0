/*
 * Declares an empty final class with no fields or methods.
 */
package quabevio;

public final class AccountsPlaceholder {
}
