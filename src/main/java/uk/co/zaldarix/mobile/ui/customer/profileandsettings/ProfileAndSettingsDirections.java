/*
 * Collects the navigation actions that leave the profile and settings screen. Four factories
 * return ActionOnlyNavDirections, which carry only an action id and no arguments. These are the
 * SyneTra navigation graph, card management, personal details and the customise graph. The fifth
 * returns ActionToProfileAndSettingsSubMenu, which stores two int arguments, headerId and menuId,
 * in a map, copies them into a Bundle, and compares and hashes by both values plus the action id.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ProfileAndSettingsDirections {
	@NonNull
	public static NavDirections actionToSyneTraNavigationGraph() {
		return new ActionOnlyNavDirections(R.id.action_profileAndSettingsFragment_to_auth_uplift_navigation_graph);
	}

	@NonNull
	public static NavDirections actionToManageCardsGraph() {
		return new ActionOnlyNavDirections(R.id.action_profileAndSettingsFragment_to_manageCardsGraph);
	}

	@NonNull
	public static NavDirections actionToPersonalDetailsGraph() {
		return new ActionOnlyNavDirections(R.id.action_profileAndSettingsFragment_to_personalDetailsGraph);
	}

	@NonNull
	public static NavDirections actionToCustomiseGraph() {
		return new ActionOnlyNavDirections(R.id.action_profileAndSettings_to_customise_graph);
	}

	@NonNull
	public static ActionToProfileAndSettingsSubMenu actionToSubMenu(int headerId, int menuId) {
		return new ActionToProfileAndSettingsSubMenu(headerId, menuId);
	}

	@SuppressWarnings("unused")
	public static class ActionToProfileAndSettingsSubMenu implements NavDirections {
		public final HashMap arguments = new HashMap();

		/**
		 * Both ints are boxed into the map. The getters unbox them with an int cast, which relies
		 * on these keys staying present.
		 */
		public ActionToProfileAndSettingsSubMenu(int headerId, int menuId) {
			arguments.put("headerId", headerId);
			arguments.put("menuId", menuId);
		}

		@NonNull
		@Override
		public Bundle getArguments() {
			Bundle __outResult = new Bundle();
			if (arguments.containsKey("headerId")) {
				int headerId = (Integer) arguments.get("headerId");
				__outResult.putInt("headerId", headerId);
			}
			if (arguments.containsKey("menuId")) {
				int menuId = (Integer) arguments.get("menuId");
				__outResult.putInt("menuId", menuId);
			}
			return __outResult;
		}

		public int getHeaderId() {
			return (int) arguments.get("headerId");
		}

		public int getMenuId() {
			return (int) arguments.get("menuId");
		}

		@Override
		public int getActionId() {
			return R.id.profileAndSettingsFragmentToProfileAndSettingsSubMenuFragment;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionToProfileAndSettingsSubMenu that = (ActionToProfileAndSettingsSubMenu) object;
			// Each argument is checked for presence and then for value, headerId before menuId;
			// the first mismatch returns false.
			if (arguments.containsKey("headerId") != that.arguments.containsKey("headerId")) {
				return false;
			}
			if (getHeaderId() != that.getHeaderId()) {
				return false;
			}
			if (arguments.containsKey("menuId") != that.arguments.containsKey("menuId")) {
				return false;
			}
			if (getMenuId() != that.getMenuId()) {
				return false;
			}
			return getActionId() == that.getActionId();
		}

		@Override
		public int hashCode() {
			int result = 1;
			// For example, headerId 2 and menuId 5 give 31+2 = 33, then 33*31+5 = 1028, then
			// 1028*31 + action id = 31868 + id. Larger values wrap in int arithmetic.
			result = 31 * result + getHeaderId();
			result = 31 * result + getMenuId();
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			// The label names the fragment-to-submenu action rather than the class, so that is the
			// text to search for in logs.
			return "ProfileAndSettingsFragmentToProfileAndSettingsSubMenuFragment(actionId=" + getActionId() + "){"
				+ "headerId=" + getHeaderId()
				+ ", menuId=" + getMenuId()
				+ "}";
		}
	}
}
