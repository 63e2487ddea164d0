/*
 * Builds the navigation directions out of the onboarding screen. One factory returns
 * ActionOnlyNavDirections with no arguments. The other two return nested action classes that carry
 * an isFromSettings flag, and for the setup route also a required SolvaVikArgs object. Each nested
 * class keeps its values in a public HashMap, copies them into a Bundle for getArguments, and
 * compares instances by those values plus the action id.
 */
package uk.co.zaldarix.mobile.ui.solvavik;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class SolvaVikOnboardingFragmentDirections {

	/**
	 * solvaVikArgs must be non-null. A null value throws IllegalArgumentException when the action
	 * is built, not later during navigation.
	 */
	@NonNull
	public static OnboardingToSetupAction actionToSetupFragment(boolean isFromSettings, @NonNull SolvaVikArgs solvaVikArgs) {
		return new OnboardingToSetupAction(isFromSettings, solvaVikArgs);
	}

	/**
	 * Carries no arguments, so the target receives an empty Bundle.
	 */
	@NonNull
	public static NavDirections actionToRoundUpDetails() {
		return new ActionOnlyNavDirections(R.id.action_solvaVikOnboardingFragment_to_roundUpDetailsFragment);
	}

	@NonNull
	public static OnboardingToUserNotEligibleAction actionToUserNotEligibleFragment(boolean isFromSettings) {
		return new OnboardingToUserNotEligibleAction(isFromSettings);
	}

	public static class OnboardingToSetupAction implements NavDirections {
		/**
		 * Holds isFromSettings as a boxed Boolean and solvaVikArgs as given. The constructor sets
		 * both keys.
		 */
		public final HashMap arguments = new HashMap();

		public OnboardingToSetupAction(boolean isFromSettings, @NonNull SolvaVikArgs solvaVikArgs) {
			// The flag is stored before the null check, but a throw discards the whole object, so
			// no caller sees a half-filled map.
			this.arguments.put("isFromSettings", isFromSettings);
			if (solvaVikArgs == null) {
				throw new IllegalArgumentException("Argument \"solvaVikArgs\" is marked as non-null but was passed a null value.");
			} else {
				this.arguments.put("solvaVikArgs", solvaVikArgs);
			}
		}

		@NonNull
		public SolvaVikArgs getSolvaVikArgs() {
			return (SolvaVikArgs) this.arguments.get("solvaVikArgs");
		}

		/**
		 * Unboxes the stored Boolean. The getter name drops the is prefix, while the map and
		 * Bundle key keep isFromSettings.
		 */
		public boolean getFromSettings() {
			return (Boolean) this.arguments.get("isFromSettings");
		}

		@NonNull
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			// The Bundle keys are the same strings as the map keys, and a key removed from the
			// public map is simply skipped.
			if (this.arguments.containsKey("isFromSettings")) {
				boolean isFromSettings = (Boolean) this.arguments.get("isFromSettings");
				__result.putBoolean("isFromSettings", isFromSettings);
			}

			if (this.arguments.containsKey("solvaVikArgs")) {
				SolvaVikArgs solvaVikArgs = (SolvaVikArgs) this.arguments.get("solvaVikArgs");
				// The null test sends a null value through putParcelable as a null entry instead
				// of into the Serializable branch. Otherwise the interfaces SolvaVikArgs
				// implements decide how the value is stored, with Parcelable tried first.
				if (Parcelable.class.isAssignableFrom(SolvaVikArgs.class) || solvaVikArgs == null) {
					__result.putParcelable("solvaVikArgs", (Parcelable) Parcelable.class.cast(solvaVikArgs));
				} else {
					// Reached only when SolvaVikArgs implements neither interface. The value
					// cannot go into a Bundle, so building the arguments always throws.
					if (!Serializable.class.isAssignableFrom(SolvaVikArgs.class)) {
						throw new UnsupportedOperationException(SolvaVikArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
					}

					__result.putSerializable("solvaVikArgs", (Serializable) Serializable.class.cast(solvaVikArgs));
				}
			}

			return __result;
		}

		public int getActionId() {
			return R.id.action_solvaVikOnboardingFragment_to_solvaVikSetupFragment;
		}

		/**
		 * Checks the flag, then solvaVikArgs by its own equals, with two nulls counting as equal.
		 * The action id is fixed per class.
		 */
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			} else if (object != null && this.getClass() == object.getClass()) {
				SolvaVikOnboardingFragmentDirections.OnboardingToSetupAction that = (SolvaVikOnboardingFragmentDirections.OnboardingToSetupAction) object;
				if (this.arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
					return false;
				} else if (this.getFromSettings() != that.getFromSettings()) {
					return false;
				} else if (this.arguments.containsKey("solvaVikArgs") != that.arguments.containsKey("solvaVikArgs")) {
					return false;
				} else {
					if (this.getSolvaVikArgs() != null) {
						if (!this.getSolvaVikArgs().equals(that.getSolvaVikArgs())) {
							return false;
						}
					} else if (that.getSolvaVikArgs() != null) {
						return false;
					}

					return this.getActionId() == that.getActionId();
				}
			} else {
				return false;
			}
		}

		/**
		 * Example: isFromSettings true gives 31 * 1 + 1 = 32, then 31 * 32 plus the SolvaVikArgs
		 * hash, then that times 31 plus the action id. A false flag adds 0 at the first step.
		 */
		public int hashCode() {
			int i;
			i = 1;
			i = 31 * i + (this.getFromSettings() ? 1 : 0);
			i = 31 * i + (this.getSolvaVikArgs() != null ? this.getSolvaVikArgs().hashCode() : 0);
			i = 31 * i + this.getActionId();
			return i;
		}

		public String toString() {
			return "ActionSolvaVikOnboardingFragmentToSolvaVikSetupFragment(actionId=" + this.getActionId() + "){" + "isFromSettings=" + this.getFromSettings() + ", solvaVikArgs=" + this.getSolvaVikArgs() + "}";
		}
	}

	/**
	 * Carries only the flag, so equality and hashing depend on that one boolean and the fixed
	 * action id.
	 */
	public static class OnboardingToUserNotEligibleAction implements NavDirections {
		public final HashMap arguments = new HashMap();

		public OnboardingToUserNotEligibleAction(boolean isFromSettings) {
			this.arguments.put("isFromSettings", isFromSettings);
		}

		public boolean getFromSettings() {
			return (Boolean) this.arguments.get("isFromSettings");
		}

		@NonNull
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (this.arguments.containsKey("isFromSettings")) {
				boolean isFromSettings = (Boolean) this.arguments.get("isFromSettings");
				__result.putBoolean("isFromSettings", isFromSettings);
			}

			return __result;
		}

		public int getActionId() {
			return R.id.action_solvaVikOnboardingFragment_to_solvaVikUserNotEligibleFragment;
		}

		public boolean equals(Object object) {
			if (this == object) {
				return true;
			} else if (object != null && this.getClass() == object.getClass()) {
				SolvaVikOnboardingFragmentDirections.OnboardingToUserNotEligibleAction that = (SolvaVikOnboardingFragmentDirections.OnboardingToUserNotEligibleAction) object;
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
		 * A true flag gives 31 * 1 + 1 = 32 and then 31 * 32 + actionId = 992 + actionId. A false
		 * flag gives 961 + actionId.
		 */
		public int hashCode() {
			int i;
			i = 1;
			i = 31 * i + (this.getFromSettings() ? 1 : 0);
			i = 31 * i + this.getActionId();
			return i;
		}

		public String toString() {
			return "ActionSolvaVikOnboardingFragmentToSolvaVikUserNotEligibleFragment(actionId=" + this.getActionId() + "){" + "isFromSettings=" + this.getFromSettings() + "}";
		}
	}
}
