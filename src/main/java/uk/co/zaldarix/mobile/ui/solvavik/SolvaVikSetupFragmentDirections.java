/*
 * Builds the single direction from the setup screen to the confirmation screen. It carries only
 * the isFromSettings flag, in a public HashMap that getArguments copies into a Bundle under the
 * same key.
 */
package uk.co.zaldarix.mobile.ui.solvavik;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class SolvaVikSetupFragmentDirections {

	@NonNull
	public static SetupToConfirmationAction actionToConfirmationFragment(boolean isFromSettings) {
		return new SetupToConfirmationAction(isFromSettings);
	}

	/**
	 * Two instances are equal exactly when their flags match, since the action id is fixed for
	 * this class.
	 */
	public static class SetupToConfirmationAction implements NavDirections {
		public final HashMap arguments = new HashMap();

		public SetupToConfirmationAction(boolean isFromSettings) {
			this.arguments.put("isFromSettings", isFromSettings);
		}

		public boolean getFromSettings() {
			return (Boolean) this.arguments.get("isFromSettings");
		}

		@NonNull
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			// The constructor always stores the key, so this test skips the copy only if a caller
			// removed the key from the public map.
			if (this.arguments.containsKey("isFromSettings")) {
				boolean isFromSettings = (Boolean) this.arguments.get("isFromSettings");
				__result.putBoolean("isFromSettings", isFromSettings);
			}

			return __result;
		}

		public int getActionId() {
			return R.id.action_solvaVikSetupFragment_to_solvaVikConfirmationFragment;
		}

		public boolean equals(Object object) {
			if (this == object) {
				return true;
			} else if (object != null && this.getClass() == object.getClass()) {
				SolvaVikSetupFragmentDirections.SetupToConfirmationAction that = (SolvaVikSetupFragmentDirections.SetupToConfirmationAction) object;
				if (this.arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
					return false;
				} else if (this.getFromSettings() != that.getFromSettings()) {
					return false;
				} else {
					return this.getActionId() == that.getActionId();
				}
			} else {
				return false;
			}
		}

		/**
		 * Worked values: a true flag gives 31 * 32 + actionId = 992 + actionId and a false flag
		 * gives 961 + actionId. The two cases therefore always hash differently.
		 */
		public int hashCode() {
			int i;
			i = 1;
			i = 31 * i + (this.getFromSettings() ? 1 : 0);
			i = 31 * i + this.getActionId();
			return i;
		}

		public String toString() {
			return "ActionSolvaVikSetupFragmentToSolvaVikConfirmationFragment(actionId=" + this.getActionId() + "){" + "isFromSettings=" + this.getFromSettings() + "}";
		}
	}
}
