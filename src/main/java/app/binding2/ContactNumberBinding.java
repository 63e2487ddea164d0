/*
 * Binds a small screen with a CoordinatorLayout root, a contact number text, a table row and a
 * toolbar. bind finds the three children by id in order and throws for the first one that is
 * absent.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ContactNumberBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    /** Contact Number Text View. */
    @NonNull
    public final TextView contactNumberText;

    /** Find out about the new app TableRow View button. */
    @NonNull
    public final TableRow appTableRow;

    /** Header to navigate back and display the title. */
    @NonNull
    public final Toolbar toolbar;

    public ContactNumberBinding(@NonNull CoordinatorLayout root,
                                @NonNull TextView contactNumberText,
                                @NonNull TableRow appTableRow,
                                @NonNull Toolbar toolbar) {
        this.root = root;
        this.contactNumberText = contactNumberText;
        this.appTableRow = appTableRow;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Returns a binding only when all three lookups succeed. rootView is not searched but cast, so
     * a root that is not a CoordinatorLayout throws ClassCastException after the lookups.
     */
    @NonNull
    public static ContactNumberBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, which the throw below reports after a break.
        int id;
        missingId: {
            id = R.id.contact_number_text_view;
            TextView contactNumberText = ViewBindings.findChildViewById(rootView, id);
            if (contactNumberText == null) {
                break missingId;
            }

            id = R.id.find_out_about_our_new_app_table_row;
            TableRow appTableRow = ViewBindings.findChildViewById(rootView, id);
            if (appTableRow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ContactNumberBinding((CoordinatorLayout) rootView, contactNumberText,
                    appTableRow, toolbar);
        }
        // Reached only through a break. If the contact number text is missing, id is still
        // R.id.contact_number_text_view and the message names it without trying the other two
        // lookups.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
