/*
 * Builds the navigation actions that any screen can fire: static factory methods return either an
 * ActionOnlyNavDirections that holds just an action id, or an instance of one of the nested
 * NavDirections classes that also carries arguments. Each nested class stores its arguments in a
 * name-keyed map when it is constructed, and rejects null for every non-primitive argument. When
 * getArguments is called, it copies those values into a new Bundle under the same key names.
 * Arguments that are neither primitives nor String are written as Parcelable or Serializable,
 * depending on their declared class. equals, hashCode and toString all read the stored arguments
 * back through the getters and add the action id, so two directions with the same class and equal
 * arguments compare equal and hash alike.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.customer.models.InterceptInfo;
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType;
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors;
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType;
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel;

/**
 * Global navigation actions.
 */
public class NavigationDirections {

    /**
     * Globally navigate to the paperless nav graph
     *
     * @return NavDirections
     */
    @NonNull
    public static NavDirections actionPaperlessNav() {
        // ActionOnlyNavDirections pairs the action id with an empty argument bundle, so the
        // paperless graph is entered without arguments; actionInterstitialToPaperlessGraph reaches
        // paperless through a different action id and sends a flag.
        return new ActionOnlyNavDirections(R.id.actionGlobalPaperlessNav);
    }

    /**
     * Globally navigate to the balance alerts fragment
     *
     * @return NavDirections
     */
    @NonNull
    public static NavDirections actionFenvaNor() {
        // Like the other argument-free actions, this sends an empty bundle, so the destination
        // must not expect any required arguments.
        return new ActionOnlyNavDirections(R.id.action_balance_alerts_fragment);
    }

    /**
     * Globally navigate to the blank card
     *
     * @param cardIndex -> Card index
     * @return ActionGlobalBlankFragment
     */
    @NonNull
    public static ActionGlobalBlankFragment actionBlankFragment(int cardIndex) {
        // The constructor autoboxes the int into the arguments map, and getArguments later writes
        // it under the key cardIndex. There is no range check, so zero, negative or large indexes
        // pass through unchanged.
        return new ActionGlobalBlankFragment(cardIndex);
    }

    /**
     * Globally navigate to the profile and settings page
     *
     * @return NavDirections
     */
    @NonNull
    public static NavDirections actionProfileAndSettings() {
        // The id must name an action defined in a navigation graph the current NavController can
        // reach; otherwise navigating with it fails at run time, not here.
        return new ActionOnlyNavDirections(R.id.action_global_profile_and_settings_Fragment);
    }

    /**
     * Globally navigate to the whats new page
     *
     * @return NavDirections
     */
    @NonNull
    public static NavDirections actionWhatsNew() {
        // There are no arguments, so two results of this method describe the same navigation even
        // though they are separate objects.
        return new ActionOnlyNavDirections(R.id.action_global_whatsNewFragment);
    }

    /**
     * Globally navigate to the auth uplift landing page
     *
     * @return NavDirections
     */
    @NonNull
    public static NavDirections actionSyneTraLanding() {
        // This returns the plain action-only form; any data the landing screen needs must come
        // from somewhere other than this bundle.
        return new ActionOnlyNavDirections(R.id.action_global_syneTraLanding_Fragment);
    }

    /**
     * Globally navigate to the impulse saver page
     *
     * @return NavDirections
     */
    @NonNull
    public static NavDirections actionSolvaVik() {
        // The action id refers to the impulse saver action; no argument is attached.
        return new ActionOnlyNavDirections(R.id.action_global_impulse_saver_fragment);
    }

    /**
     * Globally navigate to the CDD intercept
     *
     * @param interceptInfo information about the intercept
     * @return ActionGlobalCddIntercept
     */
    @NonNull
    public static ActionGlobalCddIntercept actionCddIntercept(
            @NonNull final InterceptInfo interceptInfo
    ) {
        // The annotation does not stop a null at run time. The constructor checks for null itself
        // and throws IllegalArgumentException before any direction object is returned.
        return new ActionGlobalCddIntercept(interceptInfo);
    }

    /**
     * Globally navigate to the change of email address journey
     *
     * @param currentEmailAddress The users current email address
     * @return ActionChangeEmailAddress
     */
    @NonNull
    public static ActionChangeEmailAddress actionChangeEmailAddress(
            @NonNull final String currentEmailAddress
    ) {
        // Only null is rejected; an empty string is accepted and stored as is under the key
        // currentEmailAddress.
        return new ActionChangeEmailAddress(currentEmailAddress);
    }

    /**
     * Globally navigate to Stop Error Fragment
     *
     * @param messageCode The corresponding message code for the stop error
     * @return ActionGlobalStopErrorFragment
     */
    @NonNull
    public static ActionGlobalStopErrorFragment actionStopError(@NonNull final String messageCode) {
        // The code is passed through untouched as a String under the key messageCode; this class
        // does not check its format or whether it is empty.
        return new ActionGlobalStopErrorFragment(messageCode);
    }

    /**
     * Globally navigate to start the account listing journey
     *
     * @return NavDirections
     */
    @NonNull
    public static NavDirections actionAccountListNavGraph() {
        // This is an argument-free action into the account listing graph, so the empty default
        // bundle is what the destination receives.
        return new ActionOnlyNavDirections(R.id.action_global_accountListNavGraph);
    }

    /**
     * Globally navigates to the digital vault fragment and passes a HybridJourneyType
     *
     * @param itentType The hybrid journey type passed to the digital vault.
     * @param isCdd     True if the journey is from CDD false otherwise.
     * @return action
     */
    @NonNull
    public static ActionGlobalDigitalVaultFragment actionDigitalVault(
            @NonNull final HybridJourneyType itentType,
            final boolean isCdd
    ) {
        // The parameter is named itentType, but the constructor stores it under the key
        // journeyInvocation, which is the key the destination reads from the bundle.
        return new ActionGlobalDigitalVaultFragment(itentType, isCdd);
    }

    /**
     * Globally navigate to Manage Cards Fragment
     *
     * @param isCdd True if the journey is from CDD false otherwise.
     * @return ActionGlobalManageCardsFragment
     */
    @NonNull
    public static ActionGlobalManageCardsFragment actionManageCards(final boolean isCdd) {
        // A primitive boolean cannot be null, so this constructor has no null check; the value is
        // boxed to a Boolean in the map.
        return new ActionGlobalManageCardsFragment(isCdd);
    }

    /**
     * Navigate to digital hub.
     *
     * @param journeyInvocation the intent a journey was invoked from.
     * @param deepLinkPage      the deep link page.
     * @return an action to digital hub fragment.
     */
    @NonNull
    public static ActionGlobalDigitalHubFragment actionDigitalHub(@NonNull HybridJourneyType journeyInvocation, @NonNull String deepLinkPage) {
        // Both arguments are required. The constructor checks journeyInvocation before
        // deepLinkPage, so when both are null the exception names journeyInvocation.
        return new ActionGlobalDigitalHubFragment(journeyInvocation, deepLinkPage);
    }

    /**
     * Globally navigate to Logout
     *
     * @return NavDirections
     */
    @NonNull
    public static NavDirections actionLogout() {
        // The logout action carries no arguments, so an empty bundle goes with the navigation.
        return new ActionOnlyNavDirections(R.id.action_global_logout);
    }

    /**
     * Builds the action into the selfie challenge graph with a transaction id and a journey type.
     * The constructor checks transactionId first, so when both are null the exception names
     * transactionId.
     */
    @NonNull
    public static ActionGlobalNavigateToSelfieChallengeGraph actionNavigateToSelfieChallengeGraph(@NonNull String transactionId, @NonNull AuthenticationJourneyType journeyType) {
        return new ActionGlobalNavigateToSelfieChallengeGraph(transactionId, journeyType);
    }

    /**
     * Wraps the factors in a direction object that puts them in the bundle under the key
     * rcaFactors, as a Parcelable or Serializable depending on the declared class of RCAFactors.
     */
    @NonNull
    public static ActionGlobalNavigateToRcaChallengeGraph actionNavigateToRcaChallengeGraph(@NonNull RCAFactors rcaFactors) {
        return new ActionGlobalNavigateToRcaChallengeGraph(rcaFactors);
    }

    /**
     * The parameter is called authenticationFactorsModel, but the bundle key set by the
     * constructor is authFactorsModel, and the destination must read that key.
     */
    @NonNull
    public static ActionGlobalNavigateToChallengeGraph actionNavigateToChallengeGraph(@NonNull AuthenticationFactorsModel authenticationFactorsModel) {
        return new ActionGlobalNavigateToChallengeGraph(authenticationFactorsModel);
    }

    /**
     * Takes the same argument type, and stores it under the same key, as
     * actionNavigateToChallengeGraph. The two results differ only in class and action id, so
     * equals never treats one as the other.
     */
    @NonNull
    public static ActionGlobalNavigateToPassnumberSelfieChallengeGraph actionNavigateToPassnumberSelfieChallengeGraph(@NonNull AuthenticationFactorsModel authenticationFactorsModel) {
        return new ActionGlobalNavigateToPassnumberSelfieChallengeGraph(authenticationFactorsModel);
    }

    /**
     * Globally navigates to the paperless nav graph from the interstitial page.
     *
     * @param fromInterstitial boolean to indicate if coming from the interstitial page.
     * @return NavDirection.
     */
    @NonNull
    public static ActionInterstitialToPaperlessGraph actionInterstitialToPaperlessGraph(boolean fromInterstitial) {
        // The flag is written to the bundle as a boolean under the key fromInterstitial, so the
        // paperless destination can tell how it was reached; actionPaperlessNav sends no such
        // flag.
        return new ActionInterstitialToPaperlessGraph(fromInterstitial);
    }


    // Directions that carry arguments

    public static class ActionGlobalCddIntercept implements NavDirections {
        /**
         * Holds this direction's arguments keyed by their bundle names. The getters, getArguments,
         * equals, hashCode and toString all read from this map, so a value stored here is what all
         * of them see.
         */
        public final HashMap arguments = new HashMap();

        /**
         * The suppression covers the put call on the raw HashMap, which the compiler reports as
         * unchecked.
         */
        @SuppressWarnings("unchecked")
        public ActionGlobalCddIntercept(@NonNull InterceptInfo interceptInfo) {
            // Annotations do not enforce non-null at run time, so this explicit check is what
            // makes a null argument fail early, at construction rather than at the destination.
            if (interceptInfo == null) {
                throw new IllegalArgumentException("Argument \"interceptInfo\" is marked as non-null but was passed a null value.");
            }
            // The key string must match the argument name the destination expects; renaming it
            // here without changing the destination would leave the argument missing.
            this.arguments.put("interceptInfo", interceptInfo);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is created on every call, so each caller gets its own bundle and the
            // arguments map is not touched.
            Bundle __outBundle = new Bundle();
            // The constructor always stores this key, so for an instance built through it this
            // guard passes and the argument is written.
            if (this.arguments.containsKey("interceptInfo")) {
                InterceptInfo interceptInfo = (InterceptInfo) this.arguments.get("interceptInfo");
                // The test uses the declared class InterceptInfo, not the runtime object, so every
                // instance takes the same branch. A null value takes this branch too, and casting
                // null yields null, so a null parcelable would be stored.
                if (Parcelable.class.isAssignableFrom(InterceptInfo.class) || interceptInfo == null) {
                    __outBundle.putParcelable("interceptInfo", Parcelable.class.cast(interceptInfo));
                } else if (Serializable.class.isAssignableFrom(InterceptInfo.class)) {
                    // This branch is reached only when InterceptInfo is not Parcelable but is
                    // Serializable, and then the value is stored through putSerializable.
                    __outBundle.putSerializable("interceptInfo", Serializable.class.cast(interceptInfo));
                } else {
                    // This throws only if the declared type is neither Parcelable nor
                    // Serializable. The message lists enums because Java enums are Serializable
                    // and would take the branch above.
                    throw new UnsupportedOperationException(InterceptInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // The bundle holds at most one entry, interceptInfo; if the key were missing from the
            // map, an empty bundle would be returned.
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public InterceptInfo getInterceptInfo() {
            // This is an unchecked cast of the map value; it returns null if the key is absent and
            // is not re-checked against the NonNull annotation.
            return (InterceptInfo) this.arguments.get("interceptInfo");
        }

        @Override
        public int getActionId() {
            // This constant id ties the direction to its action in the navigation graph, and
            // equals and hashCode include it as well.
            return R.id.action_global_cddIntercept;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            // An identity match returns true at once, without reading the arguments.
            if (this == object) {
                return true;
            }
            // The exact class must match, so a subclass instance or a different direction type
            // that carries equal data is never equal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalCddIntercept that = (ActionGlobalCddIntercept) object;
            // A key present in one map and missing from the other makes the objects unequal, even
            // when both values would read back as null.
            if (this.arguments.containsKey("interceptInfo") != that.arguments.containsKey("interceptInfo")) {
                return false;
            }
            // This is a null-safe comparison: two nulls count as equal, and otherwise
            // InterceptInfo.equals decides, so equality depends on how that class defines equals.
            if (getInterceptInfo() != null ? !getInterceptInfo().equals(that.getInterceptInfo()) : that.getInterceptInfo() != null) {
                return false;
            }
            // getActionId returns this class's fixed id, so once the class check has passed this
            // comparison matches the id that hashCode also includes.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // This is the usual 31-multiplier hash. If the info hashes to h, the result is 31 *
            // (31 + h) + actionId, which overflows silently as int arithmetic does.
            int result = 1;
            result = 31 * result + (getInterceptInfo() != null ? getInterceptInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output looks like ActionGlobalCddIntercept(actionId=<id>){interceptInfo=<info>}
            // and uses InterceptInfo.toString for the value.
            return "ActionGlobalCddIntercept(actionId=" + getActionId() + "){"
                    + "interceptInfo=" + getInterceptInfo()
                    + "}";
        }
    }

    public static class ActionChangeEmailAddress implements NavDirections {
        /**
         * Holds the single currentEmailAddress entry that the getter, getArguments and the
         * equality methods read.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionChangeEmailAddress(@NonNull String currentEmailAddress) {
            // Only null is rejected here; empty or malformed addresses are accepted unchanged.
            if (currentEmailAddress == null) {
                throw new IllegalArgumentException("Argument \"currentEmailAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("currentEmailAddress", currentEmailAddress);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always puts this key, so the string is written unless the entry has
            // been taken out of the public map.
            if (this.arguments.containsKey("currentEmailAddress")) {
                String currentEmailAddress = (String) this.arguments.get("currentEmailAddress");
                // Strings go straight into the bundle with putString, so no Parcelable or
                // Serializable dispatch is needed for this argument.
                __outBundle.putString("currentEmailAddress", currentEmailAddress);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCurrentEmailAddress() {
            // Returns the stored value by cast; the result is the same String object the
            // constructor received.
            return (String) this.arguments.get("currentEmailAddress");
        }

        @Override
        public int getActionId() {
            // The id here does not follow the action_global naming of most other actions, but it
            // is used the same way as the target of the navigation.
            return R.id.action_change_email_address;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChangeEmailAddress that = (ActionChangeEmailAddress) object;
            // Presence of the key is compared first, so a direction whose map lacks the key never
            // equals one that has it.
            if (this.arguments.containsKey("currentEmailAddress") != that.arguments.containsKey("currentEmailAddress")) {
                return false;
            }
            // String.equals compares content, so two directions built with equal address strings
            // are equal even when the String objects differ.
            if (getCurrentEmailAddress() != null ? !getCurrentEmailAddress().equals(that.getCurrentEmailAddress()) : that.getCurrentEmailAddress() != null) {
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
            // For example, with address hash a the result is 31 * (31 + a) + actionId; an equal
            // string gives an equal hash, as equals requires.
            result = 31 * result + (getCurrentEmailAddress() != null ? getCurrentEmailAddress().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The address is printed in full inside the braces, so any log of this object contains
            // the value.
            return "ActionChangeEmailAddress(actionId=" + getActionId() + "){"
                    + "currentEmailAddress=" + getCurrentEmailAddress()
                    + "}";
        }
    }

    public static class ActionGlobalBlankFragment implements NavDirections {
        /**
         * Holds one entry, cardIndex, boxed as an Integer.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalBlankFragment(int cardIndex) {
            // Autoboxing turns the int into an Integer here, and both getArguments and
            // getCardIndex unbox it later.
            this.arguments.put("cardIndex", cardIndex);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("cardIndex")) {
                // The cast to Integer followed by unboxing needs a non-null value; a null stored
                // under this key would throw NullPointerException here.
                int cardIndex = (Integer) this.arguments.get("cardIndex");
                __outBundle.putInt("cardIndex", cardIndex);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        public int getCardIndex() {
            // Unboxes the stored Integer. If the key were missing, get would return null and
            // unboxing would throw rather than return zero.
            return (Integer) this.arguments.get("cardIndex");
        }

        @Override
        public int getActionId() {
            return R.id.action_global_blankFragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalBlankFragment that = (ActionGlobalBlankFragment) object;
            if (this.arguments.containsKey("cardIndex") != that.arguments.containsKey("cardIndex")) {
                return false;
            }
            // Primitive comparison of the unboxed ints; for instance, an index of 2 on both sides
            // passes this check.
            if (getCardIndex() != that.getCardIndex()) {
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
            // Worked example: with cardIndex 2 the result becomes 31 * 1 + 2 = 33, and the next
            // line gives 31 * 33 + actionId = 1023 + actionId.
            result = 31 * result + getCardIndex();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // For example, cardIndex 2 prints as
            // ActionGlobalBlankFragment(actionId=<id>){cardIndex=2}.
            return "ActionGlobalBlankFragment(actionId=" + getActionId() + "){"
                    + "cardIndex=" + getCardIndex()
                    + "}";
        }
    }

    public static class ActionGlobalStopErrorFragment implements NavDirections {
        /**
         * Holds the single messageCode entry, stored as a String.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalStopErrorFragment(@NonNull String messageCode) {
            // A null code fails here with IllegalArgumentException, so the stop error screen never
            // receives a null through this direction.
            if (messageCode == null) {
                throw new IllegalArgumentException("Argument \"messageCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("messageCode", messageCode);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("messageCode")) {
                String messageCode = (String) this.arguments.get("messageCode");
                // The code is written with putString; it is read back under the same key,
                // messageCode.
                __outBundle.putString("messageCode", messageCode);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getMessageCode() {
            // Returns the same String that was passed to the constructor.
            return (String) this.arguments.get("messageCode");
        }

        @Override
        public int getActionId() {
            return R.id.action_global_stopErrorFragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalStopErrorFragment that = (ActionGlobalStopErrorFragment) object;
            if (this.arguments.containsKey("messageCode") != that.arguments.containsKey("messageCode")) {
                return false;
            }
            // Null-safe content comparison of the codes: two directions with the same code string
            // compare equal.
            if (getMessageCode() != null ? !getMessageCode().equals(that.getMessageCode()) : that.getMessageCode() != null) {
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
            // A null code would add zero to the hash, matching equals, which treats two nulls as
            // equal.
            result = 31 * result + (getMessageCode() != null ? getMessageCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The message code appears verbatim inside the braces.
            return "ActionGlobalStopErrorFragment(actionId=" + getActionId() + "){"
                    + "messageCode=" + getMessageCode()
                    + "}";
        }
    }

    public static class ActionGlobalDigitalHubFragment implements NavDirections {
        /**
         * Holds two entries, journeyInvocation and deepLinkPage, which getArguments writes in that
         * order.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalDigitalHubFragment(@NonNull HybridJourneyType journeyInvocation, @NonNull String deepLinkPage) {
            // The first argument is checked and stored before the second is checked. If
            // deepLinkPage is null, the constructor throws after the first put, but the
            // half-filled object is never returned.
            if (journeyInvocation == null) {
                throw new IllegalArgumentException("Argument \"journeyInvocation\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyInvocation", journeyInvocation);
            // An empty string passes this check; only null is rejected for the deep link page.
            if (deepLinkPage == null) {
                throw new IllegalArgumentException("Argument \"deepLinkPage\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deepLinkPage", deepLinkPage);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("journeyInvocation")) {
                HybridJourneyType journeyInvocation = (HybridJourneyType) this.arguments.get("journeyInvocation");
                // The branch depends on the declared class HybridJourneyType, so it is fixed for
                // every instance. A null value would go to putParcelable as a null.
                if (Parcelable.class.isAssignableFrom(HybridJourneyType.class) || journeyInvocation == null) {
                    __outBundle.putParcelable("journeyInvocation", Parcelable.class.cast(journeyInvocation));
                } else if (Serializable.class.isAssignableFrom(HybridJourneyType.class)) {
                    // If HybridJourneyType is an enum or any other Serializable but not
                    // Parcelable, it is stored with putSerializable under journeyInvocation.
                    __outBundle.putSerializable("journeyInvocation", Serializable.class.cast(journeyInvocation));
                } else {
                    // This can only be reached if the declared type is neither Parcelable nor
                    // Serializable, and then getArguments fails instead of returning a partial
                    // bundle.
                    throw new UnsupportedOperationException(HybridJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("deepLinkPage")) {
                String deepLinkPage = (String) this.arguments.get("deepLinkPage");
                // The page string is added after the journey type. It has its own key, so the
                // order of the two puts does not affect what the destination reads.
                __outBundle.putString("deepLinkPage", deepLinkPage);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public HybridJourneyType getJourneyInvocation() {
            // This unchecked cast returns whatever object is stored under journeyInvocation.
            return (HybridJourneyType) this.arguments.get("journeyInvocation");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getDeepLinkPage() {
            // Returns the deep link page string as passed in, possibly empty.
            return (String) this.arguments.get("deepLinkPage");
        }

        @Override
        public int getActionId() {
            return R.id.action_global_digitalHubFragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalDigitalHubFragment that = (ActionGlobalDigitalHubFragment) object;
            // Each argument is checked in turn, first for key presence and then for value, and the
            // first mismatch returns false.
            if (this.arguments.containsKey("journeyInvocation") != that.arguments.containsKey("journeyInvocation")) {
                return false;
            }
            if (getJourneyInvocation() != null ? !getJourneyInvocation().equals(that.getJourneyInvocation()) : that.getJourneyInvocation() != null) {
                return false;
            }
            if (this.arguments.containsKey("deepLinkPage") != that.arguments.containsKey("deepLinkPage")) {
                return false;
            }
            // The second argument is compared only after the first has matched; the order changes
            // which check fails first but not the result.
            if (getDeepLinkPage() != null ? !getDeepLinkPage().equals(that.getDeepLinkPage()) : that.getDeepLinkPage() != null) {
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
            // The hash folds in both arguments, then the action id. With hashes j and d it is 31 *
            // (31 * (31 + j) + d) + actionId.
            result = 31 * result + (getJourneyInvocation() != null ? getJourneyInvocation().hashCode() : 0);
            result = 31 * result + (getDeepLinkPage() != null ? getDeepLinkPage().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Both arguments are printed, separated by a comma, in the same order as in the
            // constructor.
            return "ActionGlobalDigitalHubFragment(actionId=" + getActionId() + "){"
                    + "journeyInvocation=" + getJourneyInvocation()
                    + ", deepLinkPage=" + getDeepLinkPage()
                    + "}";
        }
    }

    public static class ActionGlobalDigitalVaultFragment implements NavDirections {
        /**
         * Holds the journeyInvocation object and the boxed isCdd flag.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalDigitalVaultFragment(@NonNull HybridJourneyType journeyInvocation, boolean isCdd) {
            // Only the journey type needs a null check; the flag is a primitive and is always
            // present once the constructor returns.
            if (journeyInvocation == null) {
                throw new IllegalArgumentException("Argument \"journeyInvocation\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyInvocation", journeyInvocation);
            // Autoboxes the boolean, so isCdd later unboxes a Boolean from the map.
            this.arguments.put("isCdd", isCdd);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("journeyInvocation")) {
                HybridJourneyType journeyInvocation = (HybridJourneyType) this.arguments.get("journeyInvocation");
                // The same declared-type dispatch as in the digital hub direction, using the same
                // key journeyInvocation for the journey type.
                if (Parcelable.class.isAssignableFrom(HybridJourneyType.class) || journeyInvocation == null) {
                    __outBundle.putParcelable("journeyInvocation", Parcelable.class.cast(journeyInvocation));
                } else if (Serializable.class.isAssignableFrom(HybridJourneyType.class)) {
                    __outBundle.putSerializable("journeyInvocation", Serializable.class.cast(journeyInvocation));
                } else {
                    throw new UnsupportedOperationException(HybridJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("isCdd")) {
                // Unboxes the stored Boolean and writes it with putBoolean, so the destination
                // reads a primitive boolean under isCdd.
                boolean isCdd = (Boolean) this.arguments.get("isCdd");
                __outBundle.putBoolean("isCdd", isCdd);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public HybridJourneyType getJourneyInvocation() {
            return (HybridJourneyType) this.arguments.get("journeyInvocation");
        }

        @SuppressWarnings("unchecked")
        public boolean isCdd() {
            // Unboxes the stored flag; a missing entry would make this throw NullPointerException
            // rather than return false.
            return (Boolean) this.arguments.get("isCdd");
        }

        @Override
        public int getActionId() {
            return R.id.action_global_digitalVaultFragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalDigitalVaultFragment that = (ActionGlobalDigitalVaultFragment) object;
            if (this.arguments.containsKey("journeyInvocation") != that.arguments.containsKey("journeyInvocation")) {
                return false;
            }
            if (getJourneyInvocation() != null ? !getJourneyInvocation().equals(that.getJourneyInvocation()) : that.getJourneyInvocation() != null) {
                return false;
            }
            // The flag is compared for key presence first and then by value, in the same way as
            // the journey type above it.
            if (this.arguments.containsKey("isCdd") != that.arguments.containsKey("isCdd")) {
                return false;
            }
            if (isCdd() != that.isCdd()) {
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
            result = 31 * result + (getJourneyInvocation() != null ? getJourneyInvocation().hashCode() : 0);
            // Booleans add 1 for true and 0 for false. For example, a journey type with hash j and
            // isCdd true gives 31 * (31 * (31 + j) + 1) + actionId.
            result = 31 * result + (isCdd() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the journey type and then the flag, for example journeyInvocation=<type>,
            // isCdd=true.
            return "ActionGlobalDigitalVaultFragment(actionId=" + getActionId() + "){"
                    + "journeyInvocation=" + getJourneyInvocation()
                    + ", isCdd=" + isCdd()
                    + "}";
        }
    }

    public static class ActionGlobalManageCardsFragment implements NavDirections {
        /**
         * Holds one boxed Boolean, isCdd.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalManageCardsFragment(boolean isCdd) {
            // The value is boxed on the way into the map; there is nothing to reject because a
            // primitive cannot be null.
            this.arguments.put("isCdd", isCdd);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("isCdd")) {
                // The Boolean cast and unboxing reverse the boxing done by the constructor before
                // the flag is written with putBoolean.
                boolean isCdd = (Boolean) this.arguments.get("isCdd");
                __outBundle.putBoolean("isCdd", isCdd);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        public boolean isCdd() {
            // Returns the flag passed at construction, unboxed from the map.
            return (Boolean) this.arguments.get("isCdd");
        }

        @Override
        public int getActionId() {
            return R.id.action_global_manageCardsFragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalManageCardsFragment that = (ActionGlobalManageCardsFragment) object;
            if (this.arguments.containsKey("isCdd") != that.arguments.containsKey("isCdd")) {
                return false;
            }
            // Direct comparison of the primitive booleans after unboxing.
            if (isCdd() != that.isCdd()) {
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
            // Worked example: isCdd true gives 31 * 1 + 1 = 32, then 31 * 32 + actionId = 992 +
            // actionId; false gives 31 * 31 + actionId = 961 + actionId.
            result = 31 * result + (isCdd() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the flag as true or false inside the braces.
            return "ActionGlobalManageCardsFragment(actionId=" + getActionId() + "){"
                    + "isCdd=" + isCdd()
                    + "}";
        }
    }

    public static class ActionGlobalNavigateToSelfieChallengeGraph implements NavDirections {
        /**
         * Holds transactionId as a String and journeyType as an AuthenticationJourneyType.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalNavigateToSelfieChallengeGraph(@NonNull String transactionId, @NonNull AuthenticationJourneyType journeyType) {
            // The transaction id is checked before the journey type, so with both null the
            // exception message names transactionId.
            if (transactionId == null) {
                throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("transactionId", transactionId);
            // The second null check runs only after transactionId has already been stored; if it
            // fails, the constructor throws before returning and the object is lost.
            if (journeyType == null) {
                throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyType", journeyType);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("transactionId")) {
                String transactionId = (String) this.arguments.get("transactionId");
                // The transaction id goes in as a plain string and is written before the journey
                // type.
                __outBundle.putString("transactionId", transactionId);
            }
            if (this.arguments.containsKey("journeyType")) {
                AuthenticationJourneyType journeyType = (AuthenticationJourneyType) this.arguments.get("journeyType");
                // Dispatch uses the declared class AuthenticationJourneyType, so all instances go
                // into the bundle the same way, as Parcelable or as Serializable.
                if (Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) || journeyType == null) {
                    __outBundle.putParcelable("journeyType", Parcelable.class.cast(journeyType));
                } else if (Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
                    __outBundle.putSerializable("journeyType", Serializable.class.cast(journeyType));
                } else {
                    // This is reached only if AuthenticationJourneyType is neither Parcelable nor
                    // Serializable; it then throws each time getArguments is called.
                    throw new UnsupportedOperationException(AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTransactionId() {
            // Returns the transaction id unchanged from the map.
            return (String) this.arguments.get("transactionId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AuthenticationJourneyType getJourneyType() {
            // An unchecked cast of the stored journey type.
            return (AuthenticationJourneyType) this.arguments.get("journeyType");
        }

        @Override
        public int getActionId() {
            return R.id.action_global_navigate_to_selfie_challenge_graph;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalNavigateToSelfieChallengeGraph that = (ActionGlobalNavigateToSelfieChallengeGraph) object;
            if (this.arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
                return false;
            }
            // Two directions match only if the transaction ids match by content and, further on,
            // the journey types match by equals.
            if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
                return false;
            }
            if (this.arguments.containsKey("journeyType") != that.arguments.containsKey("journeyType")) {
                return false;
            }
            if (getJourneyType() != null ? !getJourneyType().equals(that.getJourneyType()) : that.getJourneyType() != null) {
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
            // Hashes transactionId, then journeyType, then the action id, in that order; with
            // hashes t and k the result is 31 * (31 * (31 + t) + k) + actionId.
            result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
            result = 31 * result + (getJourneyType() != null ? getJourneyType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The transaction id is printed in full, followed by the journey type.
            return "ActionGlobalNavigateToSelfieChallengeGraph(actionId=" + getActionId() + "){"
                    + "transactionId=" + getTransactionId()
                    + ", journeyType=" + getJourneyType()
                    + "}";
        }
    }

    public static class ActionGlobalNavigateToRcaChallengeGraph implements NavDirections {
        /**
         * Holds the single rcaFactors entry.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalNavigateToRcaChallengeGraph(@NonNull RCAFactors rcaFactors) {
            // A null factors object is rejected here and never reaches the bundle.
            if (rcaFactors == null) {
                throw new IllegalArgumentException("Argument \"rcaFactors\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("rcaFactors", rcaFactors);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("rcaFactors")) {
                RCAFactors rcaFactors = (RCAFactors) this.arguments.get("rcaFactors");
                // How the factors are written depends only on whether RCAFactors, as a class,
                // implements Parcelable or Serializable.
                if (Parcelable.class.isAssignableFrom(RCAFactors.class) || rcaFactors == null) {
                    __outBundle.putParcelable("rcaFactors", Parcelable.class.cast(rcaFactors));
                } else if (Serializable.class.isAssignableFrom(RCAFactors.class)) {
                    __outBundle.putSerializable("rcaFactors", Serializable.class.cast(rcaFactors));
                } else {
                    // Thrown if RCAFactors is neither Parcelable nor Serializable, and only when
                    // getArguments runs, not at construction.
                    throw new UnsupportedOperationException(RCAFactors.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RCAFactors getRcaFactors() {
            // Returns the stored factors object by cast.
            return (RCAFactors) this.arguments.get("rcaFactors");
        }

        @Override
        public int getActionId() {
            return R.id.action_global_navigate_to_rca_challenge_graph;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalNavigateToRcaChallengeGraph that = (ActionGlobalNavigateToRcaChallengeGraph) object;
            if (this.arguments.containsKey("rcaFactors") != that.arguments.containsKey("rcaFactors")) {
                return false;
            }
            // Equality of the factors follows RCAFactors.equals; if that class does not override
            // equals, only the same object matches.
            if (getRcaFactors() != null ? !getRcaFactors().equals(that.getRcaFactors()) : that.getRcaFactors() != null) {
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
            // A null factors value would add zero here, consistent with equals treating two nulls
            // as equal.
            result = 31 * result + (getRcaFactors() != null ? getRcaFactors().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The factors are printed through RCAFactors.toString.
            return "ActionGlobalNavigateToRcaChallengeGraph(actionId=" + getActionId() + "){"
                    + "rcaFactors=" + getRcaFactors()
                    + "}";
        }
    }

    public static class ActionGlobalNavigateToChallengeGraph implements NavDirections {
        /**
         * Holds one AuthenticationFactorsModel under the key authFactorsModel.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalNavigateToChallengeGraph(@NonNull AuthenticationFactorsModel authFactorsModel) {
            // The exception message names authFactorsModel, not the factory method's parameter
            // name authenticationFactorsModel.
            if (authFactorsModel == null) {
                throw new IllegalArgumentException("Argument \"authFactorsModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("authFactorsModel", authFactorsModel);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("authFactorsModel")) {
                AuthenticationFactorsModel authFactorsModel = (AuthenticationFactorsModel) this.arguments.get("authFactorsModel");
                // The same dispatch on the declared class as in the other directions; the model is
                // written under the key authFactorsModel.
                if (Parcelable.class.isAssignableFrom(AuthenticationFactorsModel.class) || authFactorsModel == null) {
                    __outBundle.putParcelable("authFactorsModel", Parcelable.class.cast(authFactorsModel));
                } else if (Serializable.class.isAssignableFrom(AuthenticationFactorsModel.class)) {
                    __outBundle.putSerializable("authFactorsModel", Serializable.class.cast(authFactorsModel));
                } else {
                    // This fails in getArguments if AuthenticationFactorsModel is neither
                    // Parcelable nor Serializable.
                    throw new UnsupportedOperationException(AuthenticationFactorsModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AuthenticationFactorsModel getAuthFactorsModel() {
            // Returns the model object that was stored at construction.
            return (AuthenticationFactorsModel) this.arguments.get("authFactorsModel");
        }

        @Override
        public int getActionId() {
            // This action id is what separates this direction from the passnumber selfie one,
            // which carries the same argument.
            return R.id.action_global_navigate_to_challenge_graph;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalNavigateToChallengeGraph that = (ActionGlobalNavigateToChallengeGraph) object;
            if (this.arguments.containsKey("authFactorsModel") != that.arguments.containsKey("authFactorsModel")) {
                return false;
            }
            // The models are compared with AuthenticationFactorsModel.equals, using null-safe
            // logic.
            if (getAuthFactorsModel() != null ? !getAuthFactorsModel().equals(that.getAuthFactorsModel()) : that.getAuthFactorsModel() != null) {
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
            // With a model hash m the result is 31 * (31 + m) + actionId; the passnumber selfie
            // direction with the same model gets a different hash only through its different
            // action id.
            result = 31 * result + (getAuthFactorsModel() != null ? getAuthFactorsModel().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the model through its own toString inside the braces.
            return "ActionGlobalNavigateToChallengeGraph(actionId=" + getActionId() + "){"
                    + "authFactorsModel=" + getAuthFactorsModel()
                    + "}";
        }
    }

    public static class ActionGlobalNavigateToPassnumberSelfieChallengeGraph implements NavDirections {
        /**
         * Holds one AuthenticationFactorsModel under authFactorsModel, the same key the challenge
         * graph direction uses.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionGlobalNavigateToPassnumberSelfieChallengeGraph(@NonNull AuthenticationFactorsModel authFactorsModel) {
            // Null is rejected with the same message text as in
            // ActionGlobalNavigateToChallengeGraph.
            if (authFactorsModel == null) {
                throw new IllegalArgumentException("Argument \"authFactorsModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("authFactorsModel", authFactorsModel);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("authFactorsModel")) {
                AuthenticationFactorsModel authFactorsModel = (AuthenticationFactorsModel) this.arguments.get("authFactorsModel");
                // The bundle layout is the same as in the challenge graph direction, so a
                // destination that reads authFactorsModel can take either one.
                if (Parcelable.class.isAssignableFrom(AuthenticationFactorsModel.class) || authFactorsModel == null) {
                    __outBundle.putParcelable("authFactorsModel", Parcelable.class.cast(authFactorsModel));
                } else if (Serializable.class.isAssignableFrom(AuthenticationFactorsModel.class)) {
                    __outBundle.putSerializable("authFactorsModel", Serializable.class.cast(authFactorsModel));
                } else {
                    // This throws under the same condition as in the challenge graph direction,
                    // because both check the same declared class.
                    throw new UnsupportedOperationException(AuthenticationFactorsModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AuthenticationFactorsModel getAuthFactorsModel() {
            // Returns the stored model by cast.
            return (AuthenticationFactorsModel) this.arguments.get("authFactorsModel");
        }

        @Override
        public int getActionId() {
            // This action id is what separates this direction from
            // ActionGlobalNavigateToChallengeGraph.
            return R.id.action_global_navigate_to_passnumber_selfie_challenge_graph;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // The class check has already passed at this point, so a challenge graph direction
            // that carries the same model was rejected before this cast.
            ActionGlobalNavigateToPassnumberSelfieChallengeGraph that = (ActionGlobalNavigateToPassnumberSelfieChallengeGraph) object;
            if (this.arguments.containsKey("authFactorsModel") != that.arguments.containsKey("authFactorsModel")) {
                return false;
            }
            if (getAuthFactorsModel() != null ? !getAuthFactorsModel().equals(that.getAuthFactorsModel()) : that.getAuthFactorsModel() != null) {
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
            // Hashes the model and then the action id, in the same way as the challenge graph
            // direction.
            result = 31 * result + (getAuthFactorsModel() != null ? getAuthFactorsModel().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The class name at the start of the string tells this direction apart from the
            // challenge graph one when both print the same model.
            return "ActionGlobalNavigateToPassnumberSelfieChallengeGraph(actionId=" + getActionId() + "){"
                    + "authFactorsModel=" + getAuthFactorsModel()
                    + "}";
        }
    }

    public static class ActionInterstitialToPaperlessGraph implements NavDirections {
        /**
         * Holds the fromInterstitial flag, boxed as a Boolean.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionInterstitialToPaperlessGraph(boolean fromInterstitial) {
            // The flag is boxed into the map; false is stored just like true, so the key is always
            // present after construction.
            this.arguments.put("fromInterstitial", fromInterstitial);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("fromInterstitial")) {
                // Unboxes the stored flag and writes it with putBoolean under fromInterstitial.
                boolean fromInterstitial = (Boolean) this.arguments.get("fromInterstitial");
                __outBundle.putBoolean("fromInterstitial", fromInterstitial);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        public boolean isFromInterstitial() {
            // Returns the unboxed flag; the name differs from the key, fromInterstitial, that the
            // bundle uses.
            return (Boolean) this.arguments.get("fromInterstitial");
        }

        @Override
        public int getActionId() {
            // This id does not use the action_global naming, but it is returned by the same
            // getActionId as in the other directions.
            return R.id.action_interstitial_to_paperless_graph;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionInterstitialToPaperlessGraph that = (ActionInterstitialToPaperlessGraph) object;
            if (this.arguments.containsKey("fromInterstitial") != that.arguments.containsKey("fromInterstitial")) {
                return false;
            }
            // Compares the two flags directly after unboxing.
            if (isFromInterstitial() != that.isFromInterstitial()) {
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
            // Worked example: true gives 31 + 1 = 32 and then 992 + actionId; false gives 31 and
            // then 961 + actionId.
            result = 31 * result + (isFromInterstitial() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the flag under the key name fromInterstitial, not under the getter name.
            return "ActionInterstitialToPaperlessGraph(actionId=" + getActionId() + "){"
                    + "fromInterstitial=" + isFromInterstitial()
                    + "}";
        }
    }
}
