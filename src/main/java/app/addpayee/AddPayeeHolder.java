/*
 * Declares an empty final class with no members or behaviour.
 */
package app.addpayee;

public final class AddPayeeHolder {
}
