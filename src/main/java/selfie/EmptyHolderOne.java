/*
 * Declares an empty final class that has no members of its own.
 */
package selfie;

public final class EmptyHolderOne
{
}
