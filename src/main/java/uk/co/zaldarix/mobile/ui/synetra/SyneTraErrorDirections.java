/*
 * Builds the one navigation request from the error screen into the selfie navigation graph,
 * carrying the authentication journey type. The factory wraps the journey type in an action
 * object. getJourneyType reads it back from the object's map, and getArguments copies it into a
 * Bundle for the destination. The journey type and the action id together decide equality and the
 * hash.
 */
package uk.co.zaldarix.mobile.ui.synetra;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType;

public class SyneTraErrorDirections {
  @NonNull
  public static ToSelfieNavigationAction actionSyneTraErrorFragmentToSelfieNavigationGraph(
      @NonNull AuthenticationJourneyType journeyType) {
    return new ToSelfieNavigationAction(journeyType);
  }

  public static class ToSelfieNavigationAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * A null journey type is refused at construction, so a stored null can only come from a caller
     * writing into the public map.
     */
    public ToSelfieNavigationAction(@NonNull AuthenticationJourneyType journeyType) {
      if (journeyType == null) {
        throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("journeyType", journeyType);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("journeyType")) {
        AuthenticationJourneyType journeyType = (AuthenticationJourneyType) arguments.get("journeyType");
        // Parcelable types and null values take the first branch. A Serializable type, which
        // includes any enum, takes the second. Any other type throws when the Bundle is requested.
        if (Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) || journeyType == null) {
          __outBundle.putParcelable("journeyType", (Parcelable) Parcelable.class.cast(journeyType));
        } else if (Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
          __outBundle.putSerializable("journeyType", (Serializable) Serializable.class.cast(journeyType));
        } else {
          throw new UnsupportedOperationException(AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public AuthenticationJourneyType getJourneyType() {
      return (AuthenticationJourneyType) arguments.get("journeyType");
    }

    @Override
    public int getActionId() {
      return R.id.action_syneTraError_Fragment_to_selfie_navigation_graph;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ToSelfieNavigationAction that = (ToSelfieNavigationAction) object;
      // Key presence, the journey type by equals and the action id must all match. The class check
      // above already rules out other NavDirections implementations.
      if (arguments.containsKey("journeyType") != that.arguments.containsKey("journeyType")) {
        return false;
      }
      if (getJourneyType() != null ? !getJourneyType().equals(that.getJourneyType()) : that.getJourneyType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // For a null journey type the result is 31 times 31 plus the action id, that is 961 plus the
      // id.
      int result = 1;
      result = 31 * result + (getJourneyType() != null ? getJourneyType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSyneTraErrorFragmentToSelfieNavigationGraph(actionId=" + getActionId() + "){"
          + "journeyType=" + getJourneyType()
          + "}";
    }
  }
}
