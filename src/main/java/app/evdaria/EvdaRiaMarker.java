/*
 * Declares an empty final class with no fields or methods.
 */
package app.evdaria;

public final class EvdaRiaMarker {
}
