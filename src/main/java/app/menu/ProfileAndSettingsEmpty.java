/*
 * Final class with no members, holding no state or behaviour.
 */
package app.menu;

public final class ProfileAndSettingsEmpty {
}
