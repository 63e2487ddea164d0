package common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction;

/**
 * The lost-or-stolen outcome screen's arguments: what was reported, and whether its description
 * shows.
 */
public class SuccessLostOrStolenArgs implements NavArgs {
  private final CardAction action;
  private final boolean showDescription;

  private SuccessLostOrStolenArgs(@NonNull CardAction action, boolean showDescription) {
    this.action = action;
    this.showDescription = showDescription;
  }

  @NonNull
  public static SuccessLostOrStolenArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(SuccessLostOrStolenArgs.class.getClassLoader());
    CardAction action = (CardAction) bundle.getSerializable("action");
    if (action == null) {
      throw new IllegalArgumentException("Required argument \"action\" is missing or null.");
    }
    return new SuccessLostOrStolenArgs(action, bundle.getBoolean("showDescription"));
  }

  @NonNull
  public CardAction getAction() {
    return action;
  }

  public boolean getShowDescription() {
    return showDescription;
  }
}
