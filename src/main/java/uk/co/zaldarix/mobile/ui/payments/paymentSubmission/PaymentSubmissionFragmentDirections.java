/*
 * Builds NavDirections objects for the five navigation actions that leave the payment submission
 * screen, and pairs each one with a fixed R.id action and the arguments that action carries. Each
 * static factory method returns a new action object. Its public arguments map is filled once in
 * the constructor and then read by getArguments, the typed getters, equals, hashCode and toString.
 * Four actions carry one String under a fixed key: two of them require a non-null value and two
 * allow null. toSyneTraPrompt carries no arguments at all.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class PaymentSubmissionFragmentDirections {
  /**
   * If transactionId is null, the constructor throws IllegalArgumentException, so no action object
   * can be built without an id.
   */
  @NonNull
  public static ActionToPaymentAcceptRiskFragment toPaymentAcceptRiskFragment(
      @NonNull String transactionId) {
    return new ActionToPaymentAcceptRiskFragment(transactionId);
  }

  @NonNull
  public static ActionToBririDorFragment toBririDorFragment(@NonNull String transactionId) {
    return new ActionToBririDorFragment(transactionId);
  }

  /**
   * Null is accepted here and stored as a real map entry, so the argument bundle holds the
   * softRejectMessage key mapped to null instead of leaving the key out.
   */
  @NonNull
  public static ActionToPaymentSoftRejectFragment toPaymentSoftRejectFragment(
      @Nullable String softRejectMessage) {
    return new ActionToPaymentSoftRejectFragment(softRejectMessage);
  }

  @NonNull
  public static ActionToPaymentSentScreen toPaymentSentScreen(
      @Nullable String confirmationMessage) {
    return new ActionToPaymentSentScreen(confirmationMessage);
  }

  /**
   * Carries no arguments: ActionOnlyNavDirections supplies only this action id and an empty
   * argument Bundle.
   */
  @NonNull
  public static NavDirections toSyneTraPrompt() {
    return new ActionOnlyNavDirections(R.id.action_paymentSubmission_to_syneTraPrompt);
  }

  /**
   * Action for the accept-risk route. The other three classes in this file repeat its structure
   * and differ only in argument key, nullability and action id.
   */
  public static class ActionToPaymentAcceptRiskFragment implements NavDirections {
    /**
     * Raw, public and mutable map keyed by argument name. Every other method reads from it, so
     * replacing or removing an entry changes the bundle, the getter result, equality and the hash.
     */
    public final HashMap arguments = new HashMap();

    public ActionToPaymentAcceptRiskFragment(@NonNull String transactionId) {
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      // The key is always inserted here, so the containsKey checks in getArguments and equals are
      // true for any instance this constructor builds.
      this.arguments.put("transactionId", transactionId);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call and copies the String under the same key it has in the
      // map. For example, transactionId "T1" gives a bundle holding transactionId="T1".
      Bundle __result = new Bundle();
      if (arguments.containsKey("transactionId")) {
        String transactionId = (String) arguments.get("transactionId");
        __result.putString("transactionId", transactionId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentSubmissionFragment_to_paymentAcceptRiskFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTransactionId() {
      // Casts the stored value to String. The value is non-null for any instance the constructor
      // builds, because null is rejected there.
      return (String) arguments.get("transactionId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Compares exact classes rather than using instanceof, so a subclass never compares equal to
      // this class and equals stays symmetric.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToPaymentAcceptRiskFragment that = (ActionToPaymentAcceptRiskFragment) object;
      if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
        return false;
      }
      // Null-safe comparison that uses String.equals, so two ids match by content, not by
      // reference.
      if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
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
      // For an id hashing to h and action id a, the result is 31*(31 + h) + a, which is 961 + 31h
      // + a, wrapping on int overflow.
      result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id as a raw integer followed by the argument, for example
      // transactionId=T1.
      return "ActionPaymentSubmissionFragmentToPaymentAcceptRiskFragment(actionId=" + getActionId() + "){"
          + "transactionId=" + getTransactionId()
          + "}";
    }
  }

  /**
   * Same structure as the accept-risk action with a different action id. Even with the same
   * transactionId it never equals an accept-risk action, because equals compares classes.
   */
  public static class ActionToBririDorFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToBririDorFragment(@NonNull String transactionId) {
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionId", transactionId);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("transactionId")) {
        String transactionId = (String) arguments.get("transactionId");
        __result.putString("transactionId", transactionId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentSubmissionFragment_to_bririDorFragment;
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
      ActionToBririDorFragment that = (ActionToBririDorFragment) object;
      if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
        return false;
      }
      if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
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
      result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentSubmissionFragmentToBririDorFragment(actionId=" + getActionId() + "){"
          + "transactionId=" + getTransactionId()
          + "}";
    }
  }

  public static class ActionToPaymentSoftRejectFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToPaymentSoftRejectFragment(@Nullable String softRejectMessage) {
      // No null check here: a null message is stored as an entry, so containsKey is still true and
      // the getter, equals and hashCode all treat null as a valid value.
      this.arguments.put("softRejectMessage", softRejectMessage);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("softRejectMessage")) {
        String softRejectMessage = (String) arguments.get("softRejectMessage");
        // putString accepts null, so a null message reaches the bundle as a key mapped to null
        // rather than as a missing key.
        __result.putString("softRejectMessage", softRejectMessage);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentSubmissionFragment_to_paymentSoftRejectFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSoftRejectMessage() {
      return (String) arguments.get("softRejectMessage");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToPaymentSoftRejectFragment that = (ActionToPaymentSoftRejectFragment) object;
      if (arguments.containsKey("softRejectMessage") != that.arguments.containsKey("softRejectMessage")) {
        return false;
      }
      // Two actions with null messages are equal, but an action with a null message never equals
      // one with a non-null message.
      if (getSoftRejectMessage() != null ? !getSoftRejectMessage().equals(that.getSoftRejectMessage()) : that.getSoftRejectMessage() != null) {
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
      // A null message adds 0, so with action id a the hash is 31*(31 + 0) + a = 961 + a.
      result = 31 * result + (getSoftRejectMessage() != null ? getSoftRejectMessage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentSubmissionFragmentToPaymentSoftRejectFragment(actionId=" + getActionId() + "){"
          + "softRejectMessage=" + getSoftRejectMessage()
          + "}";
    }
  }

  /**
   * Action for the payment-sent route. Its single nullable confirmationMessage follows the same
   * rules as softRejectMessage.
   */
  public static class ActionToPaymentSentScreen implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToPaymentSentScreen(@Nullable String confirmationMessage) {
      this.arguments.put("confirmationMessage", confirmationMessage);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("confirmationMessage")) {
        String confirmationMessage = (String) arguments.get("confirmationMessage");
        // A null confirmationMessage is still written, so the key is present in the bundle with a
        // null value.
        __result.putString("confirmationMessage", confirmationMessage);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentSubmissionFragment_to_paymentSentScreen;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getConfirmationMessage() {
      return (String) arguments.get("confirmationMessage");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToPaymentSentScreen that = (ActionToPaymentSentScreen) object;
      if (arguments.containsKey("confirmationMessage") != that.arguments.containsKey("confirmationMessage")) {
        return false;
      }
      if (getConfirmationMessage() != null ? !getConfirmationMessage().equals(that.getConfirmationMessage()) : that.getConfirmationMessage() != null) {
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
      // The hash combines only the message and the action id, the same fields equals compares, so
      // equal instances always produce the same hash.
      result = 31 * result + (getConfirmationMessage() != null ? getConfirmationMessage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // A null message prints as the text null, because string concatenation renders null that
      // way.
      return "ActionPaymentSubmissionFragmentToPaymentSentScreen(actionId=" + getActionId() + "){"
          + "confirmationMessage=" + getConfirmationMessage()
          + "}";
    }
  }
}
