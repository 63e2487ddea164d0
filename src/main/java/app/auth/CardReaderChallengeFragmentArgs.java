/*
 * Carries the one required navigation argument of the card reader challenge screen: an RCAFactors
 * value stored under the key "cards". fromBundle rejects a bundle that lacks that key or holds
 * null for it. Otherwise it puts the value into the arguments map, which getCards, equals,
 * hashCode and toString all read.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.security.models.RCAFactors;

public class CardReaderChallengeFragmentArgs implements NavArgs {
    /**
     * Argument name to value. Only fromBundle fills it here, so a default-constructed instance has
     * no "cards" entry and getCards returns null.
     */
    public final HashMap arguments;

    public CardReaderChallengeFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static CardReaderChallengeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CardReaderChallengeFragmentArgs args = new CardReaderChallengeFragmentArgs();
        // Set before reading so bundle.get can rebuild the RCAFactors object with this class's
        // loader.
        bundle.setClassLoader(CardReaderChallengeFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("cards")) {
            throw new IllegalArgumentException("Required argument \"cards\" is missing and does not have an android:defaultValue");
        }

        // Checks RCAFactors as a type, which gives the same answer on every call; the value itself
        // is only cast.
        if (Parcelable.class.isAssignableFrom(RCAFactors.class) || Serializable.class.isAssignableFrom(RCAFactors.class)) {
            RCAFactors cards = (RCAFactors) bundle.get("cards");
            if (cards == null) {
                throw new IllegalArgumentException("Argument \"cards\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("cards", cards);
            return args;
        }

        throw new UnsupportedOperationException(RCAFactors.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }

    @NonNull
    public RCAFactors getCards() {
        return (RCAFactors) this.arguments.get("cards");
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

            CardReaderChallengeFragmentArgs other = (CardReaderChallengeFragmentArgs)object;
            // An instance missing the key never equals one that has it, even if the other stores
            // null.
            if(this.arguments.containsKey("cards") != other.arguments.containsKey("cards")) {
                return notEqual;
            }

            if(this.getCards() == null) {
                if(other.getCards() != null) {
                    return notEqual;
                }

                return equal;
            }

            if(this.getCards().equals(other.getCards())) {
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
        // Always 31; with cards hashing to 7 the result is 38, and with no cards it is 31.
        int result = 1 * prime;
        if(this.getCards() != null) {
            valueHash = this.getCards().hashCode();
        }

        return result + valueHash;
    }

    @Override
    public String toString() {
        return "CardReaderChallengeFragmentArgs{cards=" + this.getCards() + "}";
    }
}
