/*
 * Builds the navigation request that moves from the debit card details introduction screen to the
 * details screen. It carries a single card index. The index is boxed into a public map under the
 * key cardIndex. getArguments copies it into a Bundle with putInt under the same key, and
 * getActionId supplies the route. equals, hashCode and toString are based on the index and the
 * action id.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ViewDebitCardDetailsIntroductionFragmentDirections {
  @NonNull
  public static ActionToViewDebitCardDetailsScreen toViewDebitCardDetailsScreen(int cardIndex) {
    return new ActionToViewDebitCardDetailsScreen(cardIndex);
  }

  public static class ActionToViewDebitCardDetailsScreen implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToViewDebitCardDetailsScreen(int cardIndex) {
      // Any int is accepted here with no range check, so any limit on valid card indexes is left
      // to the receiving screen.
      this.arguments.put("cardIndex", cardIndex);
    }

    @SuppressWarnings("unchecked")
    public int getCardIndex() {
      // The cast unboxes the Integer stored by the constructor.
      return (int) arguments.get("cardIndex");
    }

    @Override
    @SuppressWarnings("unchecked")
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
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_viewDebitCardDetailsIntroductionScreen_to_viewDebitCardDetailsScreen;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToViewDebitCardDetailsScreen that = (ActionToViewDebitCardDetailsScreen) object;
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      // Indexes are compared as primitives after unboxing, so equal indexes match even if they are
      // held in distinct Integer objects.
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
      // The hash is 31 × (31 + cardIndex) + actionId. For cardIndex 2, that is 31 × 33 + actionId
      // = 1023 + actionId.
      result = 31 * result + getCardIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionViewDebitCardDetailsIntroductionScreenToViewDebitCardDetailsScreen(actionId=" + getActionId() + "){" +
          "cardIndex=" + getCardIndex() +
          "}";
    }
  }
}
