/*
 * Builds the navigation requests that leave the screen whose action ids start with
 * bririDorFragment. Two of them carry only an action id, and one also carries a transaction id.
 * Each factory returns a NavDirections, the type that NavController.navigate accepts: getActionId
 * selects the action and getArguments supplies the bundle the destination receives.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class BririDorFragmentDirections {
  @NonNull
  public static NavDirections toScamCheckerService() {
    return new ActionOnlyNavDirections(R.id.action_bririDorFragment_to_scamCheckerServiceFragment);
  }

  @NonNull
  public static NavDirections toPaymentCancellation() {
    return new ActionOnlyNavDirections(R.id.action_bririDorFragment_to_paymentCancellationFragment);
  }

  /**
   * Returns the concrete type, so a caller can still read getTransactionId before navigating. A
   * null id fails here with IllegalArgumentException, thrown by the constructor.
   */
  @NonNull
  public static ActionBririDorFragmentToPaymentAcceptRiskFragment toPaymentAcceptRisk(
      @NonNull String transactionId) {
    return new ActionBririDorFragmentToPaymentAcceptRiskFragment(transactionId);
  }

  public static class ActionBririDorFragmentToPaymentAcceptRiskFragment implements NavDirections {
    /**
     * Holds the value under the key "transactionId". The map is public and mutable, so whatever it
     * contains at call time is what getArguments, equals and hashCode see.
     */
    public final HashMap arguments = new HashMap();

    public ActionBririDorFragmentToPaymentAcceptRiskFragment(
        @NonNull String transactionId) {
      // @NonNull does not stop a null at runtime, so this check rejects one before it can reach
      // the map or the bundle.
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionId", transactionId);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // After construction the key is present unless someone removes it from the public map, so
      // the bundle normally carries "transactionId" as a string.
      if (arguments.containsKey("transactionId")) {
        String transactionId = (String) arguments.get("transactionId");
        __result.putString("transactionId", transactionId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_bririDorFragment_to_paymentAcceptRiskFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
      ActionBririDorFragmentToPaymentAcceptRiskFragment that = (ActionBririDorFragmentToPaymentAcceptRiskFragment) object;
      // Instances are equal only when both hold the key or neither does, the ids match (two nulls
      // count as a match), and the action ids match.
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
      // Starting from 1, the result works out to 961 + 31 × hash(transactionId) + actionId,
      // wrapping on int overflow. A null id contributes 0.
      result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionBririDorFragmentToPaymentAcceptRiskFragment(actionId=" + getActionId() + "){"
          + "transactionId=" + getTransactionId()
          + "}";
    }
  }
}
