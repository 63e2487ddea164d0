/*
 * Single query for whether an object currently counts as active.
 */
package app.events2;

public interface Activatable {
  boolean isActive();
}
