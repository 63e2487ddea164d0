/*
 * Builds the two navigation requests out of the screen whose action ids start with
 * paymentPurposeFragment. One goes to the channel screen with the payment details and a purpose
 * title. The other goes straight to the scam warning screen and adds an optional channel title.
 * Both classes keep their values in a public map keyed by argument name: the constructor fills it
 * after null checks, the getters read it back with casts, and getArguments copies it into a Bundle
 * under the same keys. equals, hashCode and toString all go through the getters and the map, so
 * they reflect its contents at the time of the call.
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

public class PaymentPurposeFragmentDirections {
  @NonNull
  public static ActionPaymentPurposeFragmentToPaymentChannelFragment toPaymentChannel(
      @NonNull CreatePaymentDetails createPaymentDetails, @NonNull String paymentPurposeTitle) {
    // The channel request carries no channel title. The scam warning request from the next factory
    // takes one, which may be null.
    return new ActionPaymentPurposeFragmentToPaymentChannelFragment(createPaymentDetails, paymentPurposeTitle);
  }

  @NonNull
  public static ActionPaymentPurposeFragmentToPaymentScamWarningFragment toPaymentScamWarning(
      @NonNull CreatePaymentDetails createPaymentDetails, @NonNull String paymentPurposeTitle,
      @Nullable String paymentChannelTitle) {
    // Takes the same three values as the scam warning request built from the channel screen, but
    // it is a separate class with its own action id. Because equals compares getClass, the two
    // never compare equal.
    return new ActionPaymentPurposeFragmentToPaymentScamWarningFragment(createPaymentDetails, paymentPurposeTitle, paymentChannelTitle);
  }

  public static class ActionPaymentPurposeFragmentToPaymentChannelFragment implements NavDirections {
    /**
     * A raw HashMap from String keys to Object values. Getters cast on read, so a value of the
     * wrong type put here by outside code fails with ClassCastException only when it is read.
     */
    public final HashMap arguments = new HashMap();

    public ActionPaymentPurposeFragmentToPaymentChannelFragment(
        @NonNull CreatePaymentDetails createPaymentDetails, @NonNull String paymentPurposeTitle) {
      // Throwing from the constructor means no instance is returned. The caller just gets
      // IllegalArgumentException naming the argument.
      if (createPaymentDetails == null) {
        throw new IllegalArgumentException("Argument \"createPaymentDetails\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("createPaymentDetails", createPaymentDetails);
      if (paymentPurposeTitle == null) {
        throw new IllegalArgumentException("Argument \"paymentPurposeTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentPurposeTitle", paymentPurposeTitle);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Runs unless the entry was removed from the public map, since the constructor always stores
      // this key.
      if (arguments.containsKey("createPaymentDetails")) {
        CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails) arguments.get("createPaymentDetails");
        // The branch depends on the interfaces CreatePaymentDetails declares, not on the runtime
        // object, except that a null value always takes the Parcelable path.
        if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
          __result.putParcelable("createPaymentDetails", (Parcelable) Parcelable.class.cast(createPaymentDetails));
        } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
          __result.putSerializable("createPaymentDetails", (Serializable) Serializable.class.cast(createPaymentDetails));
        } else {
          // With a type that implements neither interface, this throws on every call, while
          // construction had already succeeded.
          throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("paymentPurposeTitle")) {
        String paymentPurposeTitle = (String) arguments.get("paymentPurposeTitle");
        __result.putString("paymentPurposeTitle", paymentPurposeTitle);
      }
      // A new Bundle is built on each call, so adding keys to the returned bundle leaves the
      // arguments map unchanged.
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // This resource id is part of equals and hashCode, so it separates this request from any
      // other class carrying the same values.
      return R.id.action_paymentPurposeFragment_to_paymentChannelFragment;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPaymentPurposeFragmentToPaymentChannelFragment that = (ActionPaymentPurposeFragmentToPaymentChannelFragment) object;
      // Key presence is compared before the values, so a missing entry and an entry holding null
      // count as different, although hashCode gives both 0.
      if (arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
        return false;
      }
      if (getCreatePaymentDetails() != null ? !getCreatePaymentDetails().equals(that.getCreatePaymentDetails()) : that.getCreatePaymentDetails() != null) {
        return false;
      }
      if (arguments.containsKey("paymentPurposeTitle") != that.arguments.containsKey("paymentPurposeTitle")) {
        return false;
      }
      if (getPaymentPurposeTitle() != null ? !getPaymentPurposeTitle().equals(that.getPaymentPurposeTitle()) : that.getPaymentPurposeTitle() != null) {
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
      // With two values this comes to 29791 + 961·h(details) + 31·h(purpose) + actionId, with int
      // overflow wrapping.
      result = 31 * result + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
      result = 31 * result + (getPaymentPurposeTitle() != null ? getPaymentPurposeTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentPurposeFragmentToPaymentChannelFragment(actionId=" + getActionId() + "){"
          + "createPaymentDetails=" + getCreatePaymentDetails()
          + ", paymentPurposeTitle=" + getPaymentPurposeTitle()
          + "}";
    }
  }

  public static class ActionPaymentPurposeFragmentToPaymentScamWarningFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPaymentPurposeFragmentToPaymentScamWarningFragment(
        @NonNull CreatePaymentDetails createPaymentDetails, @NonNull String paymentPurposeTitle,
        @Nullable String paymentChannelTitle) {
      if (createPaymentDetails == null) {
        throw new IllegalArgumentException("Argument \"createPaymentDetails\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("createPaymentDetails", createPaymentDetails);
      if (paymentPurposeTitle == null) {
        throw new IllegalArgumentException("Argument \"paymentPurposeTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentPurposeTitle", paymentPurposeTitle);
      // A null title is allowed and still stored, so the key exists and getArguments writes it to
      // the bundle as a null string.
      this.arguments.put("paymentChannelTitle", paymentChannelTitle);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Same conversion as in the channel request: the declared interfaces of CreatePaymentDetails
      // choose between putParcelable and putSerializable, and a null goes in as a null Parcelable.
      if (arguments.containsKey("createPaymentDetails")) {
        CreatePaymentDetails createPaymentDetails = (CreatePaymentDetails) arguments.get("createPaymentDetails");
        if (Parcelable.class.isAssignableFrom(CreatePaymentDetails.class) || createPaymentDetails == null) {
          __result.putParcelable("createPaymentDetails", (Parcelable) Parcelable.class.cast(createPaymentDetails));
        } else if (Serializable.class.isAssignableFrom(CreatePaymentDetails.class)) {
          __result.putSerializable("createPaymentDetails", (Serializable) Serializable.class.cast(createPaymentDetails));
        } else {
          throw new UnsupportedOperationException(CreatePaymentDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("paymentPurposeTitle")) {
        String paymentPurposeTitle = (String) arguments.get("paymentPurposeTitle");
        __result.putString("paymentPurposeTitle", paymentPurposeTitle);
      }
      // Written whether or not the title is null, so the destination always finds this key in the
      // bundle while the map holds it.
      if (arguments.containsKey("paymentChannelTitle")) {
        String paymentChannelTitle = (String) arguments.get("paymentChannelTitle");
        __result.putString("paymentChannelTitle", paymentChannelTitle);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_paymentPurposeFragment_to_paymentScamWarningFragment;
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
      // Returns null when null was passed in, and also when the key has been removed from the
      // public map.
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
      ActionPaymentPurposeFragmentToPaymentScamWarningFragment that = (ActionPaymentPurposeFragmentToPaymentScamWarningFragment) object;
      if (arguments.containsKey("createPaymentDetails") != that.arguments.containsKey("createPaymentDetails")) {
        return false;
      }
      if (getCreatePaymentDetails() != null ? !getCreatePaymentDetails().equals(that.getCreatePaymentDetails()) : that.getCreatePaymentDetails() != null) {
        return false;
      }
      if (arguments.containsKey("paymentPurposeTitle") != that.arguments.containsKey("paymentPurposeTitle")) {
        return false;
      }
      if (getPaymentPurposeTitle() != null ? !getPaymentPurposeTitle().equals(that.getPaymentPurposeTitle()) : that.getPaymentPurposeTitle() != null) {
        return false;
      }
      // Two requests built with a null channel title compare equal on this step, since both store
      // the key with the same null value.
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
      result = 31 * result + (getCreatePaymentDetails() != null ? getCreatePaymentDetails().hashCode() : 0);
      result = 31 * result + (getPaymentPurposeTitle() != null ? getPaymentPurposeTitle().hashCode() : 0);
      // Four terms give 923521 + 29791·h(details) + 961·h(purpose) + 31·h(channel) + actionId. A
      // null channel title adds 0.
      result = 31 * result + (getPaymentChannelTitle() != null ? getPaymentChannelTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and all three values, calling CreatePaymentDetails.toString for the
      // first.
      return "ActionPaymentPurposeFragmentToPaymentScamWarningFragment(actionId=" + getActionId() + "){"
          + "createPaymentDetails=" + getCreatePaymentDetails()
          + ", paymentPurposeTitle=" + getPaymentPurposeTitle()
          + ", paymentChannelTitle=" + getPaymentChannelTitle()
          + "}";
    }
  }
}
