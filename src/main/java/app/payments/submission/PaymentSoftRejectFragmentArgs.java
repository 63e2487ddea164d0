/*
 * Carries the navigation argument for the payment soft-reject screen. fromBundle copies the
 * required softRejectMessage into the arguments map, and the getter, equals, hashCode and toString
 * all read it back from that map. The key must be in the bundle, but its value may be null.
 */
package app.payments.submission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentSoftRejectFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static PaymentSoftRejectFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PaymentSoftRejectFragmentArgs __result = new PaymentSoftRejectFragmentArgs();
        // The class loader is set before any read so the bundle unparcels its values with this
        // app's classes.
        bundle.setClassLoader(PaymentSoftRejectFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("softRejectMessage")) {
            String softRejectMessage;
            softRejectMessage = bundle.getString("softRejectMessage");
            __result.arguments.put("softRejectMessage", softRejectMessage);
        } else {
            // A missing key is an error, while a key that is present and mapped to null is
            // accepted and stored.
            throw new IllegalArgumentException("Required argument \"softRejectMessage\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSoftRejectMessage() {
        return (String) arguments.get("softRejectMessage");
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
        PaymentSoftRejectFragmentArgs that = (PaymentSoftRejectFragmentArgs) object;
        if (arguments.containsKey("softRejectMessage") != that.arguments.containsKey("softRejectMessage")) {
            return false;
        }
        // Messages are compared by value with null handled on both sides, so two args that both
        // hold null messages are equal.
        if (getSoftRejectMessage() != null ? !getSoftRejectMessage().equals(that.getSoftRejectMessage()) : that.getSoftRejectMessage() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1 and folds in the message hash, so a null message hashes to 31 * 1 + 0 =
        // 31.
        result = 31 * result + (getSoftRejectMessage() != null ? getSoftRejectMessage().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentSoftRejectFragmentArgs{"
                + "softRejectMessage=" + getSoftRejectMessage()
                + "}";
    }
}
