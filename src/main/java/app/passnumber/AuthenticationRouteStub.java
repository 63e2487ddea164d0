/*
 * An empty final class with no members.
 */
package app.passnumber;

public final class AuthenticationRouteStub {
}
