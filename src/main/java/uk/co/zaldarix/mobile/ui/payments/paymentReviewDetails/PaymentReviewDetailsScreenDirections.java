/*
 * Builds the navigation request from the payment review details screen to payment submission, with
 * the same arguments and checks as PaymentReviewDetailsFragmentDirections but its own action id
 * and toString label. The factory passes a required journey and optional details to the
 * constructor, which rejects a null journey and stores both in a map keyed by argument name. The
 * navigation framework reads getActionId and the Bundle from getArguments, while the getters,
 * equals and hashCode read the map directly. Because the id differs, an action from this class
 * never equals one from the fragment version, and the getClass check rejects it before any values
 * are compared.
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

public class PaymentReviewDetailsScreenDirections {
  @NonNull
  public static ActionPaymentReviewDetailsScreenToPaymentSubmission toPaymentSubmissionScreen(
      @NonNull PaymentJourney paymentJourney,
      @Nullable CreatePaymentDetails createPaymentDetails) {
    return new ActionPaymentReviewDetailsScreenToPaymentSubmission(paymentJourney, createPaymentDetails);
  }

  public static class ActionPaymentReviewDetailsScreenToPaymentSubmission implements NavDirections {
    /**
     * Maps argument name to value; reads cast values back to their declared types, so each key
     * must keep its declared type.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionPaymentReviewDetailsScreenToPaymentSubmission(
        @NonNull PaymentJourney paymentJourney,
        @Nullable CreatePaymentDetails createPaymentDetails) {
      // Fails fast at construction time, so a missing journey is caught before navigation starts.
      if (paymentJourney == null) {
        throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentJourney", paymentJourney);
      // The details key is always written, even as null, which keeps both keys present for
      // getArguments and equals.
      this.arguments.put("createPaymentDetails", createPaymentDetails);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("paymentJourney")) {
        PaymentJourney paymentJourney = (PaymentJourney) arguments.get("paymentJourney");
        // Encoding depends on the declared class: Parcelable is preferred, Serializable is the
        // fallback, and null always takes the Parcelable path.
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
        // The payment details follow the same rule; a null value becomes a null Bundle entry
        // rather than an absent key.
        if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
          __result.putParcelable("createPaymentDetails", Parcelable.class.cast(createPaymentDetails));
        } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
          __result.putSerializable("createPaymentDetails", Serializable.class.cast(createPaymentDetails));
        } else {
          // Reached only when CreatePaymentDetails has neither interface, and only when the Bundle
          // is built.
          throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Differs from the fragment version's id, which is what routes this action from the screen
      // destination.
      return R.id.action_paymentReviewDetailsScreen_to_paymentSubmissionFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentJourney getPaymentJourney() {
      return (PaymentJourney) arguments.get("paymentJourney");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CreatePaymentDetails getCreatePaymentDetails() {
      // Nullable, since the factory allows the details to be omitted.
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
      ActionPaymentReviewDetailsScreenToPaymentSubmission that = (ActionPaymentReviewDetailsScreenToPaymentSubmission) object;
      // Each key is compared for presence and then for value, returning false on the first
      // difference.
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
      // Hashes the same fields that equals compares, with null counting as 0, and int overflow
      // wraps without error.
      __result = 31 * __result + (getPaymentJourney() != null ? getPaymentJourney().hashCode() : 0);
      __result = 31 * __result + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionPaymentReviewDetailsScreenToPaymentSubmissionFragment(actionId=" + getActionId() + "){"
          + "paymentJourney=" + getPaymentJourney()
          + ", createPaymentDetails=" + getCreatePaymentDetails()
          + "}";
    }
  }
}
