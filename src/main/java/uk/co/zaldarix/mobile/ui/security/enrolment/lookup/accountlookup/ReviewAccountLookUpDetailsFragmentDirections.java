/*
 * Builds the navigation requests that leave the review-account-lookup screen, with one static
 * factory per destination. Destinations that need no data get a plain ActionOnlyNavDirections that
 * holds only an action resource id. The three destinations that take a flag get a nested
 * NavDirections class instead. That class stores the flag in an arguments map and copies it into a
 * Bundle when getArguments is called. The AndroidX Navigation library reads a NavDirections
 * through getActionId and getArguments, and the nested classes also build equals, hashCode and
 * toString from that same flag and action id.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Has no state of its own; every member is a static factory or a static nested class, so nothing
 * here needs an instance.
 */
public class ReviewAccountLookUpDetailsFragmentDirections {
  /**
   * Returns the concrete subtype rather than NavDirections, so a caller can read the flag back
   * through getHasComeFromEditAccTypeScreen before navigating.
   */
  @NonNull
  public static ActionToSortCodeAccountNumberFragment toSortCodeAccountNumberFragment(
      boolean hasComeFromEditAccTypeScreen) {
    return new ActionToSortCodeAccountNumberFragment(hasComeFromEditAccTypeScreen);
  }

  /**
   * This factory and the other navigateTo factories build a new ActionOnlyNavDirections on each
   * call. The destination therefore gets an empty argument Bundle, and only the action id differs
   * between them.
   */
  @NonNull
  public static NavDirections navigateToBlockedCustomerError() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_blockedCustomerErrorFragment);
  }

  @NonNull
  public static NavDirections navigateToDeRegisteredUser() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_deRegisteredUserFragment);
  }

  @NonNull
  public static NavDirections navigateToEditEmail() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_editEmailFragment);
  }

  @NonNull
  public static NavDirections navigateToEditName() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_editNameFragment);
  }

  @NonNull
  public static NavDirections navigateToEditAccountType() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_editAccountTypeFragment);
  }

  @NonNull
  public static NavDirections navigateToEditDOB() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_editDOBFragment);
  }

  @NonNull
  public static NavDirections navigateToEditSortCodeAccountNumber() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_editSortCodeAccountNumberFragment);
  }

  @NonNull
  public static NavDirections navigateToEditAccountPostCode() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_editAccountPostCodeFragment);
  }

  @NonNull
  public static NavDirections navigateToEditMortgageAccount() {
    return new ActionOnlyNavDirections(R.id.action_reviewAccountLookUpDetailsFragment_to_editMortgageAccountFragment);
  }

  /**
   * Same shape as toSortCodeAccountNumberFragment, under the same Bundle key, but its action id
   * leads to the mortgage account request destination.
   */
  @NonNull
  public static ActionToMortgageAccountRequestFragment toMortgageAccountRequestFragment(
      boolean hasComeFromEditAccTypeScreen) {
    return new ActionToMortgageAccountRequestFragment(hasComeFromEditAccTypeScreen);
  }

  /**
   * Unlike the other two flag-carrying actions, the Bundle key here is isAccountLookup, not
   * hasComeFromEditAccTypeScreen.
   */
  @NonNull
  public static ActionToWeFoundYourAccountFragment toWeFoundYourAccountFragment(
      boolean isAccountLookup) {
    return new ActionToWeFoundYourAccountFragment(isAccountLookup);
  }

  public static class ActionToSortCodeAccountNumberFragment implements NavDirections {
    /**
     * Raw-typed map from argument name to boxed value. It is public and final, so the reference
     * never changes but its entries stay mutable. The constructor leaves exactly one key in it.
     */
    public final HashMap arguments = new HashMap();

    public ActionToSortCodeAccountNumberFragment(boolean hasComeFromEditAccTypeScreen) {
      // Autoboxes the flag to Boolean; the key text must match the key used in getArguments,
      // equals and the getter.
      this.arguments.put("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts this key, so this branch runs unless the public map was
      // changed afterwards; without the key, the returned Bundle is empty.
      if (arguments.containsKey("hasComeFromEditAccTypeScreen")) {
        boolean hasComeFromEditAccTypeScreen = (boolean) arguments.get("hasComeFromEditAccTypeScreen");
        __result.putBoolean("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id names this navigation action in the navigation graph; equals and hashCode
      // include it alongside the flag.
      return R.id.action_reviewAccountLookUpDetailsFragment_to_sortCodeAccountNumberFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasComeFromEditAccTypeScreen() {
      // Unboxes the stored Boolean; if the entry were removed from the public map, unboxing null
      // would throw NullPointerException.
      return (boolean) arguments.get("hasComeFromEditAccTypeScreen");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing getClass rather than using instanceof means an instance of any other class, a
      // subclass included, is never equal to this one.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToSortCodeAccountNumberFragment that = (ActionToSortCodeAccountNumberFragment) object;
      // Key presence is compared before the values, so two objects differ if only one of them
      // still holds the entry.
      if (arguments.containsKey("hasComeFromEditAccTypeScreen") != that.arguments.containsKey("hasComeFromEditAccTypeScreen")) {
        return false;
      }
      if (getHasComeFromEditAccTypeScreen() != that.getHasComeFromEditAccTypeScreen()) {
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
      // Worked example: with the flag true, result goes 1, then 31*1+1 = 32, then 31*32 + actionId
      // = 992 + actionId. With false it ends at 961 + actionId. This matches equals, which
      // compares the same two values.
      result = 31 * result + (getHasComeFromEditAccTypeScreen() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id prints as its raw integer, followed by the flag, ending with text such as
      // {hasComeFromEditAccTypeScreen=true}.
      return "ActionReviewAccountLookUpDetailsFragmentToSortCodeAccountNumberFragment(actionId=" + getActionId() + "){"
          + "hasComeFromEditAccTypeScreen=" + getHasComeFromEditAccTypeScreen()
          + "}";
    }
  }

  /**
   * Same key, map, Bundle and equality rules as ActionToSortCodeAccountNumberFragment. Because
   * equals checks the class, instances of the two classes are never equal, even with the same
   * flag.
   */
  public static class ActionToMortgageAccountRequestFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToMortgageAccountRequestFragment(boolean hasComeFromEditAccTypeScreen) {
      this.arguments.put("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("hasComeFromEditAccTypeScreen")) {
        boolean hasComeFromEditAccTypeScreen = (boolean) arguments.get("hasComeFromEditAccTypeScreen");
        __result.putBoolean("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_reviewAccountLookUpDetailsFragment_to_mortgageAccountRequestFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasComeFromEditAccTypeScreen() {
      return (boolean) arguments.get("hasComeFromEditAccTypeScreen");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToMortgageAccountRequestFragment that = (ActionToMortgageAccountRequestFragment) object;
      if (arguments.containsKey("hasComeFromEditAccTypeScreen") != that.arguments.containsKey("hasComeFromEditAccTypeScreen")) {
        return false;
      }
      if (getHasComeFromEditAccTypeScreen() != that.getHasComeFromEditAccTypeScreen()) {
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
      result = 31 * result + (getHasComeFromEditAccTypeScreen() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionReviewAccountLookUpDetailsFragmentToMortgageAccountRequestFragment(actionId=" + getActionId() + "){"
          + "hasComeFromEditAccTypeScreen=" + getHasComeFromEditAccTypeScreen()
          + "}";
    }
  }

  /**
   * Carries the isAccountLookup flag to the we-found-your-account destination, with the same map,
   * Bundle, equality and hashing rules as the other two nested classes.
   */
  public static class ActionToWeFoundYourAccountFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToWeFoundYourAccountFragment(boolean isAccountLookup) {
      this.arguments.put("isAccountLookup", isAccountLookup);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isAccountLookup")) {
        boolean isAccountLookup = (boolean) arguments.get("isAccountLookup");
        __result.putBoolean("isAccountLookup", isAccountLookup);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_reviewAccountLookUpDetailsFragment_to_weFoundYourAccountFragment;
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
      ActionToWeFoundYourAccountFragment that = (ActionToWeFoundYourAccountFragment) object;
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
      int result = 1;
      result = 31 * result + (getIsAccountLookup() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionReviewAccountLookUpDetailsFragmentToWeFoundYourAccountFragment(actionId=" + getActionId() + "){"
          + "isAccountLookup=" + getIsAccountLookup()
          + "}";
    }
  }
}
