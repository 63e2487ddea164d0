/*
 * Declares an empty final class that holds no state or behaviour.
 */
package app.di;

public final class NoArgsMarker {
}
