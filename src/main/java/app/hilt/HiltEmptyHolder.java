/*
 * Declares an empty final class that holds no fields or methods.
 */
package app.hilt;

public final class HiltEmptyHolder {
}
