/*
 * Groups four public static final int constants; as compile-time constants, the compiler inlines
 * them into every class that reads them.
 */
package app.datepicker2;

public final class DrawableResources {
  public static final int drawableIconRes = 2131231983;
  public static final int drawableAvatarRes = 2131231984;
  public static final int drawableBadgeRes = 2131231985;
  public static final int drawableDividerRes = 2131231987;
}
