/*
 * Builds the navigation requests that leave the direct debit details screen. One goes to the help
 * screen and carries only an action id. The other goes to the cancel screen and carries four
 * arguments, held in a map that its constructor fills once. getArguments copies that map into a
 * Bundle under the same keys, and getActionId names the action to run. equals and hashCode take in
 * every argument plus the action id, so two requests built from the same values are
 * interchangeable.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.payments.models.PaymentType;

public class DirectDebitDetailsFragmentDirections {
  /**
   * Passes its arguments straight to the constructor, so a null paymentType, paymentId or
   * payeeName throws IllegalArgumentException from here.
   */
  @NonNull
  public static ActionDirectDebitDetailsToCancelScheduledPaymentFragment actionToCancelScheduledPayment(
      @NonNull PaymentType paymentType, int accountIndex, @NonNull String paymentId,
      @NonNull String payeeName) {
    return new ActionDirectDebitDetailsToCancelScheduledPaymentFragment(paymentType, accountIndex,
        paymentId, payeeName);
  }

  @NonNull
  public static NavDirections actionToDirectDebitHelp() {
    // ActionOnlyNavDirections supplies an empty argument Bundle, so the help destination receives
    // nothing from this screen.
    return new ActionOnlyNavDirections(R.id.action_directDebitDetailsFragment_to_directDebitHelpFragment);
  }

  public static class ActionDirectDebitDetailsToCancelScheduledPaymentFragment implements NavDirections {
    /**
     * Raw map from argument name to value. Each key is also the Bundle key that getArguments
     * writes, and accountIndex is held as a boxed Integer.
     */
    public final HashMap arguments = new HashMap();

    public ActionDirectDebitDetailsToCancelScheduledPaymentFragment(
        @NonNull PaymentType paymentType, int accountIndex, @NonNull String paymentId,
        @NonNull String payeeName) {
      // Each object argument is checked just before it is stored, so a constructed request always
      // holds all four keys; a null throws before the object is ever returned.
      if (paymentType == null) {
        throw new IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentType", paymentType);
      this.arguments.put("accountIndex", accountIndex);
      if (paymentId == null) {
        throw new IllegalArgumentException("Argument \"paymentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentId", paymentId);
      if (payeeName == null) {
        throw new IllegalArgumentException("Argument \"payeeName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payeeName", payeeName);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("paymentType")) {
        PaymentType paymentType = (PaymentType) arguments.get("paymentType");
        // Chooses the Bundle storage from the PaymentType class, not from the value. Parcelable is
        // tried first, then Serializable, which every Java enum satisfies; a type with neither
        // makes getArguments throw UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(PaymentType.class) || paymentType == null) {
          __result.putParcelable("paymentType", Parcelable.class.cast(paymentType));
        } else if (Serializable.class.isAssignableFrom(PaymentType.class)) {
          __result.putSerializable("paymentType", Serializable.class.cast(paymentType));
        } else {
          throw new UnsupportedOperationException(PaymentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("accountIndex")) {
        // Unboxes the Integer that the constructor stored from the int parameter.
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("paymentId")) {
        String paymentId = (String) arguments.get("paymentId");
        __result.putString("paymentId", paymentId);
      }
      if (arguments.containsKey("payeeName")) {
        String payeeName = (String) arguments.get("payeeName");
        __result.putString("payeeName", payeeName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_directDebitDetailsFragment_to_cancelScheduledPaymentFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentType getPaymentType() {
      return (PaymentType) arguments.get("paymentType");
    }

    public int getAccountIndex() {
      // The cast unboxes the stored Integer, which relies on the constructor having put this key.
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPaymentId() {
      return (String) arguments.get("paymentId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPayeeName() {
      return (String) arguments.get("payeeName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDirectDebitDetailsToCancelScheduledPaymentFragment that = (ActionDirectDebitDetailsToCancelScheduledPaymentFragment) object;
      // Compares presence and then value for each argument in turn; since the constructor stores
      // all four keys, the presence checks agree for any two constructed requests.
      if (arguments.containsKey("paymentType") != that.arguments.containsKey("paymentType")) {
        return false;
      }
      if (getPaymentType() != null ? !getPaymentType().equals(that.getPaymentType()) : that.getPaymentType() != null) {
        return false;
      }
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("paymentId") != that.arguments.containsKey("paymentId")) {
        return false;
      }
      if (getPaymentId() != null ? !getPaymentId().equals(that.getPaymentId()) : that.getPaymentId() != null) {
        return false;
      }
      if (arguments.containsKey("payeeName") != that.arguments.containsKey("payeeName")) {
        return false;
      }
      if (getPayeeName() != null ? !getPayeeName().equals(that.getPayeeName()) : that.getPayeeName() != null) {
        return false;
      }
      // getActionId returns a constant, so once the class check has passed this comparison always
      // matches.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the fields in order with multiplier 31, starting from 1, and int overflow wraps
      // silently. For example, a paymentType hash of 10 gives 31*1+10 = 41, then accountIndex 2
      // gives 31*41+2 = 1273, and the same step follows for paymentId, payeeName and the action
      // id.
      result = 31 * result + (getPaymentType() != null ? getPaymentType().hashCode() : 0);
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getPaymentId() != null ? getPaymentId().hashCode() : 0);
      result = 31 * result + (getPayeeName() != null ? getPayeeName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id followed by each argument's own toString, in constructor order.
      return "ActionDirectDebitDetailsFragmentToCancelScheduledPaymentFragment(actionId=" + getActionId() + "){"
          + "paymentType=" + getPaymentType()
          + ", accountIndex=" + getAccountIndex()
          + ", paymentId=" + getPaymentId()
          + ", payeeName=" + getPayeeName()
          + "}";
    }
  }
}
