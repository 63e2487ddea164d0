/*
 * Reads navigation arguments from a Bundle into a map with one boolean, isEnrolmentJourney, which
 * defaults to false when the key is absent. The getter, equality, hash and string form all read
 * that entry.
 */
package selfie;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelfiePrepareFragmentArgs implements NavArgs {
	
	/**
	 * Raw map keyed by argument name. fromBundle stores the key in both branches, so its instances
	 * always carry a Boolean for the getter to unbox.
	 */
	public final HashMap arguments = new HashMap();

	@NonNull
	public static SelfiePrepareFragmentArgs fromBundle(@NonNull Bundle bundle) {
		SelfiePrepareFragmentArgs __args = new SelfiePrepareFragmentArgs();
		bundle.setClassLoader(SelfiePrepareFragmentArgs.class.getClassLoader());
		// A missing key gives false, so a bundle without the flag and one with false give equal
		// args.
		if (bundle.containsKey("isEnrolmentJourney")) {
			boolean isEnrolmentJourney = bundle.getBoolean("isEnrolmentJourney");
			__args.arguments.put("isEnrolmentJourney", isEnrolmentJourney);
		} else {
			__args.arguments.put("isEnrolmentJourney", false);
		}
		return __args;
	}

	public boolean getIsEnrolmentJourney() {
		return (boolean) arguments.get("isEnrolmentJourney");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		SelfiePrepareFragmentArgs that = (SelfiePrepareFragmentArgs) obj;
		// Key presence is compared before the value.
		if (arguments.containsKey("isEnrolmentJourney") != that.arguments.containsKey("isEnrolmentJourney")) {
			return false;
		}
		if (getIsEnrolmentJourney() != that.getIsEnrolmentJourney()) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		int result = 1;
		// Starts from 1, so false hashes to 31 and true to 32.
		result = 31 * result + (getIsEnrolmentJourney() ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SelfiePrepareFragmentArgs{" +
			"isEnrolmentJourney=" + getIsEnrolmentJourney() +
			"}";
	}

}
