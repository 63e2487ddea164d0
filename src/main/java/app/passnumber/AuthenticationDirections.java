/*
 * Describes the navigation action from the confirm-passnumber screen to the selfie chapter screen,
 * which carries one required journey type. The static factory builds the action. The navigation
 * component reads getActionId, and getArguments copies the stored argument from a HashMap into a
 * Bundle as a Parcelable or Serializable value. equals, hashCode and toString are built from the
 * argument and the action id.
 */
package app.passnumber;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType;

public class AuthenticationDirections {
  @NonNull
  public static ConfirmPassnumberToSelfieAction actionToSelfieChapter(@NonNull AuthenticationJourneyType journeyType) {
    return new ConfirmPassnumberToSelfieAction(journeyType);
  }

  public static class ConfirmPassnumberToSelfieAction implements NavDirections {
    /**
     * Keyed by argument name; the constructor always stores journeyType, so the containsKey checks
     * below pass for every instance built here.
     */
    public final HashMap arguments;

    public ConfirmPassnumberToSelfieAction(@NonNull AuthenticationJourneyType journeyType) {
      this.arguments = new HashMap();
      // Null is rejected at construction, so getJourneyType returns a non-null value for instances
      // built here.
      if(journeyType == null) {
        throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("journeyType", journeyType);
      }
    }

    @NonNull
    public AuthenticationJourneyType getJourneyType() {
      return (AuthenticationJourneyType)this.arguments.get("journeyType");
    }

    @Override
    public int getActionId() {
      return R.id.action_confirmPassnumberScreen_to_selfieChapterScreen;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if(this.arguments.containsKey("journeyType")) {
        AuthenticationJourneyType journeyType = (AuthenticationJourneyType)this.arguments.get("journeyType");
        // The Bundle form depends on the type's class: Parcelable when it implements Parcelable,
        // otherwise Serializable; a null value would also take the Parcelable path.
        if(Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) || journeyType == null) {
          __result.putParcelable("journeyType", (Parcelable)Parcelable.class.cast(journeyType));
        } else {
          // A type that is neither Parcelable nor Serializable fails here, when arguments are
          // read, not when the action is built.
          if(!Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
            throw new UnsupportedOperationException(AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }

          __result.putSerializable("journeyType", (Serializable)Serializable.class.cast(journeyType));
        }
      }

      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if(this == object) {
        return true;
      } else if(object != null && this.getClass() == object.getClass()) {
        AuthenticationDirections.ConfirmPassnumberToSelfieAction that = (AuthenticationDirections.ConfirmPassnumberToSelfieAction)object;
        // Equal only when both have or both lack journeyType, the journey types are equal by
        // equals, and the action ids match.
        return this.arguments.containsKey("journeyType") != that.arguments.containsKey("journeyType")?false:(this.getJourneyType() != null?!this.getJourneyType().equals(that.getJourneyType()):that.getJourneyType() != null)?false:this.getActionId() == that.getActionId();
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: a journey type hashing to 5 with action id a gives 31*(31*1+5)+a = 1116+a.
      result = 31 * result + (this.getJourneyType() != null?this.getJourneyType().hashCode():0);
      result = 31 * result + this.getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConfirmPassnumberScreenToSelfieChapterScreen(actionId=" + this.getActionId() + "){" + "journeyType=" + this.getJourneyType() + "}";
    }
  }
}
