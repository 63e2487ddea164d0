/*
 * Builds the navigation requests out of the forgotten-passnumber screen: two argument-free
 * actions, to the enrolment card reader chapter and to the another-device screen, plus two that
 * carry one boolean each. RequestNewPassnumberAction starts with an empty arguments map and
 * supplies false for hasComeFromEnrolment when the key is absent. ResetPassnumberAction has its
 * flag stored by its constructor under the key isChallengeJourney. For both, getArguments() turns
 * the map into the Bundle the destination reads.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Class used to construct a request to navigate to a particular destination.
 * Used to simplify the arguments needed to navigate to a particular destination.
 */
public class ForgottenPassnumberFragmentDirections {
  /**
   * Argument-free: ActionOnlyNavDirections supplies the action id and an empty Bundle.
   */
  @NonNull
  public static NavDirections actionToEnrolmentCardReaderChapter() {
    return new ActionOnlyNavDirections(R.id.action_forgottenPassnumberFragment_to_enrolmentCardReaderChapterFragment);
  }

  /**
   * Takes no parameter, so the returned action reports hasComeFromEnrolment as false unless a
   * caller puts a value into its public arguments map.
   */
  @NonNull
  public static RequestNewPassnumberAction actionToRequestNewPassnumber() {
    return new RequestNewPassnumberAction();
  }

  /**
   * The parameter is named challengeJourney but travels under the key "isChallengeJourney".
   */
  @NonNull
  public static ResetPassnumberAction actionToResetPassnumber(boolean challengeJourney) {
    return new ResetPassnumberAction(challengeJourney);
  }

  @NonNull
  public static NavDirections actionToZaltaNexAnotherDevice() {
    return new ActionOnlyNavDirections(R.id.action_forgottenPassnumberFragment_to_zaltaNexAnotherDeviceFragment);
  }

  public static class RequestNewPassnumberAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty; the default comes from getArguments and the getter, not from a stored
     * entry.
     */
    public RequestNewPassnumberAction() {
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("hasComeFromEnrolment")) {
        boolean hasComeFromEnrolment = (boolean)arguments.get("hasComeFromEnrolment");
        __result.putBoolean("hasComeFromEnrolment", hasComeFromEnrolment);
      } else {
        // Default used when the key is absent, so the destination's Bundle has the key whether or
        // not a value was set.
        __result.putBoolean("hasComeFromEnrolment", false);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_forgottenPassnumberFragment_to_requestNewPassnumberFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasComeFromEnrolment() {
      // Defaults to false when not set, as in getArguments()
      Object hasComeFromEnrolment = this.arguments.get("hasComeFromEnrolment");
      return hasComeFromEnrolment != null && (boolean)hasComeFromEnrolment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      RequestNewPassnumberAction that = (RequestNewPassnumberAction) object;
      // Presence is compared before value, so an action with an explicit false differs from a
      // fresh one with no entry, even though both getters return false.
      if (arguments.containsKey("hasComeFromEnrolment") != that.arguments.containsKey("hasComeFromEnrolment")) {
        return false;
      }
      if (getHasComeFromEnrolment() != that.getHasComeFromEnrolment()) {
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
      // Hashes the defaulted value, so the two actions described in equals share a hash while
      // being unequal, which the hashCode contract permits.
      result = 31 * result + (getHasComeFromEnrolment() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionForgottenPassnumberFragmentToRequestNewPassnumberFragment(actionId=" + getActionId() + "){"
          + "hasComeFromEnrolment=" + getHasComeFromEnrolment()
          + "}";
    }
  }

  public static class ResetPassnumberAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ResetPassnumberAction(boolean challengeJourney) {
      // Stored with autoboxing as a Boolean under "isChallengeJourney".
      this.arguments.put("isChallengeJourney", challengeJourney);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isChallengeJourney")) {
        boolean isChallengeJourney = (boolean)arguments.get("isChallengeJourney");
        __result.putBoolean("isChallengeJourney", isChallengeJourney);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_forgottenPassnumberFragment_to_resetPassnumberFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getChallengeJourney() {
      // Unlike the getter above, there is no default: if the key is missing, the unboxing cast
      // throws NullPointerException.
      return (boolean)this.arguments.get("isChallengeJourney");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ResetPassnumberAction that = (ResetPassnumberAction) object;
      if (arguments.containsKey("isChallengeJourney") != that.arguments.containsKey("isChallengeJourney")) {
        return false;
      }
      if (getChallengeJourney() != that.getChallengeJourney()) {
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
      // Example: challengeJourney true gives 31 + 1 = 32, then 992 + actionId.
      result = 31 * result + (getChallengeJourney() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionForgottenPassnumberFragmentToResetPassnumberFragment(actionId=" + getActionId() + "){"
          + "isChallengeJourney=" + getChallengeJourney()
          + "}";
    }
  }
}
