/*
 * Builds the navigation requests that leave the destination-account selection screen. One request
 * carries no arguments. The other carries a payment journey, an account index, an optional payee
 * id and a transaction id. Callers get an object from a static factory and pass it to the
 * navigation controller, which reads getActionId and getArguments. Argument values live in each
 * instance's arguments map under the same string keys the Bundle uses. Every getter, equals,
 * hashCode and toString reads back from that map, so a value put there after construction shows up
 * in all of them.
 */
package uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.PaymentJourney;

public class SelectDestinationAccountFragmentDirections {
    /**
     * Wraps only the action id in ActionOnlyNavDirections, so the destination receives an empty
     * Bundle.
     */
    @NonNull
    public static NavDirections actionToEnterCreditCardAmountScreen() {
        return new ActionOnlyNavDirections(R.id.action_selectDestinationAccountFragment_to_enterCreditCardAmountScreen);
    }

    /**
     * Only forwards to the constructor. A null paymentJourney or transactionId therefore fails
     * here with IllegalArgumentException, before any navigation happens.
     */
    @NonNull
    public static ActionSelectDestinationAccountFragmentToPaymentEnterAmountFragment actionToPaymentEnterAmountFragment(
            @NonNull PaymentJourney paymentJourney, int accountIndex, @Nullable String payeeId,
            @NonNull String transactionId) {
        return new ActionSelectDestinationAccountFragmentToPaymentEnterAmountFragment(paymentJourney, accountIndex,
                payeeId, transactionId);
    }

    /**
     * Holds the four arguments for the move to the enter-amount screen. It turns them into a
     * Bundle only when the navigation component asks for getArguments.
     */
    public static class ActionSelectDestinationAccountFragmentToPaymentEnterAmountFragment
            implements NavDirections {
        /**
         * A raw map from argument name to boxed value, for example accountIndex as an Integer. The
         * getters cast each value back, so anything put here under these keys must have the
         * matching type, or the getter throws ClassCastException.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionSelectDestinationAccountFragmentToPaymentEnterAmountFragment(
                @NonNull PaymentJourney paymentJourney, int accountIndex, @Nullable String payeeId,
                @NonNull String transactionId) {
            // Each null check runs just before its put. With a null paymentJourney nothing is
            // stored. With a null transactionId the first three entries are stored, but the
            // constructor throws and the object is never returned.
            if (paymentJourney == null) {
                throw new IllegalArgumentException(
                        "Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentJourney", paymentJourney);
            this.arguments.put("accountIndex", accountIndex);
            // payeeId is put even when it is null, so the key is always present. getArguments then
            // writes a null String under "payeeId".
            this.arguments.put("payeeId", payeeId);
            if (transactionId == null) {
                throw new IllegalArgumentException(
                        "Argument \"transactionId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("transactionId", transactionId);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The branch is picked from the declared class PaymentJourney, not from the runtime
            // value. If that class implements Parcelable, putParcelable is used. Otherwise, if it
            // is Serializable (as every enum is), putSerializable is used. Otherwise navigation
            // fails here with UnsupportedOperationException, not at construction. A null value
            // goes to putParcelable, because casting null always succeeds.
            if (this.arguments.containsKey("paymentJourney")) {
                PaymentJourney paymentJourney = (PaymentJourney) this.arguments.get("paymentJourney");
                if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
                    __outBundle.putParcelable("paymentJourney", Parcelable.class.cast(paymentJourney));
                } else if (Serializable.class.isAssignableFrom(PaymentJourney.class)) {
                    __outBundle.putSerializable("paymentJourney", Serializable.class.cast(paymentJourney));
                } else {
                    throw new UnsupportedOperationException(
                            PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("accountIndex")) {
                // Unboxes the Integer stored by the constructor. The value is written as an int,
                // so the receiving side reads it with getInt.
                __outBundle.putInt("accountIndex", (int) this.arguments.get("accountIndex"));
            }
            if (this.arguments.containsKey("payeeId")) {
                __outBundle.putString("payeeId", (String) this.arguments.get("payeeId"));
            }
            if (this.arguments.containsKey("transactionId")) {
                __outBundle.putString("transactionId", (String) this.arguments.get("transactionId"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_selectDestinationAccountFragment_to_paymentEnterAmountFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PaymentJourney getPaymentJourney() {
            return (PaymentJourney) arguments.get("paymentJourney");
        }

        @SuppressWarnings("unchecked")
        public int getAccountIndex() {
            return (int) arguments.get("accountIndex");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getPayeeId() {
            return (String) arguments.get("payeeId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTransactionId() {
            return (String) arguments.get("transactionId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelectDestinationAccountFragmentToPaymentEnterAmountFragment that = (ActionSelectDestinationAccountFragmentToPaymentEnterAmountFragment) object;
            // Key presence is compared before values. A key missing on one side and mapped to null
            // on the other therefore counts as a difference, even though both getters would return
            // null.
            if (arguments.containsKey("paymentJourney") != that.arguments.containsKey("paymentJourney")) {
                return false;
            }
            // Null-safe comparison: two null journeys are equal, and otherwise
            // PaymentJourney.equals decides.
            if (getPaymentJourney() != null
                    ? !getPaymentJourney().equals(that.getPaymentJourney())
                    : that.getPaymentJourney() != null) {
                return false;
            }
            if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
                return false;
            }
            // Compared by int value after unboxing, so two separate Integer objects holding 2
            // compare equal.
            if (getAccountIndex() != that.getAccountIndex()) {
                return false;
            }
            if (arguments.containsKey("payeeId") != that.arguments.containsKey("payeeId")) {
                return false;
            }
            if (getPayeeId() != null
                    ? !getPayeeId().equals(that.getPayeeId())
                    : that.getPayeeId() != null) {
                return false;
            }
            if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
                return false;
            }
            if (getTransactionId() != null
                    ? !getTransactionId().equals(that.getTransactionId())
                    : that.getTransactionId() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Each field is folded in as result = 31 * result + fieldHash, and a null field adds
            // 0. For example, a journey hash of 0 followed by accountIndex 2 gives 31 * (31 * 1 +
            // 0) + 2 = 963 before payeeId is folded in.
            result = 31 * result + (getPaymentJourney() != null ? getPaymentJourney().hashCode() : 0);
            result = 31 * result + getAccountIndex();
            result = 31 * result + (getPayeeId() != null ? getPayeeId().hashCode() : 0);
            result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output starts with the class name and action id, then lists each argument in
            // constructor order. Null values print as "null".
            return "ActionSelectDestinationAccountFragmentToPaymentEnterAmountFragment(actionId="
                    + getActionId() + "){"
                    + "paymentJourney=" + getPaymentJourney()
                    + ", accountIndex=" + getAccountIndex()
                    + ", payeeId=" + getPayeeId()
                    + ", transactionId=" + getTransactionId()
                    + "}";
        }
    }
}
