/*
 * Builds NavDirections objects for the three navigation actions that leave the payment hub screen,
 * and pairs each one with a fixed R.id action and typed arguments. Each static factory creates an
 * action object whose constructor writes every argument into a public map. getArguments then turns
 * that map into a Bundle, choosing putParcelable, putSerializable, putInt or putBoolean by type.
 * The typed getters, equals, hashCode and toString read back from that same map, which is the only
 * state each object holds. The source-account action has two added failure points: its constructor
 * rejects a null option, and getArguments throws when PaymentsHubOption is neither Parcelable nor
 * Serializable.
 */
package uk.co.zaldarix.mobile.ui.payments.paymenthub;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption;

public class PaymentHubFragmentDirections {
  @NonNull
  public static ActionToPaymentSourceAccountFragment toPaymentSourceAccountFragment(
      @NonNull PaymentsHubOption selectedHubOption) {
    return new ActionToPaymentSourceAccountFragment(selectedHubOption);
  }

  /**
   * All three arguments are primitives, so no null checks are needed. accountIndex is passed
   * through unchecked, including negative values.
   */
  @NonNull
  public static ActionToSavedPayeesFragment toSavedPayeesFragment(boolean isSingleAccount,
      int accountIndex, boolean isNotServiceableAccount) {
    return new ActionToSavedPayeesFragment(isSingleAccount, accountIndex, isNotServiceableAccount);
  }

  @NonNull
  public static ActionToScheduledPaymentsFragment toScheduledPaymentsFragment(int accountIndex,
      boolean isEntryPoint) {
    return new ActionToScheduledPaymentsFragment(accountIndex, isEntryPoint);
  }

  /**
   * Carries a PaymentsHubOption object rather than a primitive, so how it is stored in the bundle
   * depends on which serialization interface that type implements.
   */
  public static class ActionToPaymentSourceAccountFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToPaymentSourceAccountFragment(@NonNull PaymentsHubOption selectedHubOption) {
      // Null is rejected at construction, so getSelectedHubOption returns a non-null value for any
      // instance built here.
      if (selectedHubOption == null) {
        throw new IllegalArgumentException("Argument \"selectedHubOption\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedHubOption", selectedHubOption);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedHubOption")) {
        PaymentsHubOption selectedHubOption = (PaymentsHubOption) arguments.get("selectedHubOption");
        // The test checks the class, not the value. If PaymentsHubOption implements Parcelable,
        // putParcelable is used. The null clause also sends a null value through putParcelable,
        // which works because casting null always succeeds; a null can only appear here if the
        // public map was edited.
        if (Parcelable.class.isAssignableFrom(PaymentsHubOption.class) || selectedHubOption == null) {
          __result.putParcelable("selectedHubOption", Parcelable.class.cast(selectedHubOption));
        } else if (Serializable.class.isAssignableFrom(PaymentsHubOption.class)) {
          // Serializable is the fallback and is reached only when the type is not Parcelable.
          __result.putSerializable("selectedHubOption", Serializable.class.cast(selectedHubOption));
        } else {
          // Thrown from getArguments rather than the constructor, so an unsupported type fails
          // only when the bundle is requested.
          throw new UnsupportedOperationException(PaymentsHubOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentHubFragment_to_paymentSourceAccountFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentsHubOption getSelectedHubOption() {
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
      ActionToPaymentSourceAccountFragment that = (ActionToPaymentSourceAccountFragment) object;
      if (arguments.containsKey("selectedHubOption") != that.arguments.containsKey("selectedHubOption")) {
        return false;
      }
      // Compares the options with PaymentsHubOption.equals, so equality of two actions follows
      // whatever equality that type defines.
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
      // Uses the option's own hashCode, which stays consistent with equals because equals also
      // relies on the option's equals.
      result = 31 * result + (getSelectedHubOption() != null ? getSelectedHubOption().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentHubFragmentToPaymentSourceAccountFragment(actionId=" + getActionId() + "){"
          + "selectedHubOption=" + getSelectedHubOption()
          + "}";
    }
  }

  /**
   * Carries three primitive arguments, which the constructor stores in the map as boxed Boolean
   * and Integer values.
   */
  public static class ActionToSavedPayeesFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToSavedPayeesFragment(boolean isSingleAccount, int accountIndex,
        boolean isNotServiceableAccount) {
      this.arguments.put("isSingleAccount", isSingleAccount);
      this.arguments.put("accountIndex", accountIndex);
      this.arguments.put("isNotServiceableAccount", isNotServiceableAccount);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isSingleAccount")) {
        // The cast unboxes the stored Boolean. The containsKey guard skips a missing key, and the
        // constructor always puts all three keys.
        boolean isSingleAccount = (boolean) arguments.get("isSingleAccount");
        __result.putBoolean("isSingleAccount", isSingleAccount);
      }
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("isNotServiceableAccount")) {
        boolean isNotServiceableAccount = (boolean) arguments.get("isNotServiceableAccount");
        __result.putBoolean("isNotServiceableAccount", isNotServiceableAccount);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentHubFragment_to_savedPayeesFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSingleAccount() {
      // Unboxes the stored Boolean. A null entry, possible only after editing the public map,
      // throws NullPointerException instead of returning false.
      return (boolean) arguments.get("isSingleAccount");
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNotServiceableAccount() {
      return (boolean) arguments.get("isNotServiceableAccount");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToSavedPayeesFragment that = (ActionToSavedPayeesFragment) object;
      if (arguments.containsKey("isSingleAccount") != that.arguments.containsKey("isSingleAccount")) {
        return false;
      }
      // Each argument is compared first by key presence and then by primitive value, in
      // constructor order, and the first mismatch returns false.
      if (getIsSingleAccount() != that.getIsSingleAccount()) {
        return false;
      }
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("isNotServiceableAccount") != that.arguments.containsKey("isNotServiceableAccount")) {
        return false;
      }
      if (getIsNotServiceableAccount() != that.getIsNotServiceableAccount()) {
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
      // Booleans add 1 or 0. For example, isSingleAccount true, accountIndex 2 and
      // isNotServiceableAccount false give 31+1=32, then 32*31+2=994, then 994*31+0=30814, and
      // finally 30814*31 + actionId = 955234 + actionId.
      result = 31 * result + (getIsSingleAccount() ? 1 : 0);
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getIsNotServiceableAccount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentHubFragmentToSavedPayeesFragment(actionId=" + getActionId() + "){"
          + "isSingleAccount=" + getIsSingleAccount()
          + ", accountIndex=" + getAccountIndex()
          + ", isNotServiceableAccount=" + getIsNotServiceableAccount()
          + "}";
    }
  }

  /**
   * Carries an account index and an isEntryPoint flag. Both are always present, because the
   * constructor writes them unconditionally.
   */
  public static class ActionToScheduledPaymentsFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToScheduledPaymentsFragment(int accountIndex, boolean isEntryPoint) {
      this.arguments.put("accountIndex", accountIndex);
      this.arguments.put("isEntryPoint", isEntryPoint);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        // No type branching is needed here: the stored Integer is unboxed and written with putInt.
        __result.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("isEntryPoint")) {
        boolean isEntryPoint = (boolean) arguments.get("isEntryPoint");
        __result.putBoolean("isEntryPoint", isEntryPoint);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentHubFragment_to_scheduledPaymentsFragment;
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
      ActionToScheduledPaymentsFragment that = (ActionToScheduledPaymentsFragment) object;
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
        // As in the saved-payees action, a presence mismatch is checked before the value, so
        // comparing two constructor-built instances reaches the value check.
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
      // For example, accountIndex 3 and isEntryPoint true give 31+3=34, then 34*31+1=1055, and
      // finally 1055*31 + actionId = 32705 + actionId.
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getIsEntryPoint() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the primitives directly after the action id, for example accountIndex=3,
      // isEntryPoint=true.
      return "ActionPaymentHubFragmentToScheduledPaymentsFragment(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + ", isEntryPoint=" + getIsEntryPoint()
          + "}";
    }
  }
}
