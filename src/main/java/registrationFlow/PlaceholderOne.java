/*
 * Declares an empty final class with no fields or methods.
 */
package registrationFlow;

public final class PlaceholderOne {
}
