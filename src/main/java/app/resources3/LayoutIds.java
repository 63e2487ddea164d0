/*
 * Holds three layout resource identifiers as literal integer constants.
 */
package app.resources3;

public final class LayoutIds {
  public static final int LAYOUT_CONVERSATION = 2131034118;
  public static final int LAYOUT_INPUT = 2131034135;
  public static final int LAYOUT_MESSAGE = 2131034189;
}
