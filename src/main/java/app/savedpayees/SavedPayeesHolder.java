/*
 * Declares an empty final class with no members or behaviour.
 */
package app.savedpayees;

public final class SavedPayeesHolder {}
