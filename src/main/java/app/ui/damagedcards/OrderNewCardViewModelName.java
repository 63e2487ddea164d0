/*
 * Stores the same class-name string as the matching key class, in a reassignable static field.
 */
package app.ui.damagedcards;

public final class OrderNewCardViewModelName {
  public static String viewModelClassName= "uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderNewCardViewModel";
}
