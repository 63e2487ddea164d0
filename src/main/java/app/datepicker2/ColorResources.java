/*
 * Groups one public static final int constant, which the compiler inlines wherever it is read.
 */
package app.datepicker2;

public final class ColorResources {
  public static final int primaryColorRes = 2131034148;
}
