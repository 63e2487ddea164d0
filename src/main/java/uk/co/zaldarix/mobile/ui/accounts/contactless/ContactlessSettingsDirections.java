/*
 * Builds the navigation action from contactless settings to a change-limit screen. It carries a
 * decline threshold and a default payment limit as required strings, a nullable account type, a
 * required InvestorType, a nullable tokenised PAN and an enabled flag. The constructor rejects
 * null for the three required arguments and stores all six in a public map. getArguments turns
 * that map into a Bundle, and at run time chooses Parcelable or Serializable storage for the
 * InvestorType. The getters, equals, hashCode and toString all read that map, so actions built
 * from equal arguments compare equal and hash alike.
 */
package uk.co.zaldarix.mobile.ui.accounts.contactless;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.bag.accounts.enums.InvestorType;

public class ContactlessSettingsDirections {
    @NonNull
    public static ActionContactlessSettingsToChangeLimitFragment actionToChangeLimitFragment(@NonNull String declineThreshold, @NonNull String defaultPaymentLimit, @Nullable String accountType, @NonNull InvestorType investorType, @Nullable String tokenisedPAN, boolean contactLessSettingEnabled) {
        return new ActionContactlessSettingsToChangeLimitFragment(declineThreshold, defaultPaymentLimit, accountType, investorType, tokenisedPAN, contactLessSettingEnabled);
    }

    public static class ActionContactlessSettingsToChangeLimitFragment implements NavDirections {
        /**
         * Holds every argument under its Bundle key. It is public and mutable, so changes made
         * here alter both what getArguments sends and what the getters return.
         */
        public final HashMap argumentMap = new HashMap();

        public ActionContactlessSettingsToChangeLimitFragment(@NonNull String declineThreshold, @NonNull String defaultPaymentLimit, @Nullable String accountType, @NonNull InvestorType investorType, @Nullable String tokenisedPAN, boolean contactLessSettingEnabled) {
            // Each required argument is checked just before it is stored. A null throws
            // IllegalArgumentException and no action is returned, because the @NonNull annotation
            // by itself does not stop a null at run time.
            if (declineThreshold == null) {
                throw new IllegalArgumentException("Argument \"declineThreshold\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("declineThreshold", declineThreshold);
            if (defaultPaymentLimit == null) {
                throw new IllegalArgumentException("Argument \"defaultPaymentLimit\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("defaultPaymentLimit", defaultPaymentLimit);
            // Nullable arguments are stored even when null. Their keys are therefore present, and
            // getArguments writes them into the Bundle as null strings.
            this.argumentMap.put("accountType", accountType);
            if (investorType == null) {
                throw new IllegalArgumentException("Argument \"investorType\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("investorType", investorType);
            this.argumentMap.put("tokenisedPAN", tokenisedPAN);
            // Stored boxed. isContactLessSettingEnabled and getArguments unbox it, and throw
            // NullPointerException if the entry is later set to null.
            this.argumentMap.put("contactLessSettingEnabled", Boolean.valueOf(contactLessSettingEnabled));
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.argumentMap.containsKey("declineThreshold")) {
                __outBundle.putString("declineThreshold", (String) this.argumentMap.get("declineThreshold"));
            }
            if (this.argumentMap.containsKey("defaultPaymentLimit")) {
                __outBundle.putString("defaultPaymentLimit", (String) this.argumentMap.get("defaultPaymentLimit"));
            }
            if (this.argumentMap.containsKey("accountType")) {
                __outBundle.putString("accountType", (String) this.argumentMap.get("accountType"));
            }
            if (this.argumentMap.containsKey("investorType")) {
                // The check looks at the class, not the stored value. If InvestorType implements
                // Parcelable, or the value is null, it goes in through putParcelable; casting null
                // succeeds. Otherwise a Serializable type, which includes any Java enum, goes in
                // through putSerializable. A type that is neither throws
                // UnsupportedOperationException, but only when the Bundle is built, not when the
                // action is created.
                if (Parcelable.class.isAssignableFrom(InvestorType.class) || this.argumentMap.get("investorType") == null) {
                    __outBundle.putParcelable("investorType", (Parcelable) Parcelable.class.cast(this.argumentMap.get("investorType")));
                } else if (Serializable.class.isAssignableFrom(InvestorType.class)) {
                    __outBundle.putSerializable("investorType", (Serializable) Serializable.class.cast(this.argumentMap.get("investorType")));
                } else {
                    throw new UnsupportedOperationException(InvestorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.argumentMap.containsKey("tokenisedPAN")) {
                __outBundle.putString("tokenisedPAN", (String) this.argumentMap.get("tokenisedPAN"));
            }
            if (this.argumentMap.containsKey("contactLessSettingEnabled")) {
                __outBundle.putBoolean("contactLessSettingEnabled", ((Boolean) this.argumentMap.get("contactLessSettingEnabled")).booleanValue());
            }
            return __outBundle;
        }

        @NonNull
        public String getDeclineThreshold() {
            // Returns the stored string as it is, with no conversion; any parsing into an amount
            // is left to the caller.
            return (String) this.argumentMap.get("declineThreshold");
        }

        @NonNull
        public String getDefaultPaymentLimit() {
            return (String) this.argumentMap.get("defaultPaymentLimit");
        }

        @Nullable
        public String getAccountType() {
            return (String) this.argumentMap.get("accountType");
        }

        @NonNull
        public InvestorType getInvestorType() {
            return (InvestorType) this.argumentMap.get("investorType");
        }

        @Nullable
        public String getTokenisedPAN() {
            return (String) this.argumentMap.get("tokenisedPAN");
        }

        public boolean isContactLessSettingEnabled() {
            return ((Boolean) this.argumentMap.get("contactLessSettingEnabled")).booleanValue();
        }

        @Override
        public int getActionId() {
            return R.id.contactlessSettingsToChangeLimitFragment;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionContactlessSettingsToChangeLimitFragment that = (ActionContactlessSettingsToChangeLimitFragment) object;
            // Every argument is compared first by key presence and then by value, with null
            // matching only null. This repeats for each string and for the InvestorType, in
            // constructor order.
            if (this.argumentMap.containsKey("declineThreshold") != that.argumentMap.containsKey("declineThreshold")) {
                return false;
            }
            if (getDeclineThreshold() != null) {
                if (!getDeclineThreshold().equals(that.getDeclineThreshold())) {
                    return false;
                }
            } else if (that.getDeclineThreshold() != null) {
                return false;
            }
            if (this.argumentMap.containsKey("defaultPaymentLimit") != that.argumentMap.containsKey("defaultPaymentLimit")) {
                return false;
            }
            if (getDefaultPaymentLimit() != null) {
                if (!getDefaultPaymentLimit().equals(that.getDefaultPaymentLimit())) {
                    return false;
                }
            } else if (that.getDefaultPaymentLimit() != null) {
                return false;
            }
            if (this.argumentMap.containsKey("accountType") != that.argumentMap.containsKey("accountType")) {
                return false;
            }
            if (getAccountType() != null) {
                if (!getAccountType().equals(that.getAccountType())) {
                    return false;
                }
            } else if (that.getAccountType() != null) {
                return false;
            }
            if (this.argumentMap.containsKey("investorType") != that.argumentMap.containsKey("investorType")) {
                return false;
            }
            if (getInvestorType() != null) {
                if (!getInvestorType().equals(that.getInvestorType())) {
                    return false;
                }
            } else if (that.getInvestorType() != null) {
                return false;
            }
            if (this.argumentMap.containsKey("tokenisedPAN") != that.argumentMap.containsKey("tokenisedPAN")) {
                return false;
            }
            if (getTokenisedPAN() != null) {
                if (!getTokenisedPAN().equals(that.getTokenisedPAN())) {
                    return false;
                }
            } else if (that.getTokenisedPAN() != null) {
                return false;
            }
            // The flag's key, its value and the action id are checked together at the end, and any
            // difference makes the actions unequal.
            if (this.argumentMap.containsKey("contactLessSettingEnabled") != that.argumentMap.containsKey("contactLessSettingEnabled") || isContactLessSettingEnabled() != that.isContactLessSettingEnabled() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int enabledHash = 0;
            // Folds the five object arguments in constructor order with a factor of 31, counting a
            // null as 0. For object hashes d, p, a, i and t and the flag true, the result is
            // ((((((d + 31) * 31 + p) * 31 + a) * 31 + i) * 31 + t) * 31 + 1) * 31, plus the
            // action id. Overflow wraps silently, which is harmless for a hash.
            int result = ((((((((((getDeclineThreshold() != null ? getDeclineThreshold().hashCode() : 0) + 31) * 31) + (getDefaultPaymentLimit() != null ? getDefaultPaymentLimit().hashCode() : 0)) * 31) + (getAccountType() != null ? getAccountType().hashCode() : 0)) * 31) + (getInvestorType() != null ? getInvestorType().hashCode() : 0)) * 31) + (getTokenisedPAN() != null ? getTokenisedPAN().hashCode() : 0)) * 31;
            if (isContactLessSettingEnabled()) {
                enabledHash = 1;
            }
            // The flag adds 1 or 0 before the final multiply, so toggling only the flag shifts the
            // hash by 31.
            return ((result + enabledHash) * 31) + getActionId();
        }

        public String toString() {
            return "ContactlessSettingsToChangeLimitFragment(actionId=" + getActionId() + "){declineThreshold=" + getDeclineThreshold() + ", defaultPaymentLimit=" + getDefaultPaymentLimit() + ", accountType=" + getAccountType() + ", investorType=" + getInvestorType() + ", tokenisedPAN=" + getTokenisedPAN() + ", contactLessSettingEnabled=" + isContactLessSettingEnabled() + "}";
        }
    }
}
