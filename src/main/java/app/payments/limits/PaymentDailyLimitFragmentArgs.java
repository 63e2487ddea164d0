/*
 * Holds the daily-limit screen's navigation argument, a required boolean that says whether a
 * standing order is being amended. fromBundle reads it into a map keyed by name, and
 * isAmendStandingOrder reads it back; equals, hashCode and toString all use that getter.
 */
package app.payments.limits;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentDailyLimitFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentDailyLimitFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentDailyLimitFragmentArgs __result = new PaymentDailyLimitFragmentArgs();
    // Sets the class loader before any read from the Bundle.
    bundle.setClassLoader(PaymentDailyLimitFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isAmendStandingOrder")) {
      boolean isAmendStandingOrder;
      isAmendStandingOrder = bundle.getBoolean("isAmendStandingOrder");
      __result.arguments.put("isAmendStandingOrder", isAmendStandingOrder);
    } else {
      // A missing key throws rather than falling back to false, because no default is declared.
      throw new IllegalArgumentException("Required argument \"isAmendStandingOrder\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isAmendStandingOrder() {
    // This unboxing cast throws NullPointerException if the map lacks the key, as on a
    // default-constructed instance.
    return (boolean) arguments.get("isAmendStandingOrder");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }

    PaymentDailyLimitFragmentArgs that = (PaymentDailyLimitFragmentArgs) object;
    if (arguments.containsKey("isAmendStandingOrder") != that.arguments.containsKey("isAmendStandingOrder")) {
      return false;
    }
    if (isAmendStandingOrder() != that.isAmendStandingOrder()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: true gives 31 * 1 + 1 = 32, and false gives 31.
    result = 31 * result + (isAmendStandingOrder() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentDailyLimitFragmentArgs{"
        + "isAmendStandingOrder=" + isAmendStandingOrder()
        + "}";
  }
}
