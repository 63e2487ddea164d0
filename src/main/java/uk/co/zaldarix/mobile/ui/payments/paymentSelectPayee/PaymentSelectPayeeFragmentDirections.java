/*
 * Builds the navigation actions that leave the payee-selection screen: static factories construct
 * action objects, and the navigation library reads getActionId and getArguments from them to move
 * to the next screen. Each action keeps its values in a raw HashMap keyed by argument name.
 * getArguments copies each present entry into a Bundle under the same key, so the destination must
 * read those exact keys. Equality and hashing cover each stored argument plus the action id, so
 * two actions built from the same values count as equal.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.PaymentJourney;

@SuppressWarnings("unused")
public class PaymentSelectPayeeFragmentDirections {
  /**
   * Creates the action to the add-payee screen, which carries only the account index.
   */
  @NonNull
  public static ActionPaymentSelectPayeeFragmentToAddPayeeFragment toAddPayeeFragment(
      int accountIndex) {
    return new ActionPaymentSelectPayeeFragmentToAddPayeeFragment(accountIndex);
  }

  /**
   * Creates the action to the amount-entry screen; the constructor throws IllegalArgumentException
   * for a null paymentJourney or transactionId, while payeeId may be null.
   */
  @NonNull
  public static ActionPaymentSelectPayeeFragmentToPaymentEnterAmountFragment toPaymentEnterAmountFragment(
      @NonNull PaymentJourney paymentJourney, int accountIndex, @Nullable String payeeId,
      @NonNull String transactionId) {
    return new ActionPaymentSelectPayeeFragmentToPaymentEnterAmountFragment(paymentJourney, accountIndex, payeeId, transactionId);
  }

  public static class ActionPaymentSelectPayeeFragmentToAddPayeeFragment implements NavDirections {
    /**
     * Holds boxed argument values by name; because the map is public and mutable, getArguments and
     * equals test containsKey instead of assuming every key is present.
     */
    public final HashMap arguments = new HashMap();

    public ActionPaymentSelectPayeeFragmentToAddPayeeFragment(int accountIndex) {
      this.arguments.put("accountIndex", accountIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        // Unboxes the stored Integer; an entry replaced with null or a non-Integer would throw
        // here instead of producing a bundle.
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation-graph action; the navigation controller looks the
      // destination up by this value.
      return co.uk.Nationwide.Mobile.R.id.action_paymentSelectPayeeFragment_to_addPayeeFragment;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // Unboxing a missing entry throws NullPointerException, so this getter relies on the
      // constructor having stored the key.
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
      ActionPaymentSelectPayeeFragmentToAddPayeeFragment that = (ActionPaymentSelectPayeeFragmentToAddPayeeFragment) object;
      // Key presence is compared before the value, so a map with the key and one without it are
      // unequal even if the getters would agree.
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
      // Example: accountIndex 2 gives 31*1+2 = 33, and the next step gives 31*33 + actionId = 1023
      // + actionId.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentSelectPayeeFragmentToAddPayeeFragment(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + "}";
    }
  }

  public static class ActionPaymentSelectPayeeFragmentToPaymentEnterAmountFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPaymentSelectPayeeFragmentToPaymentEnterAmountFragment(
        @NonNull PaymentJourney paymentJourney, int accountIndex, @Nullable String payeeId,
        @NonNull String transactionId) {
      // The null checks throw before the constructor returns, so a caller never receives an action
      // missing a required value.
      if (paymentJourney == null) {
        throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentJourney", paymentJourney);
      this.arguments.put("accountIndex", accountIndex);
      // payeeId is stored even when null, so containsKey is true and the bundle gets an explicit
      // null string under "payeeId".
      this.arguments.put("payeeId", payeeId);
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionId", transactionId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("paymentJourney")) {
        PaymentJourney paymentJourney = (PaymentJourney) arguments.get("paymentJourney");
        // Chooses the Parcelable path when PaymentJourney implements Parcelable, and also when the
        // value is null, since a null can be stored under either put call.
        if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
          __outArguments.putParcelable("paymentJourney", (Parcelable) Parcelable.class.cast(paymentJourney));
        } else if (Serializable.class.isAssignableFrom(PaymentJourney.class)) {
          __outArguments.putSerializable("paymentJourney", (Serializable) Serializable.class.cast(paymentJourney));
        } else {
          // Reached only if PaymentJourney is neither Parcelable nor Serializable, so the failure
          // appears when navigating, not when the action is built.
          throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("payeeId")) {
        String payeeId = (String) arguments.get("payeeId");
        __outArguments.putString("payeeId", payeeId);
      }
      if (arguments.containsKey("transactionId")) {
        String transactionId = (String) arguments.get("transactionId");
        __outArguments.putString("transactionId", transactionId);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return co.uk.Nationwide.Mobile.R.id.action_paymentSelectPayeeFragment_to_paymentEnterAmountFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentJourney getPaymentJourney() {
      return (PaymentJourney) arguments.get("paymentJourney");
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPayeeId() {
      return (String) arguments.get("payeeId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTransactionId() {
      return (String) arguments.get("transactionId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPaymentSelectPayeeFragmentToPaymentEnterAmountFragment that = (ActionPaymentSelectPayeeFragmentToPaymentEnterAmountFragment) object;
      if (arguments.containsKey("paymentJourney") != that.arguments.containsKey("paymentJourney")) {
        return false;
      }
      // Compares with PaymentJourney.equals when this side is non-null; two nulls count as equal.
      if (getPaymentJourney() != null ? !getPaymentJourney().equals(that.getPaymentJourney()) : that.getPaymentJourney() != null) {
        return false;
      }
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("payeeId") != that.arguments.containsKey("payeeId")) {
        return false;
      }
      if (getPayeeId() != null ? !getPayeeId().equals(that.getPayeeId()) : that.getPayeeId() != null) {
        return false;
      }
      if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
        return false;
      }
      if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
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
      // A null journey adds 0, which keeps hashCode consistent with the null-tolerant equals
      // above.
      result = 31 * result + (getPaymentJourney() != null ? getPaymentJourney().hashCode() : 0);
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getPayeeId() != null ? getPayeeId().hashCode() : 0);
      result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentSelectPayeeFragmentToPaymentEnterAmountFragment(actionId=" + getActionId() + "){"
          + "paymentJourney=" + getPaymentJourney()
          + ", accountIndex=" + getAccountIndex()
          + ", payeeId=" + getPayeeId()
          + ", transactionId=" + getTransactionId()
          + "}";
    }
  }
}
