/*
 * Reads the limit-information screen's five navigation arguments from a Bundle into a map keyed by
 * name: an information type, three strings for the limit, its reason and the available balance,
 * and an amend-standing-order flag. Each key is required, and a missing one throws. The type must
 * also be non-null, while the strings may be null. Typed getters cast entries back, and equals,
 * hashCode and toString all go through those getters.
 */
package app.payments.limits;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationType;

public class RbpLimitInformationFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static RbpLimitInformationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RbpLimitInformationFragmentArgs __result = new RbpLimitInformationFragmentArgs();
    // Setting the loader first lets bundle.get find the app's own class when it unmarshals the
    // type argument.
    bundle.setClassLoader(RbpLimitInformationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("rbpLimitInformationType")) {
      RbpLimitInformationType rbpLimitInformationType;
      // Checks at run time that the type can be stored in a Bundle; an enum passes because every
      // enum is Serializable.
      if (!Parcelable.class.isAssignableFrom(RbpLimitInformationType.class)
          && !Serializable.class.isAssignableFrom(RbpLimitInformationType.class)) {
        throw new UnsupportedOperationException(RbpLimitInformationType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Untyped get plus a cast: a value of another type under this key throws ClassCastException
      // here.
      rbpLimitInformationType = (RbpLimitInformationType) bundle.get("rbpLimitInformationType");
      // A key that is present with a null value gets its own error, separate from the missing-key
      // case below.
      if (rbpLimitInformationType == null) {
        throw new IllegalArgumentException("Argument \"rbpLimitInformationType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rbpLimitInformationType", rbpLimitInformationType);
    } else {
      throw new IllegalArgumentException("Required argument \"rbpLimitInformationType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("limit")) {
      String limit;
      // getString returns null for a null or non-String value, so limit can be null; only a
      // missing key throws.
      limit = bundle.getString("limit");
      __result.arguments.put("limit", limit);
    } else {
      throw new IllegalArgumentException("Required argument \"limit\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("limitReason")) {
      String limitReason;
      limitReason = bundle.getString("limitReason");
      __result.arguments.put("limitReason", limitReason);
    } else {
      throw new IllegalArgumentException("Required argument \"limitReason\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("availableBalance")) {
      String availableBalance;
      // As with limit and limitReason, a null value here is kept, not rejected.
      availableBalance = bundle.getString("availableBalance");
      __result.arguments.put("availableBalance", availableBalance);
    } else {
      throw new IllegalArgumentException("Required argument \"availableBalance\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isAmendStandingOrder")) {
      boolean isAmendStandingOrder;
      // getBoolean gives false for a non-boolean value instead of throwing.
      isAmendStandingOrder = bundle.getBoolean("isAmendStandingOrder");
      __result.arguments.put("isAmendStandingOrder", isAmendStandingOrder);
    } else {
      throw new IllegalArgumentException("Required argument \"isAmendStandingOrder\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getAvailableBalance() {
    return (String) arguments.get("availableBalance");
  }

  @SuppressWarnings("unchecked")
  public boolean isAmendStandingOrder() {
    // This unboxing cast throws NullPointerException if the map has no entry, as on a
    // default-constructed instance.
    return (boolean) arguments.get("isAmendStandingOrder");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getLimit() {
    return (String) arguments.get("limit");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getLimitReason() {
    return (String) arguments.get("limitReason");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RbpLimitInformationType getRbpLimitInformationType() {
    // Non-null for instances from fromBundle, which rejects null; a default-constructed instance
    // returns null here.
    return (RbpLimitInformationType) arguments.get("rbpLimitInformationType");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }

    RbpLimitInformationFragmentArgs that = (RbpLimitInformationFragmentArgs) object;
    // Each argument compares key presence before value, so a missing key and a key mapped to null
    // are told apart.
    if (arguments.containsKey("rbpLimitInformationType") != that.arguments.containsKey("rbpLimitInformationType")) {
      return false;
    }
    if (getRbpLimitInformationType() != null ? !getRbpLimitInformationType().equals(that.getRbpLimitInformationType()) : that.getRbpLimitInformationType() != null) {
      return false;
    }
    if (arguments.containsKey("limit") != that.arguments.containsKey("limit")) {
      return false;
    }
    if (getLimit() != null ? !getLimit().equals(that.getLimit()) : that.getLimit() != null) {
      return false;
    }
    if (arguments.containsKey("limitReason") != that.arguments.containsKey("limitReason")) {
      return false;
    }
    if (getLimitReason() != null ? !getLimitReason().equals(that.getLimitReason()) : that.getLimitReason() != null) {
      return false;
    }
    if (arguments.containsKey("availableBalance") != that.arguments.containsKey("availableBalance")) {
      return false;
    }
    if (getAvailableBalance() != null ? !getAvailableBalance().equals(that.getAvailableBalance()) : that.getAvailableBalance() != null) {
      return false;
    }
    if (arguments.containsKey("isAmendStandingOrder") != that.arguments.containsKey("isAmendStandingOrder")) {
      return false;
    }
    // Compared by value; fromBundle stores a primitive boolean here, so its instances have no null
    // case.
    if (isAmendStandingOrder() != that.isAmendStandingOrder()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with all three strings null and the flag false, the result is (31 + t) times 31 to
    // the fourth power, where t is the type's hash, and int overflow wraps around.
    result = 31 * result + (getRbpLimitInformationType() != null ? getRbpLimitInformationType().hashCode() : 0);
    result = 31 * result + (getLimit() != null ? getLimit().hashCode() : 0);
    result = 31 * result + (getLimitReason() != null ? getLimitReason().hashCode() : 0);
    result = 31 * result + (getAvailableBalance() != null ? getAvailableBalance().hashCode() : 0);
    result = 31 * result + (isAmendStandingOrder() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Null strings print as the word null.
    return "RbpLimitInformationFragmentArgs{"
        + "rbpLimitInformationType=" + getRbpLimitInformationType()
        + ", limit=" + getLimit()
        + ", limitReason=" + getLimitReason()
        + ", availableBalance=" + getAvailableBalance()
        + ", isAmendStandingOrder=" + isAmendStandingOrder()
        + "}";
  }
}
