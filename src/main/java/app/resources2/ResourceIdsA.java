/*
 * Holds a single fixed integer resource id as a compile-time constant.
 */
package app.resources2;

public final class ResourceIdsA {

    public static final int resourceId = 2131364407;
}
