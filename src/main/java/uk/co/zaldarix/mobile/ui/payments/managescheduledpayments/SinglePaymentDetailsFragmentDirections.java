/*
 * Builds the navigation request that leaves the single payment details screen for the cancel
 * screen. The request holds a payment type, account index, payment id and payee name in a map that
 * its constructor fills once, rejecting nulls for the three object arguments. getArguments copies
 * the map into a Bundle and picks Parcelable or Serializable storage for the payment type from its
 * class. equals and hashCode cover all four values plus the action id.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.payments.models.PaymentType;

public class SinglePaymentDetailsFragmentDirections {
  /**
   * Forwards its arguments to the constructor unchanged, so any null object argument fails there
   * with IllegalArgumentException.
   */
  @NonNull
  public static ActionSinglePaymentDetailsToCancelScheduledPaymentFragment actionToCancelScheduledPayment(
      @NonNull PaymentType paymentType, int accountIndex, @NonNull String paymentId,
      @NonNull String payeeName) {
    return new ActionSinglePaymentDetailsToCancelScheduledPaymentFragment(paymentType, accountIndex, paymentId, payeeName);
  }

  public static class ActionSinglePaymentDetailsToCancelScheduledPaymentFragment implements NavDirections {
    /**
     * Map from argument name to value. Its keys are reused verbatim as Bundle keys, and
     * accountIndex is held boxed.
     */
    public final HashMap arguments = new HashMap();

    public ActionSinglePaymentDetailsToCancelScheduledPaymentFragment(
        @NonNull PaymentType paymentType, int accountIndex, @NonNull String paymentId,
        @NonNull String payeeName) {
      // paymentType is validated first, so a null here throws before anything is stored; a later
      // null paymentId or payeeName throws with earlier keys already put, but the object is never
      // returned.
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
        // Storage is decided by the declared class. A Parcelable type goes in with putParcelable;
        // otherwise Serializable is used, which covers any Java enum; a class with neither throws
        // on every call.
        if (Parcelable.class.isAssignableFrom(PaymentType.class) || paymentType == null) {
          __result.putParcelable("paymentType", Parcelable.class.cast(paymentType));
        } else if (Serializable.class.isAssignableFrom(PaymentType.class)) {
          __result.putSerializable("paymentType", Serializable.class.cast(paymentType));
        } else {
          throw new UnsupportedOperationException(PaymentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("accountIndex")) {
        // The constructor always stores this key, so the cast has an Integer to unbox.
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
      // This action id sets the destination for the Bundle that getArguments builds.
      return R.id.action_singlePaymentDetailsFragment_to_cancelScheduledPaymentFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentType getPaymentType() {
      return (PaymentType) arguments.get("paymentType");
    }

    public int getAccountIndex() {
      // Returns the int exactly as passed in; no range is enforced.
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
      ActionSinglePaymentDetailsToCancelScheduledPaymentFragment that = (ActionSinglePaymentDetailsToCancelScheduledPaymentFragment) object;
      // Each argument is checked for presence and then value. Null-safe comparisons are used,
      // although the constructor never stores a null.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, a paymentType hash of 7 gives 31+7 = 38, then accountIndex 1 gives
      // 31*38+1 = 1179, then the paymentId, payeeName and action id terms follow, each with silent
      // int wraparound.
      result = 31 * result + (getPaymentType() != null ? getPaymentType().hashCode() : 0);
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getPaymentId() != null ? getPaymentId().hashCode() : 0);
      result = 31 * result + (getPayeeName() != null ? getPayeeName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id, then every argument in constructor order, using each value's
      // toString.
      return "ActionSinglePaymentDetailsFragmentToCancelScheduledPaymentFragment(actionId=" + getActionId() + "){"
          + "paymentType=" + getPaymentType()
          + ", accountIndex=" + getAccountIndex()
          + ", paymentId=" + getPaymentId()
          + ", payeeName=" + getPayeeName()
          + "}";
    }
  }
}
