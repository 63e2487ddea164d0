/*
 * Builds the three navigation requests that leave the saved payee details screen. One goes to an
 * error screen with a boolean, one to a success screen with no arguments, and one to a soft-reject
 * screen with two nullable strings. Each action that carries arguments keeps its values in a map
 * by name. The navigation framework takes the route from getActionId and the destination's Bundle
 * from getArguments, so the key strings must match what each destination reads. equals and
 * hashCode compare those values plus the action id, so two requests built from equal inputs count
 * as the same.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class SavedPayeeDetailsFragmentDirections {
  @NonNull
  public static ActionSavedPayeeDetailsToDeletePayeeError actionSavedPayeeDetailsToDeletePayeeError(
      boolean isTerminated) {
    return new ActionSavedPayeeDetailsToDeletePayeeError(isTerminated);
  }

  @NonNull
  public static NavDirections actionSavedPayeeDetailsToDeletePayeeSuccess() {
    // This route has no arguments, so an action-only request that holds just the route id is
    // enough.
    return new ActionOnlyNavDirections(R.id.action_savedPayeeDetailsFragment_to_deletePayeeSuccessFragment);
  }

  @NonNull
  public static ActionSavedPayeeDetailsToDeletePayeeSoftReject actionSavedPayeeDetailsToDeletePayeeSoftReject(
      @Nullable String payeeType, @Nullable String softRejectErrorDescription) {
    return new ActionSavedPayeeDetailsToDeletePayeeSoftReject(payeeType, softRejectErrorDescription);
  }

  public static class ActionSavedPayeeDetailsToDeletePayeeError implements NavDirections {
    /**
     * The constructor always fills this map, so isTerminated can unbox without meeting a missing
     * key.
     */
    public final HashMap arguments = new HashMap();

    public ActionSavedPayeeDetailsToDeletePayeeError(boolean isTerminated) {
      this.arguments.put("isTerminated", isTerminated);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only the boolean reaches the error screen, under the key it reads.
      if (arguments.containsKey("isTerminated")) {
        boolean isTerminated = (boolean) arguments.get("isTerminated");
        __result.putBoolean("isTerminated", isTerminated);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_savedPayeeDetailsFragment_to_deletePayeeErrorFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean isTerminated() {
      return (boolean) arguments.get("isTerminated");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSavedPayeeDetailsToDeletePayeeError that = (ActionSavedPayeeDetailsToDeletePayeeError) object;
      if (arguments.containsKey("isTerminated") != that.arguments.containsKey("isTerminated")) {
        return false;
      }
      if (isTerminated() != that.isTerminated()) {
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
      // With isTerminated false this is 31*1+0 = 31, and the next line makes it 31*31 + action id
      // = 961 + action id.
      result = 31 * result + (isTerminated() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSavedPayeeDetailsFragmentToDeletePayeeErrorFragment(actionId=" + getActionId() + "){"
          + "isTerminated=" + isTerminated()
          + "}";
    }
  }

  public static class ActionSavedPayeeDetailsToDeletePayeeSoftReject implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionSavedPayeeDetailsToDeletePayeeSoftReject(@Nullable String payeeType,
        @Nullable String softRejectErrorDescription) {
      // Null strings are still stored as entries. containsKey is therefore true for them, and
      // getArguments puts a null string into the Bundle under that key.
      this.arguments.put("payeeType", payeeType);
      this.arguments.put("softRejectErrorDescription", softRejectErrorDescription);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each string is copied only if its key exists, which the constructor guarantees for both.
      if (arguments.containsKey("payeeType")) {
        String payeeType = (String) arguments.get("payeeType");
        __result.putString("payeeType", payeeType);
      }
      if (arguments.containsKey("softRejectErrorDescription")) {
        String softRejectErrorDescription = (String) arguments.get("softRejectErrorDescription");
        __result.putString("softRejectErrorDescription", softRejectErrorDescription);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_savedPayeeDetailsFragment_to_deletePayeeSoftRejectFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPayeeType() {
      return (String) arguments.get("payeeType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSoftRejectErrorDescription() {
      return (String) arguments.get("softRejectErrorDescription");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSavedPayeeDetailsToDeletePayeeSoftReject that = (ActionSavedPayeeDetailsToDeletePayeeSoftReject) object;
      // The check on key presence comes before the value check. For maps filled by the constructor
      // it always passes.
      if (arguments.containsKey("payeeType") != that.arguments.containsKey("payeeType")) {
        return false;
      }
      // This is a null-safe comparison: two nulls match, but a null against text does not.
      if (getPayeeType() != null ? !getPayeeType().equals(that.getPayeeType()) : that.getPayeeType() != null) {
        return false;
      }
      if (arguments.containsKey("softRejectErrorDescription") != that.arguments.containsKey("softRejectErrorDescription")) {
        return false;
      }
      if (getSoftRejectErrorDescription() != null ? !getSoftRejectErrorDescription().equals(that.getSoftRejectErrorDescription()) : that.getSoftRejectErrorDescription() != null) {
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
      // With both strings null the steps give 31, then 961, then 961*31 + action id = 29791 +
      // action id.
      result = 31 * result + (getPayeeType() != null ? getPayeeType().hashCode() : 0);
      result = 31 * result + (getSoftRejectErrorDescription() != null ? getSoftRejectErrorDescription().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSavedPayeeDetailsFragmentToDeletePayeeSoftRejectFragment(actionId=" + getActionId() + "){"
          + "payeeType=" + getPayeeType()
          + ", softRejectErrorDescription=" + getSoftRejectErrorDescription()
          + "}";
    }
  }
}
