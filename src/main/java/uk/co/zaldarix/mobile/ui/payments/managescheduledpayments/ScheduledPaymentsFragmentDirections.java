/*
 * Builds the three navigation requests that leave the scheduled payments list, one for each
 * details screen: direct debit, regular payment and single payment. Each request class stores an
 * account index and a payment id in its own map, writes them into a Bundle under the same two
 * keys, and reports its own navigation action id. The argument sets are identical, so only the
 * class and the action id tell the three requests apart. equals checks the class before any field,
 * so requests of different kinds are never equal, even when their values match.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Covers the unchecked-call warnings raised by putting values into the raw HashMap fields of the
 * nested classes.
 */
@SuppressWarnings("unchecked")
public class ScheduledPaymentsFragmentDirections {
  /**
   * The three factories differ only in the class they create. Each passes its arguments through
   * unchanged, so a null paymentId throws IllegalArgumentException from the constructor.
   */
  @NonNull
  public static ActionScheduledPaymentsToDirectDebitDetails actionToDirectDebitDetails(
      int accountIndex, @NonNull String paymentId) {
    return new ActionScheduledPaymentsToDirectDebitDetails(accountIndex, paymentId);
  }

  @NonNull
  public static ActionScheduledPaymentsToRegularPaymentDetails actionToRegularPaymentDetails(
      int accountIndex, @NonNull String paymentId) {
    return new ActionScheduledPaymentsToRegularPaymentDetails(accountIndex, paymentId);
  }

  @NonNull
  public static ActionScheduledPaymentsToSinglePaymentDetails actionToSinglePaymentDetails(
      int accountIndex, @NonNull String paymentId) {
    return new ActionScheduledPaymentsToSinglePaymentDetails(accountIndex, paymentId);
  }

  /**
   * Request to open direct debit details; its action id is what separates its output from the
   * other two classes.
   */
  public static class ActionScheduledPaymentsToDirectDebitDetails implements NavDirections {
    /**
     * The keys accountIndex and paymentId double as the Bundle keys in getArguments, and
     * accountIndex is held as a boxed Integer.
     */
    public final HashMap arguments = new HashMap();

    public ActionScheduledPaymentsToDirectDebitDetails(int accountIndex,
        @NonNull String paymentId) {
      // accountIndex is a primitive, so it needs no null check; it is stored before paymentId is
      // checked.
      this.arguments.put("accountIndex", accountIndex);
      if (paymentId == null) {
        throw new IllegalArgumentException("Argument \"paymentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentId", paymentId);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both containsKey guards always pass for a constructed request, so the Bundle always holds
      // both entries.
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("paymentId")) {
        String paymentId = (String) arguments.get("paymentId");
        __result.putString("paymentId", paymentId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_scheduledPayments_to_directDebitDetails;
    }

    public int getAccountIndex() {
      // Unboxes the stored Integer. The constructor applies no range check, so any int, including
      // a negative one, comes back as given.
      return (int) arguments.get("accountIndex");
    }

    @NonNull
    public String getPaymentId() {
      return (String) arguments.get("paymentId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionScheduledPaymentsToDirectDebitDetails that = (ActionScheduledPaymentsToDirectDebitDetails) object;
      // Compares presence and then value for each key, and finally the action id.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, accountIndex 2 gives 31*1+2 = 33, and paymentId "A" (hash 65) gives
      // 31*33+65 = 1088. The result is then 31*1088 plus the action id, with any overflow wrapping
      // silently in int arithmetic.
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getPaymentId() != null ? getPaymentId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionScheduledPaymentsToDirectDebitDetails(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + ", paymentId=" + getPaymentId()
          + "}";
    }
  }

  /**
   * Same argument layout as the direct debit request, but getActionId reports the regular payment
   * details action.
   */
  public static class ActionScheduledPaymentsToRegularPaymentDetails implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionScheduledPaymentsToRegularPaymentDetails(int accountIndex,
        @NonNull String paymentId) {
      this.arguments.put("accountIndex", accountIndex);
      if (paymentId == null) {
        throw new IllegalArgumentException("Argument \"paymentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentId", paymentId);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // For equal values this builds the same Bundle as the other two classes; the destination is
      // chosen by the action id, not by the arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("paymentId")) {
        String paymentId = (String) arguments.get("paymentId");
        __result.putString("paymentId", paymentId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_scheduledPayments_to_regularPaymentDetails;
    }

    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @NonNull
    public String getPaymentId() {
      return (String) arguments.get("paymentId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Because getClass must match exactly, a direct debit or single payment request with the
      // same values fails here.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionScheduledPaymentsToRegularPaymentDetails that = (ActionScheduledPaymentsToRegularPaymentDetails) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the same formula as the direct debit request, so for equal values the two hashes
      // differ only through the action id term.
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getPaymentId() != null ? getPaymentId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionScheduledPaymentsToRegularPaymentDetails(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + ", paymentId=" + getPaymentId()
          + "}";
    }
  }

  /**
   * Request for single payment details. It has the same shape as the other two and differs in its
   * action id.
   */
  public static class ActionScheduledPaymentsToSinglePaymentDetails implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionScheduledPaymentsToSinglePaymentDetails(int accountIndex,
        @NonNull String paymentId) {
      this.arguments.put("accountIndex", accountIndex);
      if (paymentId == null) {
        throw new IllegalArgumentException("Argument \"paymentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentId", paymentId);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("paymentId")) {
        String paymentId = (String) arguments.get("paymentId");
        __result.putString("paymentId", paymentId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This is the only id that distinguishes this class's output from its two siblings.
      return R.id.action_scheduledPayments_to_singlePaymentDetails;
    }

    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @NonNull
    public String getPaymentId() {
      return (String) arguments.get("paymentId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionScheduledPaymentsToSinglePaymentDetails that = (ActionScheduledPaymentsToSinglePaymentDetails) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("paymentId") != that.arguments.containsKey("paymentId")) {
        return false;
      }
      // Payment ids are compared with String.equals, so two distinct String objects with the same
      // characters count as the same id.
      if (getPaymentId() != null ? !getPaymentId().equals(that.getPaymentId()) : that.getPaymentId() != null) {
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
      result = 31 * result + (getPaymentId() != null ? getPaymentId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label names this class, so a log line shows which of the three requests was built.
      return "ActionScheduledPaymentsToSinglePaymentDetails(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + ", paymentId=" + getPaymentId()
          + "}";
    }
  }
}
