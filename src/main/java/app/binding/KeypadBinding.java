/*
 * Binds a keypad made of twelve buttons: digits one through nine, zero, a decimal dot and
 * backspace. inflate attaches the keypad layout into a parent and then binds the parent, so root
 * is the parent view. bind looks the buttons up one at a time in a fixed order and builds the
 * binding only when every one is present. At the first missing button it throws a
 * NullPointerException naming that ID. The binding only holds references; it wires no listeners
 * and keeps no key state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class KeypadBinding implements ViewBinding {
    /**
     * The view passed to bind. When created through inflate this is the parent the keypad was
     * attached to, so it may contain other views too.
     */
    @androidx.annotation.NonNull
    public final View root;

    @androidx.annotation.NonNull
    public final Button keyOne;

    @androidx.annotation.NonNull
    public final Button keyTwo;

    @androidx.annotation.NonNull
    public final Button keyThree;

    @androidx.annotation.NonNull
    public final Button keyFour;

    @androidx.annotation.NonNull
    public final Button keyFive;

    @androidx.annotation.NonNull
    public final Button keySix;

    @androidx.annotation.NonNull
    public final Button keySeven;

    @androidx.annotation.NonNull
    public final Button keyEight;

    @androidx.annotation.NonNull
    public final Button keyNine;

    @androidx.annotation.NonNull
    public final Button keyZero;

    @androidx.annotation.NonNull
    public final Button keyDot;

    @androidx.annotation.NonNull
    public final Button keyBackspace;

    /**
     * Stores all thirteen views without checks. Callers of this constructor, rather than bind, are
     * responsible for supplying the right buttons.
     */
    public KeypadBinding(
            @androidx.annotation.NonNull View rootView,
            @androidx.annotation.NonNull Button keyOne,
            @androidx.annotation.NonNull Button keyTwo,
            @androidx.annotation.NonNull Button keyThree,
            @androidx.annotation.NonNull Button keyFour,
            @androidx.annotation.NonNull Button keyFive,
            @androidx.annotation.NonNull Button keySix,
            @androidx.annotation.NonNull Button keySeven,
            @androidx.annotation.NonNull Button keyEight,
            @androidx.annotation.NonNull Button keyNine,
            @androidx.annotation.NonNull Button keyZero,
            @androidx.annotation.NonNull Button keyDot,
            @androidx.annotation.NonNull Button keyBackspace) {
        this.root = rootView;
        this.keyOne = keyOne;
        this.keyTwo = keyTwo;
        this.keyThree = keyThree;
        this.keyFour = keyFour;
        this.keyFive = keyFive;
        this.keySix = keySix;
        this.keySeven = keySeven;
        this.keyEight = keyEight;
        this.keyNine = keyNine;
        this.keyZero = keyZero;
        this.keyDot = keyDot;
        this.keyBackspace = keyBackspace;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static KeypadBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.NonNull ViewGroup parent) {
        // Guarded here because inflating into a null parent would not attach the buttons, and bind
        // would then have no view to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated buttons under parent, because the two-argument form attaches when
        // a parent is given. The returned view is not needed.
        inflater.inflate(R.layout.keypad, parent);
        // Binds parent rather than the inflated view, so the buttons are found as descendants of
        // the parent.
        return bind(parent);
    }

    @androidx.annotation.NonNull
    public static KeypadBinding bind(@androidx.annotation.NonNull View rootView) {
        // id is updated before each lookup so the failure message names the button that failed.
        int id;
        // The lookup order is one to nine, then zero, dot and backspace. Only the first missing
        // button in that order is reported.
        id = R.id.keyOne;
        Button keyOne = ViewBindings.findChildViewById(rootView, id);
        if (keyOne != null) {
            id = R.id.keyTwo;
            Button keyTwo = ViewBindings.findChildViewById(rootView, id);
            if (keyTwo != null) {
                id = R.id.keyThree;
                Button keyThree = ViewBindings.findChildViewById(rootView, id);
                if (keyThree != null) {
                    id = R.id.keyFour;
                    Button keyFour = ViewBindings.findChildViewById(rootView, id);
                    if (keyFour != null) {
                        id = R.id.keyFive;
                        Button keyFive = ViewBindings.findChildViewById(rootView, id);
                        if (keyFive != null) {
                            id = R.id.keySix;
                            Button keySix = ViewBindings.findChildViewById(rootView, id);
                            if (keySix != null) {
                                id = R.id.keySeven;
                                Button keySeven = ViewBindings.findChildViewById(rootView, id);
                                if (keySeven != null) {
                                    id = R.id.keyEight;
                                    Button keyEight = ViewBindings.findChildViewById(rootView, id);
                                    if (keyEight != null) {
                                        id = R.id.keyNine;
                                        Button keyNine = ViewBindings.findChildViewById(rootView, id);
                                        if (keyNine != null) {
                                            id = R.id.keyZero;
                                            Button keyZero = ViewBindings.findChildViewById(rootView, id);
                                            if (keyZero != null) {
                                                id = R.id.keyDot;
                                                Button keyDot = ViewBindings.findChildViewById(rootView, id);
                                                if (keyDot != null) {
                                                    id = R.id.keyBackspace;
                                                    // Backspace is the last lookup, so reaching it means
                                                    // all eleven earlier buttons were found.
                                                    Button keyBackspace = ViewBindings.findChildViewById(rootView, id);
                                                    if (keyBackspace != null) {
                                                        // Every button here is non-null and of type Button.
                                                        // The generic lookup would have thrown
                                                        // ClassCastException for a view of another class.
                                                        return new KeypadBinding(
                                                                rootView,
                                                                keyOne,
                                                                keyTwo,
                                                                keyThree,
                                                                keyFour,
                                                                keyFive,
                                                                keySix,
                                                                keySeven,
                                                                keyEight,
                                                                keyNine,
                                                                keyZero,
                                                                keyDot,
                                                                keyBackspace);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if keyFive and keyNine are both absent, nesting stops at keyFive. id is
        // R.id.keyFive and the message names only that button.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
