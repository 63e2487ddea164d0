package base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The lost-or-stolen error screen's argument: the title its toolbar shows.
 */
public class LostOrStolenFragmentArgs implements NavArgs {
  private final String data;

  private LostOrStolenFragmentArgs(@NonNull String data) {
    this.data = data;
  }

  @NonNull
  public static LostOrStolenFragmentArgs fromBundle(@NonNull Bundle bundle) {
    String data = bundle.getString("data");
    if (data == null) {
      throw new IllegalArgumentException("Required argument \"data\" is missing or null.");
    }
    return new LostOrStolenFragmentArgs(data);
  }

  @NonNull
  public String getData() {
    return data;
  }
}
