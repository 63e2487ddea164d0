/*
 * Groups two public static final int constants, which the compiler inlines wherever they are read.
 */
package app.datepicker2;

public final class DimenResources {
  public static final int dimenPaddingRes = 2131166200;
  public static final int dimenMarginRes = 2131166202;
}
