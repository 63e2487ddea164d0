/*
 * Builds the navigation action from the lost-or-stolen screen to the new-card order screen,
 * carrying a card index and an optional account type. The factory passes both values to the
 * constructor, which puts them into a map; getArguments copies each present key into a Bundle with
 * the matching typed put. equals, hashCode and toString all read the values back through the typed
 * getters.
 */
package app.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class LostOrStolenDirections {
  @NonNull
  public static OrderNewCardAction toOrderNewCard(int cardIndex, @Nullable String accountType) {
    return new OrderNewCardAction(cardIndex, accountType);
  }

  public static class OrderNewCardAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public OrderNewCardAction(int cardIndex, @Nullable String accountType) {
      arguments.put("cardIndex", cardIndex);
      // A null account type is still stored as a present key, so getArguments writes a null string
      // under accountType instead of leaving it out.
      arguments.put("accountType", accountType);
    }

    public int getCardIndex() {
      // Unboxes the stored Integer; the constructor always sets this key, so the cast fails only
      // if the entry was removed from the public map.
      return (int) arguments.get("cardIndex");
    }

    @SuppressWarnings("unchecked")
    @Nullable()
    public String getAccountType() {
      return (String) arguments.get("accountType");
    }

    @Override()
    @NonNull()
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("cardIndex")) {
        int cardIndex = (int) arguments.get("cardIndex");
        __outArguments.putInt("cardIndex", cardIndex);
      }
      if (arguments.containsKey("accountType")) {
        String accountType = (String) arguments.get("accountType");
        __outArguments.putString("accountType", accountType);
      }
      return __outArguments;
    }

    @Override()
    public int getActionId() {
      return R.id.action_lostOrStolenFragment_to_OrderNewCardFragment;
    }

    @Override()
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OrderNewCardAction that = (OrderNewCardAction) object;
      if (arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
        return false;
      }
      if (getCardIndex() != that.getCardIndex()) {
        return false;
      }
      if (arguments.containsKey("accountType") != that.arguments.containsKey("accountType")) {
        return false;
      }
      // Null-safe comparison: two null account types match, and a null never matches a non-null
      // string.
      if (getAccountType() != null ? !getAccountType().equals(that.getAccountType()) : that.getAccountType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override()
    public int hashCode() {
      int result = 1;
      result = 31 * result + getCardIndex();
      // Example: card index 2 with a null account type gives 31+2 = 33, then 33*31+0 = 1023, then
      // 1023*31 = 31713 plus the action id.
      result = 31 * result + (getAccountType() != null ? getAccountType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override()
    public String toString() {
      return "ActionLostOrStolenFragmentToOrderNewCardFragment(actionId=" + getActionId() + "){"
          + "cardIndex=" + getCardIndex()
          + ", accountType=" + getAccountType()
          + "}";
    }
  }
}
