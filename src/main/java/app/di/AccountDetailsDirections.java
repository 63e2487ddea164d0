/*
 * Builds the navigation action from the account details screen to the onboarding screen, carrying
 * one boolean argument. The static factory wraps the value in a SolvaVikOnboardingAction, which
 * stores it in a map under the key "isFromSettings". The navigation library then calls getActionId
 * to find the destination and getArguments to copy the value into a Bundle under that same key.
 */
package app.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class AccountDetailsDirections {
  @NonNull
  public static SolvaVikOnboardingAction toSolvaVikOnboarding(boolean isFromSettings) {
    return new SolvaVikOnboardingAction(isFromSettings);
  }

  public static class SolvaVikOnboardingAction implements NavDirections {
    /**
     * Public and mutable, so an entry can be removed after construction; isFromSettings would then
     * throw when it unboxes the missing value, while getArguments would just leave the key out.
     */
    public final HashMap arguments = new HashMap();

    public SolvaVikOnboardingAction(boolean isFromSettings) {
      arguments.put("isFromSettings", isFromSettings);
    }

    public boolean isFromSettings() {
      return (boolean) arguments.get("isFromSettings");
    }

    @Override()
    @NonNull()
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("isFromSettings")) {
        boolean isFromSettings = (boolean) arguments.get("isFromSettings");
        __outArguments.putBoolean("isFromSettings", isFromSettings);
      }
      return __outArguments;
    }

    @Override()
    public int getActionId() {
      return R.id.action_accountDetailsFragment_to_solvaVikOnboardingFragment;
    }

    @Override()
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      SolvaVikOnboardingAction that = (SolvaVikOnboardingAction) object;
      // Key presence is compared first, so a key missing on only one side returns false here
      // instead of reaching the unboxing getter.
      if (arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
        return false;
      }
      if (isFromSettings() != that.isFromSettings()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override()
    public int hashCode() {
      int result = 1;
      // Worked example: for true, 31*1+1 = 32, then 32*31 = 992 plus the action id; int arithmetic
      // wraps silently on overflow.
      result = 31 * result + (isFromSettings() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override()
    public String toString() {
      return "ActionAccountDetailsFragmentToSolvaVikOnboardingFragment(actionId=" + getActionId() + "){"
          + "isFromSettings=" + isFromSettings()
          + "}";
    }
  }
}
