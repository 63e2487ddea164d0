/*
 * Holds one fixed integer constant under a single named field.
 */
package app.core;

final public class MiscResourceIds {
    public static final int miscResourceId = 2131951625;
}
