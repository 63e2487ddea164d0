/*
 * Collects the navigation actions that leave the account list. Each static factory returns either
 * an ActionOnlyNavDirections that carries only an action id, or a nested action class that stores
 * its arguments in a HashMap when built. The navigator later calls getActionId, and getArguments
 * copies the map into a Bundle under the same key names. Every nested class follows one pattern: a
 * getter per argument, plus equals, hashCode and toString built from the argument and the action
 * id.
 */
package uk.co.zaldarix.mobile.ui.accounts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.accounts.accountrefactor.model.ReachedSavingsGoalsDomainModel;

public class AccountListDirections {
  /**
   * No arguments travel with this action, so the destination gets an empty argument set.
   */
  @NonNull
  public static NavDirections paperlessSetting() {
    return new ActionOnlyNavDirections(R.id.accountListOldToPaperlessSetting);
  }

  /**
   * accountIndex is passed through unchecked, so any int, including a negative one, is stored as
   * given.
   */
  @NonNull
  public static AccountDetailsAction accountDetails(int accountIndex) {
    return new AccountDetailsAction(accountIndex);
  }

  @NonNull
  public static MortgageGraphAction mortgageNavigationGraph(int accountIndex) {
    return new MortgageGraphAction(accountIndex);
  }

  @NonNull
  public static PersonalLoanGraphAction personalLoanNavigationGraph(int accountIndex) {
    return new PersonalLoanGraphAction(accountIndex);
  }

  /**
   * A null model is rejected by the AchievedGoalScreenAction constructor with
   * IllegalArgumentException.
   */
  @NonNull
  public static AchievedGoalScreenAction achievedGoalScreen(
      @NonNull ReachedSavingsGoalsDomainModel savingsGoalsReached) {
    return new AchievedGoalScreenAction(savingsGoalsReached);
  }

  @NonNull
  public static SavingsGoalAction savingsGoal(int accountIndex) {
    return new SavingsGoalAction(accountIndex);
  }

  @NonNull
  public static ChangeAccountNameAction changeAccountName(int accountIndex) {
    return new ChangeAccountNameAction(accountIndex);
  }

  /**
   * As with paperlessSetting, only the action id is sent.
   */
  @NonNull
  public static NavDirections profileAndSettings() {
    return new ActionOnlyNavDirections(R.id.action_accountListFragment_to_profileAndSettingsFragment);
  }

  /**
   * The flag goes to SolvaVikAction; solvaVikOnboarding below takes the same flag to a different
   * action id.
   */
  @NonNull
  public static SolvaVikAction solvaVik(boolean isFromSettings) {
    return new SolvaVikAction(isFromSettings);
  }

  @NonNull
  public static SolvaVikOnboardingAction solvaVikOnboarding(boolean isFromSettings) {
    return new SolvaVikOnboardingAction(isFromSettings);
  }

  /**
   * Wraps accountIndex for the account details action. MortgageGraphAction,
   * PersonalLoanGraphAction, SavingsGoalAction and ChangeAccountNameAction repeat this shape and
   * differ only in action id and toString label.
   */
  public static class AccountDetailsAction implements NavDirections {
    /**
     * Public and mutable: the constructor always puts accountIndex, but if a caller removes it,
     * getArguments omits the key and getAccountIndex throws NullPointerException when it unboxes
     * null.
     */
    public final HashMap arguments = new HashMap();

    public AccountDetailsAction(int accountIndex) {
      // The int is autoboxed to Integer for the raw map, and getArguments and getAccountIndex
      // unbox it again.
      this.arguments.put("accountIndex", accountIndex);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.accountListFragmentToAccountDetails;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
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
      AccountDetailsAction that = (AccountDetailsAction) object;
      // Every constructor puts accountIndex, so this check only fails when a caller has edited one
      // of the maps.
      if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
        return false;
      }
      if (getAccountIndex() != that.getAccountIndex()) {
        return false;
      }
      // For two instances of this class the id is the same constant, so this last check never
      // decides the result.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: accountIndex 2 gives 31 * 1 + 2 = 33, then 33 * 31 + actionId = 1023 +
      // actionId, with overflow wrapping silently.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label text is fixed here and does not follow the class name.
      return "AccountListFragmentToAccountDetails(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + "}";
    }
  }

  /**
   * Carries accountIndex into the mortgage navigation graph; its arguments, equality and hash
   * follow AccountDetailsAction.
   */
  public static class MortgageGraphAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public MortgageGraphAction(int accountIndex) {
      this.arguments.put("accountIndex", accountIndex);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountList_to_mortgage_navigation_graph;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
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
      MortgageGraphAction that = (MortgageGraphAction) object;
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
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountListToMortgageNavigationGraph(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + "}";
    }
  }

  /**
   * Carries accountIndex into the personal loan navigation graph; only the action id and label set
   * it apart from MortgageGraphAction.
   */
  public static class PersonalLoanGraphAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public PersonalLoanGraphAction(int accountIndex) {
      this.arguments.put("accountIndex", accountIndex);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountList_to_personal_loan_navigation_graph;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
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
      PersonalLoanGraphAction that = (PersonalLoanGraphAction) object;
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
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountListToPersonalLoanNavigationGraph(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + "}";
    }
  }

  /**
   * Carries a ReachedSavingsGoalsDomainModel instead of an index, and how getArguments writes it
   * depends on which interface that class implements.
   */
  public static class AchievedGoalScreenAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public AchievedGoalScreenAction(@NonNull ReachedSavingsGoalsDomainModel savingsGoalsReached) {
      // Rejecting null here means getArguments meets null only if a caller has replaced the map
      // entry.
      if (savingsGoalsReached == null) {
          throw new IllegalArgumentException("Argument \"savingsGoalsReached\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savingsGoalsReached", savingsGoalsReached);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("savingsGoalsReached")) {
        ReachedSavingsGoalsDomainModel savingsGoalsReached = (ReachedSavingsGoalsDomainModel) arguments.get("savingsGoalsReached");
        // The test is on the class, not the instance. If the class is Parcelable the model is put
        // as a Parcelable, otherwise as a Serializable if it is one. If it is neither,
        // UnsupportedOperationException is thrown when getArguments runs, not when the action is
        // built.
        if (Parcelable.class.isAssignableFrom(ReachedSavingsGoalsDomainModel.class) || savingsGoalsReached == null) {
            __outArguments.putParcelable("savingsGoalsReached", (Parcelable) Parcelable.class.cast(savingsGoalsReached));
        } else if (Serializable.class.isAssignableFrom(ReachedSavingsGoalsDomainModel.class)) {
            __outArguments.putSerializable("savingsGoalsReached", (Serializable) Serializable.class.cast(savingsGoalsReached));
        } else {
            throw new UnsupportedOperationException(ReachedSavingsGoalsDomainModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.accountListOldToAchievedGoalScreen;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ReachedSavingsGoalsDomainModel getSavingsGoalsReached() {
      return (ReachedSavingsGoalsDomainModel) arguments.get("savingsGoalsReached");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      AchievedGoalScreenAction that = (AchievedGoalScreenAction) object;
      if (arguments.containsKey("savingsGoalsReached") != that.arguments.containsKey("savingsGoalsReached")) {
        return false;
      }
      // Equality goes to the model's own equals, so two actions match only as far as
      // ReachedSavingsGoalsDomainModel defines it.
      if (getSavingsGoalsReached() != null ? !getSavingsGoalsReached().equals(that.getSavingsGoalsReached()) : that.getSavingsGoalsReached() != null) {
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
      // A null model hashes as 0, which matches the null handling in equals.
      result = 31 * result + (getSavingsGoalsReached() != null ? getSavingsGoalsReached().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "AccountListOldToAchievedGoalScreen(actionId=" + getActionId() + "){"
          + "savingsGoalsReached=" + getSavingsGoalsReached()
          + "}";
    }
  }

  /**
   * Carries accountIndex to the savings goal screen, with the same structure as
   * AccountDetailsAction.
   */
  public static class SavingsGoalAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public SavingsGoalAction(int accountIndex) {
      this.arguments.put("accountIndex", accountIndex);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.accountListOldToSavingsGoal;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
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
      SavingsGoalAction that = (SavingsGoalAction) object;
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
      // For example, accountIndex 0 gives 31 * 1 + 0 = 31 before the action id term is added.
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "AccountListOldToSavingsGoal(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + "}";
    }
  }

  /**
   * Carries accountIndex to the change account name screen; only its action id and toString label
   * set it apart from SavingsGoalAction.
   */
  public static class ChangeAccountNameAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ChangeAccountNameAction(int accountIndex) {
      this.arguments.put("accountIndex", accountIndex);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("accountIndex")) {
        int accountIndex = (int) arguments.get("accountIndex");
        __outArguments.putInt("accountIndex", accountIndex);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountListFragment_to_changeAccountNameFragment;
    }

    @SuppressWarnings("unchecked")
    public int getAccountIndex() {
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
      ChangeAccountNameAction that = (ChangeAccountNameAction) object;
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
      result = 31 * result + getAccountIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountListFragmentToChangeAccountNameFragment(actionId=" + getActionId() + "){"
          + "accountIndex=" + getAccountIndex()
          + "}";
    }
  }

  /**
   * Carries the isFromSettings flag, boxed to Boolean in the map, which getArguments and
   * getIsFromSettings read back.
   */
  public static class SolvaVikAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public SolvaVikAction(boolean isFromSettings) {
      this.arguments.put("isFromSettings", isFromSettings);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("isFromSettings")) {
        // The containsKey guard keeps this unboxing away from a missing value; getIsFromSettings
        // has no such guard.
        boolean isFromSettings = (boolean) arguments.get("isFromSettings");
        __outArguments.putBoolean("isFromSettings", isFromSettings);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountListFragment_to_solvaVikFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromSettings() {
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
      SolvaVikAction that = (SolvaVikAction) object;
      if (arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
        return false;
      }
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
      // The flag maps true to 1 and false to 0; with true the result is 31 * (31 + 1) = 992 plus
      // the action id.
      result = 31 * result + (getIsFromSettings() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountListFragmentToSolvaVikFragment(actionId=" + getActionId() + "){"
          + "isFromSettings=" + getIsFromSettings()
          + "}";
    }
  }

  /**
   * Same isFromSettings argument as SolvaVikAction but a different action id. The two classes
   * never compare equal.
   */
  public static class SolvaVikOnboardingAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public SolvaVikOnboardingAction(boolean isFromSettings) {
      this.arguments.put("isFromSettings", isFromSettings);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Writes the flag under the same key as SolvaVikAction, so a destination reading
      // isFromSettings gets it the same way from either action.
      if (arguments.containsKey("isFromSettings")) {
        boolean isFromSettings = (boolean) arguments.get("isFromSettings");
        __outArguments.putBoolean("isFromSettings", isFromSettings);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountListFragment_to_solvaVikOnboardingFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromSettings() {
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
      SolvaVikOnboardingAction that = (SolvaVikOnboardingAction) object;
      if (arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
        return false;
      }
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
      // Same formula as SolvaVikAction, so two actions with the same flag differ in hash only
      // through their action ids.
      result = 31 * result + (getIsFromSettings() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label text is fixed here and names the onboarding destination, so logs can tell it
      // apart from SolvaVikAction.
      return "ActionAccountListFragmentToSolvaVikOnboardingFragment(actionId=" + getActionId() + "){"
          + "isFromSettings=" + getIsFromSettings()
          + "}";
    }
  }
}
