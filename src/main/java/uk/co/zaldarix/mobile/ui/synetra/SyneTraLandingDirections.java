/*
 * Builds the navigation requests that leave the landing screen: four argument-free requests that
 * differ only in their action id, and one card reader success action carrying the authentication
 * journey type. The argument-carrying action keeps the journey type in a map, returns it through
 * getJourneyType and copies it into a Bundle in getArguments. Its equality and hash depend on that
 * value and the action id.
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

public class SyneTraLandingDirections {
  /**
   * The returned action uses the card reader challenge success id rather than one named after the
   * landing screen. It resolves only where the navigation graph defines that action for the
   * current destination.
   */
  @NonNull
  public static CardReaderChallengeSuccessAction cardReaderChallengeSuccess(
      @NonNull AuthenticationJourneyType journeyType) {
    return new CardReaderChallengeSuccessAction(journeyType);
  }

  /**
   * Each argument-free request delivers an empty Bundle to its destination.
   */
  @NonNull
  public static NavDirections actionSyneTraGuard() {
    return new ActionOnlyNavDirections(R.id.action_syneTraLanding_Fragment_to_syneTraGuard_Fragment);
  }

  @NonNull
  public static NavDirections actionSelfieErrorLogout() {
    return new ActionOnlyNavDirections(R.id.action_syneTraLanding_Fragment_to_selfieErrorLogout_Fragment);
  }

  @NonNull
  public static NavDirections actionEducationalCarousel() {
    return new ActionOnlyNavDirections(R.id.action_syneTraLanding_to_syneTraEducationalCarousel_Fragment);
  }

  @NonNull
  public static NavDirections actionWhatsChangedChapterOne() {
    return new ActionOnlyNavDirections(R.id.action_syneTraLanding_to_whatsChangedChapterOne_Fragment);
  }

  public static class CardReaderChallengeSuccessAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public CardReaderChallengeSuccessAction(@NonNull AuthenticationJourneyType journeyType) {
      // Rejected before storing, so the public map holds a non-null journey type unless a caller
      // replaces it later.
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
        // Serialisation follows the declared type. Parcelable types, or a null value, use
        // putParcelable. Otherwise Serializable types, enums included, use putSerializable.
        // Anything else throws when navigation requests the Bundle.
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

      CardReaderChallengeSuccessAction that = (CardReaderChallengeSuccessAction) object;
      // Both objects must hold the journey type key, have equal journey types with null matching
      // null, and share the action id.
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
      // Starts at 1 and folds in the journey type hash, or 0 for null, then the action id, each
      // step multiplying by 31 with int wrap-around. A null journey type gives 961 plus the id.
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
