/*
 * Declares an empty final class with no fields or methods.
 */
package app.customise;

public final class CustomiseComponentModule {
}
