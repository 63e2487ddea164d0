/*
 * Builds the three navigation requests that leave the card reader challenge chapter: to the
 * challenge screen and to the choose-card screen, each carrying an RCAFactors value, and to the
 * unavailable screen with no arguments. The two argument-carrying actions reject a null RCAFactors
 * in their constructors and keep the value in a public arguments map. Only when getArguments() is
 * called do they decide whether it goes into the Bundle as a Parcelable or as a Serializable.
 * Their equals and hashCode delegate to RCAFactors, so how two requests compare depends on that
 * type.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.security.models.RCAFactors;

/**
 * Class used to construct a request to navigate to a particular destination.
 * Used to simplify the arguments needed to navigate to a particular destination.
 */
public class CardReaderChallengeChapterDirections {
  /**
   * The RCAFactors object goes into the Bundle under the key "cards"; the choose-card action below
   * uses "rcaFactors" for the same type.
   */
  @NonNull
  public static CardReaderChallengeChapterToCardReaderChallengeAction actionToCardReaderChallengeFragment(
      @NonNull RCAFactors cards) {
    return new CardReaderChallengeChapterToCardReaderChallengeAction(cards);
  }

  /**
   * ActionOnlyNavDirections carries only the action id, so this destination receives an empty
   * argument Bundle.
   */
  @NonNull
  public static NavDirections actionToCardReaderChallengeUnavailable() {
    return new ActionOnlyNavDirections(R.id.action_cardReaderChallengeChapter_to_cardReaderChallengeUnavailable_Fragment);
  }

  @NonNull
  public static CardReaderChallengeChapterToChooseCardAction actionToChooseCardFragment(
      @NonNull RCAFactors rcaFactors) {
    return new CardReaderChallengeChapterToChooseCardAction(rcaFactors);
  }

  public static class CardReaderChallengeChapterToCardReaderChallengeAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public CardReaderChallengeChapterToCardReaderChallengeAction(@NonNull RCAFactors cards) {
      // The @NonNull annotation is not enforced at runtime, so this check fails fast with
      // IllegalArgumentException at construction instead of storing null.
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
        // The choice is made on the RCAFactors class, not on the instance: a Parcelable class is
        // stored as a Parcelable, otherwise a Serializable one as a Serializable, otherwise
        // getArguments throws. A null value takes the Parcelable branch, where casting null
        // succeeds and a null entry is stored.
        if (Parcelable.class.isAssignableFrom(RCAFactors.class) || cards == null) {
          __result.putParcelable("cards", (Parcelable) Parcelable.class.cast(cards));
        } else if (Serializable.class.isAssignableFrom(RCAFactors.class)) {
          __result.putSerializable("cards", (Serializable) Serializable.class.cast(cards));
        } else {
          // Thrown only when RCAFactors implements neither interface, and only when the arguments
          // are requested, not when the action is built.
          throw new UnsupportedOperationException(RCAFactors.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_cardReaderChallengeChapter_to_cardReaderChallenge_Fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RCAFactors getCards() {
      // Returns the same reference held in the map; the cast does no conversion.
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
      CardReaderChallengeChapterToCardReaderChallengeAction that = (CardReaderChallengeChapterToCardReaderChallengeAction) object;
      if (arguments.containsKey("cards") != that.arguments.containsKey("cards")) {
        return false;
      }
      // Compares by RCAFactors.equals, falling back to a null check when the stored value is null,
      // which can only happen if the public map was changed after construction.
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
      // A null value contributes 0; otherwise RCAFactors.hashCode is mixed in, so equal RCAFactors
      // objects give equal hashes when the action id matches.
      result = 31 * result + (getCards() != null ? getCards().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCardReaderChallengeChapterToCardReaderChallengeFragment(actionId=" + getActionId() + "){"
          + "cards=" + getCards()
          + "}";
    }
  }

  public static class CardReaderChallengeChapterToChooseCardAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public CardReaderChallengeChapterToChooseCardAction(@NonNull RCAFactors rcaFactors) {
      if (rcaFactors == null) {
          throw new IllegalArgumentException("Argument \"rcaFactors\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rcaFactors", rcaFactors);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("rcaFactors")) {
        RCAFactors rcaFactors = (RCAFactors) arguments.get("rcaFactors");
        // Same class-based choice as in the action above, under the key "rcaFactors".
        if (Parcelable.class.isAssignableFrom(RCAFactors.class) || rcaFactors == null) {
          __result.putParcelable("rcaFactors", (Parcelable) Parcelable.class.cast(rcaFactors));
        } else if (Serializable.class.isAssignableFrom(RCAFactors.class)) {
          __result.putSerializable("rcaFactors", (Serializable) Serializable.class.cast(rcaFactors));
        } else {
          throw new UnsupportedOperationException(RCAFactors.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_cardReaderChallengeChapter_to_chooseCard_Fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RCAFactors getRcaFactors() {
      return (RCAFactors) this.arguments.get("rcaFactors");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      CardReaderChallengeChapterToChooseCardAction that = (CardReaderChallengeChapterToChooseCardAction) object;
      if (arguments.containsKey("rcaFactors") != that.arguments.containsKey("rcaFactors")) {
        return false;
      }
      // Equality of the two requests rests on RCAFactors.equals; if that type does not override
      // it, only the same instance matches.
      if (getRcaFactors() != null ? !getRcaFactors().equals(that.getRcaFactors()) : that.getRcaFactors() != null) {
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
      result = 31 * result + (getRcaFactors() != null ? getRcaFactors().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCardReaderChallengeChapterToChooseCardFragment(actionId=" + getActionId() + "){"
          + "rcaFactors=" + getRcaFactors()
          + "}";
    }
  }
}
