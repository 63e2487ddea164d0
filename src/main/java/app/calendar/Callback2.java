/*
 * Callback interface whose single method, onDone, takes no arguments and returns nothing.
 */
package app.calendar;

public interface Callback2 {
    void onDone();
}
