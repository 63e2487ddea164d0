/*
 * Builds the navigation requests that leave the transaction details screen for three destinations:
 * a reference show/hide info screen that takes an account number and a screen type, a
 * payment-reference cache error screen with no arguments, and a Visa disputes help screen that
 * takes a credit-card flag. Callers get a request from a static factory and hand it to the
 * navigation component, which reads getActionId for the route and getArguments for the Bundle.
 * Each request class that carries arguments keeps them in a public map keyed by argument name. Its
 * getters, Bundle builder, equals, hashCode and toString all read back from that map.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class TransactionDetailsFragmentDirections {
  @NonNull
  public static ActionToShowAndHideReferenceInfoScreen toShowAndHideReferenceInfoScreen(
      @NonNull String accountNumber, @NonNull ShowHideReferenceScreenType screenType) {
    return new ActionToShowAndHideReferenceInfoScreen(accountNumber, screenType);
  }

  @NonNull
  public static NavDirections toPaymentReferenceCacheErrorScreen() {
    // ActionOnlyNavDirections carries just the action id and supplies an empty argument Bundle, so
    // the error screen receives nothing from here.
    return new ActionOnlyNavDirections(R.id.action_transactionDetailsFragment_to_paymentReferenceCacheErrorScreen);
  }

  @NonNull
  public static ActionToVisaDisputesHelpScreen toVisaDisputesHelpScreen(boolean isCreditCardAccount) {
    return new ActionToVisaDisputesHelpScreen(isCreditCardAccount);
  }

  public static class ActionToShowAndHideReferenceInfoScreen implements NavDirections {
    /**
     * The keys are the same strings later used as Bundle keys in getArguments, so changing a key
     * here also changes what the destination receives.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToShowAndHideReferenceInfoScreen(@NonNull String accountNumber,
        @NonNull ShowHideReferenceScreenType screenType) {
      // The runtime checks back up the @NonNull annotations, because annotations alone do not stop
      // a Java caller passing null. A null value fails with IllegalArgumentException before the
      // request can be used.
      if (accountNumber == null) {
        throw new IllegalArgumentException("Argument \"accountNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountNumber", accountNumber);
      if (screenType == null) {
        throw new IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenType", screenType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccountNumber() {
      return (String) arguments.get("accountNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowHideReferenceScreenType getScreenType() {
      return (ShowHideReferenceScreenType) arguments.get("screenType");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("accountNumber")) {
        String accountNumber = (String) arguments.get("accountNumber");
        __outBundle.putString("accountNumber", accountNumber);
      }
      if (arguments.containsKey("screenType")) {
        ShowHideReferenceScreenType screenType = (ShowHideReferenceScreenType) arguments.get("screenType");
        // The write is chosen by the declared type, not by the value. If
        // ShowHideReferenceScreenType implements Parcelable, or the value is null, the value goes
        // in with putParcelable. Otherwise a Serializable type, which includes any enum, goes in
        // with putSerializable. Any other type fails here with UnsupportedOperationException at
        // the first call.
        if (Parcelable.class.isAssignableFrom(ShowHideReferenceScreenType.class) || screenType == null) {
          __outBundle.putParcelable("screenType", (Parcelable) Parcelable.class.cast(screenType));
        } else if (Serializable.class.isAssignableFrom(ShowHideReferenceScreenType.class)) {
          __outBundle.putSerializable("screenType", (Serializable) Serializable.class.cast(screenType));
        } else {
          throw new UnsupportedOperationException(ShowHideReferenceScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_transactionDetailsFragment_to_showAndHideReferenceInfoScreen;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToShowAndHideReferenceInfoScreen that = (ActionToShowAndHideReferenceInfoScreen) object;
      // Key presence is compared before the values, so a request missing a key never equals one
      // holding that key, even when the stored value is null.
      if (arguments.containsKey("accountNumber") != that.arguments.containsKey("accountNumber")) {
        return false;
      }
      // This comparison is null-safe: two null account numbers count as equal, and a null never
      // equals a non-null.
      if (getAccountNumber() != null ? !getAccountNumber().equals(that.getAccountNumber()) : that.getAccountNumber() != null) {
        return false;
      }
      if (arguments.containsKey("screenType") != that.arguments.containsKey("screenType")) {
        return false;
      }
      if (getScreenType() != null ? !getScreenType().equals(that.getScreenType()) : that.getScreenType() != null) {
        return false;
      }
      // The action id is fixed for each class, but it is still compared so that equality matches
      // the hashCode below.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each field folds in with the multiplier 31 and wraps on int overflow. With both fields
      // null, the hash is 31 × (31 × 1 + 0) + 0 = 961, then 961 × 31 + actionId = 29791 +
      // actionId.
      result = 31 * result + (getAccountNumber() != null ? getAccountNumber().hashCode() : 0);
      result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTransactionDetailsFragmentToShowAndHideReferenceInfoScreen(actionId=" + getActionId() + "){" +
          "accountNumber=" + getAccountNumber() +
          ", screenType=" + getScreenType() +
          "}";
    }
  }

  public static class ActionToVisaDisputesHelpScreen implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToVisaDisputesHelpScreen(boolean isCreditCardAccount) {
      // The primitive is boxed to a Boolean in the map, and the getter below unboxes it.
      this.arguments.put("isCreditCardAccount", isCreditCardAccount);
    }

    @SuppressWarnings("unchecked")
    public boolean getIsCreditCardAccount() {
      // The cast unboxes the stored Boolean. It relies on the constructor having stored the key,
      // because the map is public and a removed entry would unbox null.
      return (boolean) arguments.get("isCreditCardAccount");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isCreditCardAccount")) {
        boolean isCreditCardAccount = (boolean) arguments.get("isCreditCardAccount");
        __outBundle.putBoolean("isCreditCardAccount", isCreditCardAccount);
      }
      return __outBundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_transactionDetailsFragment_to_visaDisputesHelpScreen;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToVisaDisputesHelpScreen that = (ActionToVisaDisputesHelpScreen) object;
      if (arguments.containsKey("isCreditCardAccount") != that.arguments.containsKey("isCreditCardAccount")) {
        return false;
      }
      if (getIsCreditCardAccount() != that.getIsCreditCardAccount()) {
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
      // true adds 1 and false adds 0, so the two flag values give hashes that differ by exactly
      // 31.
      result = 31 * result + (getIsCreditCardAccount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTransactionDetailsFragmentToVisaDisputesHelpScreen(actionId=" + getActionId() + "){" +
          "isCreditCardAccount=" + getIsCreditCardAccount() +
          "}";
    }
  }
}
