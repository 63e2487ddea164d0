/*
 * Holds int resource-id constants with no logic; being static final primitives, they are inlined
 * into calling code at compile time, so changing a value here needs every user recompiled.
 */
package app.di;

public final class AppResourceIds {
  public static final int camera_shutter_click = 2131951616;

  public static final int ctc2022_auss = 2131951617;

  public static final int ctc_auss = 2131951618;

  public static final int dev2022_auss = 2131951619;

  public static final int dev_auss = 2131951620;

  public static final int firebase_common_keep = 2131951621;

  public static final int loading_bg = 2131951622;

  public static final int prod2022_auss = 2131951623;

  public static final int prod_auss = 2131951624;

  public static final int runtime_configuration_keys = 2131951625;
}
