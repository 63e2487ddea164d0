/*
 * Defines the three navigation actions that leave the passnumber enrolment screen: to a
 * one-time-code screen, into a forgotten-passnumber graph, and to a selfie preparation screen.
 * Each factory returns an action object that stores its arguments in a map keyed by name. The
 * navigation library takes the action id and the Bundle from getArguments, and the destination
 * reads the values back under the same keys. The three actions take their arguments differently.
 * The one-time-code action requires its boolean in the constructor. The selfie action takes an
 * optional boolean through a chained setter, with a default of false in the Bundle. The
 * forgotten-passnumber action has no setter.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.model.ForgottenPassnumberModel;

public class PassnumberEnrolmentDirections {
  @NonNull
  public static PassnumberToOneTimeCodeAction toOneTimeCode(boolean isFromEnrolmentJourney) {
    return new PassnumberToOneTimeCodeAction(isFromEnrolmentJourney);
  }

  @NonNull
  public static PassnumberToForgottenPassnumberAction toForgottenPassnumberGraph() {
    return new PassnumberToForgottenPassnumberAction();
  }

  @NonNull
  public static PassnumberToSelfiePrepareAction toSelfiePrepare() {
    return new PassnumberToSelfiePrepareAction();
  }

  public static class PassnumberToOneTimeCodeAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public PassnumberToOneTimeCodeAction(boolean isFromEnrolmentJourney) {
      // This argument is required and is stored boxed; getArguments and isFromEnrolmentJourney
      // unbox it back.
      this.arguments.put("isFromEnrolmentJourney", isFromEnrolmentJourney);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isFromEnrolmentJourney")) {
        boolean isFromEnrolmentJourney = (boolean) arguments.get("isFromEnrolmentJourney");
        __outBundle.putBoolean("isFromEnrolmentJourney", isFromEnrolmentJourney);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_passnumberEnrolmentFragment_to_oneTimeCodeFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean isFromEnrolmentJourney() {
      return (boolean) arguments.get("isFromEnrolmentJourney");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      PassnumberToOneTimeCodeAction that = (PassnumberToOneTimeCodeAction) object;
      if (arguments.containsKey("isFromEnrolmentJourney") != that.arguments.containsKey("isFromEnrolmentJourney")) {
        return false;
      }
      if (isFromEnrolmentJourney() != that.isFromEnrolmentJourney()) {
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
      // Example: true gives 31 + 1 = 32, then 31 * 32 = 992, plus the action id; false gives 961,
      // plus the action id.
      result = 31 * result + (isFromEnrolmentJourney() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPassnumberEnrolmentFragmentToOneTimeCodeFragment(actionId=" + getActionId() + "){" +
          "isFromEnrolmentJourney=" + isFromEnrolmentJourney() +
          "}";
    }
  }

  public static class PassnumberToForgottenPassnumberAction implements NavDirections {
    /**
     * The map is public, but nothing in this class writes to it, so an instance from
     * toForgottenPassnumberGraph starts with no model.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("forgottenPassnumberModel")) {
        ForgottenPassnumberModel forgottenPassnumberModel = (ForgottenPassnumberModel) arguments.get("forgottenPassnumberModel");
        // A Parcelable model type goes in through putParcelable, otherwise a Serializable one goes
        // in through putSerializable; a type that is neither makes the call throw.
        if (Parcelable.class.isAssignableFrom(ForgottenPassnumberModel.class) || forgottenPassnumberModel == null) {
          __outBundle.putParcelable("forgottenPassnumberModel", (Parcelable) Parcelable.class.cast(forgottenPassnumberModel));
        } else if (Serializable.class.isAssignableFrom(ForgottenPassnumberModel.class)) {
          __outBundle.putSerializable("forgottenPassnumberModel", (Serializable) Serializable.class.cast(forgottenPassnumberModel));
        } else {
          throw new UnsupportedOperationException(ForgottenPassnumberModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      else
      {
        // With no model stored, the key is still written, holding null, so the destination always
        // finds "forgottenPassnumberModel" in the Bundle and reads null from it.
        __outBundle.putSerializable("forgottenPassnumberModel", null);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_passnumberEnrolment_to_forgotten_passnumber_graph;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ForgottenPassnumberModel getForgottenPassnumberModel() {
      // Returns null when no model was stored, because HashMap.get gives null for a missing key.
      return (ForgottenPassnumberModel) arguments.get("forgottenPassnumberModel");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      PassnumberToForgottenPassnumberAction that = (PassnumberToForgottenPassnumberAction) object;
      // Two fresh actions both lack the key and both return a null model, so they compare equal.
      if (arguments.containsKey("forgottenPassnumberModel") != that.arguments.containsKey("forgottenPassnumberModel")) {
        return false;
      }
      if (getForgottenPassnumberModel() != null ? !getForgottenPassnumberModel().equals(that.getForgottenPassnumberModel()) : that.getForgottenPassnumberModel() != null) {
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
      // With no model, this gives 31 * 1 + 0 = 31, then 31 * 31 = 961, plus the action id.
      result = 31 * result + (getForgottenPassnumberModel() != null ? getForgottenPassnumberModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPassnumberEnrolmentToForgottenPassnumberGraph(actionId=" + getActionId() + "){" +
          "forgottenPassnumberModel=" + getForgottenPassnumberModel() +
          "}";
    }
  }

  public static class PassnumberToSelfiePrepareAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public PassnumberToSelfiePrepareAction setIsEnrolmentJourney(boolean isEnrolmentJourney) {
      // Returns this so that the setter can be chained onto toSelfiePrepare(); calling it again
      // replaces the earlier value.
      this.arguments.put("isEnrolmentJourney", isEnrolmentJourney);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isEnrolmentJourney")) {
        boolean isEnrolmentJourney = (boolean) arguments.get("isEnrolmentJourney");
        __outBundle.putBoolean("isEnrolmentJourney", isEnrolmentJourney);
      } else {
        // When the setter was never called, the Bundle still gets the key with the value false, so
        // the destination reads a defined value either way.
        __outBundle.putBoolean("isEnrolmentJourney", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_passnumberEnrolment_to_selfiePrepare_Fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean isEnrolmentJourney() {
      // Reads the boxed value that setIsEnrolmentJourney put in the map and unboxes it.
      return (boolean) arguments.get("isEnrolmentJourney");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      PassnumberToSelfiePrepareAction that = (PassnumberToSelfiePrepareAction) object;
      if (arguments.containsKey("isEnrolmentJourney") != that.arguments.containsKey("isEnrolmentJourney")) {
        return false;
      }
      if (isEnrolmentJourney() != that.isEnrolmentJourney()) {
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
      // Uses the same scheme as the one-time-code action: true gives 992 plus the action id, and
      // false gives 961 plus the action id.
      result = 31 * result + (isEnrolmentJourney() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPassnumberEnrolmentToSelfiePrepareFragment(actionId=" + getActionId() + "){" +
          "isEnrolmentJourney=" + isEnrolmentJourney() +
          "}";
    }
  }
}
