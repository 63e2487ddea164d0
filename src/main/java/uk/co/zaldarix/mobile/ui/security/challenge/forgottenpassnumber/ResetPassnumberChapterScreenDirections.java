/*
 * Describes one navigation action that carries a single boolean argument,
 * isForgottenPassnumberRedesignJourney, to its destination. Callers get an instance from
 * toZaltaNexScreen. Through the NavDirections interface, navigation reads getActionId to pick the
 * route and getArguments for the Bundle the destination receives.
 */
package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ResetPassnumberChapterScreenDirections {
  @NonNull
  public static ActionResetPassnumberChapterScreenToZaltaNexScreen toZaltaNexScreen(
      boolean isForgottenPassnumberRedesignJourney) {
    // Always sets the flag, so every instance built through this factory carries the argument.
    return new ActionResetPassnumberChapterScreenToZaltaNexScreen(isForgottenPassnumberRedesignJourney);
  }

  public static class ActionResetPassnumberChapterScreenToZaltaNexScreen implements NavDirections {
    /**
     * Raw map from argument name to boxed value. The constructor stores the one key that the other
     * methods read back.
     */
    public final HashMap arguments = new HashMap();

    public ActionResetPassnumberChapterScreenToZaltaNexScreen(
        boolean isForgottenPassnumberRedesignJourney) {
      this.arguments.put("isForgottenPassnumberRedesignJourney", isForgottenPassnumberRedesignJourney);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // For any instance built by the constructor the key is present, so the Bundle holds the flag
      // under the same name.
      if (arguments.containsKey("isForgottenPassnumberRedesignJourney")) {
        boolean isForgottenPassnumberRedesignJourney = (Boolean) arguments.get("isForgottenPassnumberRedesignJourney");
        __result.putBoolean("isForgottenPassnumberRedesignJourney", isForgottenPassnumberRedesignJourney);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_resetPassnumberChapterScreen_to_zaltaNexScreen;
    }

    @SuppressWarnings("unchecked")
    public boolean isForgottenPassnumberRedesignJourney() {
      return (boolean) arguments.get("isForgottenPassnumberRedesignJourney");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionResetPassnumberChapterScreenToZaltaNexScreen that = (ActionResetPassnumberChapterScreenToZaltaNexScreen) object;
      // Two instances match only if both hold the key or both lack it, they store the same flag,
      // and they name the same action.
      if (arguments.containsKey("isForgottenPassnumberRedesignJourney") != that.arguments.containsKey("isForgottenPassnumberRedesignJourney")) {
        return false;
      }
      if (isForgottenPassnumberRedesignJourney() != that.isForgottenPassnumberRedesignJourney()) {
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
      // Example: a true flag gives 31*1+1 = 32, then 31*32 + actionId = 992 + actionId. A false
      // flag gives 961 + actionId.
      result = 31 * result + (isForgottenPassnumberRedesignJourney() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Renders as
      // ActionResetPassnumberChapterScreenToZaltaNexScreen(actionId=<id>){isForgottenPassnumberRedesignJourney=true}
      // for a true flag.
      return "ActionResetPassnumberChapterScreenToZaltaNexScreen(actionId=" + getActionId() + "){"
          + "isForgottenPassnumberRedesignJourney=" + isForgottenPassnumberRedesignJourney()
          + "}";
    }
  }
}
