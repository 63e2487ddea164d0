/*
 * Builds the navigation requests that leave the enter-amount payment screen for six destinations:
 * payee details, change reference, payment error, review details, Rbp limit information and when
 * to pay. Each static factory in the outer class passes its arguments to a nested NavDirections
 * class. That class's constructor rejects null for required arguments and stores every value in a
 * per-instance map keyed by argument name. The navigation library reads getActionId to pick the
 * destination and getArguments to get a fresh Bundle built from that map. The typed getters,
 * equals, hashCode and toString all read the same map, so each request behaves as a value object.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.PaymentJourney;
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails;
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType;
import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationType;

/**
 * Holds no state of its own: only static factories and the nested request classes, one per
 * outgoing action.
 */
public class PaymentEnterAmountDirections {

    /**
     * Returns a new request on each call. The null checks for paymentJourney, transactionId,
     * defaultMaxAmount and availableBalance run in the constructor and throw
     * IllegalArgumentException, so a caller that ignores the annotations fails here rather than at
     * the destination. payeeId may be null and is still passed on, as a null string.
     */
    @NonNull
    public static PaymentEnterAmountToPayeeDetailsDirections actionToPayeeDetails(@NonNull PaymentJourney paymentJourney,
            int accountIndex,
            @Nullable String payeeId,
            @NonNull String transactionId,
            @NonNull String defaultMaxAmount,
            @NonNull String availableBalance) {

        return new PaymentEnterAmountToPayeeDetailsDirections(paymentJourney,
                accountIndex,
                payeeId,
                transactionId,
                defaultMaxAmount,
                availableBalance);
    }

    /**
     * payeeName and referenceFlag are required, while reference and cantEditReferenceReason may be
     * null. canEditReference is a primitive, so it always carries a value into the bundle.
     */
    @NonNull
    public static PaymentEnterAmountToChangeReferenceDirections actionToChangeReference(@NonNull String payeeName,
            @Nullable String reference,
            @NonNull String referenceFlag,
            boolean canEditReference,
            @Nullable String cantEditReferenceReason) {
        return new PaymentEnterAmountToChangeReferenceDirections(payeeName, reference, referenceFlag, canEditReference, cantEditReferenceReason);
    }

    /**
     * The value is stored and written under the key paymentError, not paymentErrorType, so the
     * receiving side must read that key.
     */
    @NonNull
    public static PaymentEnterAmountToPaymentErrorDirections actionToPaymentError(@NonNull PaymentErrorType paymentErrorType) {
        return new PaymentEnterAmountToPaymentErrorDirections(paymentErrorType);
    }

    /**
     * createPaymentDetails may be null here, unlike actionToWhenToPay, whose constructor rejects
     * null for the same argument.
     */
    @NonNull
    public static PaymentEnterAmountToPaymentReviewDetailsDirections actionToReviewDetails(@NonNull PaymentJourney paymentJourney,
            @Nullable CreatePaymentDetails createPaymentDetails) {
        return new PaymentEnterAmountToPaymentReviewDetailsDirections(paymentJourney, createPaymentDetails);
    }

    /**
     * Only the type is required. limit, limitReason and availableBalance may each be null and are
     * then written to the bundle as null strings.
     */
    @NonNull
    public static PaymentEnterAmountToRbpLimitInformationDirections actionToRbpLimitInformation(@NonNull RbpLimitInformationType rbpLimitInformationType,
            @Nullable String limit,
            @Nullable String limitReason,
            @Nullable String availableBalance,
            boolean isAmendStandingOrder) {
        return new PaymentEnterAmountToRbpLimitInformationDirections(rbpLimitInformationType, limit, limitReason, availableBalance, isAmendStandingOrder);
    }

    /**
     * Both arguments are required, and the constructor throws IllegalArgumentException if either
     * is null.
     */
    @NonNull
    public static PaymentEnterAmountToWhenToPayDirections actionToWhenToPay(@NonNull PaymentJourney paymentJourney,
            @NonNull CreatePaymentDetails createPaymentDetails) {
        return new PaymentEnterAmountToWhenToPayDirections(paymentJourney, createPaymentDetails);
    }

    /**
     * Request for the payee-details destination carrying six arguments. Two instances are equal
     * when their argument values and action id match.
     */
    public static class PaymentEnterAmountToPayeeDetailsDirections implements NavDirections {

        /**
         * Raw map from argument name to boxed value, read by getArguments, the getters, equals,
         * hashCode and toString. The constructor puts all six keys, so for an instance built
         * normally every later containsKey check is true. The map is public and mutable, so
         * removing a key makes the matching getter return null, or makes the int getter throw
         * NullPointerException on unboxing.
         */
        public final HashMap arguments = new HashMap();

        public PaymentEnterAmountToPayeeDetailsDirections(@NonNull PaymentJourney paymentJourney,
                int accountIndex,
                @Nullable String payeeId,
                @NonNull String transactionId,
                @NonNull String defaultMaxAmount,
                @NonNull String availableBalance) {

            // Checks run in parameter order, so if both paymentJourney and transactionId are null
            // the message names paymentJourney. A throw part way through discards the half-filled
            // map, because the object is never returned to the caller.
            if (paymentJourney == null) {
                throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentJourney", paymentJourney);
            // The int is autoboxed to Integer here and unboxed again in getArguments and
            // getAccountIndex.
            this.arguments.put("accountIndex", accountIndex);
            // Stored even when null, so the key exists and getArguments writes a null string
            // instead of leaving the key out.
            this.arguments.put("payeeId", payeeId);
            if (transactionId == null) {
                throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("transactionId", transactionId);
            if (defaultMaxAmount == null) {
                throw new IllegalArgumentException("Argument \"defaultMaxAmount\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("defaultMaxAmount", defaultMaxAmount);
            if (availableBalance == null) {
                throw new IllegalArgumentException("Argument \"availableBalance\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("availableBalance", availableBalance);
        }

        /**
         * Builds a new Bundle on every call, copying only the keys present in the map. Changing
         * the returned Bundle does not change this request.
         */
        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("paymentJourney")) {
                PaymentJourney paymentJourney = (PaymentJourney) this.arguments.get("paymentJourney");
                // Chooses how to write a custom type. putParcelable is used when the class
                // implements Parcelable or the value is null, since casting null succeeds for any
                // class. Otherwise putSerializable is used when the class implements Serializable,
                // as every enum does. Otherwise the call throws UnsupportedOperationException. The
                // class checks depend only on the type, so a given non-null type always takes the
                // same branch.
                if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
                    result.putParcelable("paymentJourney", (Parcelable) Parcelable.class.cast(paymentJourney));
                } else if (Serializable.class.isAssignableFrom(PaymentJourney.class)) {
                    result.putSerializable("paymentJourney", (Serializable) Serializable.class.cast(paymentJourney));
                } else {
                    throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("accountIndex")) {
                // Unboxes the Integer that the constructor stored.
                result.putInt("accountIndex", ((Integer) this.arguments.get("accountIndex")).intValue());
            }
            if (this.arguments.containsKey("payeeId")) {
                result.putString("payeeId", (String) this.arguments.get("payeeId"));
            }
            if (this.arguments.containsKey("transactionId")) {
                result.putString("transactionId", (String) this.arguments.get("transactionId"));
            }
            if (this.arguments.containsKey("defaultMaxAmount")) {
                result.putString("defaultMaxAmount", (String) this.arguments.get("defaultMaxAmount"));
            }
            if (this.arguments.containsKey("availableBalance")) {
                result.putString("availableBalance", (String) this.arguments.get("availableBalance"));
            }
            return result;
        }

        /**
         * A fixed action resource id. The navigation controller uses it to find the destination,
         * and equals and hashCode both include it.
         */
        @Override
        public int getActionId() {
            return R.id.action_paymentEnterAmountFragment_to_payeeDetailsFragment;
        }

        /**
         * Reads the map with no check. The non-null annotation holds because the constructor
         * rejected null.
         */
        @NonNull
        public PaymentJourney getPaymentJourney() {
            return (PaymentJourney) this.arguments.get("paymentJourney");
        }

        public int getAccountIndex() {
            return ((Integer) this.arguments.get("accountIndex")).intValue();
        }

        @Nullable
        public String getPayeeId() {
            return (String) this.arguments.get("payeeId");
        }

        @NonNull
        public String getTransactionId() {
            return (String) this.arguments.get("transactionId");
        }

        @NonNull
        public String getDefaultMaxAmount() {
            return (String) this.arguments.get("defaultMaxAmount");
        }

        @NonNull
        public String getAvailableBalance() {
            return (String) this.arguments.get("availableBalance");
        }

        /**
         * Equal only when the other object has the same runtime class, each key is present in both
         * maps or in neither, and every value matches. Values are compared by null-safe equals,
         * and the int by ==. The action id is a constant of the class, so it matches whenever the
         * class check passed.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PaymentEnterAmountToPayeeDetailsDirections that = (PaymentEnterAmountToPayeeDetailsDirections) object;
            if (this.arguments.containsKey("paymentJourney") != that.arguments.containsKey("paymentJourney")) {
                return false;
            }
            // Null-safe comparison: if this value is null the other must also be null, otherwise
            // equals decides.
            if (getPaymentJourney() != null ? !getPaymentJourney().equals(that.getPaymentJourney()) : that.getPaymentJourney() != null) {
                return false;
            }
            if (this.arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
                return false;
            }
            if (getAccountIndex() != that.getAccountIndex()) {
                return false;
            }
            if (this.arguments.containsKey("payeeId") != that.arguments.containsKey("payeeId")) {
                return false;
            }
            if (getPayeeId() != null ? !getPayeeId().equals(that.getPayeeId()) : that.getPayeeId() != null) {
                return false;
            }
            if (this.arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
                return false;
            }
            if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
                return false;
            }
            if (this.arguments.containsKey("defaultMaxAmount") != that.arguments.containsKey("defaultMaxAmount")) {
                return false;
            }
            if (getDefaultMaxAmount() != null ? !getDefaultMaxAmount().equals(that.getDefaultMaxAmount()) : that.getDefaultMaxAmount() != null) {
                return false;
            }
            if (this.arguments.containsKey("availableBalance") != that.arguments.containsKey("availableBalance")) {
                return false;
            }
            if (getAvailableBalance() != null ? !getAvailableBalance().equals(that.getAvailableBalance()) : that.getAvailableBalance() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Folds the values with a multiply-by-31 scheme that starts from 1. The order is
         * paymentJourney, accountIndex, payeeId, transactionId, defaultMaxAmount,
         * availableBalance, then the action id, and a null value contributes 0. Equal requests
         * hash alike because equals compares the same values. The arithmetic wraps silently on int
         * overflow.
         */
        @Override
        public int hashCode() {
            int result;
            int result2;
            int result3;
            int result4;
            if (getPaymentJourney() != null) {
                result = getPaymentJourney().hashCode();
            } else {
                result = 0;
            }
            // (result + 31) * 31 equals (1 * 31 + result) * 31 in the 31-fold. Example: a journey
            // hash of 2, accountIndex 3 and payeeId null give ((2 + 31) * 31 + 3) * 31 + 0 = (1023
            // + 3) * 31 = 31806.
            int accountIndex = ((((result + 31) * 31) + getAccountIndex()) * 31) + (getPayeeId() != null ? getPayeeId().hashCode() : 0);
            if (getTransactionId() != null) {
                result2 = getTransactionId().hashCode();
            } else {
                result2 = 0;
            }
            // Multiplies by 31 ahead of the next term, so the following steps only need to add.
            int defaultMaxAmount = ((accountIndex * 31) + result2) * 31;
            if (getDefaultMaxAmount() != null) {
                result3 = getDefaultMaxAmount().hashCode();
            } else {
                result3 = 0;
            }
            int availableBalance = (defaultMaxAmount + result3) * 31;
            if (getAvailableBalance() != null) {
                result4 = getAvailableBalance().hashCode();
            } else {
                result4 = 0;
            }
            // The last step adds the action id with no trailing multiply.
            return ((availableBalance + result4) * 31) + getActionId();
        }

        /**
         * Builds a label and the field values for logging, with absent or null values shown as the
         * text null.
         */
        @Override
        public String toString() {
            return "ActionPaymentEnterAmountFragmentToPayeeDetailsFragment(actionId=" + getActionId() + "){paymentJourney=" + getPaymentJourney() + ", accountIndex=" + getAccountIndex() + ", payeeId=" + getPayeeId() + ", transactionId=" + getTransactionId() + ", defaultMaxAmount=" + getDefaultMaxAmount() + ", availableBalance=" + getAvailableBalance() + "}";
        }
    }

    /**
     * Request for the change-reference destination with five arguments: two required strings, two
     * optional strings and one boolean.
     */
    public static class PaymentEnterAmountToChangeReferenceDirections implements NavDirections {

        public final HashMap arguments = new HashMap();

        public PaymentEnterAmountToChangeReferenceDirections(@NonNull String payeeName,
                @Nullable String reference,
                @NonNull String referenceFlag,
                boolean canEditReference,
                @Nullable String cantEditReferenceReason) {

            // Only payeeName and referenceFlag are checked. reference and cantEditReferenceReason
            // are stored as given, null included, so their keys always exist.
            if (payeeName == null) {
                throw new IllegalArgumentException("Argument \"payeeName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("payeeName", payeeName);
            this.arguments.put("reference", reference);
            if (referenceFlag == null) {
                throw new IllegalArgumentException("Argument \"referenceFlag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("referenceFlag", referenceFlag);
            // Autoboxed to Boolean here, then unboxed by getCanEditReference and getArguments.
            this.arguments.put("canEditReference", canEditReference);
            this.arguments.put("cantEditReferenceReason", cantEditReferenceReason);
        }

        /**
         * Every value here is a String or a boolean, so each is written directly, with no
         * Parcelable or Serializable choice.
         */
        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("payeeName")) {
                result.putString("payeeName", (String) this.arguments.get("payeeName"));
            }
            if (this.arguments.containsKey("reference")) {
                result.putString("reference", (String) this.arguments.get("reference"));
            }
            if (this.arguments.containsKey("referenceFlag")) {
                result.putString("referenceFlag", (String) this.arguments.get("referenceFlag"));
            }
            if (this.arguments.containsKey("canEditReference")) {
                result.putBoolean("canEditReference", ((Boolean) this.arguments.get("canEditReference")).booleanValue());
            }
            if (this.arguments.containsKey("cantEditReferenceReason")) {
                result.putString("cantEditReferenceReason", (String) this.arguments.get("cantEditReferenceReason"));
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_paymentEnterAmountFragment_to_paymentChangeReferenceFragment;
        }

        @NonNull
        public String getPayeeName() {
            return (String) this.arguments.get("payeeName");
        }

        @Nullable
        public String getReference() {
            return (String) this.arguments.get("reference");
        }

        @NonNull
        public String getReferenceFlag() {
            return (String) this.arguments.get("referenceFlag");
        }

        /**
         * Unboxes the stored Boolean. The constructor always stores one.
         */
        public boolean getCanEditReference() {
            return ((Boolean) this.arguments.get("canEditReference")).booleanValue();
        }

        @Nullable
        public String getCantEditReferenceReason() {
            return (String) this.arguments.get("cantEditReferenceReason");
        }

        /**
         * Uses the same field-by-field rule as the payee-details request: key presence first, then
         * a null-safe value match, with the boolean compared by value.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PaymentEnterAmountToChangeReferenceDirections that = (PaymentEnterAmountToChangeReferenceDirections) object;
            if (this.arguments.containsKey("payeeName") != that.arguments.containsKey("payeeName")) {
                return false;
            }
            if (getPayeeName() != null ? !getPayeeName().equals(that.getPayeeName()) : that.getPayeeName() != null) {
                return false;
            }
            if (this.arguments.containsKey("reference") != that.arguments.containsKey("reference")) {
                return false;
            }
            if (getReference() != null ? !getReference().equals(that.getReference()) : that.getReference() != null) {
                return false;
            }
            if (this.arguments.containsKey("referenceFlag") != that.arguments.containsKey("referenceFlag")) {
                return false;
            }
            if (getReferenceFlag() != null ? !getReferenceFlag().equals(that.getReferenceFlag()) : that.getReferenceFlag() != null) {
                return false;
            }
            if (this.arguments.containsKey("canEditReference") != that.arguments.containsKey("canEditReference")) {
                return false;
            }
            if (getCanEditReference() != that.getCanEditReference()) {
                return false;
            }
            if (this.arguments.containsKey("cantEditReferenceReason") != that.arguments.containsKey("cantEditReferenceReason")) {
                return false;
            }
            if (getCantEditReferenceReason() != null ? !getCantEditReferenceReason().equals(that.getCantEditReferenceReason()) : that.getCantEditReferenceReason() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result;
            int result2;
            if (getPayeeName() != null) {
                result = getPayeeName().hashCode();
            } else {
                result = 0;
            }
            // Example: a payeeName hash of 1 and a null reference give (1 + 31) * 31 + 0 = 992.
            int reference = ((result + 31) * 31) + (getReference() != null ? getReference().hashCode() : 0);
            if (getReferenceFlag() != null) {
                result2 = getReferenceFlag().hashCode();
            } else {
                result2 = 0;
            }
            // The boolean adds 1 when true and 0 when false, and the final * 31 leaves room for
            // the action id added next. Continuing with reference 992, a referenceFlag hash of 0,
            // canEditReference true and a null reason: 992 * 31 = 30752, * 31 = 953312, + 1 =
            // 953313, * 31 = 29552703, + 0, then * 31 = 916133793.
            int reference2 = ((((((reference * 31) + result2) * 31) + (getCanEditReference() ? 1 : 0)) * 31) + (getCantEditReferenceReason() != null ? getCantEditReferenceReason().hashCode() : 0)) * 31;
            return reference2 + getActionId();
        }

        @Override
        public String toString() {
            return "ActionPaymentEnterAmountFragmentToPaymentChangeReferenceFragment(actionId=" + getActionId() + "){payeeName=" + getPayeeName() + ", reference=" + getReference() + ", referenceFlag=" + getReferenceFlag() + ", canEditReference=" + getCanEditReference() + ", cantEditReferenceReason=" + getCantEditReferenceReason() + "}";
        }
    }

    /**
     * Request for the payment-error destination carrying a single required PaymentErrorType.
     */
    public static class PaymentEnterAmountToPaymentErrorDirections implements NavDirections {

        public final HashMap arguments = new HashMap();

        /**
         * The parameter, the map key and the error message all use the name paymentError.
         */
        public PaymentEnterAmountToPaymentErrorDirections(@NonNull PaymentErrorType paymentError) {
            if (paymentError == null) {
                throw new IllegalArgumentException("Argument \"paymentError\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentError", paymentError);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("paymentError")) {
                PaymentErrorType paymentError = (PaymentErrorType) this.arguments.get("paymentError");
                // Uses the same Parcelable, Serializable or throw choice as for PaymentJourney. A
                // constructor-built instance never holds null here, so the class checks alone
                // decide the branch.
                if (Parcelable.class.isAssignableFrom(PaymentErrorType.class) || paymentError == null) {
                    result.putParcelable("paymentError", (Parcelable) Parcelable.class.cast(paymentError));
                } else if (Serializable.class.isAssignableFrom(PaymentErrorType.class)) {
                    result.putSerializable("paymentError", (Serializable) Serializable.class.cast(paymentError));
                } else {
                    throw new UnsupportedOperationException(PaymentErrorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_paymentEnterAmountFragment_to_paymentErrorFragment;
        }

        @NonNull
        public PaymentErrorType getPaymentError() {
            return (PaymentErrorType) this.arguments.get("paymentError");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PaymentEnterAmountToPaymentErrorDirections that = (PaymentEnterAmountToPaymentErrorDirections) object;
            if (this.arguments.containsKey("paymentError") != that.arguments.containsKey("paymentError")) {
                return false;
            }
            if (getPaymentError() != null ? !getPaymentError().equals(that.getPaymentError()) : that.getPaymentError() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Computed as (h + 31) * 31 + actionId. With a value hash of 0 this is 961 plus the action
         * id.
         */
        @Override
        public int hashCode() {
            return (((getPaymentError() != null ? getPaymentError().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionPaymentEnterAmountFragmentToPaymentErrorFragment(actionId=" + getActionId() + "){paymentError=" + getPaymentError() + "}";
        }
    }

    /**
     * Request for the review-details destination. Besides its two constructor arguments it reports
     * a third, createPaymentDetailString, which the constructor never stores.
     */
    public static class PaymentEnterAmountToPaymentReviewDetailsDirections implements NavDirections {

        public final HashMap arguments = new HashMap();

        public PaymentEnterAmountToPaymentReviewDetailsDirections(@NonNull PaymentJourney paymentJourney,
                @Nullable CreatePaymentDetails createPaymentDetails) {

            // Only paymentJourney is checked. createPaymentDetails is stored as given, and it may
            // be null.
            if (paymentJourney == null) {
                throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentJourney", paymentJourney);
            // Stored even when null. In that case getArguments takes the putParcelable branch
            // because the value is null, and writes a null parcelable under the key.
            this.arguments.put("createPaymentDetails", createPaymentDetails);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("paymentJourney")) {
                PaymentJourney paymentJourney = (PaymentJourney) this.arguments.get("paymentJourney");
                if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
                    result.putParcelable("paymentJourney", (Parcelable) Parcelable.class.cast(paymentJourney));
                } else if (Serializable.class.isAssignableFrom(PaymentJourney.class)) {
                    result.putSerializable("paymentJourney", (Serializable) Serializable.class.cast(paymentJourney));
                } else {
                    throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // The same per-type choice as for the journey is applied to the details type. Its
            // Parcelable or Serializable branch is fixed by the class, and only a null value
            // always falls into the first branch.
            if (this.arguments.containsKey("createPaymentDetails")) {
                CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails) this.arguments.get("createPaymentDetails");
                if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
                    result.putParcelable("createPaymentDetails", (Parcelable) Parcelable.class.cast(createPaymentDetails));
                } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
                    result.putSerializable("createPaymentDetails", (Serializable) Serializable.class.cast(createPaymentDetails));
                } else {
                    throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // The constructor never puts this key, so unless code adds it to the public map, the
            // bundle gets the key with a null string. Either way the key is written, so the
            // receiver always finds it.
            if (this.arguments.containsKey("createPaymentDetailString")) {
                result.putString("createPaymentDetailString", (String) this.arguments.get("createPaymentDetailString"));
            } else {
                result.putString("createPaymentDetailString", null);
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_paymentEnterAmountFragment_to_paymentReviewDetailsFragment;
        }

        @NonNull
        public PaymentJourney getPaymentJourney() {
            return (PaymentJourney) this.arguments.get("paymentJourney");
        }

        @Nullable
        public CreatePaymentDetails getCreatePaymentDetails() {
            return (CreatePaymentDetails) this.arguments.get("createPaymentDetails");
        }

        /**
         * Returns null unless the key was added to the map directly.
         */
        @Nullable
        public String getCreatePaymentDetailString() {
            return (String) this.arguments.get("createPaymentDetailString");
        }

        /**
         * Also compares the presence and value of createPaymentDetailString. For two
         * constructor-built instances these are both absent and null, so they never cause a
         * mismatch.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PaymentEnterAmountToPaymentReviewDetailsDirections that = (PaymentEnterAmountToPaymentReviewDetailsDirections) object;
            if (this.arguments.containsKey("paymentJourney") != that.arguments.containsKey("paymentJourney")) {
                return false;
            }
            if (getPaymentJourney() != null ? !getPaymentJourney().equals(that.getPaymentJourney()) : that.getPaymentJourney() != null) {
                return false;
            }
            if (this.arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
                return false;
            }
            if (getCreatePaymentDetails() != null ? !getCreatePaymentDetails().equals(that.getCreatePaymentDetails()) : that.getCreatePaymentDetails() != null) {
                return false;
            }
            if (this.arguments.containsKey("createPaymentDetailString") != that.arguments.containsKey("createPaymentDetailString")) {
                return false;
            }
            if (getCreatePaymentDetailString() != null ? !getCreatePaymentDetailString().equals(that.getCreatePaymentDetailString()) : that.getCreatePaymentDetailString() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result;
            int result2;
            if (getPaymentJourney() != null) {
                result = getPaymentJourney().hashCode();
            } else {
                result = 0;
            }
            // Folds the journey hash and the details hash, with null details adding 0. Example
            // with both hashes 0: (0 + 31) * 31 + 0 = 961.
            int result3 = ((result + 31) * 31) + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
            if (getCreatePaymentDetailString() != null) {
                result2 = getCreatePaymentDetailString().hashCode();
            } else {
                result2 = 0;
            }
            // Adds the string hash, then multiplies by 31. With all hashes 0 this gives (961 * 31
            // + 0) * 31 = 923521, before the action id is added.
            int result4 = ((result3 * 31) + result2) * 31;
            return result4 + getActionId();
        }

        @Override
        public String toString() {
            return "ActionPaymentEnterAmountFragmentToPaymentReviewDetailsFragment(actionId=" + getActionId() + "){paymentJourney=" + getPaymentJourney() + ", createPaymentDetails=" + getCreatePaymentDetails() + ", createPaymentDetailString=" + getCreatePaymentDetailString() + "}";
        }
    }

    /**
     * Request for the limit-information destination. Only the type is required; the three strings
     * are optional and isAmendStandingOrder is a primitive flag.
     */
    public static class PaymentEnterAmountToRbpLimitInformationDirections implements NavDirections {

        public final HashMap arguments = new HashMap();

        public PaymentEnterAmountToRbpLimitInformationDirections(@NonNull RbpLimitInformationType rbpLimitInformationType,
                @Nullable String limit,
                @Nullable String limitReason,
                @Nullable String availableBalance,
                boolean isAmendStandingOrder) {

            // Only the type is checked. The three strings are stored as given, null included, so
            // all five keys are always present.
            if (rbpLimitInformationType == null) {
                throw new IllegalArgumentException("Argument \"rbpLimitInformationType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("rbpLimitInformationType", rbpLimitInformationType);
            this.arguments.put("limit", limit);
            this.arguments.put("limitReason", limitReason);
            // availableBalance may be null here, whereas the payee-details request rejects null
            // for its argument of the same name.
            this.arguments.put("availableBalance", availableBalance);
            this.arguments.put("isAmendStandingOrder", isAmendStandingOrder);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("rbpLimitInformationType")) {
                RbpLimitInformationType rbpLimitInformationType = (RbpLimitInformationType) this.arguments.get("rbpLimitInformationType");
                // Makes the same Parcelable, Serializable or throw choice for
                // RbpLimitInformationType, decided by the class for any non-null value.
                if (Parcelable.class.isAssignableFrom(RbpLimitInformationType.class) || rbpLimitInformationType == null) {
                    result.putParcelable("rbpLimitInformationType", (Parcelable) Parcelable.class.cast(rbpLimitInformationType));
                } else if (Serializable.class.isAssignableFrom(RbpLimitInformationType.class)) {
                    result.putSerializable("rbpLimitInformationType", (Serializable) Serializable.class.cast(rbpLimitInformationType));
                } else {
                    throw new UnsupportedOperationException(RbpLimitInformationType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("limit")) {
                result.putString("limit", (String) this.arguments.get("limit"));
            }
            if (this.arguments.containsKey("limitReason")) {
                result.putString("limitReason", (String) this.arguments.get("limitReason"));
            }
            if (this.arguments.containsKey("availableBalance")) {
                result.putString("availableBalance", (String) this.arguments.get("availableBalance"));
            }
            // Unboxes the Boolean that the constructor always stores.
            if (this.arguments.containsKey("isAmendStandingOrder")) {
                result.putBoolean("isAmendStandingOrder", ((Boolean) this.arguments.get("isAmendStandingOrder")).booleanValue());
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_paymentEnterAmountFragment_to_rbpLimitInformationFragment;
        }

        @NonNull
        public RbpLimitInformationType getRbpLimitInformationType() {
            return (RbpLimitInformationType) this.arguments.get("rbpLimitInformationType");
        }

        @Nullable
        public String getLimit() {
            return (String) this.arguments.get("limit");
        }

        @Nullable
        public String getLimitReason() {
            return (String) this.arguments.get("limitReason");
        }

        @Nullable
        public String getAvailableBalance() {
            return (String) this.arguments.get("availableBalance");
        }

        /**
         * Unboxes the stored Boolean. This throws NullPointerException only if the key was removed
         * from the public map.
         */
        public boolean getIsAmendStandingOrder() {
            return ((Boolean) this.arguments.get("isAmendStandingOrder")).booleanValue();
        }

        /**
         * Key presence first, then values: null-safe equals for the type and the strings, == for
         * the flag, and finally the constant action id.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PaymentEnterAmountToRbpLimitInformationDirections that = (PaymentEnterAmountToRbpLimitInformationDirections) object;
            if (this.arguments.containsKey("rbpLimitInformationType") != that.arguments.containsKey("rbpLimitInformationType")) {
                return false;
            }
            if (getRbpLimitInformationType() != null ? !getRbpLimitInformationType().equals(that.getRbpLimitInformationType()) : that.getRbpLimitInformationType() != null) {
                return false;
            }
            if (this.arguments.containsKey("limit") != that.arguments.containsKey("limit")) {
                return false;
            }
            if (getLimit() != null ? !getLimit().equals(that.getLimit()) : that.getLimit() != null) {
                return false;
            }
            if (this.arguments.containsKey("limitReason") != that.arguments.containsKey("limitReason")) {
                return false;
            }
            if (getLimitReason() != null ? !getLimitReason().equals(that.getLimitReason()) : that.getLimitReason() != null) {
                return false;
            }
            if (this.arguments.containsKey("availableBalance") != that.arguments.containsKey("availableBalance")) {
                return false;
            }
            if (getAvailableBalance() != null ? !getAvailableBalance().equals(that.getAvailableBalance()) : that.getAvailableBalance() != null) {
                return false;
            }
            if (this.arguments.containsKey("isAmendStandingOrder") != that.arguments.containsKey("isAmendStandingOrder")) {
                return false;
            }
            if (getIsAmendStandingOrder() != that.getIsAmendStandingOrder()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result;
            int result2;
            int result3;
            if (getRbpLimitInformationType() != null) {
                result = getRbpLimitInformationType().hashCode();
            } else {
                result = 0;
            }
            // Starts the fold from the type hash and adds the limit hash, with null adding 0. With
            // both hashes 0 this gives 961.
            int result4 = ((result + 31) * 31) + (getLimit() != null ? getLimit().hashCode() : 0);
            if (getLimitReason() != null) {
                result2 = getLimitReason().hashCode();
            } else {
                result2 = 0;
            }
            int result5 = (result4 * 31) + result2;
            if (getAvailableBalance() != null) {
                result3 = getAvailableBalance().hashCode();
            } else {
                result3 = 0;
            }
            // The flag adds 1 when true. Example with every hash 0 and isAmendStandingOrder true:
            // result5 is 961 * 31 = 29791, then 29791 * 31 = 923521, * 31 = 28629151, + 1 =
            // 28629152, * 31 = 887503712, before the action id is added.
            int result6 = ((((result5 * 31) + result3) * 31) + (getIsAmendStandingOrder() ? 1 : 0)) * 31;
            return result6 + getActionId();
        }

        @Override
        public String toString() {
            return "ActionPaymentEnterAmountFragmentToRbpLimitInformationFragment(actionId=" + getActionId() + "){rbpLimitInformationType=" + getRbpLimitInformationType() + ", limit=" + getLimit() + ", limitReason=" + getLimitReason() + ", availableBalance=" + getAvailableBalance() + ", isAmendStandingOrder=" + getIsAmendStandingOrder() + "}";
        }
    }

    /**
     * Request for the when-to-pay destination. Both arguments are required, so unlike review
     * details, a constructor-built instance never holds null details.
     */
    public static class PaymentEnterAmountToWhenToPayDirections implements NavDirections {

        public final HashMap arguments = new HashMap();

        public PaymentEnterAmountToWhenToPayDirections(@NonNull PaymentJourney paymentJourney,
                @NonNull CreatePaymentDetails createPaymentDetails) {

            if (paymentJourney == null) {
                throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentJourney", paymentJourney);
            // paymentJourney is already in the map before this check, but a throw here discards
            // the object, so no caller ever sees a partial request.
            if (createPaymentDetails == null) {
                throw new IllegalArgumentException("Argument \"createPaymentDetails\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("createPaymentDetails", createPaymentDetails);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("paymentJourney")) {
                PaymentJourney paymentJourney = (PaymentJourney) this.arguments.get("paymentJourney");
                if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
                    result.putParcelable("paymentJourney", (Parcelable) Parcelable.class.cast(paymentJourney));
                } else if (Serializable.class.isAssignableFrom(PaymentJourney.class)) {
                    result.putSerializable("paymentJourney", (Serializable) Serializable.class.cast(paymentJourney));
                } else {
                    throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("createPaymentDetails")) {
                CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails) this.arguments.get("createPaymentDetails");
                // For constructor-built instances the value is non-null, so the class checks alone
                // choose between Parcelable and Serializable, or throw if the class implements
                // neither.
                if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
                    result.putParcelable("createPaymentDetails", (Parcelable) Parcelable.class.cast(createPaymentDetails));
                } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
                    result.putSerializable("createPaymentDetails", (Serializable) Serializable.class.cast(createPaymentDetails));
                } else {
                    throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_paymentEnterAmountFragment_to_whenToPayFragment;
        }

        @NonNull
        public PaymentJourney getPaymentJourney() {
            return (PaymentJourney) this.arguments.get("paymentJourney");
        }

        @NonNull
        public CreatePaymentDetails getCreatePaymentDetails() {
            return (CreatePaymentDetails) this.arguments.get("createPaymentDetails");
        }

        /**
         * Compares key presence and null-safe values for both arguments, then the constant action
         * id. A different runtime class is never equal.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PaymentEnterAmountToWhenToPayDirections that = (PaymentEnterAmountToWhenToPayDirections) object;
            if (this.arguments.containsKey("paymentJourney") != that.arguments.containsKey("paymentJourney")) {
                return false;
            }
            if (getPaymentJourney() != null ? !getPaymentJourney().equals(that.getPaymentJourney()) : that.getPaymentJourney() != null) {
                return false;
            }
            if (this.arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
                return false;
            }
            if (getCreatePaymentDetails() != null ? !getCreatePaymentDetails().equals(that.getCreatePaymentDetails()) : that.getCreatePaymentDetails() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result;
            if (getPaymentJourney() != null) {
                result = getPaymentJourney().hashCode();
            } else {
                result = 0;
            }
            // Example with both hashes 0: (0 + 31) * 31 + 0 = 961. The return line then gives 961
            // * 31 = 29791 plus the action id.
            int result3 = ((result + 31) * 31) + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
            return (result3 * 31) + getActionId();
        }

        /**
         * Shows the action id and both arguments for logging, reading them through the getters.
         */
        @Override
        public String toString() {
            return "ActionPaymentEnterAmountFragmentToWhenToPayFragment(actionId=" + getActionId() + "){paymentJourney=" + getPaymentJourney() + ", createPaymentDetails=" + getCreatePaymentDetails() + "}";
        }
    }
}
