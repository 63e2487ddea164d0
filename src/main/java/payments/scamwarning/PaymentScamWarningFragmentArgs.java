/*
 * Parses and holds the scam warning screen's navigation arguments. fromBundle validates a Bundle
 * and copies three values into a map, and the getters read them back. createPaymentDetails and
 * paymentPurposeTitle must be present and non-null, while paymentChannelTitle must be present but
 * may be null. equals, hashCode and toString are all built from the three getters.
 */
package payments.scamwarning;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails;

public class PaymentScamWarningFragmentArgs implements NavArgs {
  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentScamWarningFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentScamWarningFragmentArgs __result = new PaymentScamWarningFragmentArgs();
    // Sets the class loader first, so the bundle can rebuild a Parcelable or Serializable
    // CreatePaymentDetails.
    bundle.setClassLoader(PaymentScamWarningFragmentArgs.class.getClassLoader());
    // Arguments are checked in order, so a bundle missing several keys reports
    // createPaymentDetails first.
    if (bundle.containsKey("createPaymentDetails")) {
      CreatePaymentDetails createPaymentDetails;
      // Tests the class, not the value, so the result never varies; the else branch throws only
      // when CreatePaymentDetails is neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
        // A stored value of another type fails this cast with a ClassCastException.
        createPaymentDetails = (CreatePaymentDetails) bundle.get("createPaymentDetails");
      } else {
        throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (createPaymentDetails == null) {
        throw new IllegalArgumentException("Argument \"createPaymentDetails\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("createPaymentDetails", createPaymentDetails);
    } else {
      throw new IllegalArgumentException("Required argument \"createPaymentDetails\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("paymentPurposeTitle")) {
      String paymentPurposeTitle;
      // getString returns null for a non-String value, so a wrong type also reaches the null check
      // below.
      paymentPurposeTitle = bundle.getString("paymentPurposeTitle");
      if (paymentPurposeTitle == null) {
        throw new IllegalArgumentException("Argument \"paymentPurposeTitle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("paymentPurposeTitle", paymentPurposeTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"paymentPurposeTitle\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("paymentChannelTitle")) {
      String paymentChannelTitle;
      // There is no null check here: a key present with a null value is stored, and
      // getPaymentChannelTitle then returns null.
      paymentChannelTitle = bundle.getString("paymentChannelTitle");
      __result.arguments.put("paymentChannelTitle", paymentChannelTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"paymentChannelTitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public CreatePaymentDetails getCreatePaymentDetails() {
    // Returns null when the key is absent, as in an instance not filled by fromBundle.
    return (CreatePaymentDetails) arguments.get("createPaymentDetails");
  }

  @NonNull
  public String getPaymentPurposeTitle() {
    return (String) arguments.get("paymentPurposeTitle");
  }

  @Nullable
  public String getPaymentChannelTitle() {
    return (String) arguments.get("paymentChannelTitle");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    PaymentScamWarningFragmentArgs that = (PaymentScamWarningFragmentArgs) object;
    // Key presence is compared before values, so an absent key and a key mapped to null are
    // unequal, even though the getters return null for both.
    if (arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
      return false;
    }
    if (getCreatePaymentDetails() != null ? !getCreatePaymentDetails().equals(that.getCreatePaymentDetails()) : that.getCreatePaymentDetails() != null) {
      return false;
    }
    if (arguments.containsKey("paymentPurposeTitle") != that.arguments.containsKey("paymentPurposeTitle")) {
      return false;
    }
    if (getPaymentPurposeTitle() != null ? !getPaymentPurposeTitle().equals(that.getPaymentPurposeTitle()) : that.getPaymentPurposeTitle() != null) {
      return false;
    }
    if (arguments.containsKey("paymentChannelTitle") != that.arguments.containsKey("paymentChannelTitle")) {
      return false;
    }
    if (getPaymentChannelTitle() != null ? !getPaymentChannelTitle().equals(that.getPaymentChannelTitle()) : that.getPaymentChannelTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // This is a 31-multiplier fold over the getters, with null counting as 0; if all three are
    // null the result is 31*31*31 = 29791.
    result = 31 * result + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
    result = 31 * result + (getPaymentPurposeTitle() != null ? getPaymentPurposeTitle().hashCode() : 0);
    result = 31 * result + (getPaymentChannelTitle() != null ? getPaymentChannelTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Absent and null values both print as null.
    return "PaymentScamWarningFragmentArgs{"
        + "createPaymentDetails=" + getCreatePaymentDetails()
        + ", paymentPurposeTitle=" + getPaymentPurposeTitle()
        + ", paymentChannelTitle=" + getPaymentChannelTitle()
        + "}";
  }

  /**
   * Raw map keyed by argument name; fromBundle fills it and each getter reads one key.
   */
  public final HashMap arguments = new HashMap();
}
