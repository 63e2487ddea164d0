/*
 * Builds the navigation requests that leave the payee details screen for either a payment error
 * screen or a limit information screen. Each static factory passes its values to an action object,
 * which stores them in a map keyed by argument name. The navigation framework reads getActionId
 * for the destination and getArguments for a Bundle built from that map. The same map backs the
 * typed getters, equals, hashCode and toString, so two actions with the same id and the same
 * argument values compare equal. Required arguments are checked when the action is built, so a
 * null fails at the call site rather than on the destination screen.
 */
package uk.co.zaldarix.mobile.ui.payments.payeeDetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType;
import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationType;

public class PayeeDetailsFragmentDirections {
  /**
   * Route to the error screen; a null paymentError is rejected by the constructor with
   * IllegalArgumentException.
   */
  @NonNull
  public static ActionToPaymentErrorFragment toPaymentErrorFragment(
      @NonNull PaymentErrorType paymentError) {
    return new ActionToPaymentErrorFragment(paymentError);
  }

  /**
   * Only the limit type is required. The three strings may be null and are still stored, so the
   * Bundle always carries all five keys.
   */
  @NonNull
  public static ActionToRbpLimitInformationFragment toRbpLimitInformationFragment(
      @NonNull RbpLimitInformationType rbpLimitInformationType, @Nullable String limit,
      @Nullable String limitReason, @Nullable String availableBalance,
      boolean isAmendStandingOrder) {
    return new ActionToRbpLimitInformationFragment(rbpLimitInformationType, limit, limitReason, availableBalance, isAmendStandingOrder);
  }

  public static class ActionToPaymentErrorFragment implements NavDirections {
    /**
     * Maps argument name to value; the getters and getArguments cast values back to their declared
     * types, so each key must hold a value of that type or a ClassCastException follows later.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToPaymentErrorFragment(@NonNull PaymentErrorType paymentError) {
      // @NonNull is only an annotation and does not stop a null at run time, so the check is made
      // explicitly here.
      if (paymentError == null) {
        throw new IllegalArgumentException("Argument \"paymentError\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentError", paymentError);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are written, so the Bundle mirrors exactly what the
      // constructor stored.
      if (arguments.containsKey("paymentError")) {
        PaymentErrorType paymentError = (PaymentErrorType) arguments.get("paymentError");
        // The encoding is chosen by the declared class, not the value: Parcelable types are
        // parceled, otherwise Serializable types (every Java enum is Serializable) are serialized.
        // A null value takes the first branch, because casting null to Parcelable succeeds and
        // stores a null entry.
        if (Parcelable.class.isAssignableFrom(PaymentErrorType.class) || paymentError == null) {
          __result.putParcelable("paymentError", Parcelable.class.cast(paymentError));
        } else if (Serializable.class.isAssignableFrom(PaymentErrorType.class)) {
          __result.putSerializable("paymentError", Serializable.class.cast(paymentError));
        } else {
          // Reached only if PaymentErrorType is neither Parcelable nor Serializable, so the
          // problem surfaces the first time the Bundle is built.
          throw new UnsupportedOperationException(PaymentErrorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_payeeDetailsFragment_to_paymentErrorFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentErrorType getPaymentError() {
      // Returns what the constructor stored; its null check is what makes the @NonNull here hold.
      return (PaymentErrorType) arguments.get("paymentError");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToPaymentErrorFragment that = (ActionToPaymentErrorFragment) object;
      // Key presence is compared before values, so an action missing a key does not equal one
      // holding null under that key.
      if (arguments.containsKey("paymentError") != that.arguments.containsKey("paymentError")) {
        return false;
      }
      if (getPaymentError() != null ? !getPaymentError().equals(that.getPaymentError()) : that.getPaymentError() != null) {
        return false;
      }
      // Every instance of this class returns the same constant id, so for two such actions the
      // result rests on the argument values alone.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      // Hashes the same fields that equals compares, with null counting as 0, so equal actions get
      // equal hashes; int arithmetic wraps silently on overflow.
      __result = 31 * __result + (getPaymentError() != null ? getPaymentError().hashCode() : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionPayeeDetailsFragmentToPaymentErrorFragment(actionId=" + getActionId() + "){"
          + "paymentError=" + getPaymentError()
          + "}";
    }
  }

  public static class ActionToRbpLimitInformationFragment implements NavDirections {
    /**
     * Same role as the error action's map, with five keys; the flag is stored as a boxed Boolean.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToRbpLimitInformationFragment(
        @NonNull RbpLimitInformationType rbpLimitInformationType, @Nullable String limit,
        @Nullable String limitReason, @Nullable String availableBalance,
        boolean isAmendStandingOrder) {
      // Only the limit type is checked; the strings are allowed to be null.
      if (rbpLimitInformationType == null) {
        throw new IllegalArgumentException("Argument \"rbpLimitInformationType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rbpLimitInformationType", rbpLimitInformationType);
      this.arguments.put("limit", limit);
      this.arguments.put("limitReason", limitReason);
      this.arguments.put("availableBalance", availableBalance);
      // The boolean is autoboxed into the map, and isAmendStandingOrder() unboxes it again. This
      // works because the put here always runs.
      this.arguments.put("isAmendStandingOrder", isAmendStandingOrder);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("rbpLimitInformationType")) {
        RbpLimitInformationType rbpLimitInformationType = (RbpLimitInformationType) arguments.get("rbpLimitInformationType");
        // Same encoding rule as for paymentError: the declared class decides, and a null value
        // goes through putParcelable.
        if (Parcelable.class.isAssignableFrom(RbpLimitInformationType.class) || rbpLimitInformationType == null) {
          __result.putParcelable("rbpLimitInformationType", Parcelable.class.cast(rbpLimitInformationType));
        } else if (Serializable.class.isAssignableFrom(RbpLimitInformationType.class)) {
          __result.putSerializable("rbpLimitInformationType", Serializable.class.cast(rbpLimitInformationType));
        } else {
          throw new UnsupportedOperationException(RbpLimitInformationType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Strings are written with putString even when null, so the destination sees the key present
      // with a null value rather than missing.
      if (arguments.containsKey("limit")) {
        String limit = (String) arguments.get("limit");
        __result.putString("limit", limit);
      }
      if (arguments.containsKey("limitReason")) {
        String limitReason = (String) arguments.get("limitReason");
        __result.putString("limitReason", limitReason);
      }
      if (arguments.containsKey("availableBalance")) {
        String availableBalance = (String) arguments.get("availableBalance");
        __result.putString("availableBalance", availableBalance);
      }
      if (arguments.containsKey("isAmendStandingOrder")) {
        // Unboxing cast; it relies on the constructor having stored a Boolean under this key.
        boolean isAmendStandingOrder = (boolean) arguments.get("isAmendStandingOrder");
        __result.putBoolean("isAmendStandingOrder", isAmendStandingOrder);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_payeeDetailsFragment_to_rbpLimitInformationFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RbpLimitInformationType getRbpLimitInformationType() {
      return (RbpLimitInformationType) arguments.get("rbpLimitInformationType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getLimit() {
      return (String) arguments.get("limit");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getLimitReason() {
      return (String) arguments.get("limitReason");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAvailableBalance() {
      return (String) arguments.get("availableBalance");
    }

    /**
     * Unboxes the stored Boolean. The constructor always stores one, so a value is found unless
     * the public map has been changed.
     */
    @SuppressWarnings("unchecked")
    public boolean isAmendStandingOrder() {
      return (boolean) arguments.get("isAmendStandingOrder");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToRbpLimitInformationFragment that = (ActionToRbpLimitInformationFragment) object;
      // Each argument is checked in turn, first for presence and then for value, and the first
      // mismatch returns false.
      if (arguments.containsKey("rbpLimitInformationType") != that.arguments.containsKey("rbpLimitInformationType")) {
        return false;
      }
      if (getRbpLimitInformationType() != null ? !getRbpLimitInformationType().equals(that.getRbpLimitInformationType()) : that.getRbpLimitInformationType() != null) {
        return false;
      }
      if (arguments.containsKey("limit") != that.arguments.containsKey("limit")) {
        return false;
      }
      if (getLimit() != null ? !getLimit().equals(that.getLimit()) : that.getLimit() != null) {
        return false;
      }
      if (arguments.containsKey("limitReason") != that.arguments.containsKey("limitReason")) {
        return false;
      }
      if (getLimitReason() != null ? !getLimitReason().equals(that.getLimitReason()) : that.getLimitReason() != null) {
        return false;
      }
      if (arguments.containsKey("availableBalance") != that.arguments.containsKey("availableBalance")) {
        return false;
      }
      if (getAvailableBalance() != null ? !getAvailableBalance().equals(that.getAvailableBalance()) : that.getAvailableBalance() != null) {
        return false;
      }
      if (arguments.containsKey("isAmendStandingOrder") != that.arguments.containsKey("isAmendStandingOrder")) {
        return false;
      }
      // The flag is compared as a primitive, so it needs no null handling.
      if (isAmendStandingOrder() != that.isAmendStandingOrder()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      __result = 31 * __result + (getRbpLimitInformationType() != null ? getRbpLimitInformationType().hashCode() : 0);
      __result = 31 * __result + (getLimit() != null ? getLimit().hashCode() : 0);
      __result = 31 * __result + (getLimitReason() != null ? getLimitReason().hashCode() : 0);
      __result = 31 * __result + (getAvailableBalance() != null ? getAvailableBalance().hashCode() : 0);
      // The flag adds 1 for true and 0 for false. If every earlier term were 0, the running value
      // would be 923521 before this line, 923521*31+1 = 28629152 after a true flag, and then
      // 28629152*31 plus the action id.
      __result = 31 * __result + (isAmendStandingOrder() ? 1 : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionPayeeDetailsFragmentToRbpLimitInformationFragment(actionId=" + getActionId() + "){"
          + "rbpLimitInformationType=" + getRbpLimitInformationType()
          + ", limit=" + getLimit()
          + ", limitReason=" + getLimitReason()
          + ", availableBalance=" + getAvailableBalance()
          + ", isAmendStandingOrder=" + isAmendStandingOrder()
          + "}";
    }
  }
}
