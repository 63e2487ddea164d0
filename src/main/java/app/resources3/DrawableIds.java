/*
 * Holds three drawable resource identifiers as literal integer constants.
 */
package app.resources3;

public final class DrawableIds {
  public static final int DRAWABLE_BACKGROUND = 2131231988;
  public static final int DRAWABLE_BUBBLE = 2131232401;
  public static final int DRAWABLE_ICON = 2131232412;
}
