/*
 * Holds the required RCAFactors navigation argument, under the key "rcaFactors", for the
 * choose-card screen. fromBundle checks that the value is present and non-null before storing it.
 * getRcaFactors returns the stored value, and equality, hashing and the string form are all based
 * on it.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.security.models.RCAFactors;

public class ChooseCardFragmentArgs implements NavArgs {
    /**
     * Only fromBundle writes here in this class; an instance made with the public constructor
     * holds nothing, so getRcaFactors then returns null.
     */
    public final HashMap arguments;

    public ChooseCardFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static ChooseCardFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ChooseCardFragmentArgs args = new ChooseCardFragmentArgs();
        // The loader is set first because bundle.get below may need to unparcel or deserialize an
        // RCAFactors instance.
        bundle.setClassLoader(ChooseCardFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("rcaFactors")) {
            throw new IllegalArgumentException("Required argument \"rcaFactors\" is missing and does not have an android:defaultValue");
        }

        // Depends only on the RCAFactors class, so either every call passes this test or every
        // call reaches the UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(RCAFactors.class) || Serializable.class.isAssignableFrom(RCAFactors.class)) {
            RCAFactors factors = (RCAFactors) bundle.get("rcaFactors");
            if (factors == null) {
                throw new IllegalArgumentException("Argument \"rcaFactors\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("rcaFactors", factors);
            return args;
        }

        throw new UnsupportedOperationException(RCAFactors.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }

    @NonNull
    public RCAFactors getRcaFactors() {
        return (RCAFactors) this.arguments.get("rcaFactors");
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

            ChooseCardFragmentArgs other = (ChooseCardFragmentArgs)object;
            if(this.arguments.containsKey("rcaFactors") != other.arguments.containsKey("rcaFactors")) {
                return notEqual;
            }

            // Both null counts as equal; one null and one not counts as unequal.
            if(this.getRcaFactors() == null) {
                if(other.getRcaFactors() != null) {
                    return notEqual;
                }

                return equal;
            }

            if(this.getRcaFactors().equals(other.getRcaFactors())) {
                return equal;
            }
        } else {
            return equal;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int valueHash = 0;
        int prime = 31;
        // 31 times 1. The sum can wrap past Integer.MAX_VALUE when the factors' hash is large,
        // which Java int addition allows without error.
        int result = 1 * prime;
        if(this.getRcaFactors() != null) {
            valueHash = this.getRcaFactors().hashCode();
        }

        return result + valueHash;
    }

    @Override
    public String toString() {
        return "ChooseCardFragmentArgs{rcaFactors=" + this.getRcaFactors() + "}";
    }
}
