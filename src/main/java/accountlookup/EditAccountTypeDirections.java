/*
 * Builds the three navigation actions that leave the edit account type fragment, toward credit
 * card help, mortgage account request and sort code account number. Each action class stores one
 * boolean, hasComeFromEditAccTypeScreen, in a HashMap at construction and copies it into a Bundle
 * when the navigation library asks for arguments. The static factories at the bottom are the entry
 * points. Equality, hashing and toString all derive from that flag and the action id, so two
 * actions of the same class with the same flag compare equal.
 */
package accountlookup;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class EditAccountTypeDirections {

  /**
   * Carries the flag to the credit card help destination; the flag is always set, because the only
   * constructor requires it.
   */
  public static class ActionToCreditCardHelp implements NavDirections {
    /**
     * Raw public map from argument name to boxed value; getArguments, the getter, equals and
     * hashCode all look it up by the same key string, so renaming the key means changing every one
     * of those places.
     */
    public final HashMap arguments = new HashMap();

    public ActionToCreditCardHelp(boolean hasComeFromEditAccTypeScreen) {
      this.arguments.put("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Starts from an empty Bundle and adds the flag only if its key is present, so callers
      // always get a non-null Bundle.
      Bundle __result = new Bundle();
      if (arguments.containsKey("hasComeFromEditAccTypeScreen")) {
        boolean hasComeFromEditAccTypeScreen = (boolean) arguments.get("hasComeFromEditAccTypeScreen");
        __result.putBoolean("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_editAccountTypeFragment_to_creditCardHelpFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasComeFromEditAccTypeScreen() {
      // Unboxes the stored Boolean; the constructor always stores this key, so the cast sees a
      // Boolean unless code holding the public map removes or replaces the entry.
      return (boolean) arguments.get("hasComeFromEditAccTypeScreen");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // The getClass comparison means the three action classes never equal one another, even when
      // their flags match.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToCreditCardHelp that = (ActionToCreditCardHelp) object;
      // Two actions differ if only one of them holds the flag key.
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
      // Standard 31-multiplier hash over the flag and the action id: with the flag true,
      // 31*1+1=32, then 32*31+actionId gives 992+actionId; with the flag false the result is
      // 961+actionId.
      int result = 1;
      result = 31 * result + (getHasComeFromEditAccTypeScreen() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the class label, the action id and the flag, for example
      // ...(actionId=<id>){hasComeFromEditAccTypeScreen=true}.
      return "ActionEditAccountTypeFragmentToCreditCardHelpFragment(actionId=" + getActionId() + "){"
          + "hasComeFromEditAccTypeScreen=" + getHasComeFromEditAccTypeScreen()
          + "}";
    }
  }

  /**
   * Same structure as ActionToCreditCardHelp; only the action id and the toString label differ,
   * here targeting the mortgage account request fragment.
   */
  public static class ActionToMortgageAccountRequest implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToMortgageAccountRequest(boolean hasComeFromEditAccTypeScreen) {
      this.arguments.put("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("hasComeFromEditAccTypeScreen")) {
        boolean hasComeFromEditAccTypeScreen = (boolean) arguments.get("hasComeFromEditAccTypeScreen");
        __result.putBoolean("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_editAccountTypeFragment_to_mortgageAccountRequestFragment;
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
      ActionToMortgageAccountRequest that = (ActionToMortgageAccountRequest) object;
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
      return "ActionEditAccountTypeFragmentToMortgageAccountRequestFragment(actionId=" + getActionId() + "){"
          + "hasComeFromEditAccTypeScreen=" + getHasComeFromEditAccTypeScreen()
          + "}";
    }
  }

  /**
   * Same structure again, targeting the sort code account number fragment.
   */
  public static class ActionToSortCodeAccountNumber implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToSortCodeAccountNumber(boolean hasComeFromEditAccTypeScreen) {
      this.arguments.put("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("hasComeFromEditAccTypeScreen")) {
        boolean hasComeFromEditAccTypeScreen = (boolean) arguments.get("hasComeFromEditAccTypeScreen");
        __result.putBoolean("hasComeFromEditAccTypeScreen", hasComeFromEditAccTypeScreen);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_editAccountTypeFragment_to_sortCodeAccountNumberFragment;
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
      ActionToSortCodeAccountNumber that = (ActionToSortCodeAccountNumber) object;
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
      return "ActionEditAccountTypeFragmentToSortCodeAccountNumberFragment(actionId=" + getActionId() + "){"
          + "hasComeFromEditAccTypeScreen=" + getHasComeFromEditAccTypeScreen()
          + "}";
    }
  }

  /**
   * Each factory returns a fresh instance, so repeated calls give objects that are equal but not
   * identical.
   */
  @NonNull
  public static ActionToCreditCardHelp toCreditCardHelp(boolean hasComeFromEditAccTypeScreen) {
    return new ActionToCreditCardHelp(hasComeFromEditAccTypeScreen);
  }

  @NonNull
  public static ActionToMortgageAccountRequest toMortgageAccountRequest(
      boolean hasComeFromEditAccTypeScreen) {
    return new ActionToMortgageAccountRequest(hasComeFromEditAccTypeScreen);
  }

  @NonNull
  public static ActionToSortCodeAccountNumber toSortCodeAccountNumber(
      boolean hasComeFromEditAccTypeScreen) {
    return new ActionToSortCodeAccountNumber(hasComeFromEditAccTypeScreen);
  }
}
