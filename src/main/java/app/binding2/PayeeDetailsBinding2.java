/*
 * Gives typed access to a payee details screen rooted in a CoordinatorLayout. It holds an app bar
 * and toolbar, a scroll view and a content ConstraintLayout. It also holds name and type text,
 * four TableRows, section titles, six dividers, a spacer, a delete button and a
 * StatefulFrameLayout. bind looks up all twenty-two children by ID in a fixed order and builds an
 * instance only when every one is found. The first absent ID ends the search with a
 * NullPointerException naming it.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class PayeeDetailsBinding2 implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final TextView aboutPayeeTitle;

    @NonNull
    public final TextView accountDetailsTitle;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Typed as the design SecondaryButton, so the view under btn_delete_payee must be that class
     * or bind fails with ClassCastException.
     */
    @NonNull
    public final SecondaryButton deletePayeeButton;

    /**
     * Each of the six dividers is a required view like the others: removing any one from the
     * layout makes bind throw, even though the dividers carry no content.
     */
    @NonNull
    public final MaterialDivider dividerAboveAccountNumber;

    @NonNull
    public final MaterialDivider dividerAbovePayeeDescription;

    @NonNull
    public final MaterialDivider dividerBelowAccountDetails;

    @NonNull
    public final MaterialDivider dividerBelowAccountNumber;

    @NonNull
    public final MaterialDivider dividerBelowPayeeDescription;

    @NonNull
    public final MaterialDivider dividerBelowPayeeReference;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * accountNumberRow, descriptionRow, referenceRow and sortCodeRow share the TableRow type.
     * Swapping two of their IDs in the layout therefore passes every cast and binds the rows to
     * the wrong fields.
     */
    @NonNull
    public final TableRow accountNumberRow;

    @NonNull
    public final TableRow descriptionRow;

    @NonNull
    public final ConstraintLayout detailsContent;

    @NonNull
    public final TextView payeeName;

    @NonNull
    public final TableRow referenceRow;

    @NonNull
    public final TableRow sortCodeRow;

    @NonNull
    public final TextView payeeType;

    /**
     * The Space and the linearLayout field are bound like any other view, so they must also stay
     * in the layout for bind to succeed.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final StatefulFrameLayout statefulLayout;

    /**
     * This is the Toolbar class from the design package, not MaterialToolbar or the platform
     * Toolbar, and bind casts the view under R.id.toolbar to it.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters must stay in the order bind passes them. Many share a type (six MaterialDividers,
     * four TableRows, four TextViews), so a reordered argument list still compiles but assigns
     * views to the wrong fields.
     */
    public PayeeDetailsBinding2(@NonNull CoordinatorLayout rootLayout,
            @NonNull TextView aboutPayeeTitle, @NonNull TextView accountDetailsTitle,
            @NonNull AppBarLayout appBarLayout, @NonNull SecondaryButton deletePayeeButton,
            @NonNull MaterialDivider dividerAboveAccountNumber,
            @NonNull MaterialDivider dividerAbovePayeeDescription,
            @NonNull MaterialDivider dividerBelowAccountDetails,
            @NonNull MaterialDivider dividerBelowAccountNumber,
            @NonNull MaterialDivider dividerBelowPayeeDescription,
            @NonNull MaterialDivider dividerBelowPayeeReference, @NonNull LinearLayout linearLayout,
            @NonNull NestedScrollView scrollView, @NonNull TableRow accountNumberRow,
            @NonNull TableRow descriptionRow, @NonNull ConstraintLayout detailsContent,
            @NonNull TextView payeeName, @NonNull TableRow referenceRow,
            @NonNull TableRow sortCodeRow, @NonNull TextView payeeType, @NonNull Space space,
            @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.aboutPayeeTitle = aboutPayeeTitle;
        this.accountDetailsTitle = accountDetailsTitle;
        this.appBarLayout = appBarLayout;
        this.deletePayeeButton = deletePayeeButton;
        this.dividerAboveAccountNumber = dividerAboveAccountNumber;
        this.dividerAbovePayeeDescription = dividerAbovePayeeDescription;
        this.dividerBelowAccountDetails = dividerBelowAccountDetails;
        this.dividerBelowAccountNumber = dividerBelowAccountNumber;
        this.dividerBelowPayeeDescription = dividerBelowPayeeDescription;
        this.dividerBelowPayeeReference = dividerBelowPayeeReference;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
        this.accountNumberRow = accountNumberRow;
        this.descriptionRow = descriptionRow;
        this.detailsContent = detailsContent;
        this.payeeName = payeeName;
        this.referenceRow = referenceRow;
        this.sortCodeRow = sortCodeRow;
        this.payeeType = payeeType;
        this.space = space;
        this.statefulLayout = statefulLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    // The names SavedPayeeDetailsFragment reads these views by.
    @NonNull public ConstraintLayout getPayeeDetailsContent() { return detailsContent; }

    /**
     * The given view must be the CoordinatorLayout root itself. The lookups search only its
     * descendants, and the root is cast only after all of them succeed.
     */
    @NonNull
    public static PayeeDetailsBinding2 bind(@NonNull View view) {
        // Keeps the ID of the current lookup so the throw after the block can name it.
        int id;
        // Each of the twenty-two checks breaks to the throw below on null. The checks run in the
        // order written, and only the first missing ID is reported, even when several are absent.
        missingId: {
            id = R.id.about_this_payee_title;
            TextView aboutPayeeTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (aboutPayeeTitle == null) {
                break missingId;
            }

            id = R.id.account_details_title;
            TextView accountDetailsTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (accountDetailsTitle == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btn_delete_payee;
            SecondaryButton deletePayeeButton = (SecondaryButton) ViewBindings.findChildViewById(view, id);
            if (deletePayeeButton == null) {
                break missingId;
            }

            // For example, if this divider is missing, the four lookups before it have succeeded,
            // id equals R.id.divider_above_account_number_row at the break, and the message names
            // that resource.
            id = R.id.divider_above_account_number_row;
            MaterialDivider dividerAboveAccountNumber = (MaterialDivider) ViewBindings.findChildViewById(view, id);
            if (dividerAboveAccountNumber == null) {
                break missingId;
            }

            id = R.id.divider_above_payee_description_row;
            MaterialDivider dividerAbovePayeeDescription = (MaterialDivider) ViewBindings.findChildViewById(view, id);
            if (dividerAbovePayeeDescription == null) {
                break missingId;
            }

            id = R.id.divider_below_account_details_title;
            MaterialDivider dividerBelowAccountDetails = (MaterialDivider) ViewBindings.findChildViewById(view, id);
            if (dividerBelowAccountDetails == null) {
                break missingId;
            }

            id = R.id.divider_below_account_number_row;
            MaterialDivider dividerBelowAccountNumber = (MaterialDivider) ViewBindings.findChildViewById(view, id);
            if (dividerBelowAccountNumber == null) {
                break missingId;
            }

            id = R.id.divider_below_payee_description_row;
            MaterialDivider dividerBelowPayeeDescription = (MaterialDivider) ViewBindings.findChildViewById(view, id);
            if (dividerBelowPayeeDescription == null) {
                break missingId;
            }

            id = R.id.divider_below_payee_reference_row;
            MaterialDivider dividerBelowPayeeReference = (MaterialDivider) ViewBindings.findChildViewById(view, id);
            if (dividerBelowPayeeReference == null) {
                break missingId;
            }

            id = R.id.linear_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.payee_account_number_row;
            TableRow accountNumberRow = (TableRow) ViewBindings.findChildViewById(view, id);
            if (accountNumberRow == null) {
                break missingId;
            }

            id = R.id.payee_description_row;
            TableRow descriptionRow = (TableRow) ViewBindings.findChildViewById(view, id);
            if (descriptionRow == null) {
                break missingId;
            }

            id = R.id.payee_details_content;
            // Also returned by getPayeeDetailsContent, so both the field and that getter give the
            // same ConstraintLayout.
            ConstraintLayout detailsContent = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (detailsContent == null) {
                break missingId;
            }

            id = R.id.payee_name_textView;
            TextView payeeName = (TextView) ViewBindings.findChildViewById(view, id);
            if (payeeName == null) {
                break missingId;
            }

            id = R.id.payee_reference_row;
            TableRow referenceRow = (TableRow) ViewBindings.findChildViewById(view, id);
            if (referenceRow == null) {
                break missingId;
            }

            id = R.id.payee_sort_code_row;
            TableRow sortCodeRow = (TableRow) ViewBindings.findChildViewById(view, id);
            if (sortCodeRow == null) {
                break missingId;
            }

            id = R.id.payee_type_textView;
            TextView payeeType = (TextView) ViewBindings.findChildViewById(view, id);
            if (payeeType == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = (Space) ViewBindings.findChildViewById(view, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.stateful_layout;
            StatefulFrameLayout statefulLayout = (StatefulFrameLayout) ViewBindings.findChildViewById(view, id);
            if (statefulLayout == null) {
                break missingId;
            }

            // R.id.toolbar is one constant shared with other layouts; here the view found under it
            // must be the design Toolbar class, or the cast throws ClassCastException.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast to CoordinatorLayout runs only here, after every child lookup has
            // succeeded.
            return new PayeeDetailsBinding2((CoordinatorLayout) view, aboutPayeeTitle,
                    accountDetailsTitle, appBarLayout, deletePayeeButton, dividerAboveAccountNumber,
                    dividerAbovePayeeDescription, dividerBelowAccountDetails,
                    dividerBelowAccountNumber, dividerBelowPayeeDescription,
                    dividerBelowPayeeReference, linearLayout, scrollView, accountNumberRow,
                    descriptionRow, detailsContent, payeeName, referenceRow, sortCodeRow,
                    payeeType, space, statefulLayout, toolbar);
        }
        // Reached only through a break; getResourceName turns the int left in id into its
        // package-qualified name for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
