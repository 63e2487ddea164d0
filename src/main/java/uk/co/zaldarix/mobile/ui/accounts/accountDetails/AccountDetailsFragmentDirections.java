/*
 * Builds navigation directions from the account details screen to each screen it can open. Each
 * static factory wraps its inputs in a small NavDirections object that pairs a fixed action ID
 * from R with a map of named arguments. A navigation controller reads getActionId to pick the
 * route and getArguments to get the Bundle the destination receives. Each nested class keeps its
 * values in its own HashMap keyed by argument name, builds a new Bundle from that map on every
 * call, and bases equals, hashCode and toString on the same keys plus the action ID. The paperless
 * route takes no arguments and so uses ActionOnlyNavDirections instead of a nested class.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType;

/**
 * Holds only static factory methods and nested direction types, with no instance state, so every
 * call returns a new, independent directions object.
 */
public class AccountDetailsFragmentDirections {
  /**
   * The method name says move money but the returned type says pay-or-move-money; both lead to the
   * action ID in that class's getActionId. The account index is not range-checked here or in the
   * constructor.
   */
  @NonNull
  public static ActionAccountDetailsFragmentToPayOrMoveMoneyDialogFragment actionAccountDetailsFragmentToMoveMoneyDialogFragment(
      int accountIndex) {
    return new ActionAccountDetailsFragmentToPayOrMoveMoneyDialogFragment(accountIndex);
  }

  /**
   * No arguments travel on this route, so a bare ActionOnlyNavDirections carrying just the action
   * ID is enough and no getters are exposed.
   */
  @NonNull
  public static NavDirections actionAccountDetailsFragmentToPaperlessSetting() {
    return new ActionOnlyNavDirections(R.id.action_accountDetailsFragment_to_paperlessSetting);
  }

  /**
   * Passes the account index straight to the constructor, which boxes it into the argument map
   * under "accountIndex".
   */
  @NonNull
  public static ActionAccountDetailsFragmentToInterestAndTaxPaid actionAccountDetailsFragmentToInterestAndTaxPaid(int accountIndex) {
    return new ActionAccountDetailsFragmentToInterestAndTaxPaid(accountIndex);
  }

  /**
   * A null account number is accepted and stored, so the destination receives the key with a null
   * value rather than no key at all.
   */
  @NonNull
  public static ActionAccountDetailsFragmentToManageCards actionAccountDetailsFragmentToManageCards(@Nullable String accountNumber) {
    return new ActionAccountDetailsFragmentToManageCards(accountNumber);
  }

  /**
   * The account number may be null, but a null journeyInvocation makes the constructor throw
   * IllegalArgumentException before anything is stored.
   */
  @NonNull
  public static ActionAccountDetailsFragmentToJallaRelFragment actionAccountDetailsFragmentToJallaRelFragment(
      @Nullable String accountNumber, @NonNull HybridJourneyType journeyInvocation) {
    return new ActionAccountDetailsFragmentToJallaRelFragment(accountNumber, journeyInvocation);
  }

  /**
   * Wraps a single boolean flag; the destination reads it back under the key "isFromSettings".
   */
  @NonNull
  public static ActionAccountDetailsFragmentToSolvaVikOnboardingFragment actionAccountDetailsFragmentToSolvaVikOnboardingFragment(
      boolean isFromSettings) {
    return new ActionAccountDetailsFragmentToSolvaVikOnboardingFragment(isFromSettings);
  }

  /**
   * Carries only the account index; the action ID comes from the returned class, not from this
   * method.
   */
  @NonNull
  public static ActionAccountDetailsFragmentToChangeAccountName actionAccountDetailsFragmentToChangeAccountName(int accountIndex) {
    return new ActionAccountDetailsFragmentToChangeAccountName(accountIndex);
  }

  /**
   * Unlike most factories here, the method and class names drop the "action" prefix; the route is
   * still fixed by the class's getActionId.
   */
  @NonNull
  public static AccountDetailsFragmentToAccountInformation accountDetailsFragmentToAccountInformation(int accountIndex) {
    return new AccountDetailsFragmentToAccountInformation(accountIndex);
  }

  /**
   * A null accountType is allowed and stored, and later takes part in equals and hashCode as null.
   */
  @NonNull
  public static AccountDetailsFragmentToAccountOptions accountDetailsFragmentToAccountOptions(int accountIndex,
      @Nullable String accountType) {
    return new AccountDetailsFragmentToAccountOptions(accountIndex, accountType);
  }

  /**
   * Single-index route; the returned object can be compared with equals because it checks the
   * index and action ID.
   */
  @NonNull
  public static ActionAccountDetailsFragmentToTransferIsaInFragment actionAccountDetailsFragmentToTransferIsaInFragment(int accountIndex) {
    return new ActionAccountDetailsFragmentToTransferIsaInFragment(accountIndex);
  }

  /**
   * Same single-argument shape as the other index-only routes, differing only in the action ID it
   * returns.
   */
  @NonNull
  public static AccountDetailsFragmentToOverdraftFragment accountDetailsFragmentToOverdraftFragment(int accountIndex) {
    return new AccountDetailsFragmentToOverdraftFragment(accountIndex);
  }

  /**
   * None of the four values is checked: both strings may be null and both booleans are stored as
   * given.
   */
  @NonNull
  public static AccountDetailsToTransactionDetails accountDetailsToTransactionDetails(@Nullable String transactionId,
      boolean pending, @Nullable String accountGroupType, boolean isFullStatement) {
    return new AccountDetailsToTransactionDetails(transactionId, pending, accountGroupType, isFullStatement);
  }

  /**
   * Here statementDate is nullable, unlike accountDetailsToStatementDetails, where a null date is
   * rejected.
   */
  @NonNull
  public static AccountDetailsToTransactionSearch accountDetailsToTransactionSearch(int accountIndex,
      @Nullable String accountGroupType, @Nullable String statementDate, boolean isFullStatement) {
    return new AccountDetailsToTransactionSearch(accountIndex, accountGroupType, statementDate, isFullStatement);
  }

  /**
   * Index-only route; two calls with the same index produce objects that are equal and share a
   * hash code.
   */
  @NonNull
  public static AccountDetailsFragmentToSavingsGoal accountDetailsFragmentToSavingsGoal(int accountIndex) {
    return new AccountDetailsFragmentToSavingsGoal(accountIndex);
  }

  /**
   * Index-only route to the credit limit destination; no validation of the index happens before
   * navigation.
   */
  @NonNull
  public static AccountDetailsToAmendCreditLimitGraph accountDetailsToAmendCreditLimitGraph(int accountIndex) {
    return new AccountDetailsToAmendCreditLimitGraph(accountIndex);
  }

  /**
   * statementDate must not be null; the constructor throws IllegalArgumentException rather than
   * storing it.
   */
  @NonNull
  public static AccountDetailsToStatementDetails accountDetailsToStatementDetails(int accountIndex,
      @NonNull String statementDate) {
    return new AccountDetailsToStatementDetails(accountIndex, statementDate);
  }

  /**
   * Direction carrying one int argument. Its constructor fills the map, and getArguments, the
   * getter, equals, hashCode and toString all read back from that same map.
   */
  public static class ActionAccountDetailsFragmentToPayOrMoveMoneyDialogFragment implements NavDirections {
    /**
     * The map is public and raw-typed, so values come back as Object and every reader casts them.
     * The same literal keys appear in the constructor, getArguments, the getters and equals, so
     * renaming a key means changing each of them.
     */
    public final HashMap arguments = new HashMap();

    /**
     * The int is autoboxed to an Integer when put into the map.
     */
    public ActionAccountDetailsFragmentToPayOrMoveMoneyDialogFragment(
        int accountIndex) {
      arguments.put("accountIndex", accountIndex);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changing the returned Bundle does not touch the
      // stored arguments.
      Bundle __result = new Bundle();
      // The constructor always adds this key, so the guard only skips the entry if the public map
      // was changed after construction.
      if (arguments.containsKey("accountIndex")) {
        // The cast unboxes the stored Integer back to an int before it is written as an int extra.
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action ID is a constant resource ID, the same for every instance of this class.
      return R.id.action_accountDetailsFragment_to_payOrMoveMoneyDialogFragment;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // The getter expects the key to be present; if it were removed, get returns null and the
      // unboxing cast throws NullPointerException.
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      // Identity shortcut: an object always equals itself without reading the map.
      if (this == object) {
          return true;
      }
      // Exact class comparison, so a different direction class with the same account index never
      // counts as equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountDetailsFragmentToPayOrMoveMoneyDialogFragment that = (ActionAccountDetailsFragmentToPayOrMoveMoneyDialogFragment) object;
      // Key presence is compared before the value, so an object whose map lacks the key does not
      // match one that has it.
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      // The action ID is part of equality, which keeps equals in step with hashCode, where the ID
      // is also mixed in.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: with accountIndex 3, result becomes 31 * 1 + 3 = 34, then 34 * 31 + actionId =
      // 1054 + actionId. Large resource IDs can push the sum past Integer.MAX_VALUE, which simply
      // wraps in int arithmetic.
      int result = 1;
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as "...(actionId=<id>){accountIndex=3}", with the numeric action ID,
      // not its resource name.
      return "ActionAccountDetailsFragmentToPayOrMoveMoneyDialogFragment(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
    }
  }

  /**
   * Same one-int shape as the pay-or-move direction, but it returns its own action ID, so
   * instances of the two classes never compare equal.
   */
  public static class AccountDetailsFragmentToAccountInformation implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AccountDetailsFragmentToAccountInformation(int accountIndex) {
      // Stores the index boxed, under the key that getArguments and getAccountIndex read.
      arguments.put("accountIndex", accountIndex);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // The destination receives an empty Bundle only if the key was removed from the public map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The constant that selects the account information route in the navigation graph.
      return R.id.accountDetailsFragmentToAccountInformation;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // Reading after the key has been removed would throw NullPointerException during unboxing.
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Safe to cast because the class check above already matched.
      AccountDetailsFragmentToAccountInformation that = (AccountDetailsFragmentToAccountInformation) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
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
      // Hash mixes the index first and the action ID second, in the same order as the comparisons
      // in equals.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The class name is written in literally and is not read from getClass.
      return "AccountDetailsFragmentToAccountInformation(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
    }
  }

  /**
   * Direction with an int index and an optional string account type, both copied into the Bundle
   * under their own keys.
   */
  public static class AccountDetailsFragmentToAccountOptions implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AccountDetailsFragmentToAccountOptions(int accountIndex,
        @Nullable String accountType) {
      arguments.put("accountIndex", accountIndex);
      // A null accountType is still put, so containsKey reports true and the Bundle later gets an
      // explicit null string entry.
      arguments.put("accountType", accountType);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      // When accountType is null, putString still writes the key with a null value, so the
      // destination sees the key present.
      if (arguments.containsKey("accountType")) {
        String accountType = (String) arguments.get("accountType");
        __result.putString("accountType", accountType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.accountDetailsFragmentToAccountOptions;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAccountType() {
      // Returns null when null was passed in; no default is substituted.
      return (String) arguments.get("accountType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      AccountDetailsFragmentToAccountOptions that = (AccountDetailsFragmentToAccountOptions) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      // Presence must match before values are compared, because get returns null both for a
      // missing key and for a stored null.
      if (arguments.containsKey("accountType") != that.arguments.containsKey("accountType")) {
        return false;
      }
      // Null-safe comparison: two nulls are equal, a null and a non-null are not, and otherwise
      // String.equals decides.
      if (getAccountType() != null ? !getAccountType().equals(that.getAccountType()) : that.getAccountType() != null) {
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
      result = 31 * result + getAccountIndex();
      // A null type contributes 0. Example: index 1 and null type give 31 + 1 = 32, then 32 * 31 +
      // 0 = 992, then 992 * 31 + actionId.
      result = 31 * result + (getAccountType() != null ? getAccountType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // A null account type prints as the text "null".
      return "AccountDetailsFragmentToAccountOptions(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + ", accountType=" + getAccountType() + "}";
    }
  }

  /**
   * One-int direction for the ISA transfer-in route; its structure matches the other index-only
   * classes.
   */
  public static class ActionAccountDetailsFragmentToTransferIsaInFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionAccountDetailsFragmentToTransferIsaInFragment(int accountIndex) {
      // The sole argument; getArguments copies it into the Bundle as an int extra.
      arguments.put("accountIndex", accountIndex);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The route ID differs from the other index-only classes, which is what tells their
      // instances apart in equals.
      return R.id.action_accountDetailsFragment_to_transferIsaInFragment;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // Unboxes the stored value, so it requires the key to still be in the map.
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The cast is guarded by the exact class check just above.
      ActionAccountDetailsFragmentToTransferIsaInFragment that = (ActionAccountDetailsFragmentToTransferIsaInFragment) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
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
      // Example: index 0 gives 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountDetailsFragmentToTransferIsaInFragment(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
    }
  }

  /**
   * One-int direction to the overdraft destination; equal instances are those with the same index.
   */
  public static class AccountDetailsFragmentToOverdraftFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AccountDetailsFragmentToOverdraftFragment(int accountIndex) {
      // Autoboxes the index into the map; there is no bounds check.
      arguments.put("accountIndex", accountIndex);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Selects the overdraft route; it is constant across instances.
      return R.id.accountDetailsFragmentToOverdraftFragment;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // Throws NullPointerException on unboxing if the key has been removed from the public map.
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Reached only when both objects are exactly this class.
      AccountDetailsFragmentToOverdraftFragment that = (AccountDetailsFragmentToOverdraftFragment) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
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
      // The index goes in before the action ID, matching the order in equals.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Useful in logs to tell which index a navigation call carried.
      return "AccountDetailsFragmentToOverdraftFragment(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
    }
  }

  /**
   * Direction with four arguments: two nullable strings and two booleans, each copied into the
   * Bundle under its own name.
   */
  public static class AccountDetailsToTransactionDetails implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AccountDetailsToTransactionDetails(@Nullable String transactionId,
        boolean pending, @Nullable String accountGroupType, boolean isFullStatement) {
      // Every argument is stored even when null or false, so all four keys are present after
      // construction.
      arguments.put("transactionId", transactionId);
      // Booleans are autoboxed to Boolean and unboxed again on read.
      arguments.put("pending", pending);
      arguments.put("accountGroupType", accountGroupType);
      arguments.put("isFullStatement", isFullStatement);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A null transaction ID still produces a "transactionId" entry with a null value in the
      // Bundle.
      if (arguments.containsKey("transactionId")) {
        String transactionId = (String) arguments.get("transactionId");
        __result.putString("transactionId", transactionId);
      }
      if (arguments.containsKey("pending")) {
        // The cast unboxes the Boolean; putBoolean then writes a primitive extra.
        boolean pending = (boolean) arguments.get("pending");
        __result.putBoolean("pending", pending);
      }
      // Same handling as transactionId: a null group type travels as an explicit null.
      if (arguments.containsKey("accountGroupType")) {
        String accountGroupType = (String) arguments.get("accountGroupType");
        __result.putString("accountGroupType", accountGroupType);
      }
      if (arguments.containsKey("isFullStatement")) {
        boolean isFullStatement = (boolean) arguments.get("isFullStatement");
        __result.putBoolean("isFullStatement", isFullStatement);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.accountDetailsToTransactionDetails;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTransactionId() {
      // May return null, since the factory accepts a null transaction ID.
      return (String) arguments.get("transactionId");
    }

    @SuppressWarnings("unchecked")
    public boolean getPending() {
      // Unboxing would throw NullPointerException if the key had been removed.
      return (boolean) arguments.get("pending");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAccountGroupType() {
      // Nullable getter; callers must check before using the value.
      return (String) arguments.get("accountGroupType");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFullStatement() {
      // Returns the stored primitive flag; it has no default if the entry is missing.
      return (boolean) arguments.get("isFullStatement");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      AccountDetailsToTransactionDetails that = (AccountDetailsToTransactionDetails) object;
      if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
        return false;
      }
      // Uses String.equals when this side is non-null; otherwise both sides must be null to match.
      if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
        return false;
      }
      if (arguments.containsKey("pending") != that.arguments.containsKey("pending")) {
        return false;
      }
      // Primitive comparison after unboxing both sides.
      if (getPending() != that.getPending()) {
        return false;
      }
      if (arguments.containsKey("accountGroupType") != that.arguments.containsKey("accountGroupType")) {
        return false;
      }
      // Same null-safe pattern as the transaction ID comparison.
      if (getAccountGroupType() != null ? !getAccountGroupType().equals(that.getAccountGroupType()) : that.getAccountGroupType() != null) {
        return false;
      }
      if (arguments.containsKey("isFullStatement") != that.arguments.containsKey("isFullStatement")) {
        return false;
      }
      // Compared only after key presence has matched, as for the other three arguments.
      if (getIsFullStatement() != that.getIsFullStatement()) {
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
      // Booleans fold in as 1 or 0. Example: null ID, pending true, null group, full statement
      // false gives 31, then 962, 29822, 924482, then 924482 * 31 + actionId = 28658942 +
      // actionId, which may wrap.
      result = 31 * result + (getPending() ? 1 : 0);
      result = 31 * result + (getAccountGroupType() != null ? getAccountGroupType().hashCode() : 0);
      result = 31 * result + (getIsFullStatement() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // All four arguments are listed in the same order as in the constructor.
      return "AccountDetailsToTransactionDetails(actionId=" + getActionId() + "){transactionId=" + getTransactionId() + ", pending=" + getPending() + ", accountGroupType=" + getAccountGroupType() + ", isFullStatement=" + getIsFullStatement() + "}";
    }
  }

  /**
   * Direction with an index, two nullable strings and a flag. Unlike the statement-details route,
   * it accepts a null statementDate.
   */
  public static class AccountDetailsToTransactionSearch implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AccountDetailsToTransactionSearch(int accountIndex,
        @Nullable String accountGroupType, @Nullable String statementDate, boolean isFullStatement) {
      // All four keys are always put, whatever the values.
      arguments.put("accountIndex", accountIndex);
      arguments.put("accountGroupType", accountGroupType);
      // A null date is stored as is and later written into the Bundle as a null string.
      arguments.put("statementDate", statementDate);
      arguments.put("isFullStatement", isFullStatement);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each block copies one key, so a key removed from the map is simply missing from the
      // Bundle.
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      if (arguments.containsKey("accountGroupType")) {
        String accountGroupType = (String) arguments.get("accountGroupType");
        __result.putString("accountGroupType", accountGroupType);
      }
      // Copies the date string unchanged; no parsing or format check happens here.
      if (arguments.containsKey("statementDate")) {
        String statementDate = (String) arguments.get("statementDate");
        __result.putString("statementDate", statementDate);
      }
      // The flag is unboxed before being written as a primitive extra.
      if (arguments.containsKey("isFullStatement")) {
        boolean isFullStatement = (boolean) arguments.get("isFullStatement");
        __result.putBoolean("isFullStatement", isFullStatement);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.accountDetailsToTransactionSearch;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAccountGroupType() {
      // Null when the caller passed null for the group type.
      return (String) arguments.get("accountGroupType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getStatementDate() {
      // Null when no date was given; callers must handle that.
      return (String) arguments.get("statementDate");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFullStatement() {
      // Unboxes the stored flag.
      return (boolean) arguments.get("isFullStatement");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      AccountDetailsToTransactionSearch that = (AccountDetailsToTransactionSearch) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("accountGroupType") != that.arguments.containsKey("accountGroupType")) {
        return false;
      }
      // Null-safe comparison of the optional group type.
      if (getAccountGroupType() != null ? !getAccountGroupType().equals(that.getAccountGroupType()) : that.getAccountGroupType() != null) {
        return false;
      }
      if (arguments.containsKey("statementDate") != that.arguments.containsKey("statementDate")) {
        return false;
      }
      // Two directions with null dates match here; a null and a non-null date do not.
      if (getStatementDate() != null ? !getStatementDate().equals(that.getStatementDate()) : that.getStatementDate() != null) {
        return false;
      }
      if (arguments.containsKey("isFullStatement") != that.arguments.containsKey("isFullStatement")) {
        return false;
      }
      if (getIsFullStatement() != that.getIsFullStatement()) {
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
      // The fields go in the same order as in equals: index, group type, date, flag, then action
      // ID.
      result = 31 * result + getAccountIndex();
      result = 31 * result + (getAccountGroupType() != null ? getAccountGroupType().hashCode() : 0);
      // A null date contributes 0 to the hash.
      result = 31 * result + (getStatementDate() != null ? getStatementDate().hashCode() : 0);
      result = 31 * result + (getIsFullStatement() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows null strings as "null", which lets a missing date be told apart from a present one.
      return "AccountDetailsToTransactionSearch(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + ", accountGroupType=" + getAccountGroupType() + ", statementDate=" + getStatementDate() + ", isFullStatement=" + getIsFullStatement() + "}";
    }
  }

  /**
   * Index-only direction to the savings goal destination.
   */
  public static class AccountDetailsFragmentToSavingsGoal implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AccountDetailsFragmentToSavingsGoal(int accountIndex) {
      // The stored index is the only argument this route passes.
      arguments.put("accountIndex", accountIndex);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed action ID; two instances with the same index are equal.
      return R.id.accountDetailsFragmentToSavingsGoal;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // Requires the key to be present for unboxing to succeed.
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      AccountDetailsFragmentToSavingsGoal that = (AccountDetailsFragmentToSavingsGoal) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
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
      // Example: index 2 gives 33, then 33 * 31 + actionId = 1023 + actionId.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "AccountDetailsFragmentToSavingsGoal(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
    }
  }

  /**
   * Index-only direction to the credit limit amendment destination.
   */
  public static class AccountDetailsToAmendCreditLimitGraph implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AccountDetailsToAmendCreditLimitGraph(int accountIndex) {
      // Boxes and stores the index; no other argument is carried.
      arguments.put("accountIndex", accountIndex);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This action ID separates the route from the other index-only classes in equals.
      return R.id.accountDetailsToAmendCreditLimitGraph;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // Unboxes the stored Integer; it throws if the entry was removed.
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      AccountDetailsToAmendCreditLimitGraph that = (AccountDetailsToAmendCreditLimitGraph) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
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
      // Hash of the index, then the action ID, each step multiplied by 31.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "AccountDetailsToAmendCreditLimitGraph(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
    }
  }

  /**
   * Direction with an index and a required statement date string.
   */
  public static class AccountDetailsToStatementDetails implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AccountDetailsToStatementDetails(int accountIndex,
        @NonNull String statementDate) {
      // The null check runs before any put, so a rejected call never produces an object with a
      // partly filled map.
      if (statementDate == null) {
        throw new IllegalArgumentException("Argument \"statementDate\" is marked as non-null but was passed a null value.");
      }
      arguments.put("accountIndex", accountIndex);
      // The date is known to be non-null at this point.
      arguments.put("statementDate", statementDate);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      // The date is copied as a string into the Bundle under "statementDate".
      if (arguments.containsKey("statementDate")) {
        String statementDate = (String) arguments.get("statementDate");
        __result.putString("statementDate", statementDate);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.accountDetailsToStatementDetails;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      return (int) arguments.get("accountIndex");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStatementDate() {
      // Non-null as long as the public map is not changed after construction, since the
      // constructor rejects null.
      return (String) arguments.get("statementDate");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      AccountDetailsToStatementDetails that = (AccountDetailsToStatementDetails) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      if (arguments.containsKey("statementDate") != that.arguments.containsKey("statementDate")) {
        return false;
      }
      // The constructor forbids a null date, so the null branches only apply if the map was
      // changed afterwards.
      if (getStatementDate() != null ? !getStatementDate().equals(that.getStatementDate()) : that.getStatementDate() != null) {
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
      result = 31 * result + getAccountIndex();
      // Null-guarded hash of the date, matching the null-safe comparison in equals.
      result = 31 * result + (getStatementDate() != null ? getStatementDate().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists index and date after the numeric action ID.
      return "AccountDetailsToStatementDetails(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + ", statementDate=" + getStatementDate() + "}";
    }
  }

  /**
   * Index-only direction to the interest and tax paid destination.
   */
  public static class ActionAccountDetailsFragmentToInterestAndTaxPaid implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionAccountDetailsFragmentToInterestAndTaxPaid(
        int accountIndex) {
      // Stores the index boxed under "accountIndex".
      arguments.put("accountIndex", accountIndex);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This resource ID uses a different naming style from most others in the class, so look it
      // up by this exact name.
      return R.id.action_account_details_fragment_to_interest_and_tax_paid;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // Unboxes the stored Integer; it needs the entry to exist.
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountDetailsFragmentToInterestAndTaxPaid that = (ActionAccountDetailsFragmentToInterestAndTaxPaid) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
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
      // Same two-step hash as the other index-only classes, differing only through the action ID.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountDetailsFragmentToInterestAndTaxPaid(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
    }
  }

  /**
   * Direction carrying one optional account number string to the card management destination.
   */
  public static class ActionAccountDetailsFragmentToManageCards implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionAccountDetailsFragmentToManageCards(@Nullable String accountNumber) {
      // A null account number is stored, so the key is always present after construction.
      arguments.put("accountNumber", accountNumber);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountNumber")) {
        // A null number is written into the Bundle as an explicit null string entry.
        String accountNumber = (String) arguments.get("accountNumber");
        __result.putString("accountNumber", accountNumber);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Route ID for card management; it stays the same across instances.
      return R.id.actionAccountDetailsFragmentToManageCards;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAccountNumber() {
      // Returns null when null was given to the factory.
      return (String) arguments.get("accountNumber");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountDetailsFragmentToManageCards that = (ActionAccountDetailsFragmentToManageCards) object;
      if (arguments.containsKey("accountNumber") != that.arguments.containsKey("accountNumber")) {
        return false;
      }
      // Null-safe: two null numbers match; otherwise String.equals decides.
      if (getAccountNumber() != null ? !getAccountNumber().equals(that.getAccountNumber()) : that.getAccountNumber() != null) {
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
      // A null number contributes 0, giving 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + (getAccountNumber() != null ? getAccountNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The account number appears in full in this text.
      return "ActionAccountDetailsFragmentToManageCards(actionId=" + getActionId() + "){accountNumber=" + getAccountNumber() + "}";
    }
  }

  /**
   * Index-only direction to the account renaming destination.
   */
  public static class ActionAccountDetailsFragmentToChangeAccountName implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionAccountDetailsFragmentToChangeAccountName(int accountIndex) {
      // The index is boxed into the map; no range check is made.
      arguments.put("accountIndex", accountIndex);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __result.putInt("accountIndex", accountIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed route ID; equality also depends on it.
      return R.id.action_account_details_fragment_to_change_account_name;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
      // Unboxing throws NullPointerException if the key was removed from the public map.
      return (int) arguments.get("accountIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountDetailsFragmentToChangeAccountName that = (ActionAccountDetailsFragmentToChangeAccountName) object;
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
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
      // The index then the action ID, each step multiplied by 31.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountDetailsFragmentToChangeAccountName(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
    }
  }

  /**
   * Direction carrying an optional account number and a required HybridJourneyType. The journey
   * type is written into the Bundle as Parcelable or Serializable, depending on which interface
   * its type implements.
   */
  public static class ActionAccountDetailsFragmentToJallaRelFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionAccountDetailsFragmentToJallaRelFragment(
        @Nullable String accountNumber, @NonNull HybridJourneyType journeyInvocation) {
      // Rejects a null journey type before storing anything, so the map never holds a partial set
      // of arguments.
      if (journeyInvocation == null) {
        throw new IllegalArgumentException("Argument \"journeyInvocation\" is marked as non-null but was passed a null value.");
      }
      arguments.put("accountNumber", accountNumber);
      // Stored as the object itself; getArguments decides how to serialise it.
      arguments.put("journeyInvocation", journeyInvocation);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A null account number is still copied as an explicit null string.
      if (arguments.containsKey("accountNumber")) {
        String accountNumber = (String) arguments.get("accountNumber");
        __result.putString("accountNumber", accountNumber);
      }
      if (arguments.containsKey("journeyInvocation")) {
        // The cast succeeds because only a HybridJourneyType is put under this key.
        HybridJourneyType journeyInvocation = (HybridJourneyType) arguments.get("journeyInvocation");
        // The isAssignableFrom tests depend only on the type, so the same branch runs on every
        // call. A null value takes the Parcelable branch because Class.cast(null) returns null and
        // putParcelable accepts it.
        if (Parcelable.class.isAssignableFrom(HybridJourneyType.class) || journeyInvocation == null) {
          __result.putParcelable("journeyInvocation", (Parcelable) Parcelable.class.cast(journeyInvocation));
        } else if (Serializable.class.isAssignableFrom(HybridJourneyType.class)) {
          __result.putSerializable("journeyInvocation", (Serializable) Serializable.class.cast(journeyInvocation));
        } else {
          // Reached only when the type is neither Parcelable nor Serializable; the Bundle is then
          // never returned.
          throw new UnsupportedOperationException(HybridJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action ID's resource name differs from this class's name; navigation goes by this ID.
      return R.id.action_account_details_fragment_to_hybrid_web_view_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAccountNumber() {
      // Nullable; it returns whatever number, or null, the factory received.
      return (String) arguments.get("accountNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HybridJourneyType getJourneyInvocation() {
      // Non-null as long as the map is not changed after construction, since the constructor
      // rejects null.
      return (HybridJourneyType) arguments.get("journeyInvocation");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountDetailsFragmentToJallaRelFragment that = (ActionAccountDetailsFragmentToJallaRelFragment) object;
      if (arguments.containsKey("accountNumber") != that.arguments.containsKey("accountNumber")) {
        return false;
      }
      // Null-safe comparison of the optional account number.
      if (getAccountNumber() != null ? !getAccountNumber().equals(that.getAccountNumber()) : that.getAccountNumber() != null) {
        return false;
      }
      if (arguments.containsKey("journeyInvocation") != that.arguments.containsKey("journeyInvocation")) {
        return false;
      }
      // Relies on HybridJourneyType.equals for the journey comparison.
      if (getJourneyInvocation() != null ? !getJourneyInvocation().equals(that.getJourneyInvocation()) : that.getJourneyInvocation() != null) {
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
      result = 31 * result + (getAccountNumber() != null ? getAccountNumber().hashCode() : 0);
      // Uses HybridJourneyType.hashCode, so equal journey values give equal hashes here too.
      result = 31 * result + (getJourneyInvocation() != null ? getJourneyInvocation().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The journey value is printed through its own toString.
      return "ActionAccountDetailsFragmentToJallaRelFragment(actionId=" + getActionId() + "){accountNumber=" + getAccountNumber() + ", journeyInvocation=" + getJourneyInvocation() + "}";
    }
  }

  /**
   * Direction with a single boolean flag to the onboarding destination.
   */
  public static class ActionAccountDetailsFragmentToSolvaVikOnboardingFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionAccountDetailsFragmentToSolvaVikOnboardingFragment(boolean isFromSettings) {
      // The flag is autoboxed to a Boolean in the map.
      arguments.put("isFromSettings", isFromSettings);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isFromSettings")) {
        // Unboxes and writes a primitive boolean extra.
        boolean isFromSettings = (boolean) arguments.get("isFromSettings");
        __result.putBoolean("isFromSettings", isFromSettings);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Route ID to the onboarding fragment; it is fixed per class.
      return R.id.action_accountDetailsFragment_to_solvaVikOnboardingFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromSettings() {
      // Unboxing throws NullPointerException if the key was removed.
      return (boolean) arguments.get("isFromSettings");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountDetailsFragmentToSolvaVikOnboardingFragment that = (ActionAccountDetailsFragmentToSolvaVikOnboardingFragment) object;
      if (arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
        return false;
      }
      // Primitive comparison of the two flags after the presence check.
      if (getIsFromSettings() != that.getIsFromSettings()) {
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
      // The flag folds in as 1 for true and 0 for false, so true gives 32 before the action ID is
      // mixed in.
      result = 31 * result + (getIsFromSettings() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the flag as "true" or "false" after the numeric action ID.
      return "ActionAccountDetailsFragmentToSolvaVikOnboardingFragment(actionId=" + getActionId() + "){isFromSettings=" + getIsFromSettings() + "}";
    }
  }
}
