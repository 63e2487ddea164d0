/*
 * Builds the navigation action that goes from the choose-card-reader screen to the card reader
 * challenge and carries the chosen card index as an int. The action stores the index in its
 * argument map under "cardIndex". getArguments copies it into a Bundle with putInt under the same
 * key, and the destination must read it under that key. equals and hashCode compare the index and
 * the action id.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ChooseCardReaderDirections {
  @NonNull
  public static ChooseCardReaderToChallengeAction toEnrolmentCardReaderChallenge(
      int cardIndex) {
    return new ChooseCardReaderToChallengeAction(cardIndex);
  }

  public static class ChooseCardReaderToChallengeAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ChooseCardReaderToChallengeAction(int cardIndex) {
      this.arguments.put("cardIndex", cardIndex);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("cardIndex")) {
        // The map holds the boxed Integer that the constructor put there, so this cast unboxes it;
        // no range is checked, so any int, including a negative one, is passed on.
        int cardIndex = (int) arguments.get("cardIndex");
        __outBundle.putInt("cardIndex", cardIndex);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_chooseCardReader_to_enrolmentCardReaderChallenge;
    }

    @SuppressWarnings("unchecked")
    public int getCardIndex() {
      return (int) arguments.get("cardIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ChooseCardReaderToChallengeAction that = (ChooseCardReaderToChallengeAction) object;
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      if (getCardIndex() != that.getCardIndex()) {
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
      // Example: card index 2 gives 31 + 2 = 33, then 31 * 33 = 1023, plus the action id.
      result = 31 * result + getCardIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChooseCardReaderToEnrolmentCardReaderChallenge(actionId=" + getActionId() + "){" +
          "cardIndex=" + getCardIndex() +
          "}";
    }
  }
}
