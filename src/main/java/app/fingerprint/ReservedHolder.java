/*
 * Final class that declares no fields, constructors or methods.
 */
package app.fingerprint;

public final class ReservedHolder {
}
