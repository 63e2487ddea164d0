/*
 * Wraps the one required navigation argument of the passnumber screen: an
 * AuthenticationFactorsModel under the key "authFactorsModel". fromBundle fails fast with
 * IllegalArgumentException if the key is missing or maps to null. Otherwise it stores the model in
 * the arguments map. getAuthFactorsModel returns it, and equals, hashCode and toString are built
 * on that getter.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel;

public class PassnumberFragmentArgs implements NavArgs {
    /**
     * Holds values by argument name. This class writes only "authFactorsModel", and only from
     * fromBundle, so the default constructor leaves the map empty.
     */
    public final HashMap arguments;

    public PassnumberFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static PassnumberFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PassnumberFragmentArgs args = new PassnumberFragmentArgs();
        // Applied before the key check and the read, so unmarshalling the model uses a loader that
        // can see app classes.
        bundle.setClassLoader(PassnumberFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("authFactorsModel")) {
            throw new IllegalArgumentException("Required argument \"authFactorsModel\" is missing and does not have an android:defaultValue");
        }

        // Decided by the model class alone, so the result is the same on every call; the stored
        // object is cast, not checked.
        if (Parcelable.class.isAssignableFrom(AuthenticationFactorsModel.class) || Serializable.class.isAssignableFrom(AuthenticationFactorsModel.class)) {
            AuthenticationFactorsModel model = (AuthenticationFactorsModel) bundle.get("authFactorsModel");
            if (model == null) {
                throw new IllegalArgumentException("Argument \"authFactorsModel\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("authFactorsModel", model);
            return args;
        }

        throw new UnsupportedOperationException(AuthenticationFactorsModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }

    @NonNull
    public AuthenticationFactorsModel getAuthFactorsModel() {
        return (AuthenticationFactorsModel) this.arguments.get("authFactorsModel");
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;
        if(this != object) {
            boolean notEqual = false;
            if(object == null) {
                return notEqual;
            }

            if(this.getClass() != object.getClass()) {
                return notEqual;
            }

            PassnumberFragmentArgs other = (PassnumberFragmentArgs)object;
            // Compared first so that a missing key and a stored null are not treated as the same.
            if(this.arguments.containsKey("authFactorsModel") != other.arguments.containsKey("authFactorsModel")) {
                return notEqual;
            }

            if(this.getAuthFactorsModel() == null) {
                if(other.getAuthFactorsModel() != null) {
                    return notEqual;
                }

                return equal;
            }

            if(this.getAuthFactorsModel().equals(other.getAuthFactorsModel())) {
                return equal;
            }
        } else {
            return equal;
        }

        // Only reached when both models are non-null and not equal.
        return false;
    }

    @Override
    public int hashCode() {
        int valueHash = 0;
        int prime = 31;
        // Fixed at 31; a model hashing to 100 yields 131, and an absent model yields 31.
        int result = 1 * prime;
        if(this.getAuthFactorsModel() != null) {
            valueHash = this.getAuthFactorsModel().hashCode();
        }

        return result + valueHash;
    }

    @Override
    public String toString() {
        return "PassnumberFragmentArgs{authFactorsModel=" + this.getAuthFactorsModel() + "}";
    }
}
