/*
 * Reads the required journeyType navigation argument from a Bundle into a raw HashMap and exposes
 * it through getJourneyType. fromBundle rejects a missing key or a null value with
 * IllegalArgumentException, so any result it returns holds a non-null journey type. equals and
 * hashCode delegate to that value's own equals and hashCode.
 */
package selfie;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType;

public class SelfieReAttemptFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelfieReAttemptFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelfieReAttemptFragmentArgs __result = new SelfieReAttemptFragmentArgs();
    bundle.setClassLoader(SelfieReAttemptFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("journeyType")) {
      // The check depends only on the class, not on the bundle, so every call takes the same
      // branch; a type that is neither Parcelable nor Serializable makes every call throw.
      if (Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) || Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
        // The cast throws ClassCastException if the bundle holds another type under this key.
        AuthenticationJourneyType journeyType = (AuthenticationJourneyType) bundle.get("journeyType");
        if (journeyType == null) {
          throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("journeyType", journeyType);
      } else {
        throw new UnsupportedOperationException(AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"journeyType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AuthenticationJourneyType getJourneyType() {
    return (AuthenticationJourneyType) arguments.get("journeyType");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SelfieReAttemptFragmentArgs that = (SelfieReAttemptFragmentArgs)object;
    if (arguments.containsKey("journeyType") != that.arguments.containsKey("journeyType")) {
      return false;
    }
    if (getJourneyType() != null ? !getJourneyType().equals(that.getJourneyType()) : that.getJourneyType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null journey type the result is 31*1+0 = 31; otherwise it is 31 plus the value's
    // hash.
    result = 31 * result + (getJourneyType() != null ? getJourneyType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelfieReAttemptFragmentArgs{"
        + "journeyType=" + getJourneyType()
        + "}";
  }
}
