/*
 * Gives typed access to a payee details screen rooted in a CoordinatorLayout. The screen has an
 * app bar and toolbar, a nested scroll view, a linear layout, a name text and two section titles.
 * It also has five table rows (account number, sort code, description, daily payment limit and
 * last paid) and seven dividers. bind resolves all nineteen children by ID under the given root
 * and passes them with the cast root to the constructor, which stores each in a final field. Any
 * missing child ends binding with a NullPointerException naming it. There is no inflate, so the
 * caller supplies the inflated root.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * An instance is only as current as the view tree it was bound to. The fields point into that tree
 * and, being final, are not updated if views are later replaced.
 */
public final class PayeeDetailsBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final TextView aboutPayeeTitle;
    @NonNull
    public final TextView accountDetailsTitle;
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * Seven MaterialDivider fields follow, one per divider ID. Each must exist in the layout even
     * if hidden, since bind treats all of them as required.
     */
    @NonNull
    public final MaterialDivider dividerAboveAccountNumberRow;
    @NonNull
    public final MaterialDivider dividerAboveLastPaidRow;
    @NonNull
    public final MaterialDivider dividerBelowAccountDetailsTitle;
    @NonNull
    public final MaterialDivider dividerBelowAccountNumberRow;
    @NonNull
    public final MaterialDivider dividerBelowDailyPaymentLimitRow;
    @NonNull
    public final MaterialDivider dividerBelowLastPaidRow;
    @NonNull
    public final MaterialDivider dividerBelowPayeeDescriptionRow;
    /**
     * Found by the linear_layout ID among the descendants of the root, so it is a different view
     * from root.
     */
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final NestedScrollView nestedScrollView;
    /**
     * The five row fields use the imported TableRow type, not android.widget.TableRow. A stock row
     * under the same ID would fail the type check in bind.
     */
    @NonNull
    public final TableRow payeeAccountNumberRow;
    @NonNull
    public final TableRow payeeDailyPaymentLimitRow;
    @NonNull
    public final TableRow payeeDescriptionRow;
    @NonNull
    public final TableRow payeeLastPaidRow;
    @NonNull
    public final TextView payeeNameTextView;
    @NonNull
    public final TableRow payeeSortCodeRow;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter order matches the field order and the order in which bind passes arguments. Many
     * parameters share a type (seven dividers, five rows), so swapping two still compiles; any
     * change here must be mirrored in bind's call.
     */
    public PayeeDetailsBinding(@NonNull CoordinatorLayout root, @NonNull TextView aboutPayeeTitle,
                                @NonNull TextView accountDetailsTitle, @NonNull AppBarLayout appBarLayout,
                                @NonNull MaterialDivider dividerAboveAccountNumberRow,
                                @NonNull MaterialDivider dividerAboveLastPaidRow,
                                @NonNull MaterialDivider dividerBelowAccountDetailsTitle,
                                @NonNull MaterialDivider dividerBelowAccountNumberRow,
                                @NonNull MaterialDivider dividerBelowDailyPaymentLimitRow,
                                @NonNull MaterialDivider dividerBelowLastPaidRow,
                                @NonNull MaterialDivider dividerBelowPayeeDescriptionRow,
                                @NonNull LinearLayout linearLayout,
                                @NonNull NestedScrollView nestedScrollView,
                                @NonNull TableRow payeeAccountNumberRow,
                                @NonNull TableRow payeeDailyPaymentLimitRow,
                                @NonNull TableRow payeeDescriptionRow, @NonNull TableRow payeeLastPaidRow,
                                @NonNull TextView payeeNameTextView, @NonNull TableRow payeeSortCodeRow,
                                @NonNull Toolbar toolbar) {
        this.root = root;
        this.aboutPayeeTitle = aboutPayeeTitle;
        this.accountDetailsTitle = accountDetailsTitle;
        this.appBarLayout = appBarLayout;
        this.dividerAboveAccountNumberRow = dividerAboveAccountNumberRow;
        this.dividerAboveLastPaidRow = dividerAboveLastPaidRow;
        this.dividerBelowAccountDetailsTitle = dividerBelowAccountDetailsTitle;
        this.dividerBelowAccountNumberRow = dividerBelowAccountNumberRow;
        this.dividerBelowDailyPaymentLimitRow = dividerBelowDailyPaymentLimitRow;
        this.dividerBelowLastPaidRow = dividerBelowLastPaidRow;
        this.dividerBelowPayeeDescriptionRow = dividerBelowPayeeDescriptionRow;
        this.linearLayout = linearLayout;
        this.nestedScrollView = nestedScrollView;
        this.payeeAccountNumberRow = payeeAccountNumberRow;
        this.payeeDailyPaymentLimitRow = payeeDailyPaymentLimitRow;
        this.payeeDescriptionRow = payeeDescriptionRow;
        this.payeeLastPaidRow = payeeLastPaidRow;
        this.payeeNameTextView = payeeNameTextView;
        this.payeeSortCodeRow = payeeSortCodeRow;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Performs nineteen lookups in alphabetical order of resource name, each checked for null
     * before the next. When several views are missing, the first absent ID in that order is the
     * one reported.
     */
    @NonNull
    public static PayeeDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and lands on the throw. id is assigned
        // before each lookup, so at the moment of failure it names the view being searched for.
        missingId: {
            id = R.id.about_this_payee_title;
            TextView aboutPayeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (aboutPayeeTitle == null) {
                break missingId;
            }

            id = R.id.account_details_title;
            TextView accountDetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountDetailsTitle == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The divider lookups differ only in ID. A divider renamed in the layout but not here
            // fails at this stage, and its old name is reported.
            id = R.id.divider_above_account_number_row;
            MaterialDivider dividerAboveAccountNumberRow = ViewBindings.findChildViewById(rootView, id);
            if (dividerAboveAccountNumberRow == null) {
                break missingId;
            }

            id = R.id.divider_above_last_paid_row;
            MaterialDivider dividerAboveLastPaidRow = ViewBindings.findChildViewById(rootView, id);
            if (dividerAboveLastPaidRow == null) {
                break missingId;
            }

            id = R.id.divider_below_account_details_title;
            MaterialDivider dividerBelowAccountDetailsTitle = ViewBindings.findChildViewById(rootView,
                    id);
            if (dividerBelowAccountDetailsTitle == null) {
                break missingId;
            }

            id = R.id.divider_below_account_number_row;
            MaterialDivider dividerBelowAccountNumberRow = ViewBindings.findChildViewById(rootView, id);
            if (dividerBelowAccountNumberRow == null) {
                break missingId;
            }

            id = R.id.divider_below_daily_payment_limit_row;
            MaterialDivider dividerBelowDailyPaymentLimitRow = ViewBindings.findChildViewById(rootView,
                    id);
            if (dividerBelowDailyPaymentLimitRow == null) {
                break missingId;
            }

            id = R.id.divider_below_last_paid_row;
            MaterialDivider dividerBelowLastPaidRow = ViewBindings.findChildViewById(rootView, id);
            if (dividerBelowLastPaidRow == null) {
                break missingId;
            }

            id = R.id.divider_below_payee_description_row;
            MaterialDivider dividerBelowPayeeDescriptionRow = ViewBindings.findChildViewById(rootView,
                    id);
            if (dividerBelowPayeeDescriptionRow == null) {
                break missingId;
            }

            // findChildViewById searches the descendants of rootView, so an ID placed on rootView
            // itself would not match.
            id = R.id.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.payee_account_number_row;
            TableRow payeeAccountNumberRow = ViewBindings.findChildViewById(rootView, id);
            if (payeeAccountNumberRow == null) {
                break missingId;
            }

            id = R.id.payee_daily_payment_limit_row;
            TableRow payeeDailyPaymentLimitRow = ViewBindings.findChildViewById(rootView, id);
            if (payeeDailyPaymentLimitRow == null) {
                break missingId;
            }

            id = R.id.payee_description_row;
            TableRow payeeDescriptionRow = ViewBindings.findChildViewById(rootView, id);
            if (payeeDescriptionRow == null) {
                break missingId;
            }

            id = R.id.payee_last_paid_row;
            TableRow payeeLastPaidRow = ViewBindings.findChildViewById(rootView, id);
            if (payeeLastPaidRow == null) {
                break missingId;
            }

            // The ID uses mixed case, payee_name_textView. Resource names are case-sensitive, so
            // the layout must use the same spelling.
            id = R.id.payee_name_textView;
            TextView payeeNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (payeeNameTextView == null) {
                break missingId;
            }

            id = R.id.payee_sort_code_row;
            TableRow payeeSortCodeRow = ViewBindings.findChildViewById(rootView, id);
            if (payeeSortCodeRow == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all nineteen children were found.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // When every lookup succeeds, rootView is cast once and twenty references (root plus
            // nineteen children) go to the constructor in field order.
            return new PayeeDetailsBinding((CoordinatorLayout) rootView, aboutPayeeTitle,
                    accountDetailsTitle, appBarLayout, dividerAboveAccountNumberRow,
                    dividerAboveLastPaidRow, dividerBelowAccountDetailsTitle,
                    dividerBelowAccountNumberRow, dividerBelowDailyPaymentLimitRow,
                    dividerBelowLastPaidRow, dividerBelowPayeeDescriptionRow, linearLayout,
                    nestedScrollView, payeeAccountNumberRow, payeeDailyPaymentLimitRow,
                    payeeDescriptionRow, payeeLastPaidRow, payeeNameTextView, payeeSortCodeRow,
                    toolbar);
        }
        // If only payee_sort_code_row is missing, seventeen lookups pass and the eighteenth fails.
        // id then holds R.id.payee_sort_code_row, giving a message ending in
        // :id/payee_sort_code_row.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
