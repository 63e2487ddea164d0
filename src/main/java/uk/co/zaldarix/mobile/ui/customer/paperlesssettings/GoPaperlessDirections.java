/*
 * Builds the navigation action from the go-paperless screen to the paperless settings screen, with
 * a single boolean goPaperless argument. The static factory creates the action object, which keeps
 * the flag in a map. When asked for arguments it writes the flag into a Bundle with putBoolean,
 * and it compares and hashes instances by flag and action id.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class GoPaperlessDirections {
	@NonNull
	public static ActionGoPaperlessScreenToPaperlessSettingScreen actionGoPaperless(boolean goPaperless) {
		return new ActionGoPaperlessScreenToPaperlessSettingScreen(goPaperless);
	}

	@SuppressWarnings("unused")
	public static class ActionGoPaperlessScreenToPaperlessSettingScreen implements NavDirections {
		public final HashMap arguments = new HashMap();

		public ActionGoPaperlessScreenToPaperlessSettingScreen(boolean goPaperless) {
			arguments.put("goPaperless", goPaperless);
		}

		@NonNull
		@Override
		public Bundle getArguments() {
			Bundle __outResult = new Bundle();
			// The key is always present after construction. This check matters only if a caller
			// removes it from the public map, in which case the Bundle is returned empty.
			if (arguments.containsKey("goPaperless")) {
				boolean goPaperless = (Boolean) arguments.get("goPaperless");
				__outResult.putBoolean("goPaperless", goPaperless);
			}
			return __outResult;
		}

		public boolean getGoPaperless() {
			return (boolean) arguments.get("goPaperless");
		}

		@Override
		public int getActionId() {
			return R.id.action_goPaperlessScreen_to_paperlessSettingScreen;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionGoPaperlessScreenToPaperlessSettingScreen that = (ActionGoPaperlessScreenToPaperlessSettingScreen) object;
			// Presence of the key is compared first, so two instances differ when only one of them
			// carries goPaperless.
			if (arguments.containsKey("goPaperless") != that.arguments.containsKey("goPaperless")) {
				return false;
			}
			if (getGoPaperless() != that.getGoPaperless()) {
				return false;
			}
			return getActionId() == that.getActionId();
		}

		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getGoPaperless() ? 1 : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionGoPaperlessScreenToPaperlessSettingScreen(actionId=" + getActionId() + "){"
				+ "goPaperless=" + getGoPaperless()
				+ "}";
		}
	}
}
