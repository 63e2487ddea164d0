/*
 * Builds the navigation directions that leave the internet bank terms screen. toWelcomeScreen
 * returns an action that carries only a destination id. toBankingAppTermsAndConditions wraps an
 * optional terms string in a ToBankingAppTermsAction. The navigation component reads that object's
 * action id and asks getArguments to copy the stored value from the HashMap into a new Bundle
 * under the same key.
 */
package uk.co.zaldarix.mobile.ui.security.registration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class InternetBankTermsDirections {
  @NonNull public static ToBankingAppTermsAction toBankingAppTermsAndConditions(
      @Nullable String bankingAppTermsAndConditions) {
    return new ToBankingAppTermsAction(bankingAppTermsAndConditions);
  }

  /**
   * ActionOnlyNavDirections holds just the id, so the welcome screen receives an empty argument
   * Bundle.
   */
  @NonNull public static NavDirections toWelcomeScreen() {
    return new ActionOnlyNavDirections(
        R.id.action_internetBankTermsAndConditionsScreen_to_WelcomeScreenFragment);
  }

  public static class ToBankingAppTermsAction implements NavDirections {
    /**
     * Values are keyed by argument name. The constructor stores the key even when the value is
     * null, so containsKey is true for every instance built through it.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ToBankingAppTermsAction(@Nullable String bankingAppTermsAndConditions) {
      this.arguments.put("bankingAppTermsAndConditions", bankingAppTermsAndConditions);
    }

    @Override
    @NonNull public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // This check passes even for a null string, so putString stores null under the key and the
      // destination still finds the key present.
      if (arguments.containsKey("bankingAppTermsAndConditions")) {
        String bankingAppTermsAndConditions = (String) arguments.get("bankingAppTermsAndConditions");
        __outBundle.putString("bankingAppTermsAndConditions", bankingAppTermsAndConditions);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_internetBankTermsAndConditionsScreen_to_bankingAppTermsAndConditionsScreen;
    }

    @SuppressWarnings("unchecked")
    @Nullable public String getBankingAppTermsAndConditions() {
      return (String) arguments.get("bankingAppTermsAndConditions");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToBankingAppTermsAction that = (ToBankingAppTermsAction) object;
      if (arguments.containsKey("bankingAppTermsAndConditions") != that.arguments.containsKey("bankingAppTermsAndConditions")) {
        return false;
      }
      // This is a null-safe comparison: two nulls match, a null and a non-null differ, and two
      // non-null strings match by content rather than by identity.
      if (getBankingAppTermsAndConditions() != null ? !getBankingAppTermsAndConditions().equals(that.getBankingAppTermsAndConditions()) : that.getBankingAppTermsAndConditions() != null) {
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
      // For example, a null string and action id A give 31*1+0 = 31, and then 31*31+A = 961+A.
      result = 31 * result + (getBankingAppTermsAndConditions() != null ? getBankingAppTermsAndConditions().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInternetBankTermsAndConditionsScreenToBankingAppTermsAndConditionsScreen(actionId=" + getActionId() + "){"
          + "bankingAppTermsAndConditions=" + getBankingAppTermsAndConditions()
          + "}";
    }
  }
}
