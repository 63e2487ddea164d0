/*
 * Builds NavDirections for the two actions leaving the passnumber-and-OTP chapter screen. One is a
 * plain action to the passnumber enrolment screen. The other enters the forgotten-passnumber
 * navigation graph with an optional ForgottenPassnumberModel argument, held in a map and written
 * into the Bundle as a Parcelable or Serializable according to the model's class.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.model.ForgottenPassnumberModel;

public class PassnumberAndOTPChapterFragmentDirections {
  @NonNull
  public static NavDirections actionToPassnumberEnrolmentFragment() {
    return new ActionOnlyNavDirections(R.id.action_passnumberAndOTPChapterFragment_to_passnumberEnrolmentFragment);
  }

  @NonNull
  public static NavigationGraphDirections actionToForgottenPassnumberNavigationGraph() {
    // The constructor leaves the argument map empty, so these directions carry a null model unless
    // an entry is put into the public map.
    return new NavigationGraphDirections();
  }

  public static class NavigationGraphDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    public NavigationGraphDirections() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // With no entry, the else branch still writes a null under the key, so the produced Bundle
      // contains the key either way.
      if (arguments.containsKey("forgottenPassnumberModel")) {
        ForgottenPassnumberModel forgottenPassnumberModel = (ForgottenPassnumberModel) arguments.get("forgottenPassnumberModel");
        // Every call takes the same branch because the test is on the declared class, not the
        // value; Parcelable wins if the class implements both interfaces.
        if (Parcelable.class.isAssignableFrom(ForgottenPassnumberModel.class)) {
          __result.putParcelable("forgottenPassnumberModel", Parcelable.class.cast(forgottenPassnumberModel));
        } else if (Serializable.class.isAssignableFrom(ForgottenPassnumberModel.class)) {
          __result.putSerializable("forgottenPassnumberModel", Serializable.class.cast(forgottenPassnumberModel));
        } else if (forgottenPassnumberModel == null) {
          __result.putSerializable("forgottenPassnumberModel", null);
        } else {
          // A non-null model whose class has neither interface cannot go into a Bundle, so
          // building the arguments fails here.
          throw new UnsupportedOperationException(ForgottenPassnumberModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("forgottenPassnumberModel", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_passnumberAndOTPChapterFragment_to_forgotten_passnumber_navigation_graph;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ForgottenPassnumberModel getForgottenPassnumberModel() {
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
      NavigationGraphDirections that = (NavigationGraphDirections) object;
      // An empty map and a map holding the key with a null value differ here, although both
      // getters return null.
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
      // Example: with an empty map the model term is 0, so the hash is 31*31 + actionId = 961 +
      // actionId, the same as the key-with-null case even though equals separates them.
      result = 31 * result + (getForgottenPassnumberModel() != null ? getForgottenPassnumberModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPassnumberAndOTPChapterFragmentToForgottenPassnumberNavigationGraph(actionId=" + getActionId() + "){"
          + "forgottenPassnumberModel=" + getForgottenPassnumberModel()
          + "}";
    }
  }
}
