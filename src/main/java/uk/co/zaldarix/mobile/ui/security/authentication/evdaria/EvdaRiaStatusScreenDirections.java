/*
 * Builds the navigation request that takes the status screen into the extended selfie graph,
 * carrying the isEvdaRiaJourney flag. The flag passes from the factory into the action's arguments
 * map, and from there into the Bundle returned by getArguments(), while getActionId() names the
 * status-screen action resource. Two requests are equal only when they hold the same flag under
 * the same key and share the action id.
 */
package uk.co.zaldarix.mobile.ui.security.authentication.evdaria;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Class used to construct a request to navigate to a particular destination.
 * Used to simplify the arguments needed to navigate to a particular destination.
 */
public class EvdaRiaStatusScreenDirections {
  /**
   * Each call returns a new action object; callers that compare requests should use equals, which
   * checks the flag and action id, not identity.
   */
  @NonNull
  public static StatusScreenToExtendedSelfieNavigationGraphAction actionToExtendedSelfieNavigationGraph(
      boolean isEvdaRiaJourney) {
    return new StatusScreenToExtendedSelfieNavigationGraphAction(isEvdaRiaJourney);
  }

  public static class StatusScreenToExtendedSelfieNavigationGraphAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public StatusScreenToExtendedSelfieNavigationGraphAction(boolean isEvdaRiaJourney) {
      this.arguments.put("isEvdaRiaJourney", isEvdaRiaJourney);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isEvdaRiaJourney")) {
        // The cast unboxes the map's Boolean into a primitive before it goes into the Bundle.
        boolean isEvdaRiaJourney = (boolean)arguments.get("isEvdaRiaJourney");
        __result.putBoolean("isEvdaRiaJourney", isEvdaRiaJourney);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_evdaRiaStatusScreen_to_extended_selfie_navigation_graph;
    }

    @SuppressWarnings("unchecked")
    public boolean getEvdaRiaJourney() {
      return (boolean)this.arguments.get("isEvdaRiaJourney");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      StatusScreenToExtendedSelfieNavigationGraphAction that = (StatusScreenToExtendedSelfieNavigationGraphAction) object;
      // Checked before the getter, so when only one of the two requests has the key it is rejected
      // here without reaching the unboxing below.
      if (arguments.containsKey("isEvdaRiaJourney") != that.arguments.containsKey("isEvdaRiaJourney")) {
        return false;
      }
      if (getEvdaRiaJourney() != that.getEvdaRiaJourney()) {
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
      // Example: flag false gives 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + (getEvdaRiaJourney() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEvdaRiaStatusScreenToExtendedSelfieNavigationGraph(actionId=" + getActionId() + "){"
          + "isEvdaRiaJourney=" + getEvdaRiaJourney()
          + "}";
    }
  }
}
