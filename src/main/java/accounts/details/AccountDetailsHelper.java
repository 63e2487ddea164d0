/*
 * An empty final class with no fields, methods or declared constructor.
 */
package accounts.details;

public final class AccountDetailsHelper {
}
