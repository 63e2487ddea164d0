/*
 * Navigation arguments for the payee-selection screen, read from a Bundle by fromBundle into a map
 * keyed by argument name. Both accountIndex and isEntryPoint are required, so a bundle missing
 * either one is rejected with IllegalArgumentException. The getters unbox values from the map, and
 * equals, hashCode and toString are built on those getters.
 */
package app.payments.selectpayee;

public class PaymentSelectPayeeFragmentArgs
        implements androidx.navigation.NavArgs {
    /**
     * Maps each argument name to its boxed value; only fromBundle fills it.
     */
    public final java.util.HashMap arguments = new java.util.HashMap();

    /**
     * Copies each required key from the bundle and stops at the first missing one, so a bundle
     * lacking accountIndex fails before isEntryPoint is checked.
     */
    @androidx.annotation.NonNull
    public static app.payments.selectpayee.PaymentSelectPayeeFragmentArgs fromBundle(@androidx.annotation.NonNull android.os.Bundle bundle) {
        app.payments.selectpayee.PaymentSelectPayeeFragmentArgs __result = new app.payments.selectpayee.PaymentSelectPayeeFragmentArgs();
        bundle.setClassLoader(app.payments.selectpayee.PaymentSelectPayeeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("accountIndex")) {
            int accountIndex;
            accountIndex = bundle.getInt("accountIndex");
            __result.arguments.put("accountIndex", accountIndex);
        } else {
            throw new java.lang.IllegalArgumentException("Required argument \"accountIndex\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isEntryPoint")) {
            boolean isEntryPoint;
            isEntryPoint = bundle.getBoolean("isEntryPoint");
            __result.arguments.put("isEntryPoint", isEntryPoint);
        } else {
            throw new java.lang.IllegalArgumentException("Required argument \"isEntryPoint\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getAccountIndex() {
        // Unboxes the stored Integer, so it expects fromBundle to have stored the key; unboxing a
        // missing value throws NullPointerException.
        return (int) arguments.get("accountIndex");
    }

    public boolean getIsEntryPoint() {
        return (boolean) arguments.get("isEntryPoint");
    }

    @java.lang.Override
    public boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        app.payments.selectpayee.PaymentSelectPayeeFragmentArgs that = (app.payments.selectpayee.PaymentSelectPayeeFragmentArgs) object;
        // Two instances are equal only if each key is present in both or absent in both, and the
        // values match.
        if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
            return false;
        }
        if (getAccountIndex() != that.getAccountIndex()) {
            return false;
        }
        if (arguments.containsKey("isEntryPoint") != that.arguments.containsKey("isEntryPoint")) {
            return false;
        }
        if (getIsEntryPoint() != that.getIsEntryPoint()) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        int __result = 1;
        // Worked example: accountIndex 3 and isEntryPoint true give 31 * 1 + 3 = 34, then 31 * 34
        // + 1 = 1055.
        __result = 31 * __result + getAccountIndex();
        __result = 31 * __result + (getIsEntryPoint() ? 1 : 0);
        return __result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        // For example, accountIndex 3 and isEntryPoint true yield
        // PaymentSelectPayeeFragmentArgs{accountIndex=3, isEntryPoint=true}.
        return "PaymentSelectPayeeFragmentArgs{"
                + "accountIndex=" + getAccountIndex()
                + ", isEntryPoint=" + getIsEntryPoint()
                + "}";
    }
}
