/*
 * Builds the single navigation request out of the screen whose action ids start with
 * paymentChannelFragment, which leads to the scam warning screen. The factory passes the payment
 * details, a purpose title and an optional channel title to the constructor. The constructor
 * checks them and stores them in a public map keyed by argument name. getArguments later copies
 * them into a new Bundle under the same keys. Whether the payment details go in as a Parcelable or
 * a Serializable depends on which interface CreatePaymentDetails implements, and that is decided
 * when the bundle is built, not when the request is created.
 */
package uk.co.zaldarix.mobile.ui.payments.scamwarning;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails;

public class PaymentChannelFragmentDirections {
  @NonNull
  public static ActionPaymentChannelFragmentToPaymentScamWarningFragment toPaymentScamWarning(
      @NonNull CreatePaymentDetails createPaymentDetails, @NonNull String paymentPurposeTitle,
      @Nullable String paymentChannelTitle) {
    // Both non-null arguments are checked in the constructor, so passing a null here fails at this
    // call with IllegalArgumentException naming the argument.
    return new ActionPaymentChannelFragmentToPaymentScamWarningFragment(createPaymentDetails, paymentPurposeTitle, paymentChannelTitle);
  }

  public static class ActionPaymentChannelFragmentToPaymentScamWarningFragment implements NavDirections {
    /**
     * Keys in this map are the same names getArguments writes to the bundle, so the receiving
     * screen reads values under these exact strings.
     */
    public final HashMap arguments = new HashMap();

    public ActionPaymentChannelFragmentToPaymentScamWarningFragment(
        @NonNull CreatePaymentDetails createPaymentDetails, @NonNull String paymentPurposeTitle,
        @Nullable String paymentChannelTitle) {
      // Each required argument is checked just before it is stored. paymentChannelTitle has no
      // check and may be stored as null.
      if (createPaymentDetails == null) {
        throw new IllegalArgumentException("Argument \"createPaymentDetails\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("createPaymentDetails", createPaymentDetails);
      if (paymentPurposeTitle == null) {
        throw new IllegalArgumentException("Argument \"paymentPurposeTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentPurposeTitle", paymentPurposeTitle);
      // Stored even when null, so containsKey is true and getArguments writes the key to the
      // bundle as a null string.
      this.arguments.put("paymentChannelTitle", paymentChannelTitle);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("createPaymentDetails")) {
        CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails) arguments.get("createPaymentDetails");
        // The test is on the declared class, not the runtime value. If CreatePaymentDetails
        // implements Parcelable, or the value is null, the value goes in with putParcelable, and a
        // null casts without error.
        if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
          __result.putParcelable("createPaymentDetails", (Parcelable) Parcelable.class.cast(createPaymentDetails));
        } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
          __result.putSerializable("createPaymentDetails", (Serializable) Serializable.class.cast(createPaymentDetails));
        } else {
          // Reached only when the type implements neither interface. Construction still succeeds,
          // and each getArguments call then throws.
          throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("paymentPurposeTitle")) {
        String paymentPurposeTitle = (String) arguments.get("paymentPurposeTitle");
        __result.putString("paymentPurposeTitle", paymentPurposeTitle);
      }
      if (arguments.containsKey("paymentChannelTitle")) {
        String paymentChannelTitle = (String) arguments.get("paymentChannelTitle");
        __result.putString("paymentChannelTitle", paymentChannelTitle);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_paymentChannelFragment_to_paymentScamWarningFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public CreatePaymentDetails getCreatePaymentDetails() {
      return (CreatePaymentDetails) arguments.get("createPaymentDetails");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getPaymentPurposeTitle() {
      return (String) arguments.get("paymentPurposeTitle");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getPaymentChannelTitle() {
      return (String) arguments.get("paymentChannelTitle");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPaymentChannelFragmentToPaymentScamWarningFragment that = (ActionPaymentChannelFragmentToPaymentScamWarningFragment) object;
      if (arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
        return false;
      }
      // Payment details and titles are compared with their own equals, so two separately built
      // requests with equal values compare equal.
      if (getCreatePaymentDetails() != null ? !getCreatePaymentDetails().equals(that.getCreatePaymentDetails()) : that.getCreatePaymentDetails() != null) {
        return false;
      }
      if (arguments.containsKey("paymentPurposeTitle") != that.arguments.containsKey("paymentPurposeTitle")) {
        return false;
      }
      if (getPaymentPurposeTitle() != null ? !getPaymentPurposeTitle().equals(that.getPaymentPurposeTitle()) : that.getPaymentPurposeTitle() != null) {
        return false;
      }
      if (arguments.containsKey("paymentChannelTitle") != that.arguments.containsKey("paymentChannelTitle")) {
        return false;
      }
      if (getPaymentChannelTitle() != null ? !getPaymentChannelTitle().equals(that.getPaymentChannelTitle()) : that.getPaymentChannelTitle() != null) {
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
      // Fields are folded in the order details, purpose title, channel title, action id. This
      // gives 923521 + 29791·h(details) + 961·h(purpose) + 31·h(channel) + actionId, wrapping on
      // overflow. A null channel title adds 0.
      result = 31 * result + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
      result = 31 * result + (getPaymentPurposeTitle() != null ? getPaymentPurposeTitle().hashCode() : 0);
      result = 31 * result + (getPaymentChannelTitle() != null ? getPaymentChannelTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Includes whatever CreatePaymentDetails.toString returns, so that text appears wherever
      // this string is printed.
      return "ActionPaymentChannelFragmentToPaymentScamWarningFragment(actionId=" + getActionId() + "){"
          + "createPaymentDetails=" + getCreatePaymentDetails()
          + ", paymentPurposeTitle=" + getPaymentPurposeTitle()
          + ", paymentChannelTitle=" + getPaymentChannelTitle()
          + "}";
    }
  }
}
