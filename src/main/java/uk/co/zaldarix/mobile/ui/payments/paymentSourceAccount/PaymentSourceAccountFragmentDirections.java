/*
 * Builds the four navigation actions that leave the source-account screen, each created by a
 * static factory from an account index and one boolean flag. Every action stores its values in a
 * public raw HashMap, and getArguments turns that map into the Bundle the destination screen reads
 * by key. The action to the destination-account screen also knows two optional arguments,
 * isFromSencha and selectedHubOption. Its constructor does not set them, so they appear only if
 * put into the map directly; otherwise getArguments writes false and MoveMoney. Equality and
 * hashing take in each argument and the action id, with key presence compared before value.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption;

@SuppressWarnings("unused")
public class PaymentSourceAccountFragmentDirections {
  /**
   * Creates the saved-payees action; isSingleAccount and accountIndex are both stored as boxed
   * values.
   */
  @NonNull
  public static ActionPaymentSourceAccountFragmentToSavedPayeesFragment toSavedPayeesFragment(
      boolean isSingleAccount, int accountIndex) {
    return new ActionPaymentSourceAccountFragmentToSavedPayeesFragment(isSingleAccount, accountIndex);
  }

  /**
   * Creates the payee-selection action, carrying the account index and whether the screen is being
   * entered as an entry point.
   */
  @NonNull
  public static ActionPaymentSourceAccountFragmentToPaymentSelectPayeeFragment toPaymentSelectPayeeFragment(
      int accountIndex, boolean isEntryPoint) {
    return new ActionPaymentSourceAccountFragmentToPaymentSelectPayeeFragment(accountIndex, isEntryPoint);
  }

  /**
   * The argument here is named fromAccountIndex, so the destination reads that key, not
   * "accountIndex".
   */
  @NonNull
  public static ActionPaymentSourceAccountFragmentToSelectDestinationAccountFragment toSelectDestinationAccountFragment(
      int fromAccountIndex, boolean isEntryPoint) {
    return new ActionPaymentSourceAccountFragmentToSelectDestinationAccountFragment(fromAccountIndex, isEntryPoint);
  }

  @NonNull
  public static ActionPaymentSourceAccountFragmentToScheduledPaymentsFragment toScheduledPaymentsFragment(
      int accountIndex, boolean isEntryPoint) {
    return new ActionPaymentSourceAccountFragmentToScheduledPaymentsFragment(accountIndex, isEntryPoint);
  }

  /**
   * Action to the saved-payees screen; both arguments are always set by the constructor, so
   * getArguments emits both keys unless an entry is removed from the map.
   */
  public static class ActionPaymentSourceAccountFragmentToSavedPayeesFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPaymentSourceAccountFragmentToSavedPayeesFragment(boolean isSingleAccount,
        int accountIndex) {
      this.arguments.put("isSingleAccount", isSingleAccount);
      this.arguments.put("accountIndex", accountIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("isSingleAccount")) {
        // Unboxes the stored Boolean; a null or non-Boolean entry would throw here.
        boolean isSingleAccount = (boolean) arguments.get("isSingleAccount");
        __outArguments.putBoolean("isSingleAccount", isSingleAccount);
      }
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation-graph action, used by the navigation controller to find the
      // destination.
      return co.uk.Nationwide.Mobile.R.id.action_paymentSourceAccountFragment_to_savedPayeesFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSingleAccount() {
      // Unboxing throws NullPointerException if the key was removed from the map.
      return (boolean) arguments.get("isSingleAccount");
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPaymentSourceAccountFragmentToSavedPayeesFragment that = (ActionPaymentSourceAccountFragmentToSavedPayeesFragment) object;
      // The entry's presence must match on both sides before the values are compared.
      if (arguments.containsKey("isSingleAccount") != that.arguments.containsKey("isSingleAccount")) {
        return false;
      }
      if (getIsSingleAccount() != that.getIsSingleAccount()) {
        return false;
      }
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A boolean adds 1 or 0. Example: true with accountIndex 3 gives 31*1+1 = 32, then 31*32+3 =
      // 995, then 31*995 + actionId = 30845 + actionId.
      result = 31 * result + (getIsSingleAccount() ? 1 : 0);
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentSourceAccountFragmentToSavedPayeesFragment(actionId=" + getActionId() + "){"
          + "isSingleAccount=" + getIsSingleAccount()
          + ", accountIndex=" + getAccountIndex()
          + "}";
    }
  }

  /**
   * Action to the payee-selection screen; its two arguments match what the payee-selection
   * screen's own actions then pass on as accountIndex.
   */
  public static class ActionPaymentSourceAccountFragmentToPaymentSelectPayeeFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPaymentSourceAccountFragmentToPaymentSelectPayeeFragment(int accountIndex,
        boolean isEntryPoint) {
      this.arguments.put("accountIndex", accountIndex);
      this.arguments.put("isEntryPoint", isEntryPoint);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      // isEntryPoint is written with putBoolean, so the destination must read it as a boolean
      // under this exact key.
      if (arguments.containsKey("isEntryPoint")) {
        boolean isEntryPoint = (boolean) arguments.get("isEntryPoint");
        __outArguments.putBoolean("isEntryPoint", isEntryPoint);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // Identifies the payee-selection action in the navigation graph; equals also compares this
      // id.
      return co.uk.Nationwide.Mobile.R.id.action_paymentSourceAccountFragment_to_paymentSelectPayeeFragment;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEntryPoint() {
      return (boolean) arguments.get("isEntryPoint");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPaymentSourceAccountFragmentToPaymentSelectPayeeFragment that = (ActionPaymentSourceAccountFragmentToPaymentSelectPayeeFragment) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("isEntryPoint") != that.arguments.containsKey("isEntryPoint")) {
        return false;
      }
      if (getIsEntryPoint() != that.getIsEntryPoint()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Order matters: swapping the accountIndex and isEntryPoint lines would change every hash
      // value, though equality would still hold.
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getIsEntryPoint() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentSourceAccountFragmentToPaymentSelectPayeeFragment(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + ", isEntryPoint=" + getIsEntryPoint()
          + "}";
    }
  }

  /**
   * Action to the destination-account screen, with two required arguments and two optional ones
   * that fall back to defaults in getArguments.
   */
  public static class ActionPaymentSourceAccountFragmentToSelectDestinationAccountFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPaymentSourceAccountFragmentToSelectDestinationAccountFragment(
        int fromAccountIndex, boolean isEntryPoint) {
      this.arguments.put("fromAccountIndex", fromAccountIndex);
      this.arguments.put("isEntryPoint", isEntryPoint);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("fromAccountIndex")) {
        int fromAccountIndex = (int) arguments.get("fromAccountIndex");
        __outArguments.putInt("fromAccountIndex", fromAccountIndex);
      }
      if (arguments.containsKey("isEntryPoint")) {
        boolean isEntryPoint = (boolean) arguments.get("isEntryPoint");
        __outArguments.putBoolean("isEntryPoint", isEntryPoint);
      }
      // Without an entry the bundle still receives isFromSencha=false, so the destination always
      // finds this key.
      if (arguments.containsKey("isFromSencha")) {
        boolean isFromSencha = (boolean) arguments.get("isFromSencha");
        __outArguments.putBoolean("isFromSencha", isFromSencha);
      } else {
        __outArguments.putBoolean("isFromSencha", false);
      }
      if (arguments.containsKey("selectedHubOption")) {
        PaymentsHubOption selectedHubOption = (PaymentsHubOption) arguments.get("selectedHubOption");
        // Uses the Parcelable path if PaymentsHubOption implements Parcelable or the stored value
        // is null; otherwise the Serializable path, failing only if neither applies.
        if (Parcelable.class.isAssignableFrom(PaymentsHubOption.class) || selectedHubOption == null) {
          __outArguments.putParcelable("selectedHubOption", (Parcelable) Parcelable.class.cast(selectedHubOption));
        } else if (Serializable.class.isAssignableFrom(PaymentsHubOption.class)) {
          __outArguments.putSerializable("selectedHubOption", (Serializable) Serializable.class.cast(selectedHubOption));
        } else {
          throw new UnsupportedOperationException(PaymentsHubOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When no hub option was put into the map, the bundle carries the MoveMoney constant as a
        // Serializable.
        __outArguments.putSerializable("selectedHubOption", PaymentsHubOption.MoveMoney);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return co.uk.Nationwide.Mobile.R.id.action_paymentSourceAccountFragment_to_selectDestinationAccountFragment;
    }

    @SuppressWarnings("unchecked")
    public int getFromAccountIndex() {
      return (int) arguments.get("fromAccountIndex");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEntryPoint() {
      return (boolean) arguments.get("isEntryPoint");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromSencha() {
      // The containsKey test short-circuits, so an absent entry yields false without unboxing
      // null, matching the bundle default.
      return arguments.containsKey("isFromSencha") && (boolean) arguments.get("isFromSencha");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentsHubOption getSelectedHubOption() {
      // Reads only the map, without the MoveMoney default that getArguments applies, so it returns
      // null when the key is absent.
      return (PaymentsHubOption) arguments.get("selectedHubOption");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPaymentSourceAccountFragmentToSelectDestinationAccountFragment that = (ActionPaymentSourceAccountFragmentToSelectDestinationAccountFragment) object;
      if (arguments.containsKey("fromAccountIndex") != that.arguments.containsKey("fromAccountIndex")) {
        return false;
      }
      if (getFromAccountIndex() != that.getFromAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("isEntryPoint") != that.arguments.containsKey("isEntryPoint")) {
        return false;
      }
      if (getIsEntryPoint() != that.getIsEntryPoint()) {
        return false;
      }
      // An action with isFromSencha explicitly set to false is unequal to one without the key,
      // even though both produce the same bundle.
      if (arguments.containsKey("isFromSencha") != that.arguments.containsKey("isFromSencha")) {
        return false;
      }
      if (getIsFromSencha() != that.getIsFromSencha()) {
        return false;
      }
      if (arguments.containsKey("selectedHubOption") != that.arguments.containsKey("selectedHubOption")) {
        return false;
      }
      // Null-safe comparison using PaymentsHubOption.equals; two absent or null options count as
      // equal.
      if (getSelectedHubOption() != null ? !getSelectedHubOption().equals(that.getSelectedHubOption()) : that.getSelectedHubOption() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getFromAccountIndex();
      result = 31 * result + (getIsEntryPoint() ? 1 : 0);
      // An absent isFromSencha adds 0, the same as false, so those two cases share a hash while
      // equals keeps them apart.
      result = 31 * result + (getIsFromSencha() ? 1 : 0);
      // A null hub option adds 0 to the hash.
      result = 31 * result + (getSelectedHubOption() != null ? getSelectedHubOption().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentSourceAccountFragmentToSelectDestinationAccountFragment(actionId=" + getActionId() + "){"
          + "fromAccountIndex=" + getFromAccountIndex()
          + ", isEntryPoint=" + getIsEntryPoint()
          + ", isFromSencha=" + getIsFromSencha()
          + ", selectedHubOption=" + getSelectedHubOption()
          + "}";
    }
  }

  /**
   * Action to the scheduled-payments screen; it stores the same two keys as the payee-selection
   * action, but equals rejects a match between them because the classes differ.
   */
  public static class ActionPaymentSourceAccountFragmentToScheduledPaymentsFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPaymentSourceAccountFragmentToScheduledPaymentsFragment(int accountIndex,
        boolean isEntryPoint) {
      this.arguments.put("accountIndex", accountIndex);
      this.arguments.put("isEntryPoint", isEntryPoint);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("isEntryPoint")) {
        boolean isEntryPoint = (boolean) arguments.get("isEntryPoint");
        __outArguments.putBoolean("isEntryPoint", isEntryPoint);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // A separate action id keeps this move distinct from the payee-selection action despite
      // identical arguments.
      return co.uk.Nationwide.Mobile.R.id.action_paymentSourceAccountFragment_to_scheduledPaymentsFragment;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEntryPoint() {
      return (boolean) arguments.get("isEntryPoint");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The class check above makes this cast safe to perform.
      ActionPaymentSourceAccountFragmentToScheduledPaymentsFragment that = (ActionPaymentSourceAccountFragmentToScheduledPaymentsFragment) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("isEntryPoint") != that.arguments.containsKey("isEntryPoint")) {
        return false;
      }
      if (getIsEntryPoint() != that.getIsEntryPoint()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getIsEntryPoint() ? 1 : 0);
      // The action id is mixed in last, so it sets the final term of the hash.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentSourceAccountFragmentToScheduledPaymentsFragment(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + ", isEntryPoint=" + getIsEntryPoint()
          + "}";
    }
  }
}
