/*
 * Gives typed access to a change-email screen rooted in a CoordinatorLayout: an app bar, an email
 * text field, a save button and a toolbar. Only bind is offered, so a caller inflates the layout
 * itself and passes the root view in. bind checks the four children in turn and builds the binding
 * once all are found. The first absent child ends the search with a NullPointerException naming
 * its resource.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TextField;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Holds references to views owned by the inflated tree; the fields never change after
 * construction.
 */
public final class ChangeEmailAddressBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextField emailTextField;
    @NonNull
    public final PrimaryButton saveEmailAddressButton;
    @NonNull
    public final Toolbar toolbar;

    public ChangeEmailAddressBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
                                      @NonNull TextField emailTextField, @NonNull PrimaryButton saveEmailAddressButton,
                                      @NonNull Toolbar toolbar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.emailTextField = emailTextField;
        this.saveEmailAddressButton = saveEmailAddressButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChangeEmailAddressBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in alphabetical order of resource name. If both the text field and the
        // toolbar are missing, the text field's ID is the one reported.
        missingId: {
            id = R.id.change_email_address_appbar;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.email_txt_field;
            TextField emailTextField = ViewBindings.findChildViewById(rootView, id);
            if (emailTextField == null) {
                break missingId;
            }

            id = R.id.save_email_address_button;
            PrimaryButton saveEmailAddressButton = ViewBindings.findChildViewById(rootView, id);
            if (saveEmailAddressButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting rootView requires the layout's top element to be a CoordinatorLayout.
            return new ChangeEmailAddressBinding((CoordinatorLayout) rootView, appBarLayout,
                    emailTextField, saveEmailAddressButton, toolbar);
        }
        // Reached only through a break; id still holds the ID of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
