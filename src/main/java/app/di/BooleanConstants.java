/*
 * Holds one shared boxed Boolean constant whose value is true.
 */
package app.di;

public final class BooleanConstants {
  public static final Boolean TRUE_VALUE = true;
}
