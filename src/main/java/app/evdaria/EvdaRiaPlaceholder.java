/*
 * Declares an empty final class that holds no state and has no methods.
 */
package app.evdaria;

public final class EvdaRiaPlaceholder {
}
