/*
 * Binds a payment-amount entry screen whose root is a CoordinatorLayout and gives typed access to
 * fifteen of its descendants, found by resource id. bind resolves them in alphabetical order of id
 * and either returns a fully populated binding or throws naming the first id it could not resolve.
 * The resulting instance only holds final references and exposes the root through getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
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

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.TextField;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class PaymentAmountBinding implements ViewBinding {
    /**
     * Outermost view. bind sets it by casting the view it received, so it is a different view from
     * statefulLayout, which is found among the children.
     */
    @NonNull
    public final CoordinatorLayout root;

    /** App bar with collapsing toolbar. */
    @NonNull
    public final AppBarLayout appBar;

    /** View for showing the amount available. */
    @NonNull
    public final TextView availableAmountText;

    /** Container for screen content. */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /** Divider below Reference View. */
    @NonNull
    public final MaterialDivider referenceDivider;

    /** Divider below Title. */
    @NonNull
    public final MaterialDivider titleDivider;

    /** View for entering the amount. */
    @NonNull
    public final TextField amountField;

    /** Next button for the entered amount. */
    @NonNull
    public final PrimaryButton nextButton;

    /** View for showing the payee name. */
    @NonNull
    public final TextView payeeNameText;

    /** Wrapper view around reference row and title. */
    @NonNull
    public final LinearLayout referenceLayout;

    /** Payment reference row. */
    @NonNull
    public final TableRow referenceRow;

    /** Payment reference title. */
    @NonNull
    public final TextView referenceTitle;

    /** Scrollable layout wrapping the screen content. */
    @NonNull
    public final NestedScrollView scrollLayout;

    /** Stateful layout set for this page. */
    @NonNull
    public final StatefulFrameLayout statefulLayout;

    /** Header to navigate back and display the title. */
    @NonNull
    public final Toolbar toolbar;

    /** Transfer warning message. */
    @NonNull
    public final MessageView warningMessage;

    /**
     * Assigns the sixteen references as given, with no checks. The parameter order mirrors the
     * field order, and bind relies on that order.
     */
    public PaymentAmountBinding(@NonNull CoordinatorLayout root,
                                @NonNull AppBarLayout appBar,
                                @NonNull TextView availableAmountText,
                                @NonNull ConstraintLayout constraintLayout,
                                @NonNull MaterialDivider referenceDivider,
                                @NonNull MaterialDivider titleDivider,
                                @NonNull TextField amountField,
                                @NonNull PrimaryButton nextButton,
                                @NonNull TextView payeeNameText,
                                @NonNull LinearLayout referenceLayout,
                                @NonNull TableRow referenceRow,
                                @NonNull TextView referenceTitle,
                                @NonNull NestedScrollView scrollLayout,
                                @NonNull StatefulFrameLayout statefulLayout,
                                @NonNull Toolbar toolbar,
                                @NonNull MessageView warningMessage) {
        this.root = root;
        this.appBar = appBar;
        this.availableAmountText = availableAmountText;
        this.constraintLayout = constraintLayout;
        this.referenceDivider = referenceDivider;
        this.titleDivider = titleDivider;
        this.amountField = amountField;
        this.nextButton = nextButton;
        this.payeeNameText = payeeNameText;
        this.referenceLayout = referenceLayout;
        this.referenceRow = referenceRow;
        this.referenceTitle = referenceTitle;
        this.scrollLayout = scrollLayout;
        this.statefulLayout = statefulLayout;
        this.toolbar = toolbar;
        this.warningMessage = warningMessage;
    }

    /**
     * Returns the stored CoordinatorLayout, the same object that was given to bind.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Resolves all fifteen required children of rootView and stops at the first one that is
     * absent. The lookups only read the tree and change nothing on the views, so a failed bind
     * leaves the layout as it was.
     */
    @NonNull
    public static PaymentAmountBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the id of the failed lookup survives the break
        // and reaches the throw.
        int id;
        // Every null check breaks out here, and only a complete set of views reaches the return at
        // the end.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.available_amount_textView;
            TextView availableAmountText = ViewBindings.findChildViewById(rootView, id);
            if (availableAmountText == null) {
                break missingId;
            }

            id = R.id.constraint_layout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            // The two dividers differ only by id, since both are MaterialDividers. Swapping these
            // ids would still compile and bind, leaving referenceDivider and titleDivider crossed.
            id = R.id.divider_below_reference_row;
            MaterialDivider referenceDivider = ViewBindings.findChildViewById(rootView, id);
            if (referenceDivider == null) {
                break missingId;
            }

            id = R.id.divider_below_reference_title;
            MaterialDivider titleDivider = ViewBindings.findChildViewById(rootView, id);
            if (titleDivider == null) {
                break missingId;
            }

            id = R.id.enter_amount_layout;
            TextField amountField = ViewBindings.findChildViewById(rootView, id);
            if (amountField == null) {
                break missingId;
            }

            id = R.id.enter_amount_next_button;
            PrimaryButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.payee_name_textView;
            TextView payeeNameText = ViewBindings.findChildViewById(rootView, id);
            if (payeeNameText == null) {
                break missingId;
            }

            id = R.id.payments_reference_layout;
            LinearLayout referenceLayout = ViewBindings.findChildViewById(rootView, id);
            if (referenceLayout == null) {
                break missingId;
            }

            id = R.id.payments_reference_row;
            TableRow referenceRow = ViewBindings.findChildViewById(rootView, id);
            if (referenceRow == null) {
                break missingId;
            }

            id = R.id.payments_reference_title;
            TextView referenceTitle = ViewBindings.findChildViewById(rootView, id);
            if (referenceTitle == null) {
                break missingId;
            }

            id = R.id.scroll_layout;
            NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }

            // This stateful layout is a child found by id, so it is a different view from root,
            // unlike a binding whose root is itself the stateful layout.
            id = R.id.stateful_layout;
            StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
            if (statefulLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Checked last, so its absence is reported only when all fourteen earlier views were
            // found.
            id = R.id.transfer_warning_message_view;
            MessageView warningMessage = ViewBindings.findChildViewById(rootView, id);
            if (warningMessage == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. payeeNameText,
            // availableAmountText and referenceTitle are all TextViews, so a misordered argument
            // would compile and silently swap them.
            return new PaymentAmountBinding((CoordinatorLayout) rootView, appBar,
                    availableAmountText, constraintLayout, referenceDivider, titleDivider,
                    amountField, nextButton, payeeNameText, referenceLayout, referenceRow,
                    referenceTitle, scrollLayout, statefulLayout, toolbar, warningMessage);
        }
        // Reached only through a break. For example, if every view except
        // R.id.enter_amount_next_button is present, id still holds that value and the message is
        // the fixed prefix joined to its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
