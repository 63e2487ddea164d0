package contactless;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The change-limit screen's arguments, as ContactlessSettingsDirections puts them in the bundle.
 */
public class ContactlessChangeLimitFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static ContactlessChangeLimitFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ContactlessChangeLimitFragmentArgs __result = new ContactlessChangeLimitFragmentArgs();
    bundle.setClassLoader(ContactlessChangeLimitFragmentArgs.class.getClassLoader());
    for (String key : new String[] {"declineThreshold", "defaultPaymentLimit"}) {
      String value = bundle.getString(key);
      if (value == null) {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing or null.");
      }
      __result.arguments.put(key, value);
    }
    return __result;
  }

  @NonNull
  public String getDeclineThreshold() {
    return (String) arguments.get("declineThreshold");
  }

  @NonNull
  public String getDefaultPaymentLimit() {
    return (String) arguments.get("defaultPaymentLimit");
  }
}
