/*
 * Holds the navigation arguments for the repeat-every screen. fromBundle checks a Bundle and
 * copies the one required PaymentFrequency into the arguments map; the getter, equals, hashCode
 * and toString all read back through that map. A missing key or a null value makes fromBundle
 * throw IllegalArgumentException, so an instance built by it always holds a non-null
 * repeatEveryValue.
 */
package app.schedule;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency;

public class RepeatEveryFragmentArgs implements NavArgs {
  @NonNull
  public final HashMap arguments = new HashMap();

  public RepeatEveryFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RepeatEveryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RepeatEveryFragmentArgs __result = new RepeatEveryFragmentArgs();
    // Sets the class loader so that the bundle can unmarshal the app's PaymentFrequency value.
    bundle.setClassLoader(RepeatEveryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("repeatEveryValue")) {
      PaymentFrequency repeatEveryValue;
      // Tests the declared class, not the stored value, so the else branch would throw for every
      // bundle if PaymentFrequency were neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(PaymentFrequency.class) || Serializable.class.isAssignableFrom(PaymentFrequency.class)) {
        repeatEveryValue = (PaymentFrequency) bundle.get("repeatEveryValue");
      } else {
        throw new UnsupportedOperationException(PaymentFrequency.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (repeatEveryValue == null) {
        throw new IllegalArgumentException("Argument \"repeatEveryValue\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("repeatEveryValue", repeatEveryValue);
    } else {
      throw new IllegalArgumentException("Required argument \"repeatEveryValue\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PaymentFrequency getRepeatEveryValue() {
    return (PaymentFrequency) arguments.get("repeatEveryValue");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RepeatEveryFragmentArgs that = (RepeatEveryFragmentArgs) object;
    // Key presence is compared first, so an empty instance from the no-arg constructor equals only
    // another empty instance.
    if (arguments.containsKey("repeatEveryValue") != that.arguments.containsKey("repeatEveryValue")) {
      return false;
    }
    if (getRepeatEveryValue() != null ? !getRepeatEveryValue().equals(that.getRepeatEveryValue()) : that.getRepeatEveryValue() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1 and folds in one factor of 31; a missing value adds 0, so an empty instance
    // hashes to 31.
    result = 31 * result + (getRepeatEveryValue() != null ? getRepeatEveryValue().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RepeatEveryFragmentArgs{"
        + "repeatEveryValue=" + getRepeatEveryValue()
        + "}";
  }
}
