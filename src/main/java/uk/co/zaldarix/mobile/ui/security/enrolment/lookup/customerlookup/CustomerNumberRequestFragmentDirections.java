/*
 * Builds the two navigation requests that leave the customer number request screen: a plain action
 * to the postcode request destination and a global action to the customer number help destination.
 * The help action starts with an empty arguments map. Its optional hasComeFromCustomerNoLookup
 * flag is added through a chained setter. When the flag was never set, both getArguments and the
 * getter report false. Equality still tells an unset flag apart from one set to false.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class CustomerNumberRequestFragmentDirections {
  @NonNull
  public static NavDirections navigateToCustomerPostcodeRequest() {
    // A new ActionOnlyNavDirections each call, so the postcode destination receives an empty
    // Bundle.
    return new ActionOnlyNavDirections(R.id.action_customerNumberRequestFragment_to_customerPostcodeRequestFragment);
  }

  @NonNull
  public static ActionGlobalToCustomerNumberHelpFragment toCustomerNumberHelpFragment() {
    return new ActionGlobalToCustomerNumberHelpFragment();
  }

  public static class ActionGlobalToCustomerNumberHelpFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty, so getArguments and the getter must both handle a missing key.
     */
    public ActionGlobalToCustomerNumberHelpFragment() {
    }

    @NonNull
    public ActionGlobalToCustomerNumberHelpFragment setHasComeFromCustomerNoLookup(
        boolean hasComeFromCustomerNoLookup) {
      // Returns this, so the call can be chained after toCustomerNumberHelpFragment(); calling it
      // again overwrites the earlier value.
      this.arguments.put("hasComeFromCustomerNoLookup", hasComeFromCustomerNoLookup);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("hasComeFromCustomerNoLookup")) {
        boolean hasComeFromCustomerNoLookup = (boolean) arguments.get("hasComeFromCustomerNoLookup");
        __result.putBoolean("hasComeFromCustomerNoLookup", hasComeFromCustomerNoLookup);
      } else {
        // Writes an explicit false when the flag is unset, so the Bundle always contains this key.
        __result.putBoolean("hasComeFromCustomerNoLookup", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_to_customerNumberHelpFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasComeFromCustomerNoLookup() {
      // Falls back to the same default as getArguments when the value was never set
      Object hasComeFromCustomerNoLookup = arguments.get("hasComeFromCustomerNoLookup");
      // A null entry counts as false, so reading the flag never unboxes null.
      return hasComeFromCustomerNoLookup != null && (boolean) hasComeFromCustomerNoLookup;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalToCustomerNumberHelpFragment that = (ActionGlobalToCustomerNumberHelpFragment) object;
      // A never-set action and one set to false are not equal, even though both return false from
      // the getter and produce the same Bundle.
      if (arguments.containsKey("hasComeFromCustomerNoLookup") != that.arguments.containsKey("hasComeFromCustomerNoLookup")) {
        return false;
      }
      if (getHasComeFromCustomerNoLookup() != that.getHasComeFromCustomerNoLookup()) {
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
      // Example: unset and false both add 0, so result becomes 31 and then 961 + actionId. The two
      // unequal objects described above therefore share a hash code, which hashCode's contract
      // permits.
      result = 31 * result + (getHasComeFromCustomerNoLookup() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalToCustomerNumberHelpFragment(actionId=" + getActionId() + "){"
          + "hasComeFromCustomerNoLookup=" + getHasComeFromCustomerNoLookup()
          + "}";
    }
  }
}
