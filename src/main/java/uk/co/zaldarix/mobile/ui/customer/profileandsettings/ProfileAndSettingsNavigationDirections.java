/*
 * Collects the actions the profile and settings navigation offers. Eight factories return
 * ActionOnlyNavDirections that hold only an action id, for targets such as balance alerts, device
 * biometrics, go-paperless, marketing preferences and the secure message graph. Two factories take
 * a required String: actionToZaltaNex wraps rcaStatus in ActionZaltaNexFragment, and
 * actionToTorroVoDetails wraps cookiesJourney in ActionToTorroVoDetails. Each of these two classes
 * keeps its string in a map, rejects null at construction, and copies the string into a Bundle
 * with putString. Each also compares and hashes by the string and the action id.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ProfileAndSettingsNavigationDirections {
	@NonNull
	public static NavDirections actionToFenvaNor() {
		return new ActionOnlyNavDirections(R.id.action_balance_alerts_fragment);
	}

	@NonNull
	public static ActionZaltaNexFragment actionToZaltaNex(@NonNull String rcaStatus) {
		return new ActionZaltaNexFragment(rcaStatus);
	}

	@NonNull
	public static NavDirections actionToDeviceBiometricsSettings() {
		return new ActionOnlyNavDirections(R.id.action_profileAndSettingsSubMenu_to_deviceBiometricsSettings);
	}

	@NonNull
	public static NavDirections actionToGoPaperless() {
		return new ActionOnlyNavDirections(R.id.action_profileAndSettingsToGoPaperless);
	}

	@NonNull
	public static NavDirections actionToMarketingPreferencesIneligible() {
		return new ActionOnlyNavDirections(R.id.action_profileAndSettingsToMarketingPreferencesIneligibleFragment);
	}

	@NonNull
	public static NavDirections actionToEvdaRiaScreen() {
		return new ActionOnlyNavDirections(R.id.action_profileAndSettings_to_evdaRiaScreen);
	}

	@NonNull
	public static ActionToTorroVoDetails actionToTorroVoDetails(@NonNull String cookiesJourney) {
		return new ActionToTorroVoDetails(cookiesJourney);
	}

	@NonNull
	public static NavDirections actionToManageDeviceSettingGraph() {
		return new ActionOnlyNavDirections(R.id.profileAndSettingsToManageDeviceSettingGraph);
	}

	@NonNull
	public static NavDirections actionToSecureMessageGraph() {
		return new ActionOnlyNavDirections(R.id.profileAndSettingsToSecureMessageGraph);
	}

	@NonNull
	public static NavDirections actionToSettingMarketingPreference() {
		return new ActionOnlyNavDirections(R.id.profileAndSettings_to_settingMarketingPreferenceFragment);
	}

	@SuppressWarnings("unused")
	public static class ActionZaltaNexFragment implements NavDirections {
		/**
		 * Raw map holding the single rcaStatus entry. It is public and mutable, so the presence
		 * checks in getArguments and equals cover the case where the entry has been removed.
		 */
		public final HashMap arguments = new HashMap();

		public ActionZaltaNexFragment(@NonNull String rcaStatus) {
			// @NonNull is only an annotation, so this runtime check is what keeps a null out of
			// the map and later the Bundle. A null passed from Java fails here with
			// IllegalArgumentException.
			if (rcaStatus == null) {
				throw new IllegalArgumentException("Argument \"rcaStatus\" is marked as non-null but was passed a null value.");
			}
			arguments.put("rcaStatus", rcaStatus);
		}

		@NonNull
		@Override
		public Bundle getArguments() {
			Bundle __outResult = new Bundle();
			// Normally always true; an empty Bundle comes back only if the key was removed from
			// the public map.
			if (arguments.containsKey("rcaStatus")) {
				String rcaStatus = (String) arguments.get("rcaStatus");
				__outResult.putString("rcaStatus", rcaStatus);
			}
			return __outResult;
		}

		@NonNull
		public String getRcaStatus() {
			return (String) arguments.get("rcaStatus");
		}

		@Override
		public int getActionId() {
			return R.id.action_change_passnumber_fragment;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionZaltaNexFragment that = (ActionZaltaNexFragment) object;
			if (arguments.containsKey("rcaStatus") != that.arguments.containsKey("rcaStatus")) {
				return false;
			}
			// Null-safe comparison: two actions match when both strings are null or the strings
			// are equal by content, which keeps equals consistent with hashCode below.
			if (getRcaStatus() != null ? !getRcaStatus().equals(that.getRcaStatus()) : that.getRcaStatus() != null) {
				return false;
			}
			return getActionId() == that.getActionId();
		}

		@Override
		public int hashCode() {
			int result = 1;
			// A null string contributes 0. For example, a string with hash h gives 31 + h, then
			// (31 + h)*31 + action id.
			result = 31 * result + (getRcaStatus() != null ? getRcaStatus().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionZaltaNexFragment(actionId=" + getActionId() + "){"
				+ "rcaStatus=" + getRcaStatus()
				+ "}";
		}
	}

	@SuppressWarnings("unused")
	public static class ActionToTorroVoDetails implements NavDirections {
		public final HashMap arguments = new HashMap();

		public ActionToTorroVoDetails(@NonNull String cookiesJourney) {
			// Same runtime guard as ActionZaltaNexFragment: a null cookiesJourney stops
			// construction with IllegalArgumentException.
			if (cookiesJourney == null) {
				throw new IllegalArgumentException("Argument \"cookiesJourney\" is marked as non-null but was passed a null value.");
			}
			arguments.put("cookiesJourney", cookiesJourney);
		}

		@NonNull
		@Override
		public Bundle getArguments() {
			Bundle __outResult = new Bundle();
			// Without the key, the Bundle is returned empty rather than holding a null string.
			if (arguments.containsKey("cookiesJourney")) {
				String cookiesJourney = (String) arguments.get("cookiesJourney");
				__outResult.putString("cookiesJourney", cookiesJourney);
			}
			return __outResult;
		}

		@NonNull
		public String getCookiesJourney() {
			return (String) arguments.get("cookiesJourney");
		}

		@Override
		public int getActionId() {
			return R.id.profileAndSettingsToTorroVoDetailsFragment;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionToTorroVoDetails that = (ActionToTorroVoDetails) object;
			if (arguments.containsKey("cookiesJourney") != that.arguments.containsKey("cookiesJourney")) {
				return false;
			}
			// Compared by content, so two actions built from equal but distinct string objects are
			// equal.
			if (getCookiesJourney() != null ? !getCookiesJourney().equals(that.getCookiesJourney()) : that.getCookiesJourney() != null) {
				return false;
			}
			return getActionId() == that.getActionId();
		}

		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getCookiesJourney() != null ? getCookiesJourney().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			// The label uses the action name rather than the class name.
			return "ProfileAndSettingsToTorroVoDetailsFragment(actionId=" + getActionId() + "){"
				+ "cookiesJourney=" + getCookiesJourney()
				+ "}";
		}
	}
}
