/*
 * Builds the navigation action that goes from the card reader challenge screen to its success
 * screen and carries one required AuthenticationJourneyType. The static factory wraps the value in
 * an action object that keeps it in a map keyed by name. The navigation library then reads the
 * action id and calls getArguments to get a Bundle with the value under "journeyType", which is
 * the key the destination reads back. equals and hashCode use both the stored value and the action
 * id, so two actions with the same journey type compare equal.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType;

public class CardReaderChallengeDirections {
  @NonNull
  public static CardReaderChallengeToSuccessAction toSuccessFragment(
      @NonNull AuthenticationJourneyType journeyType) {
    return new CardReaderChallengeToSuccessAction(journeyType);
  }

  public static class CardReaderChallengeToSuccessAction implements NavDirections {
    /**
     * Holds the arguments by key name; the constructor always puts "journeyType", so the presence
     * checks below are true for any instance built by that constructor.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public CardReaderChallengeToSuccessAction(@NonNull AuthenticationJourneyType journeyType) {
      // Checked at run time because the annotation alone does not stop a null argument.
      if (journeyType == null) {
        throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("journeyType", journeyType);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("journeyType")) {
        AuthenticationJourneyType journeyType = (AuthenticationJourneyType) arguments.get("journeyType");
        // The class checks depend on the declared type, not on the value: if
        // AuthenticationJourneyType implements Parcelable, the value goes in as a parcelable;
        // otherwise a Serializable type, which includes any enum, goes in through putSerializable;
        // a type that is neither makes this call throw.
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

    @Override
    public int getActionId() {
      return R.id.action_cardReaderChallenge_to_successFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AuthenticationJourneyType getJourneyType() {
      return (AuthenticationJourneyType) arguments.get("journeyType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      CardReaderChallengeToSuccessAction that = (CardReaderChallengeToSuccessAction) object;
      if (arguments.containsKey("journeyType") != that.arguments.containsKey("journeyType")) {
        return false;
      }
      // Compares the journey types through their own equals, and treats two nulls as equal so that
      // no null value is dereferenced.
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
      int result = 1;
      // Example: a journey hash h and an action id a give 31 * (31 + h) + a.
      result = 31 * result + (getJourneyType() != null ? getJourneyType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCardReaderChallengeToSuccessFragment(actionId=" + getActionId() + "){" +
          "journeyType=" + getJourneyType() +
          "}";
    }
  }
}
