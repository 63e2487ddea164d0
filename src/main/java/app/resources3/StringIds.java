/*
 * Holds one string resource identifier as a literal integer constant.
 */
package app.resources3;

public final class StringIds {
  public static final int STRING_TITLE = 2131886094;
}
