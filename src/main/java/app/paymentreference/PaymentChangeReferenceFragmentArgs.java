/*
 * Reads and holds the navigation arguments for the payment change-reference screen. fromBundle
 * copies five keys from a Bundle into a raw HashMap and throws IllegalArgumentException when any
 * key is absent. It also throws when payeeName or referenceFlag is null, while reference and
 * cantEditReferenceReason may be null. The typed getters cast map entries back to their types.
 * equals, hashCode and toString are built on those getters, so two instances compare by argument
 * values.
 */
package app.paymentreference;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentChangeReferenceFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name, holding String values and one Boolean. Only fromBundle fills
     * it, so a default-constructed instance has no entries.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static PaymentChangeReferenceFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PaymentChangeReferenceFragmentArgs __result = new PaymentChangeReferenceFragmentArgs();
        // Gives the bundle this class's loader before any value is read from it.
        bundle.setClassLoader(PaymentChangeReferenceFragmentArgs.class.getClassLoader());
        // Required and non-null: a missing key and a key present with a null value each throw,
        // with different messages.
        if (bundle.containsKey("payeeName")) {
            String payeeName;
            payeeName = bundle.getString("payeeName");
            if (payeeName == null) {
                throw new IllegalArgumentException("Argument \"payeeName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("payeeName", payeeName);
        } else {
            throw new IllegalArgumentException("Required argument \"payeeName\" is missing and does not have an android:defaultValue");
        }
        // Required key whose value may be null; a present null is stored as is, matching the
        // @Nullable getter.
        if (bundle.containsKey("reference")) {
            String reference;
            reference = bundle.getString("reference");
            __result.arguments.put("reference", reference);
        } else {
            throw new IllegalArgumentException("Required argument \"reference\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("referenceFlag")) {
            String referenceFlag;
            referenceFlag = bundle.getString("referenceFlag");
            if (referenceFlag == null) {
                throw new IllegalArgumentException("Argument \"referenceFlag\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("referenceFlag", referenceFlag);
        } else {
            throw new IllegalArgumentException("Required argument \"referenceFlag\" is missing and does not have an android:defaultValue");
        }
        // Only the key's presence is enforced; getBoolean gives false if the stored value is not a
        // boolean.
        if (bundle.containsKey("canEditReference")) {
            boolean canEditReference;
            canEditReference = bundle.getBoolean("canEditReference");
            __result.arguments.put("canEditReference", canEditReference);
        } else {
            throw new IllegalArgumentException("Required argument \"canEditReference\" is missing and does not have an android:defaultValue");
        }
        // Required key whose value may be null, handled like reference.
        if (bundle.containsKey("cantEditReferenceReason")) {
            String cantEditReferenceReason;
            cantEditReferenceReason = bundle.getString("cantEditReferenceReason");
            __result.arguments.put("cantEditReferenceReason", cantEditReferenceReason);
        } else {
            throw new IllegalArgumentException("Required argument \"cantEditReferenceReason\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getCanEditReference() {
        // Unboxes the stored Boolean, so the key must be present; fromBundle makes sure it is.
        return (boolean) arguments.get("canEditReference");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCantEditReferenceReason() {
        return (String) arguments.get("cantEditReferenceReason");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPayeeName() {
        // Non-null for instances built by fromBundle, which rejects a null payeeName.
        return (String) arguments.get("payeeName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getReference() {
        return (String) arguments.get("reference");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getReferenceFlag() {
        return (String) arguments.get("referenceFlag");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PaymentChangeReferenceFragmentArgs that = (PaymentChangeReferenceFragmentArgs) object;
        // Key presence is compared before the values, so an instance without a key differs from
        // one holding null under it, even though both getters return null.
        if (arguments.containsKey("payeeName") != that.arguments.containsKey("payeeName")) {
            return false;
        }
        if (getPayeeName() != null ? !getPayeeName().equals(that.getPayeeName()) : that.getPayeeName() != null) {
            return false;
        }
        if (arguments.containsKey("reference") != that.arguments.containsKey("reference")) {
            return false;
        }
        if (getReference() != null ? !getReference().equals(that.getReference()) : that.getReference() != null) {
            return false;
        }
        if (arguments.containsKey("referenceFlag") != that.arguments.containsKey("referenceFlag")) {
            return false;
        }
        if (getReferenceFlag() != null ? !getReferenceFlag().equals(that.getReferenceFlag()) : that.getReferenceFlag() != null) {
            return false;
        }
        if (arguments.containsKey("canEditReference") != that.arguments.containsKey("canEditReference")) {
            return false;
        }
        // Compared as primitive booleans after unboxing, which needs the key present in both
        // instances.
        if (getCanEditReference() != that.getCanEditReference()) {
            return false;
        }
        if (arguments.containsKey("cantEditReferenceReason") != that.arguments.containsKey("cantEditReferenceReason")) {
            return false;
        }
        if (getCantEditReferenceReason() != null ? !getCantEditReferenceReason().equals(that.getCantEditReferenceReason()) : that.getCantEditReferenceReason() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five values in field order with multiplier 31; a null string adds 0 and the
        // boolean adds 1 or 0. With every string null and canEditReference true: 1, 31, 961,
        // 29791, 923522, 28629182. Key presence is not hashed, which still agrees with equals.
        int result = 1;
        result = 31 * result + (getPayeeName() != null ? getPayeeName().hashCode() : 0);
        result = 31 * result + (getReference() != null ? getReference().hashCode() : 0);
        result = 31 * result + (getReferenceFlag() != null ? getReferenceFlag().hashCode() : 0);
        result = 31 * result + (getCanEditReference() ? 1 : 0);
        result = 31 * result + (getCantEditReferenceReason() != null ? getCantEditReferenceReason().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Values go through the getters, so a null string prints as "null".
        return "PaymentChangeReferenceFragmentArgs{"
                + "payeeName=" + getPayeeName()
                + ", reference=" + getReference()
                + ", referenceFlag=" + getReferenceFlag()
                + ", canEditReference=" + getCanEditReference()
                + ", cantEditReferenceReason=" + getCantEditReferenceReason()
                + "}";
    }
}
