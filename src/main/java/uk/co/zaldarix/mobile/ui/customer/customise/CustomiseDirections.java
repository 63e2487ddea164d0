/*
 * Builds the navigation action from the customise screen to the SolvaVik destination, carrying one
 * boolean isFromSettings argument. The factory returns an ActionCustomiseToSolvaVik that keeps the
 * flag in a map and turns it into a Bundle for the navigation component. Its equals and hashCode
 * work on the flag and the action id.
 */
package uk.co.zaldarix.mobile.ui.customer.customise;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class CustomiseDirections {
	@NonNull
	public static ActionCustomiseToSolvaVik actionCustomiseToSolvaVik(boolean isFromSettings) {
		return new ActionCustomiseToSolvaVik(isFromSettings);
	}

	@SuppressWarnings("unused")
	public static class ActionCustomiseToSolvaVik implements NavDirections {
		/**
		 * Raw map keyed by argument name. The constructor always puts isFromSettings, so
		 * getIsFromSettings unboxes it without checking that the key is present.
		 */
		public final HashMap arguments = new HashMap();

		public ActionCustomiseToSolvaVik(boolean isFromSettings) {
			arguments.put("isFromSettings", isFromSettings);
		}

		@NonNull
		@Override
		public Bundle getArguments() {
			Bundle __outResult = new Bundle();
			if (arguments.containsKey("isFromSettings")) {
				boolean isFromSettings = (Boolean) arguments.get("isFromSettings");
				__outResult.putBoolean("isFromSettings", isFromSettings);
			}
			return __outResult;
		}

		public boolean getIsFromSettings() {
			return (boolean) arguments.get("isFromSettings");
		}

		@Override
		public int getActionId() {
			return R.id.action_customise_to_solvaVik;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionCustomiseToSolvaVik that = (ActionCustomiseToSolvaVik) object;
			if (arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
				return false;
			}
			if (getIsFromSettings() != that.getIsFromSettings()) {
				return false;
			}
			return getActionId() == that.getActionId();
		}

		@Override
		public int hashCode() {
			int result = 1;
			// With isFromSettings true, result becomes 31*1+1 = 32, then 32*31 + action id = 992 +
			// id; with false it is 31, then 961 + id.
			result = 31 * result + (getIsFromSettings() ? 1 : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionCustomiseToSolvaVik(actionId=" + getActionId() + "){"
				+ "isFromSettings=" + getIsFromSettings()
				+ "}";
		}
	}
}
