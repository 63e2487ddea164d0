/*
 * Builds the navigation request that moves from the payment review details fragment to payment
 * submission, carrying a required payment journey and optional payment details. The factory hands
 * both values to the action's constructor, which rejects a null journey and stores both in a map
 * keyed by argument name. The navigation framework then uses getActionId and getArguments. The
 * getters, equals, hashCode and toString all read that same map. The details value is stored even
 * when null, so the Bundle always holds both keys.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails;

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

public class PaymentReviewDetailsFragmentDirections {
  @NonNull
  public static ActionPaymentReviewDetailsFragmentToPaymentSubmission toPaymentSubmissionFragment(
      @NonNull PaymentJourney paymentJourney,
      @Nullable CreatePaymentDetails createPaymentDetails) {
    return new ActionPaymentReviewDetailsFragmentToPaymentSubmission(paymentJourney, createPaymentDetails);
  }

  public static class ActionPaymentReviewDetailsFragmentToPaymentSubmission implements NavDirections {
    /**
     * Maps argument name to value; values are cast back to PaymentJourney and CreatePaymentDetails
     * on read, so each key must hold its declared type.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionPaymentReviewDetailsFragmentToPaymentSubmission(
        @NonNull PaymentJourney paymentJourney,
        @Nullable CreatePaymentDetails createPaymentDetails) {
      // A runtime check is needed because the @NonNull annotation alone does not block a null.
      if (paymentJourney == null) {
        throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentJourney", paymentJourney);
      // Stored even when null, so getArguments writes the key and two actions without details
      // compare equal.
      this.arguments.put("createPaymentDetails", createPaymentDetails);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("paymentJourney")) {
        PaymentJourney paymentJourney = (PaymentJourney) arguments.get("paymentJourney");
        // The declared class decides the encoding: Parcelable types are parceled, otherwise
        // Serializable ones are serialized. A null value is routed to putParcelable.
        if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
          __result.putParcelable("paymentJourney", Parcelable.class.cast(paymentJourney));
        } else if (Serializable.class.isAssignableFrom(PaymentJourney.class)) {
          __result.putSerializable("paymentJourney", Serializable.class.cast(paymentJourney));
        } else {
          throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("createPaymentDetails")) {
        CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails) arguments.get("createPaymentDetails");
        // Same rule for the payment details. A null value is stored as a null entry, which
        // Bundle.getParcelable returns as null on the receiving side.
        if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
          __result.putParcelable("createPaymentDetails", Parcelable.class.cast(createPaymentDetails));
        } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
          __result.putSerializable("createPaymentDetails", Serializable.class.cast(createPaymentDetails));
        } else {
          // Thrown only if CreatePaymentDetails is neither Parcelable nor Serializable, at the
          // moment the Bundle is built.
          throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentReviewDetailsFragment_to_paymentSubmissionFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentJourney getPaymentJourney() {
      return (PaymentJourney) arguments.get("paymentJourney");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CreatePaymentDetails getCreatePaymentDetails() {
      // May return null, since the factory accepts null details.
      return (CreatePaymentDetails) arguments.get("createPaymentDetails");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPaymentReviewDetailsFragmentToPaymentSubmission that = (ActionPaymentReviewDetailsFragmentToPaymentSubmission) object;
      // Presence is compared before value for each key, so a missing key and a null value are
      // treated as different.
      if (arguments.containsKey("paymentJourney") != that.arguments.containsKey("paymentJourney")) {
        return false;
      }
      if (getPaymentJourney() != null ? !getPaymentJourney().equals(that.getPaymentJourney()) : that.getPaymentJourney() != null) {
        return false;
      }
      if (arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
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
      int __result = 1;
      // Combines the journey, the details and the action id with the 31 multiplier, counting null
      // as 0, to stay consistent with equals.
      __result = 31 * __result + (getPaymentJourney() != null ? getPaymentJourney().hashCode() : 0);
      __result = 31 * __result + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionPaymentReviewDetailsFragmentToPaymentSubmissionFragment(actionId=" + getActionId() + "){"
          + "paymentJourney=" + getPaymentJourney()
          + ", createPaymentDetails=" + getCreatePaymentDetails()
          + "}";
    }
  }
}
