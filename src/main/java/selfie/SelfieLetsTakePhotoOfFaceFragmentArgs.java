/*
 * Reads navigation arguments from a Bundle into a map holding one boolean, isEvdaRiaJourney, which
 * falls back to false when the key is absent. The getter, equals, hashCode and toString all read
 * that map entry.
 */
package selfie;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelfieLetsTakePhotoOfFaceFragmentArgs implements NavArgs {
	
	/**
	 * Raw map keyed by argument name. fromBundle puts the key in both branches, so instances made
	 * by it always hold a Boolean for the getter to unbox.
	 */
	public final HashMap arguments = new HashMap();

	@NonNull
	public static SelfieLetsTakePhotoOfFaceFragmentArgs fromBundle(@NonNull Bundle bundle) {
		SelfieLetsTakePhotoOfFaceFragmentArgs __args = new SelfieLetsTakePhotoOfFaceFragmentArgs();
		// Sets this class's loader on the bundle before any value is read.
		bundle.setClassLoader(SelfieLetsTakePhotoOfFaceFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("isEvdaRiaJourney")) {
			boolean isEvdaRiaJourney = bundle.getBoolean("isEvdaRiaJourney");
			__args.arguments.put("isEvdaRiaJourney", isEvdaRiaJourney);
		} else {
			// A missing key gives false, so a bundle without the key and a bundle holding false
			// produce equal args.
			__args.arguments.put("isEvdaRiaJourney", false);
		}
		return __args;
	}

	public boolean getIsEvdaRiaJourney() {
		return (boolean) arguments.get("isEvdaRiaJourney");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		SelfieLetsTakePhotoOfFaceFragmentArgs that = (SelfieLetsTakePhotoOfFaceFragmentArgs) obj;
		// Compares key presence first, then the boolean value.
		if (arguments.containsKey("isEvdaRiaJourney") != that.arguments.containsKey("isEvdaRiaJourney")) {
			return false;
		}
		if (getIsEvdaRiaJourney() != that.getIsEvdaRiaJourney()) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		int result = 1;
		// Starts from 1, so false hashes to 31 and true to 32.
		result = 31 * result + (getIsEvdaRiaJourney() ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SelfieLetsTakePhotoOfFaceFragmentArgs{" +
			"isEvdaRiaJourney=" + getIsEvdaRiaJourney() +
			"}";
	}

}
