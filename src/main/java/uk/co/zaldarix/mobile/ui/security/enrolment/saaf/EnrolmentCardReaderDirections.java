/*
 * Collects the navigation actions that leave the card reader enrolment chapter: to choosing a card
 * reader, to the challenge for a given card, to a no-valid-cards screen, and to a
 * challenge-unavailable screen. Three of them carry no arguments; each is a plain
 * ActionOnlyNavDirections that holds only an action id and gives an empty Bundle. The challenge
 * action carries an int card index, which getArguments writes under "cardIndex". This uses the
 * same key and type as the choose-card-reader path to the challenge, but the action is a separate
 * class with its own action id, so the two never compare equal.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class EnrolmentCardReaderDirections {
  @NonNull
  public static NavDirections toChooseCardReader() {
    return new ActionOnlyNavDirections(R.id.action_enrolmentCardReaderChapter_to_chooseCardReader);
  }

  @NonNull
  public static EnrolmentCardReaderChapterToChallengeAction toEnrolmentCardReaderChallenge(
      int cardIndex) {
    return new EnrolmentCardReaderChapterToChallengeAction(cardIndex);
  }

  @NonNull
  public static NavDirections toNoValidCards() {
    return new ActionOnlyNavDirections(R.id.action_enrolmentCardReaderChapter_to_noValidCards);
  }

  @NonNull
  public static NavDirections toCardReaderChallengeUnavailable() {
    return new ActionOnlyNavDirections(R.id.action_cardReaderChallengeChapter_to_cardReaderChallengeUnavailable);
  }

  public static class EnrolmentCardReaderChapterToChallengeAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public EnrolmentCardReaderChapterToChallengeAction(int cardIndex) {
      this.arguments.put("cardIndex", cardIndex);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("cardIndex")) {
        int cardIndex = (int) arguments.get("cardIndex");
        __outBundle.putInt("cardIndex", cardIndex);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_enrolmentCardReaderChapter_to_enrolmentCardReaderChallenge;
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
      EnrolmentCardReaderChapterToChallengeAction that = (EnrolmentCardReaderChapterToChallengeAction) object;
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
      // Same scheme as the other index action: index 0 gives 31 * 31 = 961, plus the action id.
      result = 31 * result + getCardIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEnrolmentCardReaderChapterToEnrolmentCardReaderChallenge(actionId=" + getActionId() + "){" +
          "cardIndex=" + getCardIndex() +
          "}";
    }
  }
}
