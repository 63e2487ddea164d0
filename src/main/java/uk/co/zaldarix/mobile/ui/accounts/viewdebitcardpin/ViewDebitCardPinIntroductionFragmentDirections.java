/*
 * Builds the two navigation requests that leave the debit card PIN introduction screen. One goes
 * to the PIN screen and carries a card index in a public map, which getArguments copies into a
 * Bundle with putInt. The other goes to a help screen and carries only its action id. Callers pick
 * the request through the two static factories and pass it to the navigation component.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ViewDebitCardPinIntroductionFragmentDirections {
  @NonNull
  public static ActionToViewDebitCardPinScreen toViewDebitCardPinScreen(int cardIndex) {
    return new ActionToViewDebitCardPinScreen(cardIndex);
  }

  @NonNull
  public static NavDirections toViewDebitCardPinHelpScreen() {
    // The help route takes no arguments, so the plain ActionOnlyNavDirections is enough and no
    // custom class is needed.
    return new ActionOnlyNavDirections(R.id.action_viewDebitCardPinIntroductionScreen_to_viewDebitCardPinHelpScreen);
  }

  public static class ActionToViewDebitCardPinScreen implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToViewDebitCardPinScreen(int cardIndex) {
      // The index is boxed under the key cardIndex. The same key names the Bundle entry the PIN
      // screen receives, and no range is checked here.
      this.arguments.put("cardIndex", cardIndex);
    }

    @SuppressWarnings("unchecked")
    public int getCardIndex() {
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
      return R.id.action_viewDebitCardPinIntroductionScreen_to_viewDebitCardPinScreen;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToViewDebitCardPinScreen that = (ActionToViewDebitCardPinScreen) object;
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      // Unboxed ints are compared directly. Key presence is checked first, so equality needs both
      // the same keys and the same index.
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
      // For example, cardIndex 0 gives 31 × 31 + actionId = 961 + actionId, and each step up in
      // index adds 31.
      result = 31 * result + getCardIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionViewDebitCardPinIntroductionScreenToViewDebitCardPinScreen(actionId=" + getActionId() + "){" +
          "cardIndex=" + getCardIndex() +
          "}";
    }
  }
}
