/*
 * Builds the navigation directions that lead away from the customer lookup review screen, for
 * AndroidX Navigation to follow. Six of the seven factories return an ActionOnlyNavDirections
 * holding just an action id, so navigating with them passes an empty argument Bundle. The
 * account-found action is the one that carries data: a boolean kept in a map and copied into a
 * Bundle each time navigation calls getArguments. Its equals, hashCode and toString all read that
 * map through getIsAccountLookup.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class CustomerLookupDirections {
  @NonNull
  public static NavDirections actionToBlockedCustomerError() {
    return new ActionOnlyNavDirections(R.id.action_reviewCustomerLookupDetailsFragment_to_blockedCustomerErrorFragment);
  }

  @NonNull
  public static NavDirections actionToCustomerNumberHelp() {
    return new ActionOnlyNavDirections(R.id.action_reviewCustomerLookupDetailsFragment_to_customerNumberHelpFragment);
  }

  @NonNull
  public static NavDirections actionToDeRegisteredUser() {
    return new ActionOnlyNavDirections(R.id.action_reviewCustomerLookupDetailsFragment_to_deRegisteredUserFragment);
  }

  @NonNull
  public static NavDirections actionToEditCustomerDOB() {
    return new ActionOnlyNavDirections(R.id.action_reviewCustomerLookupDetailsFragment_to_editCustomerDOBFragment);
  }

  @NonNull
  public static NavDirections actionToEditCustomerNumber() {
    return new ActionOnlyNavDirections(R.id.action_reviewCustomerLookupDetailsFragment_to_editCustomerNumberFragment);
  }

  @NonNull
  public static NavDirections actionToEditCustomerPostcode() {
    return new ActionOnlyNavDirections(R.id.action_reviewCustomerLookupDetailsFragment_to_editCustomerPostcodeFragment);
  }

  @NonNull
  public static ActionWeFoundYourAccount actionToWeFoundYourAccount(boolean isAccountLookup) {
    return new ActionWeFoundYourAccount(isAccountLookup);
  }

  public static class ActionWeFoundYourAccount implements NavDirections {
    /**
     * Public, mutable and untyped map keyed by argument name; the constructor always stores
     * isAccountLookup, and every reader below unboxes that entry, which throws
     * NullPointerException if it has been removed.
     */
    public final HashMap arguments = new HashMap();

    public ActionWeFoundYourAccount(boolean isAccountLookup) {
      this.arguments.put("isAccountLookup", isAccountLookup);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so edits to it never reach the map; with the key
      // absent it is returned empty.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isAccountLookup")) {
        boolean isAccountLookup = (boolean) arguments.get("isAccountLookup");
        __outBundle.putBoolean("isAccountLookup", isAccountLookup);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_reviewCustomerLookupDetailsFragment_to_weFoundYourAccountFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAccountLookup() {
      return (boolean) arguments.get("isAccountLookup");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWeFoundYourAccount that = (ActionWeFoundYourAccount) object;
      if (arguments.containsKey("isAccountLookup") != that.arguments.containsKey("isAccountLookup")) {
        return false;
      }
      if (getIsAccountLookup() != that.getIsAccountLookup()) {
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
      // Folds in the flag then the action id with multiplier 31: for true and action id A this
      // gives 31 * (31 + 1) + A = 992 + A, for false 961 + A, wrapping on int overflow.
      __result = 31 * __result + (getIsAccountLookup() ? 1 : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionReviewCustomerLookupDetailsFragmentToWeFoundYourAccountFragment(actionId=" + getActionId() + "){"
          + "isAccountLookup=" + getIsAccountLookup()
          + "}";
    }
  }
}
