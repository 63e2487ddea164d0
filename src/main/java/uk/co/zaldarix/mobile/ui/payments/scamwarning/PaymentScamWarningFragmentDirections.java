/*
 * Builds the navigation requests out of the screen whose action ids start with
 * paymentScamWarningFragment. Two of them carry only an action id, and one goes to the review
 * details screen with a payment journey and optional payment details. That request stores its
 * values in a public map. getArguments turns each object value into a Parcelable or Serializable
 * bundle entry depending on the interfaces its declared type implements. The request also exposes
 * createPaymentDetailString, which the constructor does not set, but getArguments writes that key
 * as a null string whenever the map has no entry for it.
 */
package uk.co.zaldarix.mobile.ui.payments.scamwarning;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.PaymentJourney;
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails;

public class PaymentScamWarningFragmentDirections {
  @NonNull
  public static NavDirections toScamCheckerService() {
    // No arguments go with this action, so the destination sees an empty bundle.
    return new ActionOnlyNavDirections(R.id.action_paymentScamWarningFragment_to_scamCheckerServiceFragment);
  }

  @NonNull
  public static NavDirections toPaymentCancellation() {
    return new ActionOnlyNavDirections(R.id.action_paymentScamWarningFragment_to_paymentCancellationFragment);
  }

  @NonNull
  public static ActionPaymentScamWarningFragmentToPaymentReviewDetailsFragment toPaymentReviewDetails(
      @NonNull PaymentJourney paymentJourney, @Nullable CreatePaymentDetails createPaymentDetails) {
    // Only paymentJourney must be non-null. createPaymentDetails may be null and is kept as null.
    return new ActionPaymentScamWarningFragmentToPaymentReviewDetailsFragment(paymentJourney, createPaymentDetails);
  }

  public static class ActionPaymentScamWarningFragmentToPaymentReviewDetailsFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPaymentScamWarningFragmentToPaymentReviewDetailsFragment(
        @NonNull PaymentJourney paymentJourney, @Nullable CreatePaymentDetails createPaymentDetails) {
      if (paymentJourney == null) {
        throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentJourney", paymentJourney);
      // Stored even when null, so the key is present for equals and the bundle gets a null
      // Parcelable or Serializable entry under it.
      this.arguments.put("createPaymentDetails", createPaymentDetails);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("paymentJourney")) {
        PaymentJourney paymentJourney = (PaymentJourney) arguments.get("paymentJourney");
        // paymentJourney is non-null after construction, so the branch depends only on its type.
        // If PaymentJourney is an enum, it takes the Serializable branch.
        if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
          __result.putParcelable("paymentJourney", (Parcelable) Parcelable.class.cast(paymentJourney));
        } else if (Serializable.class.isAssignableFrom(PaymentJourney.class)) {
          __result.putSerializable("paymentJourney", (Serializable) Serializable.class.cast(paymentJourney));
        } else {
          throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("createPaymentDetails")) {
        CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails) arguments.get("createPaymentDetails");
        // A null payment details value goes in with putParcelable whatever interfaces the type
        // implements.
        if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
          __result.putParcelable("createPaymentDetails", (Parcelable) Parcelable.class.cast(createPaymentDetails));
        } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
          __result.putSerializable("createPaymentDetails", (Serializable) Serializable.class.cast(createPaymentDetails));
        } else {
          throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The only key with a default. When the map has no entry, the bundle still receives the key
      // holding null, so the destination finds it in both cases.
      if (arguments.containsKey("createPaymentDetailString")) {
        String createPaymentDetailString = (String) arguments.get("createPaymentDetailString");
        __result.putString("createPaymentDetailString", createPaymentDetailString);
      } else {
        __result.putString("createPaymentDetailString", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_paymentScamWarningFragment_to_paymentReviewDetailsFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PaymentJourney getPaymentJourney() {
      return (PaymentJourney) arguments.get("paymentJourney");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public CreatePaymentDetails getCreatePaymentDetails() {
      return (CreatePaymentDetails) arguments.get("createPaymentDetails");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getCreatePaymentDetailString() {
      // Returns null when the map has no entry for this key, matching the null default that
      // getArguments writes.
      return (String) arguments.get("createPaymentDetailString");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPaymentScamWarningFragmentToPaymentReviewDetailsFragment that = (ActionPaymentScamWarningFragmentToPaymentReviewDetailsFragment) object;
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
      // Presence is compared too, so an explicit null entry and no entry make the requests
      // unequal, even though both produce the same bundle and the same hash.
      if (arguments.containsKey("createPaymentDetailString") != that.arguments.containsKey("createPaymentDetailString")) {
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
      int result = 1;
      // Gives 923521 + 29791·h(journey) + 961·h(details) + 31·h(detailString) + actionId. With
      // null details and no string, only the journey and the action id contribute.
      result = 31 * result + (getPaymentJourney() != null ? getPaymentJourney().hashCode() : 0);
      result = 31 * result + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
      result = 31 * result + (getCreatePaymentDetailString() != null ? getCreatePaymentDetailString().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Calls toString on both PaymentJourney and CreatePaymentDetails, so their output appears in
      // this text.
      return "ActionPaymentScamWarningFragmentToPaymentReviewDetailsFragment(actionId=" + getActionId() + "){"
          + "paymentJourney=" + getPaymentJourney()
          + ", createPaymentDetails=" + getCreatePaymentDetails()
          + ", createPaymentDetailString=" + getCreatePaymentDetailString()
          + "}";
    }
  }
}
