/*
 * Declares an empty final class with no fields or methods.
 */
package app.securemessage;

public final class PlaceholderTwo {
}
