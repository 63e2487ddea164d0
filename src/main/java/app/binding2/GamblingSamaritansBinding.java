/*
 * Gives typed access to a screen rooted in a CoordinatorLayout with a title text, three table rows
 * (description, phone number and website) and a toolbar. bind is the only factory: it resolves
 * each child by ID under the given root and, if all five are present, passes them with the cast
 * root to the constructor. A missing child stops the lookups at once and produces a
 * NullPointerException carrying that child's resource name.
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

/**
 * Has no inflate method, so a caller must inflate the layout and pass its root to bind.
 */
public final class GamblingSamaritansBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final TableRow samaritansDescriptionRow;
    @NonNull
    public final TableRow samaritansPhoneNumberRow;
    @NonNull
    public final TextView samaritansTitle;
    @NonNull
    public final TableRow samaritansWebsiteRow;
    @NonNull
    public final Toolbar toolbar;

    public GamblingSamaritansBinding(@NonNull CoordinatorLayout root, @NonNull TableRow samaritansDescriptionRow,
                                      @NonNull TableRow samaritansPhoneNumberRow,
                                      @NonNull TextView samaritansTitle,
                                      @NonNull TableRow samaritansWebsiteRow, @NonNull Toolbar toolbar) {
        this.root = root;
        this.samaritansDescriptionRow = samaritansDescriptionRow;
        this.samaritansPhoneNumberRow = samaritansPhoneNumberRow;
        this.samaritansTitle = samaritansTitle;
        this.samaritansWebsiteRow = samaritansWebsiteRow;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static GamblingSamaritansBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one shared error path. Only a full
        // set of found views reaches the return inside it.
        missingId: {
            id = R.id.nationwide_gambling_samaritans_description;
            TableRow samaritansDescriptionRow = ViewBindings.findChildViewById(rootView, id);
            if (samaritansDescriptionRow == null) {
                break missingId;
            }

            id = R.id.nationwide_gambling_samaritans_phone_number;
            TableRow samaritansPhoneNumberRow = ViewBindings.findChildViewById(rootView, id);
            if (samaritansPhoneNumberRow == null) {
                break missingId;
            }

            // The assignment checks the found view's type, so a view of another class under this
            // ID fails with ClassCastException rather than a null.
            id = R.id.nationwide_gambling_samaritans_title;
            TextView samaritansTitle = ViewBindings.findChildViewById(rootView, id);
            if (samaritansTitle == null) {
                break missingId;
            }

            id = R.id.nationwide_gambling_samaritans_website;
            TableRow samaritansWebsiteRow = ViewBindings.findChildViewById(rootView, id);
            if (samaritansWebsiteRow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new GamblingSamaritansBinding((CoordinatorLayout) rootView,
                    samaritansDescriptionRow, samaritansPhoneNumberRow, samaritansTitle,
                    samaritansWebsiteRow, toolbar);
        }
        // With only the website row absent, the description, phone and title lookups pass and the
        // fourth fails. Its resource name then becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
