/*
 * Builds the navigation request that goes from the limit information screen to the daily limit
 * screen and carries one boolean flag. The static factory creates the action object, and the
 * object keeps the flag in a map. The navigation framework reads the route from getActionId and
 * the flag from getArguments, so the key string used here must match the one the destination
 * reads.
 */
package uk.co.zaldarix.mobile.ui.payments.riskBasedPayments;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class RbpLimitInformationFragmentDirections {
  @NonNull
  public static ActionRbpLimitToPaymentDailyLimit actionRbpLimitToPaymentDailyLimit(
      boolean isAmendStandingOrder) {
    return new ActionRbpLimitToPaymentDailyLimit(isAmendStandingOrder);
  }

  public static class ActionRbpLimitToPaymentDailyLimit implements NavDirections {
    /**
     * The map is keyed by argument name. The constructor always fills the one key, so the unboxing
     * getter never meets a missing entry.
     */
    public final HashMap arguments = new HashMap();

    public ActionRbpLimitToPaymentDailyLimit(boolean isAmendStandingOrder) {
      this.arguments.put("isAmendStandingOrder", isAmendStandingOrder);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The flag is copied into the Bundle under the same key, which is the only thing the
      // destination screen receives.
      if (arguments.containsKey("isAmendStandingOrder")) {
        boolean isAmendStandingOrder = (boolean) arguments.get("isAmendStandingOrder");
        __result.putBoolean("isAmendStandingOrder", isAmendStandingOrder);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_rbpLimitInformationFragment_to_paymentDailyLimitFragment;
    }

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
      ActionRbpLimitToPaymentDailyLimit that = (ActionRbpLimitToPaymentDailyLimit) object;
      if (arguments.containsKey("isAmendStandingOrder") != that.arguments.containsKey("isAmendStandingOrder")) {
        return false;
      }
      // Two requests are equal only when the flag and the route both match.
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
      int result = 1;
      // When the flag is true this gives 31*1+1 = 32, and the next line gives 32*31 + action id =
      // 992 + action id. When the flag is false the result is 961 + action id.
      result = 31 * result + (isAmendStandingOrder() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRbpLimitInformationFragmentToPaymentDailyLimitFragment(actionId=" + getActionId() + "){"
          + "isAmendStandingOrder=" + isAmendStandingOrder()
          + "}";
    }
  }
}
