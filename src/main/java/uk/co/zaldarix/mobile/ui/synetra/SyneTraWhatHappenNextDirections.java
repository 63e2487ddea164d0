/*
 * Builds the navigation requests that leave the what-happens-next screen: two argument-free
 * requests, plus one card reader action carrying the authentication journey type. The card reader
 * action stores the journey type in a map, hands it back through getJourneyType and writes it into
 * a Bundle in getArguments. It reports the same action id as the landing screen's card reader
 * success action, yet it is a separate class with its own equality.
 */
package uk.co.zaldarix.mobile.ui.synetra;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType;

public class SyneTraWhatHappenNextDirections {
  /**
   * Throws IllegalArgumentException through the constructor when journeyType is null.
   */
  @NonNull
  public static WhatHappenNextCardReaderAction cardReaderChallengeSuccess(
      @NonNull AuthenticationJourneyType journeyType) {
    return new WhatHappenNextCardReaderAction(journeyType);
  }

  /**
   * Both argument-free requests hand their destination an empty Bundle.
   */
  @NonNull
  public static NavDirections actionSelfieErrorLogout() {
    return new ActionOnlyNavDirections(R.id.action_syneTraWhatHappenNext_Fragment_to_selfieErrorLogout_Fragment);
  }

  @NonNull
  public static NavDirections actionLetsTakePhotoOfFace() {
    return new ActionOnlyNavDirections(R.id.action_syneTraWhatHappenNext_to_syneTraLetsTakePhotoOfFace_Fragment);
  }

  public static class WhatHappenNextCardReaderAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public WhatHappenNextCardReaderAction(@NonNull AuthenticationJourneyType journeyType) {
      // The null check runs before the map is touched, so a failed construction leaves no partly
      // filled object.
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
        // A Parcelable type or a null value goes through putParcelable. Otherwise a Serializable
        // type, which covers any enum, goes through putSerializable. Any other type throws when
        // the Bundle is built.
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
      // Same id as the landing screen's card reader success action, so both follow the same graph
      // action wherever it is defined for the current destination.
      return R.id.action_syneTraCardReaderChallenge__to_CardReaderChallengeSuccess_Fragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      // Because of the class check above, an instance never equals the landing screen's card
      // reader action, even with the same journey type and action id.
      WhatHappenNextCardReaderAction that = (WhatHappenNextCardReaderAction) object;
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
      // The class is not part of the hash, so an instance and a landing screen card reader action
      // with the same journey type get the same hash while equals stays false.
      int result = 1;
      result = 31 * result + (getJourneyType() != null ? getJourneyType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSyneTraCardReaderChallengeToCardReaderChallengeSuccessFragment(actionId=" + getActionId() + "){"
          + "journeyType=" + getJourneyType()
          + "}";
    }
  }
}
