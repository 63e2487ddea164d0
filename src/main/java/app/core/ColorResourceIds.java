/*
 * Groups four fixed integer constants under color-named fields, as compile-time literals.
 */
package app.core;

final public class ColorResourceIds {
    public static final int primaryColorId = 2131034121;
    public static final int secondaryColorId = 2131034128;
    public static final int accentColorId = 2131034141;
    public static final int backgroundColorId = 2131034156;
}
