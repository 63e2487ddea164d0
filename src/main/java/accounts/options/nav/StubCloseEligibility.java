/*
 * Empty final class that declares no fields or methods.
 */
package accounts.options.nav;

public final class StubCloseEligibility {
}
