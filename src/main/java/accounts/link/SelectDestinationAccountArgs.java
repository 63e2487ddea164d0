/*
 * Holds the navigation arguments for the destination-account screen in a raw HashMap that only
 * fromBundle fills. fromBundle requires fromAccountIndex and isEntryPoint, defaults isFromSencha
 * to false and selectedHubOption to PaymentsHubOption.MoveMoney, and rejects a selectedHubOption
 * that is present but null. The typed getters unbox values straight from the map, so they depend
 * on fromBundle having stored every key. equals and hashCode cover all four arguments, so two
 * objects parsed from bundles with equal values are equal.
 */
package accounts.link;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption;

public class SelectDestinationAccountArgs implements NavArgs {
    /**
     * Keys are the bundle keys; values are a boxed Integer, two Booleans and a PaymentsHubOption,
     * and the getters cast them back.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static SelectDestinationAccountArgs fromBundle(@NonNull Bundle bundle) {
        SelectDestinationAccountArgs __result = new SelectDestinationAccountArgs();
        // Unparcelling the PaymentsHubOption value in bundle.get needs a class loader that can
        // find that type.
        bundle.setClassLoader(SelectDestinationAccountArgs.class.getClassLoader());
        if (bundle.containsKey("fromAccountIndex")) {
            int fromAccountIndex;
            // Bundle.getInt returns 0 if the key holds a value of another type, so presence alone
            // is checked here, not type.
            fromAccountIndex = bundle.getInt("fromAccountIndex");
            __result.arguments.put("fromAccountIndex", fromAccountIndex);
        } else {
            // A required argument has no fallback, so a bundle without it cannot be turned into
            // arguments at all.
            throw new IllegalArgumentException("Required argument \"fromAccountIndex\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isEntryPoint")) {
            boolean isEntryPoint;
            isEntryPoint = bundle.getBoolean("isEntryPoint");
            __result.arguments.put("isEntryPoint", isEntryPoint);
        } else {
            throw new IllegalArgumentException("Required argument \"isEntryPoint\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isFromSencha")) {
            boolean isFromSencha;
            isFromSencha = bundle.getBoolean("isFromSencha");
            __result.arguments.put("isFromSencha", isFromSencha);
        } else {
            // An absent isFromSencha is stored as an explicit false, so isFromSencha() can always
            // unbox it.
            __result.arguments.put("isFromSencha", false);
        }
        if (bundle.containsKey("selectedHubOption")) {
            PaymentsHubOption selectedHubOption;
            // The result depends only on the declared type, so it is the same for every bundle; an
            // enum passes because every Java enum is Serializable.
            if (Parcelable.class.isAssignableFrom(PaymentsHubOption.class) || Serializable.class.isAssignableFrom(PaymentsHubOption.class)) {
                selectedHubOption = (PaymentsHubOption) bundle.get("selectedHubOption");
            } else {
                throw new UnsupportedOperationException(PaymentsHubOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // An absent key falls back to MoveMoney, but a key present with a null value is an
            // error.
            if (selectedHubOption == null) {
                throw new IllegalArgumentException("Argument \"selectedHubOption\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("selectedHubOption", selectedHubOption);
        } else {
            __result.arguments.put("selectedHubOption", PaymentsHubOption.MoveMoney);
        }
        return __result;
    }

    public int getFromAccountIndex() {
        // The cast unboxes the stored Integer; it relies on fromBundle having put the key.
        return (int) arguments.get("fromAccountIndex");
    }

    public boolean isEntryPoint() {
        return (boolean) arguments.get("isEntryPoint");
    }

    public boolean isFromSencha() {
        return (boolean) arguments.get("isFromSencha");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentsHubOption getSelectedHubOption() {
        return (PaymentsHubOption) arguments.get("selectedHubOption");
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
        SelectDestinationAccountArgs that = (SelectDestinationAccountArgs) object;
        // Each argument is compared in two steps, first whether both maps hold the key, then the
        // value itself.
        if (arguments.containsKey("fromAccountIndex") != that.arguments.containsKey("fromAccountIndex")) {
            return false;
        }
        if (getFromAccountIndex() != that.getFromAccountIndex()) {
            return false;
        }
        if (arguments.containsKey("isEntryPoint") != that.arguments.containsKey("isEntryPoint")) {
            return false;
        }
        if (isEntryPoint() != that.isEntryPoint()) {
            return false;
        }
        if (arguments.containsKey("isFromSencha") != that.arguments.containsKey("isFromSencha")) {
            return false;
        }
        if (isFromSencha() != that.isFromSencha()) {
            return false;
        }
        if (arguments.containsKey("selectedHubOption") != that.arguments.containsKey("selectedHubOption")) {
            return false;
        }
        // A null-safe comparison; after fromBundle the option is never null, because fromBundle
        // rejects null and defaults a missing one.
        if (getSelectedHubOption() != null ? !getSelectedHubOption().equals(that.getSelectedHubOption()) : that.getSelectedHubOption() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: index 2, isEntryPoint true, isFromSencha false gives 1 to 33, then 1024, then
        // 31744, then 31744 times 31 plus the option's hash.
        result = 31 * result + getFromAccountIndex();
        result = 31 * result + (isEntryPoint() ? 1 : 0);
        result = 31 * result + (isFromSencha() ? 1 : 0);
        result = 31 * result + (getSelectedHubOption() != null ? getSelectedHubOption().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "SelectDestinationAccountFragmentArgs{"
                + "fromAccountIndex=" + getFromAccountIndex()
                + ", isEntryPoint=" + isEntryPoint()
                + ", isFromSencha=" + isFromSencha()
                + ", selectedHubOption=" + getSelectedHubOption()
                + "}";
    }
}
