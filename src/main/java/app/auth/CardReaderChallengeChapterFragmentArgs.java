/*
 * Carries the single required navigation argument of a card reader chapter screen: an RCAFactors
 * value stored under the key "rcaFactors". fromBundle checks that the key is present and its value
 * is non-null, then stores the value in the arguments map, and getRcaFactors reads it back.
 * equals, hashCode and toString all read through that getter.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.security.models.RCAFactors;

public class CardReaderChallengeChapterFragmentArgs implements NavArgs {
    /**
     * Maps argument name to value. In this class only fromBundle puts into it, so an instance made
     * with the no-argument constructor returns null from the getter.
     */
    public final HashMap arguments;

    public CardReaderChallengeChapterFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static CardReaderChallengeChapterFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CardReaderChallengeChapterFragmentArgs args = new CardReaderChallengeChapterFragmentArgs();
        // Must come before bundle.get so the bundle can unmarshal RCAFactors with this class's
        // loader.
        bundle.setClassLoader(CardReaderChallengeChapterFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("rcaFactors")) {
            throw new IllegalArgumentException("Required argument \"rcaFactors\" is missing and does not have an android:defaultValue");
        }

        // Tests the declared type, not the value: if RCAFactors were neither Parcelable nor
        // Serializable, every call would end in the UnsupportedOperationException below.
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

            CardReaderChallengeChapterFragmentArgs other = (CardReaderChallengeChapterFragmentArgs)object;
            if(this.arguments.containsKey("rcaFactors") != other.arguments.containsKey("rcaFactors")) {
                return notEqual;
            }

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

        // Reached only when both hold non-null factors that differ.
        return false;
    }

    @Override
    public int hashCode() {
        int valueHash = 0;
        int prime = 31;
        // result is always 31, so the hash is 31 plus the factors' hash, or just 31 when none is
        // stored; a factors hash of 5 gives 36.
        int result = 1 * prime;
        if(this.getRcaFactors() != null) {
            valueHash = this.getRcaFactors().hashCode();
        }

        return result + valueHash;
    }

    @Override
    public String toString() {
        return "CardReaderChallengeChapterFragmentArgs{rcaFactors=" + this.getRcaFactors() + "}";
    }
}
