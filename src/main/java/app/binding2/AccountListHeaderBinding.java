/*
 * Wraps a header row layout so callers get its root and its title text view as typed final fields
 * instead of repeated lookups. inflate builds the view tree from the layout resource, adds it to
 * the parent only on request, and hands it to bind. bind resolves the title by id and either
 * returns the filled holder or throws with the missing id's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class AccountListHeaderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout headerContainer;

    @NonNull
    public final TextView titleText;

    public AccountListHeaderBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout headerContainer,
            @NonNull TextView titleText) {
        this.root = root;
        this.headerContainer = headerContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, and bind gets the right view. The parent is still passed so its layout params
        // apply. When attachToParent is true the parent must not be null, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.account_list_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountListHeaderBinding bind(@NonNull View rootView) {
        // The root view itself is the header container.
        ConstraintLayout headerContainer = (ConstraintLayout) rootView;

        // Declared outside the labelled block, so after a break it still holds the id whose lookup
        // failed.
        int id;
        // This cast runs before any lookup, so a root of another type throws ClassCastException
        // rather than the missing-view error.
        missingId: {
            id = R.id.tv_header_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                // Breaking skips the return and lands on the throw below, which is the only
                // failure exit.
                break missingId;
            }

            // root and headerContainer are the same object, so the holder has two references to
            // one view.
            return new AccountListHeaderBinding((ConstraintLayout) rootView, headerContainer,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
