/*
 * Turns one boolean, isEvdaRiaJourney, into a navigation request for the action from the chapter
 * screen into the extended selfie graph. The factory builds the action, and the action's
 * constructor puts the flag in its public arguments map. The navigation library reads
 * getActionId() for the destination and getArguments() for the Bundle, which copies the entry as a
 * boolean under the same key. The getter, equals, hashCode and toString all read that same entry.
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
public class EvdaRiaChapterScreenDirections {
  /**
   * Builds the action to the extended selfie graph. The constructor always stores the flag, so the
   * Bundle always carries "isEvdaRiaJourney".
   */
  @NonNull
  public static ChapterScreenToExtendedSelfieNavigationGraphAction actionToExtendedSelfieNavigationGraph(
      boolean isEvdaRiaJourney) {
    return new ChapterScreenToExtendedSelfieNavigationGraphAction(isEvdaRiaJourney);
  }

  public static class ChapterScreenToExtendedSelfieNavigationGraphAction implements NavDirections {
    /**
     * Raw map of argument name to boxed value; it is public and mutable, and every accessor below
     * reads from it rather than from a field.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ChapterScreenToExtendedSelfieNavigationGraphAction(boolean isEvdaRiaJourney) {
      this.arguments.put("isEvdaRiaJourney", isEvdaRiaJourney);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isEvdaRiaJourney")) {
        boolean isEvdaRiaJourney = (boolean)arguments.get("isEvdaRiaJourney");
        __result.putBoolean("isEvdaRiaJourney", isEvdaRiaJourney);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_evdaRiaChapterScreen_to_extended_selfie_navigation_graph;
    }

    @SuppressWarnings("unchecked")
    public boolean getEvdaRiaJourney() {
      // The cast unboxes the stored Boolean; if the entry has been removed from the map, get
      // returns null and the unboxing throws NullPointerException.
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
      ChapterScreenToExtendedSelfieNavigationGraphAction that = (ChapterScreenToExtendedSelfieNavigationGraphAction) object;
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
      // Example: flag true gives 31 * 1 + 1 = 32, then 31 * 32 + actionId = 992 + actionId; flag
      // false gives 961 + actionId.
      result = 31 * result + (getEvdaRiaJourney() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEvdaRiaChapterScreenToExtendedSelfieNavigationGraph(actionId=" + getActionId() + "){"
          + "isEvdaRiaJourney=" + getEvdaRiaJourney()
          + "}";
    }
  }
}
