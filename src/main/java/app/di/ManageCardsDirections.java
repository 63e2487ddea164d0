/*
 * Factories for the navigation actions that leave the manage-cards screen, each tied to one action
 * id resource. Five factories return a dedicated NavDirections class that keeps its arguments in a
 * map, exposes typed getters and builds a Bundle on demand. The contact-us factory returns the
 * library's ActionOnlyNavDirections instead, because that destination takes no arguments. Each
 * dedicated class follows one pattern: the constructor puts each argument, getArguments copies
 * each key that is present, and equals and hashCode cover the arguments plus the action id, so two
 * actions with equal values are interchangeable in comparisons and hashed collections.
 */
package app.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ManageCardsDirections {
  /**
   * The values pass through unchanged, in the order cardIndex, navFromNativeManagedCards,
   * isDamagedCard; swapping the two booleans still compiles, because both are boolean.
   */
  @NonNull
  public static ReportLostOrStolenAction toReportLostOrStolen(int cardIndex,
      boolean navFromNativeManagedCards, boolean isDamagedCard) {
    return new ReportLostOrStolenAction(cardIndex, navFromNativeManagedCards, isDamagedCard);
  }

  /**
   * Same argument shape as toContactlessSetting; the two differ only in the action id of the
   * returned object, so calling the wrong factory compiles and navigates to the other screen.
   */
  @NonNull
  public static GamblingSettingsAction toGamblingSettings(int cardIndex,
      boolean navFromNativeManagedCards) {
    return new GamblingSettingsAction(cardIndex, navFromNativeManagedCards);
  }

  @NonNull
  public static ContactlessSettingAction toContactlessSetting(int cardIndex,
      boolean navFromNativeManagedCards) {
    return new ContactlessSettingAction(cardIndex, navFromNativeManagedCards);
  }

  /**
   * Takes only a card index; the PIN and card-details factories build different classes with
   * different action ids but identical argument Bundles.
   */
  @NonNull
  public static ViewDebitCardPinIntroAction toViewDebitCardPin(int cardIndex) {
    return new ViewDebitCardPinIntroAction(cardIndex);
  }

  @NonNull
  public static ViewDebitCardDetailsIntroAction toViewDebitCardDetails(int cardIndex) {
    return new ViewDebitCardDetailsIntroAction(cardIndex);
  }

  /**
   * The destination receives no arguments: ActionOnlyNavDirections carries just the action id and
   * returns an empty Bundle.
   */
  @NonNull
  public static NavDirections toManageCardsContactUs() {
    return new ActionOnlyNavDirections(R.id.action_manageCardsFragment_to_manageCardsContactUsFragment);
  }

  /**
   * Carries three primitive arguments, so the typed getters unbox with a cast and no null check,
   * relying on the constructor having put each key.
   */
  public static class ReportLostOrStolenAction implements NavDirections {
    /**
     * Raw HashMap keyed by argument name; values are held as boxed Integer and Boolean and read
     * back with casts.
     */
    public final HashMap arguments = new HashMap();

    public ReportLostOrStolenAction(int cardIndex, boolean navFromNativeManagedCards,
        boolean isDamagedCard) {
      arguments.put("cardIndex", cardIndex);
      arguments.put("navFromNativeManagedCards", navFromNativeManagedCards);
      arguments.put("isDamagedCard", isDamagedCard);
    }

    public int getCardIndex() {
      return (int) arguments.get("cardIndex");
    }

    public boolean isNavFromNativeManagedCards() {
      return (boolean) arguments.get("navFromNativeManagedCards");
    }

    public boolean isDamagedCard() {
      return (boolean) arguments.get("isDamagedCard");
    }

    @Override()
    @NonNull()
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so a caller that edits the returned Bundle leaves this
      // action unchanged.
      Bundle __outArguments = new Bundle();
      // Each key is copied only if present; the constructor puts all three, so the Bundle normally
      // holds cardIndex as an int and both flags as booleans.
      if (arguments.containsKey("cardIndex")) {
        int cardIndex = (int) arguments.get("cardIndex");
        __outArguments.putInt("cardIndex", cardIndex);
      }
      if (arguments.containsKey("navFromNativeManagedCards")) {
        boolean navFromNativeManagedCards = (boolean) arguments.get("navFromNativeManagedCards");
        __outArguments.putBoolean("navFromNativeManagedCards", navFromNativeManagedCards);
      }
      if (arguments.containsKey("isDamagedCard")) {
        boolean isDamagedCard = (boolean) arguments.get("isDamagedCard");
        __outArguments.putBoolean("isDamagedCard", isDamagedCard);
      }
      return __outArguments;
    }

    @Override()
    public int getActionId() {
      // Constant from the generated R class; the navigation graph uses it to find the destination,
      // and equals and hashCode both include it.
      return R.id.action_manageCardsFragment_to_reportLostOrStolenFragment;
    }

    @Override()
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Exact class match rather than instanceof, so an instance of a subclass never equals an
      // instance of this class.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ReportLostOrStolenAction that = (ReportLostOrStolenAction) object;
      // Key presence is compared before each value, so a key missing on only one side returns
      // false here instead of reaching the unboxing getter.
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      if (getCardIndex() != that.getCardIndex()) {
        return false;
      }
      if (arguments.containsKey("navFromNativeManagedCards") != that.arguments.containsKey("navFromNativeManagedCards")) {
        return false;
      }
      if (isNavFromNativeManagedCards() != that.isNavFromNativeManagedCards()) {
        return false;
      }
      if (arguments.containsKey("isDamagedCard") != that.arguments.containsKey("isDamagedCard")) {
        return false;
      }
      if (isDamagedCard() != that.isDamagedCard()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override()
    public int hashCode() {
      int result = 1;
      // Example: card index 0, navFromNativeManagedCards true and isDamagedCard false give 31+0 =
      // 31, then 31*31+1 = 962, then 962*31+0 = 29822, then 29822*31 = 924482 plus the action id,
      // wrapping on int overflow.
      result = 31 * result + getCardIndex();
      result = 31 * result + (isNavFromNativeManagedCards() ? 1 : 0);
      result = 31 * result + (isDamagedCard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override()
    public String toString() {
      // For card 1 with both flags false, this yields the class label, the numeric action id, then
      // {cardIndex=1, navFromNativeManagedCards=false, isDamagedCard=false}.
      return "ActionManageCardsFragmentToReportLostOrStolenFragment(actionId=" + getActionId() + "){"
          + "cardIndex=" + getCardIndex()
          + ", navFromNativeManagedCards=" + isNavFromNativeManagedCards()
          + ", isDamagedCard=" + isDamagedCard()
          + "}";
    }
  }

  /**
   * Uses the same map keys and Bundle layout as ContactlessSettingAction; because equals checks
   * the exact class first, instances of the two never compare equal, even with equal values.
   */
  public static class GamblingSettingsAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public GamblingSettingsAction(int cardIndex, boolean navFromNativeManagedCards) {
      arguments.put("cardIndex", cardIndex);
      arguments.put("navFromNativeManagedCards", navFromNativeManagedCards);
    }

    public int getCardIndex() {
      return (int) arguments.get("cardIndex");
    }

    public boolean isNavFromNativeManagedCards() {
      return (boolean) arguments.get("navFromNativeManagedCards");
    }

    @Override()
    @NonNull()
    public Bundle getArguments() {
      // Writes cardIndex as an int and navFromNativeManagedCards as a boolean, so the receiving
      // side must read them with the same names and types.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("cardIndex")) {
        int cardIndex = (int) arguments.get("cardIndex");
        __outArguments.putInt("cardIndex", cardIndex);
      }
      if (arguments.containsKey("navFromNativeManagedCards")) {
        boolean navFromNativeManagedCards = (boolean) arguments.get("navFromNativeManagedCards");
        __outArguments.putBoolean("navFromNativeManagedCards", navFromNativeManagedCards);
      }
      return __outArguments;
    }

    @Override()
    public int getActionId() {
      // Identifies the action toward the gambling settings screen; hashCode mixes it in last.
      return R.id.action_manageCardsFragment_to_gamblingSettingsFragment;
    }

    @Override()
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      GamblingSettingsAction that = (GamblingSettingsAction) object;
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      if (getCardIndex() != that.getCardIndex()) {
        return false;
      }
      if (arguments.containsKey("navFromNativeManagedCards") != that.arguments.containsKey("navFromNativeManagedCards")) {
        return false;
      }
      if (isNavFromNativeManagedCards() != that.isNavFromNativeManagedCards()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override()
    public int hashCode() {
      int result = 1;
      // Example: card index 3 with the flag false gives 31+3 = 34, then 34*31+0 = 1054, then
      // 1054*31 = 32674 plus the action id.
      result = 31 * result + getCardIndex();
      result = 31 * result + (isNavFromNativeManagedCards() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override()
    public String toString() {
      return "ActionManageCardsFragmentToGamblingSettingsFragment(actionId=" + getActionId() + "){"
          + "cardIndex=" + getCardIndex()
          + ", navFromNativeManagedCards=" + isNavFromNativeManagedCards()
          + "}";
    }
  }

  /**
   * Mirrors GamblingSettingsAction field for field, so a change to one class's argument handling
   * has to be made in the other by hand.
   */
  public static class ContactlessSettingAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ContactlessSettingAction(int cardIndex, boolean navFromNativeManagedCards) {
      arguments.put("cardIndex", cardIndex);
      arguments.put("navFromNativeManagedCards", navFromNativeManagedCards);
    }

    public int getCardIndex() {
      return (int) arguments.get("cardIndex");
    }

    public boolean isNavFromNativeManagedCards() {
      return (boolean) arguments.get("navFromNativeManagedCards");
    }

    @Override()
    @NonNull()
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Only present keys are copied; a missing one leaves that entry out of the Bundle rather
      // than writing a default value.
      if (arguments.containsKey("cardIndex")) {
        int cardIndex = (int) arguments.get("cardIndex");
        __outArguments.putInt("cardIndex", cardIndex);
      }
      if (arguments.containsKey("navFromNativeManagedCards")) {
        boolean navFromNativeManagedCards = (boolean) arguments.get("navFromNativeManagedCards");
        __outArguments.putBoolean("navFromNativeManagedCards", navFromNativeManagedCards);
      }
      return __outArguments;
    }

    @Override()
    public int getActionId() {
      // Identifies the action toward the contactless setting screen, which is the only thing
      // separating this action's hash from a GamblingSettingsAction that has the same values.
      return R.id.action_manageCardsFragment_to_contactlessSettingFragment;
    }

    @Override()
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ContactlessSettingAction that = (ContactlessSettingAction) object;
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      if (getCardIndex() != that.getCardIndex()) {
        return false;
      }
      if (arguments.containsKey("navFromNativeManagedCards") != that.arguments.containsKey("navFromNativeManagedCards")) {
        return false;
      }
      if (isNavFromNativeManagedCards() != that.isNavFromNativeManagedCards()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override()
    public int hashCode() {
      int result = 1;
      // Example: card index 1 with the flag true gives 31+1 = 32, then 32*31+1 = 993, then 993*31
      // = 30783 plus the action id.
      result = 31 * result + getCardIndex();
      result = 31 * result + (isNavFromNativeManagedCards() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override()
    public String toString() {
      return "ActionManageCardsFragmentToContactlessSettingFragment(actionId=" + getActionId() + "){"
          + "cardIndex=" + getCardIndex()
          + ", navFromNativeManagedCards=" + isNavFromNativeManagedCards()
          + "}";
    }
  }

  /**
   * Single-argument action whose Bundle holds only cardIndex; the card-details action has the same
   * shape, but equals keeps the two apart by exact class and action id.
   */
  public static class ViewDebitCardPinIntroAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ViewDebitCardPinIntroAction(int cardIndex) {
      // Autoboxes the int to an Integer; getCardIndex unboxes it back, so the value round-trips
      // unchanged, negative values included.
      arguments.put("cardIndex", cardIndex);
    }

    public int getCardIndex() {
      return (int) arguments.get("cardIndex");
    }

    @Override()
    @NonNull()
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("cardIndex")) {
        int cardIndex = (int) arguments.get("cardIndex");
        __outArguments.putInt("cardIndex", cardIndex);
      }
      return __outArguments;
    }

    @Override()
    public int getActionId() {
      return R.id.action_manageCardsFragment_to_viewDebitCardPinIntroductionScreen;
    }

    @Override()
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ViewDebitCardPinIntroAction that = (ViewDebitCardPinIntroAction) object;
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      if (getCardIndex() != that.getCardIndex()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override()
    public int hashCode() {
      int result = 1;
      // Example: card index 4 gives 31+4 = 35, then 35*31 = 1085 plus the action id.
      result = 31 * result + getCardIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override()
    public String toString() {
      // For card 2, this yields the class label, the numeric action id, then {cardIndex=2}.
      return "ActionManageCardsFragmentToViewDebitCardPinIntroductionScreen(actionId=" + getActionId() + "){"
          + "cardIndex=" + getCardIndex()
          + "}";
    }
  }

  /**
   * Same single cardIndex argument as ViewDebitCardPinIntroAction, but bound to a different action
   * id and destination.
   */
  public static class ViewDebitCardDetailsIntroAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ViewDebitCardDetailsIntroAction(int cardIndex) {
      arguments.put("cardIndex", cardIndex);
    }

    public int getCardIndex() {
      return (int) arguments.get("cardIndex");
    }

    @Override()
    @NonNull()
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("cardIndex")) {
        int cardIndex = (int) arguments.get("cardIndex");
        __outArguments.putInt("cardIndex", cardIndex);
      }
      return __outArguments;
    }

    @Override()
    public int getActionId() {
      // Identifies the action toward the card-details introduction screen.
      return R.id.action_manageCardsFragment_to_viewDebitCardDetailsIntroductionScreen;
    }

    @Override()
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ViewDebitCardDetailsIntroAction that = (ViewDebitCardDetailsIntroAction) object;
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      if (getCardIndex() != that.getCardIndex()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override()
    public int hashCode() {
      int result = 1;
      // Example: card index 0 gives 31, then 31*31 = 961 plus the action id, so for the same card
      // index this hash and the PIN action's hash differ only through their action ids.
      result = 31 * result + getCardIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override()
    public String toString() {
      // For card 0, this yields the class label, the numeric action id, then {cardIndex=0}.
      return "ActionManageCardsFragmentToViewDebitCardDetailsIntroductionScreen(actionId=" + getActionId() + "){"
          + "cardIndex=" + getCardIndex()
          + "}";
    }
  }
}
