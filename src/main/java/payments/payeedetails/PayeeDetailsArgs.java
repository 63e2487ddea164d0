/*
 * Holds the six navigation arguments for the payee details screen. fromBundle reads them from a
 * Bundle into one untyped HashMap keyed by argument name. Typed getters cast the entries back out,
 * and equals, hashCode and toString are all built from those getters. fromBundle returns only once
 * all six entries are present.
 */
package payments.payeedetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.PaymentJourney;

public class PayeeDetailsArgs implements NavArgs {
  /**
   * The raw map has no type checks of its own; the getters' casts enforce types on read, so a
   * wrongly typed entry fails with ClassCastException only when read.
   */
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static PayeeDetailsArgs fromBundle(@NonNull Bundle bundle) {
    PayeeDetailsArgs __args = new PayeeDetailsArgs();
    // Sets the class loader before any read, so the bundle can unmarshal PaymentJourney, an
    // application class.
    bundle.setClassLoader(PayeeDetailsArgs.class.getClassLoader());
    // Keys are checked in a fixed order, and the first missing one throws
    // IllegalArgumentException. A bundle lacking both payeeId and transactionId therefore reports
    // only payeeId.
    if (bundle.containsKey("paymentJourney")) {
      // This depends only on the PaymentJourney type, not on the bundle. If that type is neither
      // Parcelable nor Serializable, reading fails with UnsupportedOperationException even though
      // the key is present.
      if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || Serializable.class.isAssignableFrom(PaymentJourney.class)) {
        PaymentJourney paymentJourney = (PaymentJourney) bundle.get("paymentJourney");
        if (paymentJourney == null) {
          throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
        }
        __args.values.put("paymentJourney", paymentJourney);
      } else {
        throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"paymentJourney\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("accountIndex")) {
      // getInt is reached only when the key exists, so its default of 0 applies only if the stored
      // value is not an int.
      int accountIndex = bundle.getInt("accountIndex");
      __args.values.put("accountIndex", accountIndex);
    } else {
      throw new IllegalArgumentException("Required argument \"accountIndex\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("payeeId")) {
      // payeeId is the only argument whose null value is stored rather than rejected.
      String payeeId = bundle.getString("payeeId");
      __args.values.put("payeeId", payeeId);
    } else {
      throw new IllegalArgumentException("Required argument \"payeeId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("transactionId")) {
      String transactionId = bundle.getString("transactionId");
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      __args.values.put("transactionId", transactionId);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("defaultMaxAmount")) {
      String defaultMaxAmount = bundle.getString("defaultMaxAmount");
      if (defaultMaxAmount == null) {
        throw new IllegalArgumentException("Argument \"defaultMaxAmount\" is marked as non-null but was passed a null value.");
      }
      __args.values.put("defaultMaxAmount", defaultMaxAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"defaultMaxAmount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("availableBalance")) {
      String availableBalance = bundle.getString("availableBalance");
      if (availableBalance == null) {
        throw new IllegalArgumentException("Argument \"availableBalance\" is marked as non-null but was passed a null value.");
      }
      __args.values.put("availableBalance", availableBalance);
    } else {
      throw new IllegalArgumentException("Required argument \"availableBalance\" is missing and does not have an android:defaultValue");
    }
    return __args;
  }

  @SuppressWarnings("unchecked")
  public int getAccountIndex() {
    // Unboxes the stored Integer, so values must hold accountIndex, as fromBundle ensures, or this
    // throws NullPointerException. equals, hashCode and toString call this too, so they share that
    // requirement.
    return (int) values.get("accountIndex");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getAvailableBalance() {
    return (String) values.get("availableBalance");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getDefaultMaxAmount() {
    return (String) values.get("defaultMaxAmount");
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public String getPayeeId() {
    return (String) values.get("payeeId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PaymentJourney getPaymentJourney() {
    return (PaymentJourney) values.get("paymentJourney");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTransactionId() {
    return (String) values.get("transactionId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    PayeeDetailsArgs that = (PayeeDetailsArgs) object;
    // Each argument is compared in two steps: first whether both maps contain the key, then the
    // values with null-safe equals. The first difference returns false.
    if (values.containsKey("paymentJourney") != that.values.containsKey("paymentJourney")) {
      return false;
    }
    if (getPaymentJourney() != null ? !getPaymentJourney().equals(that.getPaymentJourney()) : that.getPaymentJourney() != null) {
      return false;
    }
    if (values.containsKey("accountIndex") != that.values.containsKey("accountIndex")) {
      return false;
    }
    if (getAccountIndex() != that.getAccountIndex()) {
      return false;
    }
    if (values.containsKey("payeeId") != that.values.containsKey("payeeId")) {
      return false;
    }
    if (getPayeeId() != null ? !getPayeeId().equals(that.getPayeeId()) : that.getPayeeId() != null) {
      return false;
    }
    if (values.containsKey("transactionId") != that.values.containsKey("transactionId")) {
      return false;
    }
    if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
      return false;
    }
    if (values.containsKey("defaultMaxAmount") != that.values.containsKey("defaultMaxAmount")) {
      return false;
    }
    if (getDefaultMaxAmount() != null ? !getDefaultMaxAmount().equals(that.getDefaultMaxAmount()) : that.getDefaultMaxAmount() != null) {
      return false;
    }
    if (values.containsKey("availableBalance") != that.values.containsKey("availableBalance")) {
      return false;
    }
    if (getAvailableBalance() != null ? !getAvailableBalance().equals(that.getAvailableBalance()) : that.getAvailableBalance() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the six fields with multiplier 31 in the same order as equals, counting null as 0.
    // With every object field null and accountIndex 2, the result runs 1, 31, 963, 29853, 925443,
    // 28688733, then 889350723.
    int result = 1;
    result = 31 * result + (getPaymentJourney() != null ? getPaymentJourney().hashCode() : 0);
    result = 31 * result + getAccountIndex();
    result = 31 * result + (getPayeeId() != null ? getPayeeId().hashCode() : 0);
    result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
    result = 31 * result + (getDefaultMaxAmount() != null ? getDefaultMaxAmount().hashCode() : 0);
    result = 31 * result + (getAvailableBalance() != null ? getAvailableBalance().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PayeeDetailsFragmentArgs{"
        + "paymentJourney=" + getPaymentJourney()
        + ", accountIndex=" + getAccountIndex()
        + ", payeeId=" + getPayeeId()
        + ", transactionId=" + getTransactionId()
        + ", defaultMaxAmount=" + getDefaultMaxAmount()
        + ", availableBalance=" + getAvailableBalance()
        + "}";
  }

}
