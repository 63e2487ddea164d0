/*
 * Builds the navigation request from the saved payees list to one payee's details screen. It
 * carries an account index along with the payee's id and type. The factory creates the action, the
 * constructor stores all three values in a map by name, and getArguments copies them into the
 * Bundle the destination reads. The route comes from getActionId. equals and hashCode compare the
 * three values and the route.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class SavedPayeesFragmentDirections {
  @NonNull
  public static ActionSavedPayeesToSavedPayeeDetails actionSavedPayeesToSavedPayeeDetails(
      int accountIndex, @Nullable String payeeId, @Nullable String payeeType) {
    return new ActionSavedPayeesToSavedPayeeDetails(accountIndex, payeeId, payeeType);
  }

  public static class ActionSavedPayeesToSavedPayeeDetails implements NavDirections {
    /**
     * This map is keyed by argument name. accountIndex is held boxed, and getAccountIndex unboxes
     * it; this is safe because the constructor always stores it.
     */
    public final HashMap arguments = new HashMap();

    public ActionSavedPayeesToSavedPayeeDetails(int accountIndex, @Nullable String payeeId,
        @Nullable String payeeType) {
      this.arguments.put("accountIndex", accountIndex);
      // Null id and type are stored as present entries, so they reach the Bundle as null strings.
      this.arguments.put("payeeId", payeeId);
      this.arguments.put("payeeType", payeeType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        // The index is written as an int; the two strings follow under their own keys.
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("payeeId")) {
        String payeeId = (String) arguments.get("payeeId");
        __result.putString("payeeId", payeeId);
      }
      if (arguments.containsKey("payeeType")) {
        String payeeType = (String) arguments.get("payeeType");
        __result.putString("payeeType", payeeType);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_savedPayeesFragment_to_savedPayeeDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPayeeId() {
      return (String) arguments.get("payeeId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPayeeType() {
      return (String) arguments.get("payeeType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSavedPayeesToSavedPayeeDetails that = (ActionSavedPayeesToSavedPayeeDetails) object;
      // The fields are checked in order: index, id, type, then route. The first mismatch returns
      // false.
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("payeeId") != that.arguments.containsKey("payeeId")) {
        return false;
      }
      // Two null ids count as equal; a null id against a non-null id does not.
      if (getPayeeId() != null ? !getPayeeId().equals(that.getPayeeId()) : that.getPayeeId() != null) {
        return false;
      }
      if (arguments.containsKey("payeeType") != that.arguments.containsKey("payeeType")) {
        return false;
      }
      if (getPayeeType() != null ? !getPayeeType().equals(that.getPayeeType()) : that.getPayeeType() != null) {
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
      // For example, with accountIndex 2 and both strings null: 31+2 = 33, then 1023, then 31713.
      // The route line then gives 983103 + action id.
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getPayeeId() != null ? getPayeeId().hashCode() : 0);
      result = 31 * result + (getPayeeType() != null ? getPayeeType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSavedPayeesFragmentToSavedPayeeDetailsFragment(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + ", payeeId=" + getPayeeId()
          + ", payeeType=" + getPayeeType()
          + "}";
    }
  }
}
