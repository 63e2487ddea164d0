/*
 * Builds the two navigation requests that can leave the selfie preparation screen. One leads into
 * the selfie navigation graph and carries a required journey type. The other leads to the
 * permissions-declined screen and carries a required showInstructions flag plus an optional
 * enrolment flag. Each static factory returns an action object whose arguments live in a
 * name-keyed HashMap, and the navigation library reads getActionId for the route and getArguments
 * for the destination's Bundle. Required values are fixed at construction, and the optional flag
 * can be added afterwards through a chained setter before the action is handed over.
 */
package uk.co.zaldarix.mobile.ui.security.authentication;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import selfie.EmptyHolderTwo;

public class SelfiePrepareFragmentDirections {
    /**
     * A null journey type makes the constructor throw IllegalArgumentException here, before any
     * navigation takes place.
     */
    @NonNull
    public static ActionSelfiePrepareFragmentToSelfieNavigationGraph actionSelfiePrepareFragmentToSelfieNavigationGraph(@NonNull AuthenticationJourneyType authenticationJourneyType) {
        return new ActionSelfiePrepareFragmentToSelfieNavigationGraph(authenticationJourneyType, null);
    }

    @NonNull
    public static ActionSelfiePrepareToSelfiePermissionsDeclined actionSelfiePrepareToSelfiePermissionsDeclined(boolean z) {
        return new ActionSelfiePrepareToSelfiePermissionsDeclined(z, null);
    }

    public static class ActionSelfiePrepareFragmentToSelfieNavigationGraph implements NavDirections {
        public final HashMap arguments;

        // The marker argument is unused; this only delegates to the main constructor.
        public ActionSelfiePrepareFragmentToSelfieNavigationGraph(AuthenticationJourneyType authenticationJourneyType, EmptyHolderTwo emptyHolderTwo) {
            this(authenticationJourneyType);
        }

        public ActionSelfiePrepareFragmentToSelfieNavigationGraph(@NonNull AuthenticationJourneyType authenticationJourneyType) {
            // The map is created before the null check, but the exception ends construction, so no
            // instance without a journey type reaches the caller.
            this.arguments = new HashMap();
            if (authenticationJourneyType == null) {
                throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyType", authenticationJourneyType);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("journeyType")) {
                AuthenticationJourneyType authenticationJourneyType = (AuthenticationJourneyType) this.arguments.get("journeyType");
                // The branch depends on the declared class, not the instance, so it is the same on
                // every call. A Parcelable class (or a null value) goes in through putParcelable.
                // Otherwise a Serializable class, which includes any Java enum, goes in through
                // putSerializable. Any other class throws UnsupportedOperationException when the
                // Bundle is built rather than when the action is created.
                if (!Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) && authenticationJourneyType != null) {
                    if (Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
                        bundle.putSerializable("journeyType", (Serializable) Serializable.class.cast(authenticationJourneyType));
                    } else {
                        throw new UnsupportedOperationException(AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    bundle.putParcelable("journeyType", (Parcelable) Parcelable.class.cast(authenticationJourneyType));
                }
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_selfiePrepare_Fragment_to_selfie_navigation_graph;
        }

        @NonNull
        public AuthenticationJourneyType getJourneyType() {
            // Returns the value the constructor checked, so it is non-null unless the public map
            // was changed afterwards.
            return (AuthenticationJourneyType) this.arguments.get("journeyType");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionSelfiePrepareFragmentToSelfieNavigationGraph selfiePrepareFragmentToSelfieNavigationGraph = (ActionSelfiePrepareFragmentToSelfieNavigationGraph) obj;
            if (this.arguments.containsKey("journeyType") != selfiePrepareFragmentToSelfieNavigationGraph.arguments.containsKey("journeyType")) {
                return false;
            }
            // Null-safe comparison of journey types by equals, done only after both maps agree on
            // holding the key; the action id is compared last.
            if (getJourneyType() == null ? selfiePrepareFragmentToSelfieNavigationGraph.getJourneyType() != null : !getJourneyType().equals(selfiePrepareFragmentToSelfieNavigationGraph.getJourneyType())) {
                return false;
            }
            if (getActionId() != selfiePrepareFragmentToSelfieNavigationGraph.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: a journey type whose hashCode is 5 gives (5 + 31) * 31 = 1116 plus the
            // action id.
            return (((getJourneyType() != null ? getJourneyType().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ActionSelfiePrepareFragmentToSelfieNavigationGraph(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){journeyType=");
            stringBuilder.append(getJourneyType());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    public static class ActionSelfiePrepareToSelfiePermissionsDeclined implements NavDirections {
        public final HashMap arguments;

        // The marker argument is unused; this only delegates to the main constructor.
        public ActionSelfiePrepareToSelfiePermissionsDeclined(boolean z, EmptyHolderTwo emptyHolderTwo) {
            this(z);
        }

        public ActionSelfiePrepareToSelfiePermissionsDeclined(boolean z) {
            // showInstructions is required and stored at once; isEnrolmentJourney stays absent
            // until setIsEnrolmentJourney is called.
            this.arguments = new HashMap();
            this.arguments.put("showInstructions", Boolean.valueOf(z));
        }

        /**
         * Returns this so it can be chained after the factory, e.g.
         * actionSelfiePrepareToSelfiePermissionsDeclined(true).setIsEnrolmentJourney(true);
         * calling it again overwrites the earlier value.
         */
        @NonNull
        public ActionSelfiePrepareToSelfiePermissionsDeclined setIsEnrolmentJourney(boolean z) {
            this.arguments.put("isEnrolmentJourney", Boolean.valueOf(z));
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("showInstructions")) {
                bundle.putBoolean("showInstructions", ((Boolean) this.arguments.get("showInstructions")).booleanValue());
            }
            // When the optional flag was never set, false is still written, so the destination
            // always finds both keys in the Bundle.
            if (this.arguments.containsKey("isEnrolmentJourney")) {
                bundle.putBoolean("isEnrolmentJourney", ((Boolean) this.arguments.get("isEnrolmentJourney")).booleanValue());
            } else {
                bundle.putBoolean("isEnrolmentJourney", false);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_selfiePrepare_to_selfie_permissions_declined;
        }

        public boolean isShowInstructions() {
            return ((Boolean) this.arguments.get("showInstructions")).booleanValue();
        }

        public boolean isEnrolmentJourney() {
            // Gives false when the flag was never set, the same default that getArguments writes.
            return this.arguments.containsKey("isEnrolmentJourney") && ((Boolean) this.arguments.get("isEnrolmentJourney")).booleanValue();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionSelfiePrepareToSelfiePermissionsDeclined actionSelfiePrepareToSelfiePermissionsDeclined = (ActionSelfiePrepareToSelfiePermissionsDeclined) obj;
            // Because key presence is compared, an instance given setIsEnrolmentJourney(false) is
            // not equal to one never given the flag, even though both report false and produce the
            // same Bundle.
            if (this.arguments.containsKey("showInstructions") != actionSelfiePrepareToSelfiePermissionsDeclined.arguments.containsKey("showInstructions") || isShowInstructions() != actionSelfiePrepareToSelfiePermissionsDeclined.isShowInstructions() || this.arguments.containsKey("isEnrolmentJourney") != actionSelfiePrepareToSelfiePermissionsDeclined.arguments.containsKey("isEnrolmentJourney") || isEnrolmentJourney() != actionSelfiePrepareToSelfiePermissionsDeclined.isEnrolmentJourney() || getActionId() != actionSelfiePrepareToSelfiePermissionsDeclined.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: showInstructions true and enrolment false gives ((1 + 31) * 31 + 0) * 31 +
            // 0 = 30752 plus the action id; enrolment true adds 31, giving 30783 plus the action
            // id.
            return ((((((isShowInstructions() ? 1 : 0) + 31) * 31) + (isEnrolmentJourney() ? 1 : 0)) * 31) + 0) + getActionId();
        }

        @Override
        public String toString() {
            // Always prints isEnrolmentJourney, so an unset flag reads the same as an explicit
            // false.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ActionSelfiePrepareToSelfiePermissionsDeclined(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){showInstructions=");
            stringBuilder.append(isShowInstructions());
            stringBuilder.append(", isEnrolmentJourney=");
            stringBuilder.append(isEnrolmentJourney());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }
}
