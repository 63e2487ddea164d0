/*
 * Binds a text input layout that pairs a TextInputLayout with a label, a hint, an
 * AutoCompleteTextView dropdown and an InlineErrorView for errors. inflate attaches the text_input
 * layout into the parent and binds the parent, so root is that parent. bind needs all five
 * children, in order. A missing child throws a NullPointerException naming its resource ID.
 * getTextInputLayout exposes the input layout under a second name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.InlineErrorView;

public final class TextInputBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final View root;

    @androidx.annotation.NonNull
    public final TextView label;

    /**
     * A custom InlineErrorView found by the inputError ID. It must be that class, or the typed
     * lookup throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final InlineErrorView errorView;

    @androidx.annotation.NonNull
    public final TextView hint;

    /**
     * The dropdown is an AutoCompleteTextView, so suggestions are shown in a popup list under the
     * field.
     */
    @androidx.annotation.NonNull
    public final AutoCompleteTextView dropdown;

    @androidx.annotation.NonNull
    public final TextInputLayout inputLayout;

    public TextInputBinding(
            @androidx.annotation.NonNull View rootView,
            @androidx.annotation.NonNull TextView viewInputLabel,
            @androidx.annotation.NonNull InlineErrorView inlineErrorOverlay,
            @androidx.annotation.NonNull TextView viewInputHint,
            @androidx.annotation.NonNull AutoCompleteTextView viewInputDropdown,
            @androidx.annotation.NonNull TextInputLayout textInputLayout) {
        this.root = rootView;
        this.label = viewInputLabel;
        this.errorView = inlineErrorOverlay;
        this.hint = viewInputHint;
        this.dropdown = viewInputDropdown;
        this.inputLayout = textInputLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return root;
    }

    // The name DropDown reads the input layout by.
    public TextInputLayout getTextInputLayout() { return inputLayout; }

    @androidx.annotation.NonNull
    public static TextInputBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.NonNull ViewGroup parent) {
        // Guarded explicitly because a null parent would leave the inflated views unattached, with
        // nothing for bind to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches to parent because a non-null parent makes the two-argument inflate attach. The
        // returned view is discarded.
        inflater.inflate(R.layout.text_input, parent);
        // Binds the parent, so any other views in parent with matching IDs could be found as well.
        return bind(parent);
    }

    @androidx.annotation.NonNull
    public static TextInputBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id records each lookup so the failure path can name the first absent child.
        id = R.id.inputLabel;
        TextView viewInputLabel = ViewBindings.findChildViewById(rootView, id);
        if (viewInputLabel != null) {
            id = R.id.inputError;
            InlineErrorView inlineErrorOverlay = ViewBindings.findChildViewById(rootView, id);
            if (inlineErrorOverlay != null) {
                id = R.id.inputHint;
                TextView viewInputHint = ViewBindings.findChildViewById(rootView, id);
                if (viewInputHint != null) {
                    id = R.id.inputDropdown;
                    AutoCompleteTextView viewInputDropdown = ViewBindings.findChildViewById(rootView, id);
                    if (viewInputDropdown != null) {
                        // textInputLayout is checked last. Reaching it means label, error view,
                        // hint and dropdown were all found.
                        id = R.id.textInputLayout;
                        TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
                        if (textInputLayout != null) {
                            return new TextInputBinding(
                                    rootView,
                                    viewInputLabel,
                                    inlineErrorOverlay,
                                    viewInputHint,
                                    viewInputDropdown,
                                    textInputLayout);
                        }
                    }
                }
            }
        }
        // For example, if only the dropdown is missing, id is R.id.inputDropdown and the message
        // ends with that resource name.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
