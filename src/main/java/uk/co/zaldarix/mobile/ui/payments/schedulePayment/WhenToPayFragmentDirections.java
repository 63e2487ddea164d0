/*
 * Builds navigation actions from the when-to-pay screen to four destination screens, each pairing
 * a resource action id with its arguments. A caller gets an action from one of the static factory
 * methods and hands it to the navigation component, which reads getActionId and getArguments. Each
 * action keeps its arguments in its own map keyed by argument name, and its getters, equals,
 * hashCode, toString and Bundle packing all read that one map. Object arguments go into the Bundle
 * as Parcelable or Serializable depending on their class, and long arguments go in as plain longs.
 */
package uk.co.zaldarix.mobile.ui.payments.schedulePayment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency;
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney;
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails;

/**
 * Holder for the factory methods and the action classes; it has no state of its own, and each call
 * returns a new action object.
 */
public class WhenToPayFragmentDirections {
    /**
     * Null is rejected by the constructor with an IllegalArgumentException, not by this method.
     */
    @NonNull
    public static ActionToPaymentPurposeFragment actionToPaymentPurposeFragment(
            @NonNull CreatePaymentDetails createPaymentDetails) {
        return new ActionToPaymentPurposeFragment(createPaymentDetails);
    }

    /**
     * The chosen frequency travels as the only argument, and null is rejected at construction.
     */
    @NonNull
    public static ActionToRepeatEveryFragment actionToRepeatEveryFragment(
            @NonNull PaymentFrequency repeatEveryValue) {
        return new ActionToRepeatEveryFragment(repeatEveryValue);
    }

    /**
     * Both dates are plain longs, so they cannot be null and need no check; only the frequency is
     * checked.
     */
    @NonNull
    public static ActionToRepeatUntilFragment actionToRepeatUntilFragment(long firstPaymentDate,
            long repeatUntilValue, @NonNull PaymentFrequency paymentFrequency) {
        return new ActionToRepeatUntilFragment(firstPaymentDate, repeatUntilValue, paymentFrequency);
    }

    /**
     * Only the journey is required here; the payment details may be null and are still stored
     * under their key.
     */
    @NonNull
    public static ActionToPaymentReviewDetailsFragment actionToPaymentReviewDetailsFragment(
            @NonNull PaymentJourney paymentJourney,
            @Nullable CreatePaymentDetails createPaymentDetails) {
        return new ActionToPaymentReviewDetailsFragment(paymentJourney, createPaymentDetails);
    }

    /**
     * Action that carries one required payment-details argument to the payment purpose screen.
     */
    public static class ActionToPaymentPurposeFragment implements NavDirections {
        /**
         * Public and mutable, so code holding the action can add or remove keys after
         * construction; every method below goes by what the map holds at the time of the call.
         */
        public final HashMap arguments = new HashMap();

        public ActionToPaymentPurposeFragment(@NonNull CreatePaymentDetails createPaymentDetails) {
            // The check runs before the put, so a failed construction never leaves a null under
            // this key.
            if (createPaymentDetails == null) {
                throw new IllegalArgumentException("Argument \"createPaymentDetails\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("createPaymentDetails", createPaymentDetails);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changing the returned Bundle does not change
            // the action.
            Bundle __outBundle = new Bundle();
            // The key is put by the constructor, so it is present unless someone removes it from
            // the public map.
            if (this.arguments.containsKey("createPaymentDetails")) {
                CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails)this.arguments.get("createPaymentDetails");
                // The class test is made on the declared type, not the value; a null value also
                // takes this branch, because putParcelable accepts null and the cast of null
                // succeeds.
                if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
                    __outBundle.putParcelable("createPaymentDetails", (Parcelable) Parcelable.class.cast(createPaymentDetails));
                } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
                    __outBundle.putSerializable("createPaymentDetails", (Serializable) Serializable.class.cast(createPaymentDetails));
                } else {
                    // Thrown at packing time, not at construction, so an unsupported type only
                    // fails when navigation asks for the Bundle.
                    throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            // Ties this action to the navigation graph entry that leads from the when-to-pay
            // screen to the purpose screen.
            return R.id.action_whenToPayFragment_to_paymentPurposeFragment;
        }

        @NonNull
        public CreatePaymentDetails getCreatePaymentDetails() {
            // Returns whatever the map holds, so it can be null only if the key was removed or
            // replaced through the public map.
            return (CreatePaymentDetails) this.arguments.get("createPaymentDetails");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && getClass() == object.getClass()) {
                ActionToPaymentPurposeFragment that = (ActionToPaymentPurposeFragment) object;
                // Key presence is compared before the values, so an action missing the key is not
                // equal to one holding null under it.
                if (this.arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
                    return false;
                } else if (this.getCreatePaymentDetails() != null ? !this.getCreatePaymentDetails().equals(that.getCreatePaymentDetails()) : that.getCreatePaymentDetails() != null) {
                    return false;
                } else {
                    // The action id is compared last; it is fixed per class, and the getClass test
                    // already keeps other action types out.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Starts from 1 and folds each field with 31, so equal values give equal hashes; for
            // example, a details hash of 5 gives 31*1+5 = 36, then 36*31 plus the action id.
            result = 31 * result + (this.getCreatePaymentDetails() != null ? this.getCreatePaymentDetails().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and the argument value; the value's own toString decides how
            // the details read.
            return "ActionWhenToPayFragmentToPaymentPurposeFragment(actionId=" + this.getActionId() + "){createPaymentDetails=" + this.getCreatePaymentDetails() + "}";
        }
    }

    /**
     * Action that carries the currently chosen frequency to the screen where the repeat interval
     * is picked.
     */
    public static class ActionToRepeatEveryFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        /**
         * Same pattern as the purpose action: check for null, then store under the argument name.
         */
        public ActionToRepeatEveryFragment(@NonNull PaymentFrequency repeatEveryValue) {
            if (repeatEveryValue == null) {
                throw new IllegalArgumentException("Argument \"repeatEveryValue\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("repeatEveryValue", repeatEveryValue);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("repeatEveryValue")) {
                PaymentFrequency repeatEveryValue = (PaymentFrequency)this.arguments.get("repeatEveryValue");
                // The same Parcelable-then-Serializable choice, made on the frequency's declared
                // class rather than on the value.
                if (Parcelable.class.isAssignableFrom(PaymentFrequency.class) || repeatEveryValue == null) {
                    __outBundle.putParcelable("repeatEveryValue", (Parcelable) Parcelable.class.cast(repeatEveryValue));
                } else if (Serializable.class.isAssignableFrom(PaymentFrequency.class)) {
                    __outBundle.putSerializable("repeatEveryValue", (Serializable) Serializable.class.cast(repeatEveryValue));
                } else {
                    throw new UnsupportedOperationException(PaymentFrequency.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            // Resource id of the graph action from the when-to-pay screen to the repeat-every
            // screen.
            return R.id.action_whenToPayFragment_to_repeatEveryFragment;
        }

        @NonNull
        public PaymentFrequency getRepeatEveryValue() {
            // Cast from the raw map; a value of another type put into the public map would fail
            // here with ClassCastException.
            return (PaymentFrequency) this.arguments.get("repeatEveryValue");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && getClass() == object.getClass()) {
                ActionToRepeatEveryFragment that = (ActionToRepeatEveryFragment) object;
                // Same key-then-value check as the purpose action, applied to the frequency
                // argument.
                if (this.arguments.containsKey("repeatEveryValue") != that.arguments.containsKey("repeatEveryValue")) {
                    return false;
                } else if (this.getRepeatEveryValue() != null ? !this.getRepeatEveryValue().equals(that.getRepeatEveryValue()) : that.getRepeatEveryValue() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // A null frequency adds 0, so it hashes the same as any other field that is absent.
            result = 31 * result + (this.getRepeatEveryValue() != null ? this.getRepeatEveryValue().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionWhenToPayFragmentToRepeatEveryFragment(actionId=" + this.getActionId() + "){repeatEveryValue=" + this.getRepeatEveryValue() + "}";
        }
    }

    /**
     * Action that carries the first payment date, the current repeat-until value and the frequency
     * to the repeat-until screen.
     */
    public static class ActionToRepeatUntilFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionToRepeatUntilFragment(long firstPaymentDate, long repeatUntilValue,
                @NonNull PaymentFrequency paymentFrequency) {
            // The longs are autoboxed to Long in the map, and they are stored before the null
            // check, so a failed construction still leaves both dates in a map that is then
            // discarded.
            this.arguments.put("firstPaymentDate", firstPaymentDate);
            this.arguments.put("repeatUntilValue", repeatUntilValue);
            // Only the frequency can be null, so it is the only argument checked.
            if (paymentFrequency == null) {
                throw new IllegalArgumentException("Argument \"paymentFrequency\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentFrequency", paymentFrequency);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("firstPaymentDate")) {
                // Unboxing the stored Long; the key test just above keeps this from reading a
                // missing entry.
                long firstPaymentDate = (Long)this.arguments.get("firstPaymentDate");
                __outBundle.putLong("firstPaymentDate", firstPaymentDate);
            }

            if (this.arguments.containsKey("repeatUntilValue")) {
                long repeatUntilValue = (Long)this.arguments.get("repeatUntilValue");
                __outBundle.putLong("repeatUntilValue", repeatUntilValue);
            }

            // Object arguments take the class-based branch below, while the two dates above go
            // straight in with putLong.
            if (this.arguments.containsKey("paymentFrequency")) {
                PaymentFrequency paymentFrequency = (PaymentFrequency)this.arguments.get("paymentFrequency");
                if (Parcelable.class.isAssignableFrom(PaymentFrequency.class) || paymentFrequency == null) {
                    __outBundle.putParcelable("paymentFrequency", (Parcelable) Parcelable.class.cast(paymentFrequency));
                } else if (Serializable.class.isAssignableFrom(PaymentFrequency.class)) {
                    __outBundle.putSerializable("paymentFrequency", (Serializable) Serializable.class.cast(paymentFrequency));
                } else {
                    throw new UnsupportedOperationException(PaymentFrequency.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_whenToPayFragment_to_repeatUntilFragment;
        }

        /**
         * No key test here, so the entry must be present; a missing or null value throws
         * NullPointerException when unboxed to long.
         */
        public long getFirstPaymentDate() {
            // The cast is to Long, so a value of another boxed type, such as Integer, put into the
            // map would throw ClassCastException.
            return (Long)this.arguments.get("firstPaymentDate");
        }

        public long getRepeatUntilValue() {
            return (Long)this.arguments.get("repeatUntilValue");
        }

        @NonNull
        public PaymentFrequency getPaymentFrequency() {
            return (PaymentFrequency) this.arguments.get("paymentFrequency");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && getClass() == object.getClass()) {
                ActionToRepeatUntilFragment that = (ActionToRepeatUntilFragment) object;
                // Both longs are compared by presence and then by primitive value, so equality
                // needs the exact same numbers.
                if (this.arguments.containsKey("firstPaymentDate") != that.arguments.containsKey("firstPaymentDate")) {
                    return false;
                } else if (this.getFirstPaymentDate() != that.getFirstPaymentDate()) {
                    return false;
                } else if (this.arguments.containsKey("repeatUntilValue") != that.arguments.containsKey("repeatUntilValue")) {
                    return false;
                } else if (this.getRepeatUntilValue() != that.getRepeatUntilValue()) {
                    return false;
                } else if (this.arguments.containsKey("paymentFrequency") != that.arguments.containsKey("paymentFrequency")) {
                    return false;
                } else if (this.getPaymentFrequency() != null ? !this.getPaymentFrequency().equals(that.getPaymentFrequency()) : that.getPaymentFrequency() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            long firstPaymentDate = this.getFirstPaymentDate();
            // Shift binds tighter than XOR, so this folds the high 32 bits into the low ones, as
            // Long.hashCode does; for 0x1_0000_0002 that gives 2 ^ 1 = 3.
            result = 31 * result + (int)(firstPaymentDate ^ firstPaymentDate >>> 32);
            long repeatUntilValue = this.getRepeatUntilValue();
            // Same fold for the second long, so dates that differ only in their high bits still
            // change the hash.
            result = 31 * result + (int)(repeatUntilValue ^ repeatUntilValue >>> 32);
            result = 31 * result + (this.getPaymentFrequency() != null ? this.getPaymentFrequency().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionWhenToPayFragmentToRepeatUntilFragment(actionId=" + this.getActionId() + "){firstPaymentDate=" + this.getFirstPaymentDate() + ", repeatUntilValue=" + this.getRepeatUntilValue() + ", paymentFrequency=" + this.getPaymentFrequency() + "}";
        }
    }

    /**
     * Action that carries the payment journey and optional payment details to the review screen,
     * plus a third string key that the constructor does not set.
     */
    public static class ActionToPaymentReviewDetailsFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionToPaymentReviewDetailsFragment(@NonNull PaymentJourney paymentJourney,
                @Nullable CreatePaymentDetails createPaymentDetails) {
            // The journey is required and checked first; nothing is stored if it is null.
            if (paymentJourney == null) {
                throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentJourney", paymentJourney);
            // Stored even when null, so containsKey stays true and getArguments writes the key
            // with a null value.
            this.arguments.put("createPaymentDetails", createPaymentDetails);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Under the constructor the journey is never null, so this takes the Parcelable or
            // Serializable branch chosen by its class.
            if (this.arguments.containsKey("paymentJourney")) {
                PaymentJourney paymentJourney = (PaymentJourney)this.arguments.get("paymentJourney");
                if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
                    __outBundle.putParcelable("paymentJourney", (Parcelable) Parcelable.class.cast(paymentJourney));
                } else if (Serializable.class.isAssignableFrom(PaymentJourney.class)) {
                    __outBundle.putSerializable("paymentJourney", (Serializable) Serializable.class.cast(paymentJourney));
                } else {
                    throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            // The payment details may be null here; a null value goes to putParcelable through the
            // null test.
            if (this.arguments.containsKey("createPaymentDetails")) {
                CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails)this.arguments.get("createPaymentDetails");
                if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
                    __outBundle.putParcelable("createPaymentDetails", (Parcelable) Parcelable.class.cast(createPaymentDetails));
                } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
                    __outBundle.putSerializable("createPaymentDetails", (Serializable) Serializable.class.cast(createPaymentDetails));
                } else {
                    throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            // This key is never put by the constructor, so it is present only if another caller
            // put it into the public map.
            if (this.arguments.containsKey("createPaymentDetailString")) {
                String createPaymentDetailString = (String)this.arguments.get("createPaymentDetailString");
                __outBundle.putString("createPaymentDetailString", createPaymentDetailString);
            } else {
                // Writing null when the key is absent means the Bundle always holds this key, so
                // the receiving screen finds it present with a null value.
                __outBundle.putString("createPaymentDetailString", null);
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            // Resource id of the graph action from the when-to-pay screen to the review screen.
            return R.id.action_whenToPayFragment_to_paymentReviewDetailsFragment;
        }

        @NonNull
        public PaymentJourney getPaymentJourney() {
            return (PaymentJourney) this.arguments.get("paymentJourney");
        }

        /**
         * May be null, since the factory and constructor both accept null for the details.
         */
        @Nullable
        public CreatePaymentDetails getCreatePaymentDetails() {
            return (CreatePaymentDetails) this.arguments.get("createPaymentDetails");
        }

        @Nullable
        public String getCreatePaymentDetailString() {
            // Returns null when the key is absent, because HashMap.get returns null for a missing
            // key.
            return (String)this.arguments.get("createPaymentDetailString");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && getClass() == object.getClass()) {
                ActionToPaymentReviewDetailsFragment that = (ActionToPaymentReviewDetailsFragment) object;
                if (this.arguments.containsKey("paymentJourney") != that.arguments.containsKey("paymentJourney")) {
                    return false;
                } else if (this.getPaymentJourney() != null ? !this.getPaymentJourney().equals(that.getPaymentJourney()) : that.getPaymentJourney() != null) {
                    return false;
                } else if (this.arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
                    return false;
                } else if (this.getCreatePaymentDetails() != null ? !this.getCreatePaymentDetails().equals(that.getCreatePaymentDetails()) : that.getCreatePaymentDetails() != null) {
                    return false;
                } else if (this.arguments.containsKey("createPaymentDetailString") != that.arguments.containsKey("createPaymentDetailString")) {
                    return false;
                } else if (this.getCreatePaymentDetailString() != null ? !this.getCreatePaymentDetailString().equals(that.getCreatePaymentDetailString()) : that.getCreatePaymentDetailString() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getPaymentJourney() != null ? this.getPaymentJourney().hashCode() : 0);
            result = 31 * result + (this.getCreatePaymentDetails() != null ? this.getCreatePaymentDetails().hashCode() : 0);
            // An absent string and a null string both add 0, so they hash the same even though
            // equals tells them apart.
            result = 31 * result + (this.getCreatePaymentDetailString() != null ? this.getCreatePaymentDetailString().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // All three arguments are printed, and the absent string shows as null.
            return "ActionWhenToPayFragmentToPaymentReviewDetailsFragment(actionId=" + this.getActionId() + "){paymentJourney=" + this.getPaymentJourney() + ", createPaymentDetails=" + this.getCreatePaymentDetails() + ", createPaymentDetailString=" + this.getCreatePaymentDetailString() + "}";
        }
    }
}
