/*
 * Holds a zero flag value, a zero index and three one-element attribute arrays that all contain
 * the same value. The array references are final, but their elements can still be changed.
 */
package app.resources3;

public final class StyleableAttrs {
  public static final int ATTR_FLAGS_NONE = 0b0;

  public static final int ATTR_INDEX_NONE = 0;

  public static final int[] STYLEABLE_PRIMARY = new int[]{2130969187};
  public static final int[] STYLEABLE_SECONDARY = new int[]{2130969187};
  public static final int[] STYLEABLE_TERTIARY = new int[]{2130969187};
}
