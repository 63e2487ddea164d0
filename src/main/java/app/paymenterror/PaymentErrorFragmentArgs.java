/*
 * Carries the single required navigation argument, paymentError, for PaymentErrorFragment.
 * fromBundle reads and checks it from a Bundle. The getter, equals, hashCode and toString all read
 * the value back from the arguments map.
 */
package app.paymenterror;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType;

public class PaymentErrorFragmentArgs implements NavArgs {
    @SuppressWarnings("unchecked")
	public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
	@NonNull
    public static PaymentErrorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        final PaymentErrorFragmentArgs __result = new PaymentErrorFragmentArgs();
        // The class loader is set first so the bundle can unmarshal the app's own classes when the
        // value is read.
        bundle.setClassLoader(PaymentErrorFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("paymentError")) {
            // Enums pass because they implement Serializable; any type that is neither Parcelable
            // nor Serializable throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(PaymentErrorType.class) && !Serializable.class.isAssignableFrom(PaymentErrorType.class)) {
                throw new UnsupportedOperationException(PaymentErrorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            final PaymentErrorType paymentError = (PaymentErrorType) bundle.get("paymentError");
            // A present key holding null is rejected like a missing key, so a filled instance
            // never stores null.
            if (paymentError == null) {
                throw new IllegalArgumentException("Argument \"paymentError\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("paymentError", paymentError);
        } else {
            throw new IllegalArgumentException("Required argument \"paymentError\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public PaymentErrorType getPaymentError() {
        // Returns null when the map has no entry, as with the default constructor.
        return (PaymentErrorType) this.arguments.get("paymentError");
    }

	@Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            PaymentErrorFragmentArgs that = (PaymentErrorFragmentArgs)object;
            // Presence is compared first, so an empty instance never equals a filled one; values
            // are then compared, with null matching only null.
            if (this.arguments.containsKey("paymentError") != that.arguments.containsKey("paymentError")) {
                return false;
            } else {
                return this.getPaymentError() != null ? this.getPaymentError().equals(that.getPaymentError()) : that.getPaymentError() == null;
            }
        } else {
            return false;
        }
    }

	@Override
    public int hashCode() {
        int result = 1;
        // With value hash h the result is 31 + h; an empty instance hashes to 31.
        result = 31 * result + (this.getPaymentError() != null ? this.getPaymentError().hashCode() : 0);
        return result;
    }

	@Override
    public String toString() {
        return "PaymentErrorFragmentArgs{paymentError=" + this.getPaymentError() + "}";
    }

}
