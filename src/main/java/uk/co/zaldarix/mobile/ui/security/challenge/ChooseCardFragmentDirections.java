/*
 * Builds the one navigation request from the choose-card screen to the card reader challenge
 * screen, passing the selected RCAFactors under the key "cards". The factory hands the value to
 * the action, which stores it in its arguments map after a null check. getArguments() later writes
 * it into a Bundle as a Parcelable or a Serializable, depending on what RCAFactors implements.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.security.models.RCAFactors;

/**
 * Class used to construct a request to navigate to a particular destination.
 * Used to simplify the arguments needed to navigate to a particular destination.
 */
public class ChooseCardFragmentDirections {
  @NonNull
  public static ChooseCardToCardReaderChallengeAction actionToCardReaderChallengeFragment(
      @NonNull RCAFactors cards) {
    return new ChooseCardToCardReaderChallengeAction(cards);
  }

  public static class ChooseCardToCardReaderChallengeAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ChooseCardToCardReaderChallengeAction(@NonNull RCAFactors cards) {
      // Null is refused here with IllegalArgumentException, so the getter's @NonNull holds unless
      // the public map is changed afterwards.
      if (cards == null) {
          throw new IllegalArgumentException("Argument \"cards\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cards", cards);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("cards")) {
        RCAFactors cards = (RCAFactors) arguments.get("cards");
        // isAssignableFrom tests the declared RCAFactors type, so every instance takes the same
        // branch; the Serializable path is used only when the type is not Parcelable.
        if (Parcelable.class.isAssignableFrom(RCAFactors.class) || cards == null) {
          __result.putParcelable("cards", (Parcelable) Parcelable.class.cast(cards));
        } else if (Serializable.class.isAssignableFrom(RCAFactors.class)) {
          __result.putSerializable("cards", (Serializable) Serializable.class.cast(cards));
        } else {
          // Reached only when RCAFactors is neither Parcelable nor Serializable; the failure
          // surfaces when navigation asks for the arguments.
          throw new UnsupportedOperationException(RCAFactors.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_chooseCardFragment_to_cardReaderChallenge_Fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RCAFactors getCards() {
      return (RCAFactors) this.arguments.get("cards");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ChooseCardToCardReaderChallengeAction that = (ChooseCardToCardReaderChallengeAction) object;
      if (arguments.containsKey("cards") != that.arguments.containsKey("cards")) {
        return false;
      }
      // If the stored value is null the other must also be null; otherwise RCAFactors.equals
      // decides.
      if (getCards() != null ? !getCards().equals(that.getCards()) : that.getCards() != null) {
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
      // Example: a null value gives 31, then 961 + actionId; a value with hash h gives 31 + h,
      // then 961 + 31 * h + actionId, with int overflow wrapping.
      result = 31 * result + (getCards() != null ? getCards().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChooseCardFragmentToCardReaderChallengeFragment(actionId=" + getActionId() + "){"
          + "cards=" + getCards()
          + "}";
    }
  }
}
