/*
 * Builds the navigation actions that start from the account options screen, with one static
 * factory per destination. Eleven nested classes each keep their arguments in a HashMap under
 * fixed string keys and return a constant id from getActionId. Their getArguments copies the
 * stored values into a new Bundle for the navigation library, which reads both through the
 * NavDirections interface. equals and hashCode compare the stored arguments plus the action id, so
 * two actions built from the same inputs are equal. toGoPaperless returns an
 * ActionOnlyNavDirections with no arguments, and toSolvaVikOnboarding passes its call on to
 * AccountDetailsDirections.
 */
package accounts.options.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.di.AccountDetailsDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType;

/**
 * Holds only static factories and nested action types and keeps no state of its own, so its
 * methods can be called in any order.
 */
@SuppressWarnings({"RedundantSuppression", "SpellCheckingInspection"})
public class AccountOptionsDirections {

    // Passes a null marker to the delegating constructor. A null journeyInvocation makes that
    // constructor throw IllegalArgumentException, while a null accountNumber is stored as it is
    // and later written into the Bundle as a null string.
    @NonNull
    public static ToJallaRelAction toJallaRel(@Nullable String accountNumber, @NonNull HybridJourneyType journeyInvocation) {
        return new ToJallaRelAction(accountNumber, journeyInvocation, null);
    }
    // The index is stored exactly as given. There is no range check here, so a negative or
    // out-of-range value reaches the destination unchanged.
    @NonNull
    public static ToCloseAccountEligibilityAction toCloseAccountEligibility(int accountIndex) {
        return new ToCloseAccountEligibilityAction(accountIndex, null);
    }
    @NonNull
    public static ToAmendCreditLimitGraphAction toAmendCreditLimitGraph(int accountIndex) {
        return new ToAmendCreditLimitGraphAction(accountIndex, null);
    }
    // Builds a ToOverdraftAction with only accountIndex as its argument; the null marker argument
    // is ignored.
    @NonNull
    public static ToOverdraftAction toOverdraft(int accountIndex) {
        return new ToOverdraftAction(accountIndex, null);
    }
    @NonNull
    public static ToSavingsGoalAction toSavingsGoal(int accountIndex) {
        return new ToSavingsGoalAction(accountIndex, null);
    }
    @NonNull
    public static ToShareAccountDetailsNewAction toShareAccountDetailsNew(int accountIndex) {
        return new ToShareAccountDetailsNewAction(accountIndex, null);
    }
    // The entryPoint parameter is stored under the key isEntryPoint and read back through
    // isEntryPoint().
    @NonNull
    public static ToScheduledPaymentsAction toScheduledPayments(int accountIndex, boolean entryPoint) {
        return new ToScheduledPaymentsAction(accountIndex, entryPoint, null);
    }
    // isSingleAccount comes before accountIndex here, and that order is kept in the constructor,
    // equals, getArguments, hashCode and toString.
    @NonNull
    public static ToSavedPayeesAction toSavedPayees(boolean isSingleAccount, int accountIndex) {
        return new ToSavedPayeesAction(isSingleAccount, accountIndex, null);
    }
    // Builds nothing itself: it returns whatever AccountDetailsDirections.toSolvaVikOnboarding
    // produces for the same flag, typed as that class's action rather than one of the types below.
    @NonNull
    public static AccountDetailsDirections.SolvaVikOnboardingAction toSolvaVikOnboarding(final boolean flag) {
        return AccountDetailsDirections.toSolvaVikOnboarding(flag);
    }
    @NonNull
    public static ToInterestAndTaxPaidAction toInterestAndTaxPaid(int accountIndex) {
        return new ToInterestAndTaxPaidAction(accountIndex, null);
    }
    // accountNumber may be null. It is still put into the map, so the key is present and
    // getArguments writes it with a null value.
    @NonNull
    public static ToManageCardsAction toManageCards(@Nullable String accountNumber) {
        return new ToManageCardsAction(accountNumber, null);
    }
    // Each call creates a new ActionOnlyNavDirections, which carries only the action id and an
    // empty argument Bundle.
    @NonNull
    public static NavDirections toGoPaperless() {
        return new ActionOnlyNavDirections(R.id.accountOptionsToGoPaperless);
    }
    @NonNull
    public static ToChangeAccountNameAction toChangeAccountName(int accountIndex) {
        return new ToChangeAccountNameAction(accountIndex, null);
    }

    // An action with one int argument, accountIndex, kept as a boxed Integer. The single-index
    // actions below follow the same pattern with their own action id and toString label.
    public static class ToInterestAndTaxPaidAction implements NavDirections {
        /**
         * A raw map keyed by argument name. The getters, equals, getArguments and hashCode all
         * look values up by these exact strings, so renaming a key means changing it in every one
         * of them. The map is public and mutable.
         */
        public final HashMap arguments = new HashMap();

        /**
         * The ConstructorMarker parameter is never read. This overload only forwards to the
         * one-argument constructor, and the static factory calls it with null.
         */
        public ToInterestAndTaxPaidAction(int accountIndex, ConstructorMarker nav) { this(accountIndex); }

        public ToInterestAndTaxPaidAction(int accountIndex) {
            // Autoboxes the int to an Integer. Every instance built through a constructor
            // therefore holds this key, which is what the containsKey tests in equals and
            // getArguments check for.
            this.arguments.put("accountIndex", accountIndex);
        }

        public int getAccountIndex() {
            // Unboxes the stored Integer. If the key has been removed from the public map, the
            // lookup returns null and the unboxing throws NullPointerException.
            return (int) this.arguments.get("accountIndex");
        }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            // The superclass is Object, so this is a reference comparison and the same instance
            // returns true at once.
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof AccountOptionsDirections.ToInterestAndTaxPaidAction) {
                // instanceof already rules out null. The getClass comparison is what rejects
                // subclasses, which keeps equals symmetric.
                if (object == null || this.getClass() != object.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }

            final AccountOptionsDirections.ToInterestAndTaxPaidAction other = (AccountOptionsDirections.ToInterestAndTaxPaidAction)object;
            // Key presence has to match before the values are compared, because calling
            // getAccountIndex on a missing key would throw.
            if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) {
                return false;
            }
            else if ((this.getAccountIndex() != other.getAccountIndex())) {
                return false;
            }
            else if ((this.getActionId() != other.getActionId())) {
                return false;
            }

            return true;
        }

        @IdRes
        public int getActionId() {
            return R.id.accountOptionsToInterestAndTaxPaid;
        }

        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so a caller that changes the returned Bundle
            // does not affect this action.
            final Bundle __result = new Bundle();

            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                // putInt stores a primitive int under the same key name that the receiving side
                // reads.
                __result.putInt("accountIndex", accountIndex);
            }

            return __result;
        }

        public int hashCode() {
            // Folds the fields in with the usual multiplier of 31. For accountIndex 2 the result
            // is 31 * (31 * 1 + 2) + actionId = 1023 + actionId, wrapping around on int overflow.
            // Equal actions always give equal hashes.
            int __result = 1;
            __result = 31 * __result + this.getAccountIndex();
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            // For accountIndex 3 this prints
            // AccountOptionsToInterestAndTaxPaid(actionId=<id>){accountIndex=3}. The label is
            // fixed text and differs from the Java class name.
            return "AccountOptionsToInterestAndTaxPaid(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
        }
    }
    // Has the same structure as ToInterestAndTaxPaidAction and differs only in its action id and
    // toString label. A change to how the index is stored or compared has to be made in every
    // single-index action.
    public static class ToShareAccountDetailsNewAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToShareAccountDetailsNewAction(int accountIndex, ConstructorMarker nav) { this(accountIndex); }

        public ToShareAccountDetailsNewAction(int accountIndex) {
            // Boxes the index as an Integer under the key that getArguments later copies with
            // putInt.
            this.arguments.put("accountIndex", accountIndex);
        }

        public int getAccountIndex() {
            return (int) this.arguments.get("accountIndex");
        }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            // Only an exact ToShareAccountDetailsNewAction gets past this test; any other type
            // returns false before the cast below.
            if (object instanceof AccountOptionsDirections.ToShareAccountDetailsNewAction) {
                if (object == null || this.getClass() != object.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }

            final AccountOptionsDirections.ToShareAccountDetailsNewAction other = (AccountOptionsDirections.ToShareAccountDetailsNewAction)object;
            if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) {
                return false;
            }
            else if ((this.getAccountIndex() != other.getAccountIndex())) {
                return false;
            }
            else if ((this.getActionId() != other.getActionId())) {
                return false;
            }

            return true;
        }

        @IdRes
        public int getActionId() {
            return R.id.accountOptionsToShareAccountDetailsNew;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();

            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                __result.putInt("accountIndex", accountIndex);
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            // For accountIndex 0 this reduces to 961 + actionId.
            __result = 31 * __result + this.getAccountIndex();
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            return "AccountOptionsToShareAccountDetailsNew(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
        }
    }
    // An action with two arguments, accountIndex and isEntryPoint. Each is checked for presence
    // and value in equals, copied in getArguments and folded into hashCode, always in that order.
    public static class ToScheduledPaymentsAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToScheduledPaymentsAction(int accountIndex, boolean isEntryPoint, ConstructorMarker nav) { this(accountIndex, isEntryPoint); }

        /**
         * Both keys are always written, so equals and getArguments find both of them on any
         * instance built through a constructor.
         */
        public ToScheduledPaymentsAction(int accountIndex, boolean isEntryPoint) {
            this.arguments.put("accountIndex", accountIndex);
            this.arguments.put("isEntryPoint", isEntryPoint);
        }

        public int getAccountIndex() {
            return (int) this.arguments.get("accountIndex");
        }

        public boolean isEntryPoint() {
            // Unboxes the stored Boolean and, like getAccountIndex, needs the key to be present.
            return (Boolean) this.arguments.get("isEntryPoint");
        }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof ToScheduledPaymentsAction) {
                if (object == null || this.getClass() != object.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }

            final ToScheduledPaymentsAction other = (ToScheduledPaymentsAction)object;
            if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) {
                return false;
            }
            else if ((this.getAccountIndex() != other.getAccountIndex())) {
                return false;
            }
            else if (this.arguments.containsKey("isEntryPoint") != other.arguments.containsKey("isEntryPoint")) {
                return false;
            }
            else if ((this.isEntryPoint() != other.isEntryPoint())) {
                return false;
            }
            else if ((this.getActionId() != other.getActionId())) {
                return false;
            }

            return true;
        }

        @IdRes
        public int getActionId() {
            return R.id.action_accountOptionsFragment_to_scheduledPaymentsFragment;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();

            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                __result.putInt("accountIndex", accountIndex);
            }

            if (this.arguments.containsKey("isEntryPoint")) {
                final Object isEntryPoint = this.arguments.get("isEntryPoint");
                // The value is read as an Object and unboxed by the cast, so a Boolean put into
                // the public map under this key is required here.
                __result.putBoolean("isEntryPoint", (boolean) isEntryPoint);
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            __result = 31 * __result + this.getAccountIndex();
            // The flag counts as 1 or 0. For accountIndex 1 and isEntryPoint true: 31 * (31 * (31
            // + 1) + 1) + actionId = 30783 + actionId.
            __result = 31 * __result + (this.isEntryPoint() ? 1 : 0);
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            // Prints both arguments, for example {accountIndex=1, isEntryPoint=true}, after the
            // fixed label and the action id.
            return "ActionAccountOptionsFragmentToScheduledPaymentsFragment(actionId=" + getActionId()
                    + "){accountIndex=" + getAccountIndex() + ", isEntryPoint=" + isEntryPoint() + "}";
        }
    }
    // A single-index action following the ToInterestAndTaxPaidAction pattern, with its own action
    // id and label.
    public static class ToSavingsGoalAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToSavingsGoalAction(int accountIndex, ConstructorMarker nav) { this(accountIndex); }

        public ToSavingsGoalAction(int accountIndex) {
            this.arguments.put("accountIndex", accountIndex);
        }

        /**
         * Unboxes the Integer stored by the constructor and throws if the key has been removed.
         */
        public int getAccountIndex() { return (int) this.arguments.get("accountIndex"); }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof AccountOptionsDirections.ToSavingsGoalAction) {
                if (object == null || this.getClass() != object.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }

            final AccountOptionsDirections.ToSavingsGoalAction other = (AccountOptionsDirections.ToSavingsGoalAction)object;
            if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) {
                return false;
            }
            else if ((this.getAccountIndex() != other.getAccountIndex())) {
                return false;
            }
            else if ((this.getActionId() != other.getActionId())) {
                return false;
            }

            return true;
        }

        @IdRes
        public int getActionId() {
            // Equality and hashing both include this value, so it has to stay constant for a given
            // class.
            return R.id.accountOptionsFragmentToSavingsGoal;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();

            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                __result.putInt("accountIndex", accountIndex);
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            __result = 31 * __result + this.getAccountIndex();
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            return "AccountOptionsFragmentToSavingsGoal(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
        }
    }
    // Carries a boolean isSingleAccount and an int accountIndex. Unlike ToScheduledPaymentsAction,
    // the boolean is handled first everywhere.
    public static class ToSavedPayeesAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToSavedPayeesAction(boolean isSingleAccount, int accountIndex, ConstructorMarker nav) { this(isSingleAccount, accountIndex); }

        public ToSavedPayeesAction(boolean isSingleAccount, int accountIndex) {
            this.arguments.put("isSingleAccount", isSingleAccount);
            this.arguments.put("accountIndex", accountIndex);
        }

        public int getAccountIndex() {
            return (int) this.arguments.get("accountIndex");
        }

        public boolean isSingleAccount() {
            // Casting the Object to boolean unboxes a Boolean, which throws if the key is absent.
            return (boolean) this.arguments.get("isSingleAccount");
        }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof ToSavedPayeesAction) {
                if (object == null || this.getClass() != object.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }

            final ToSavedPayeesAction other = (ToSavedPayeesAction)object;
            // The flag's presence and value are checked before accountIndex is looked at.
            if (this.arguments.containsKey("isSingleAccount") != other.arguments.containsKey("isSingleAccount")) {
                return false;
            }
            else if ((this.isSingleAccount() != other.isSingleAccount())) {
                return false;
            }
            else if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) {
                return false;
            }
            else if ((this.getAccountIndex() != other.getAccountIndex())) {
                return false;
            }
            else return (this.getActionId() == other.getActionId());
        }

        @IdRes
        public int getActionId() {
            return R.id.accountOptionsToSavedPayees;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();

            if (this.arguments.containsKey("isSingleAccount")) {
                final Object isSingleAccount = this.arguments.get("isSingleAccount");
                // Stored as a primitive boolean. The receiver reads it by the same key name.
                __result.putBoolean("isSingleAccount", (boolean) isSingleAccount);
            }

            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                __result.putInt("accountIndex", accountIndex);
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            // For isSingleAccount false and accountIndex 4: 31 * (31 * (31 + 0) + 4) + actionId =
            // 29915 + actionId.
            __result = 31 * __result + (this.isSingleAccount() ? 1 : 0);
            __result = 31 * __result + this.getAccountIndex();
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            return "AccountOptionsToSavedPayees(actionId=" + getActionId() + "){isSingleAccount=" + isSingleAccount()
                    + ", accountIndex=" + getAccountIndex() + "}";
        }
    }
    // A single-index action. Its equals uses separate if statements instead of an else-if chain,
    // which gives the same result because each branch returns.
    public static class ToAmendCreditLimitGraphAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToAmendCreditLimitGraphAction(int accountIndex, ConstructorMarker nav) { this(accountIndex); }

        public ToAmendCreditLimitGraphAction(int accountIndex) {
            this.arguments.put("accountIndex", accountIndex);
        }

        public int getAccountIndex() {
            return (int) this.arguments.get("accountIndex");
        }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof ToAmendCreditLimitGraphAction) {
                if (object == null || this.getClass() != object.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }
            // The cast is safe here because the exact-class test above has already passed.
            final ToAmendCreditLimitGraphAction other = (ToAmendCreditLimitGraphAction)object;
            if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) {
                return false;
            }
            if ((this.getAccountIndex() != other.getAccountIndex())) {
                return false;
            }
            if ((this.getActionId() != other.getActionId())) {
                return false;
            }
            return true;
        }

        @IdRes
        public int getActionId() {
            // This id is part of both equals and hashCode.
            return R.id.accountOptionsScreenToAmendCreditLimitGraph;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();

            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                __result.putInt("accountIndex", accountIndex);
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            __result = 31 * __result + this.getAccountIndex();
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            return "AccountOptionsScreenToAmendCreditLimitGraph(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex()
                    + "}";
        }
    }
    // Carries a nullable String accountNumber and a required HybridJourneyType. Both are held as
    // objects and compared with equals rather than ==.
    public static class ToJallaRelAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToJallaRelAction(@Nullable String accountNumber, @NonNull HybridJourneyType journeyInvocation, ConstructorMarker nav) {
            this(accountNumber, journeyInvocation);
        }

        public ToJallaRelAction(@Nullable String accountNumber, @NonNull HybridJourneyType journeyInvocation) {
            // accountNumber is stored before the null check. When the check throws, the object
            // under construction is never handed out, so this partial state is not visible.
            this.arguments.put("accountNumber", accountNumber);
            // Enforces the @NonNull contract at run time, because the annotation alone does not
            // stop a Java caller from passing null.
            if (journeyInvocation == null) {
                throw new IllegalArgumentException("Argument \"journeyInvocation\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyInvocation", journeyInvocation);
        }

        @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
        @Nullable
        public String getAccountNumber() { return (String) this.arguments.get("accountNumber"); }

        @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
        @NonNull
        public HybridJourneyType getJourneyInvocation() { return (HybridJourneyType) this.arguments.get("journeyInvocation"); }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object obj) {
            if (super.equals(obj)) {
                return true;
            }
            if (obj instanceof AccountOptionsDirections.ToJallaRelAction) {
                if (obj == null || this.getClass() != obj.getClass()) return false;
            }
            else {
                return false;
            }
            final AccountOptionsDirections.ToJallaRelAction other = (AccountOptionsDirections.ToJallaRelAction)obj;
            if (this.arguments.containsKey("accountNumber") != other.arguments.containsKey("accountNumber")) return false;
            // A null-safe comparison: two null account numbers are equal, a null and a non-null
            // one are not, and otherwise String.equals decides.
            if ((this.getAccountNumber() != null ? !this.getAccountNumber().equals(other.getAccountNumber()) : other.getAccountNumber() != null)) return false;
            if (this.arguments.containsKey("journeyInvocation") != other.arguments.containsKey("journeyInvocation")) return false;
            // Follows the same null-safe pattern and lets HybridJourneyType.equals decide when
            // both values are present.
            if ((this.getJourneyInvocation() != null ? !this.getJourneyInvocation().equals(other.getJourneyInvocation()) : other.getJourneyInvocation() != null)) return false;
            if ((this.getActionId() != other.getActionId())) return false;
            return true;
        }

        @IdRes
        public int getActionId() {
            return R.id.accountOptionsFragmentToJallaRelFragment;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();
            if (this.arguments.containsKey("accountNumber")) {
                final String accountNumber = (String)this.arguments.get("accountNumber");
                // putString accepts a null value, so a null accountNumber is still written under
                // its key.
                __result.putString("accountNumber", accountNumber);
            }

            if (this.arguments.containsKey("journeyInvocation")) {
                final HybridJourneyType journeyInvocation = (HybridJourneyType)this.arguments.get("journeyInvocation");
                // The branch depends on which interfaces HybridJourneyType implements. That is the
                // same on every call, so one branch is always taken for non-null values, while a
                // null value always goes to putParcelable.
                if (Parcelable.class.isAssignableFrom(HybridJourneyType.class) || journeyInvocation == null) {
                    __result.putParcelable("journeyInvocation", (Parcelable) Parcelable.class.cast(journeyInvocation));
                }
                else if (Serializable.class.isAssignableFrom(HybridJourneyType.class)) {
                    __result.putSerializable("journeyInvocation", (Serializable) Serializable.class.cast(journeyInvocation));
                }
                else {
                    // Reached only when the type is neither Parcelable nor Serializable. The
                    // Bundle cannot hold such a value, so building the arguments fails instead.
                    throw new UnsupportedOperationException(HybridJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            // A null value hashes as 0, which matches the null-safe equals so that equal actions
            // still hash equally.
            __result = 31 * __result + (this.getAccountNumber() != null ? this.getAccountNumber().hashCode() : 0);
            __result = 31 * __result + (this.getJourneyInvocation() != null ? this.getJourneyInvocation().hashCode() : 0);
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            // A null account number is printed as the text null.
            return "AccountOptionsFragmentToJallaRelFragment(actionId=" + getActionId() + "){accountNumber=" + getAccountNumber()
                    + ", journeyInvocation=" + getJourneyInvocation() + "}";
        }
    }
    // A single-index action following the same pattern, with its own action id and toString label.
    public static class ToCloseAccountEligibilityAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToCloseAccountEligibilityAction(int accountIndex, ConstructorMarker nav) { this(accountIndex); }

        public ToCloseAccountEligibilityAction(int accountIndex) {
            this.arguments.put("accountIndex", accountIndex);
        }

        public int getAccountIndex() {
            return (int) this.arguments.get("accountIndex");
        }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof AccountOptionsDirections.ToCloseAccountEligibilityAction) {
                if (object == null || this.getClass() != object.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }
            // The cast follows the exact-class test, so it cannot fail.
            final AccountOptionsDirections.ToCloseAccountEligibilityAction other = (AccountOptionsDirections.ToCloseAccountEligibilityAction)object;
            if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) {
                return false;
            }
            else if ((this.getAccountIndex() != other.getAccountIndex())) {
                return false;
            }
            else if ((this.getActionId() != other.getActionId())) {
                return false;
            }

            return true;
        }

        @IdRes
        public int getActionId() {
            // A constant; two instances of this class differ only in accountIndex.
            return R.id.accountOptionsScreenToCloseAccountEligibilityScreen;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();

            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                __result.putInt("accountIndex", accountIndex);
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            __result = 31 * __result + this.getAccountIndex();
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            return "AccountOptionsScreenToCloseAccountEligibilityScreen(actionId=" + getActionId() + "){accountIndex="
                    + getAccountIndex() + "}";
        }
    }
    // A single-index action. Its equals puts each test on one line but makes the same checks in
    // the same order.
    public static class ToOverdraftAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToOverdraftAction(int accountIndex, ConstructorMarker nav) { this(accountIndex); }

        public ToOverdraftAction(int accountIndex) {
            this.arguments.put("accountIndex", accountIndex);
        }

        public int getAccountIndex() {
            return (int) this.arguments.get("accountIndex");
        }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof AccountOptionsDirections.ToOverdraftAction) {
                if (object == null || this.getClass() != object.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }

            final AccountOptionsDirections.ToOverdraftAction other = (AccountOptionsDirections.ToOverdraftAction)object;
            // If one side lacks the key, this returns false before getAccountIndex could throw on
            // the missing value.
            if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) return false;
            else if ((this.getAccountIndex() != other.getAccountIndex())) return false;
            else if ((this.getActionId() != other.getActionId())) return false;

            return true;
        }

        @IdRes
        public int getActionId() {
            return R.id.accountOptionsFragmentToOverdraftFragment;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();

            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                __result.putInt("accountIndex", accountIndex);
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            // For accountIndex 5: 31 * (31 + 5) + actionId = 1116 + actionId.
            __result = 31 * __result + this.getAccountIndex();
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            return "AccountOptionsFragmentToOverdraftFragment(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
        }
    }
    // A single-index action whose equals has no explicit null test.
    public static class ToChangeAccountNameAction implements NavDirections {
        @SuppressWarnings("FieldCanBeLocal")
        public final HashMap arguments = new HashMap();

        public ToChangeAccountNameAction(int accountIndex, ConstructorMarker nav) { this(accountIndex); }

        public ToChangeAccountNameAction(int accountIndex) {
            this.arguments.put("accountIndex", accountIndex);
        }

        @SuppressWarnings({"CastCanBeRemovedNarrowingVariableType", "unchecked"})
        public int getAccountIndex() { return (int) this.arguments.get("accountIndex"); }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof ToChangeAccountNameAction) {
                // A null object already failed instanceof above, so calling getClass on it here is
                // safe.
                if (object.getClass() != this.getClass()) {
                    return false;
                }
            }
            else {
                return false;
            }
            final ToChangeAccountNameAction other = (ToChangeAccountNameAction)object;
            if (this.arguments.containsKey("accountIndex") != other.arguments.containsKey("accountIndex")) {
                return false;
            }
            else if (this.getAccountIndex() != other.getAccountIndex()) {
                return false;
            }
            else {
                // The result of the final test is returned directly and is true only when the
                // action ids match.
                return this.getActionId() == other.getActionId();
            }
        }

        @IdRes
        public int getActionId() { return R.id.accountOptionsToChangeAccountName; }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();
            if (this.arguments.containsKey("accountIndex")) {
                final int accountIndex = (int) this.arguments.get("accountIndex");
                __result.putInt("accountIndex", accountIndex);
            }
            return __result;
        }

        public int hashCode() {
            int __result = 1;
            __result = 31 * __result + this.getAccountIndex();
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            return "AccountOptionsToChangeAccountName(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
        }
    }
    // Its only argument is a nullable accountNumber, handled with the same null-safe equals and
    // hashCode as ToJallaRelAction.
    public static class ToManageCardsAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToManageCardsAction(@Nullable String accountNumber, ConstructorMarker nav) { this(accountNumber); }

        public ToManageCardsAction(@Nullable String accountNumber) {
            this.arguments.put("accountNumber", accountNumber);
        }

        @SuppressWarnings({"CastCanBeRemovedNarrowingVariableType", "unchecked"})
        @Nullable
        public String getAccountNumber() { return (String) this.arguments.get("accountNumber"); }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object object) {
            if (super.equals(object)) {
                return true;
            }
            if (object instanceof ToManageCardsAction) {
                if (object == null || this.getClass() != object.getClass()) return false;
            }
            else {
                return false;
            }
            final ToManageCardsAction other = (ToManageCardsAction)object;
            if (this.arguments.containsKey("accountNumber") != other.arguments.containsKey("accountNumber")) return false;
            // Two actions built with null account numbers are equal, because both sides take the
            // null branch.
            if ((this.getAccountNumber() != null ? !this.getAccountNumber().equals(other.getAccountNumber()) : other.getAccountNumber() != null)) return false;
            if ((this.getActionId() != other.getActionId())) return false;
            return true;
        }

        @IdRes
        public int getActionId() {
            return R.id.action_accountOptions_to_manageCards;
        }

        @NonNull
        public Bundle getArguments() {
            final Bundle __result = new Bundle();
            if (this.arguments.containsKey("accountNumber")) {
                final String accountNumber = (String)this.arguments.get("accountNumber");
                // A null value is written under the key rather than being left out.
                __result.putString("accountNumber", accountNumber);
            }

            return __result;
        }

        public int hashCode() {
            int __result = 1;
            // For a null accountNumber this gives 31 * (31 * 1 + 0) + actionId = 961 + actionId.
            __result = 31 * __result + (this.getAccountNumber() != null ? this.getAccountNumber().hashCode() : 0);
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        public String toString() {
            return "ActionAccountOptionsToManageCards(actionId=" + getActionId() + "){accountNumber=" + getAccountNumber() + "}";
        }
    }
}
