/*
 * Binds the thirteen required child views of an interest and tax screen, under a CoordinatorLayout
 * root, into final typed fields. bind looks each id up in a fixed order, starting with the account
 * summary layout and ending with the toolbar. It either hands every found view and the root to the
 * constructor or throws for the first one missing. Six of the fields are TableRows in two groups
 * of three, taxable and tax-free, each with gross interest, net interest and tax deducted rows;
 * two ToggleButtons, a RecyclerView and the toolbar views make up the rest.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.ToggleButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class InterestTaxAccountsBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout itpAccountSummaryLayout;

    @NonNull
    public final TextView itpTaxYearText;

    /**
     * Taxable and tax-free rows have parallel names. bind fetches the three taxable rows before
     * the three tax-free ones, which decides which id is reported when rows from both groups are
     * absent.
     */
    @NonNull
    public final TableRow itpTaxableGrossInterest;

    @NonNull
    public final TableRow itpTaxableNetInterest;

    @NonNull
    public final TableRow itpTaxableTaxDeducted;

    @NonNull
    public final TableRow itpTaxfreeGrossInterest;

    @NonNull
    public final TableRow itpTaxfreeNetInterest;

    @NonNull
    public final TableRow itpTaxfreeTaxDeducted;

    @NonNull
    public final ToggleButton itpToggleTaxFreeAccount;

    @NonNull
    public final ToggleButton itpToggleTaxableAccount;

    /**
     * Here the app bar is bound under the id itp_toolbar_layout, so a layout that only uses
     * app_bar_layout, as the other screens do, would not satisfy bind.
     */
    @NonNull
    public final AppBarLayout itpToolbarLayout;

    /**
     * Only located by this class; nothing here sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvItpAccounts;

    /**
     * Looked up by the generic id toolbar. If the layout held two views with that id, only one of
     * them would be bound here.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter order must match the call in bind exactly. Swapping two arguments of the same
     * type, such as two TableRows, would still compile but bind the wrong rows to the fields.
     */
    public InterestTaxAccountsBinding(@NonNull CoordinatorLayout rootView,
                                      @NonNull LinearLayout itpAccountSummaryLayout,
                                      @NonNull TextView itpTaxYearText,
                                      @NonNull TableRow itpTaxableGrossInterest,
                                      @NonNull TableRow itpTaxableNetInterest,
                                      @NonNull TableRow itpTaxableTaxDeducted,
                                      @NonNull TableRow itpTaxfreeGrossInterest,
                                      @NonNull TableRow itpTaxfreeNetInterest,
                                      @NonNull TableRow itpTaxfreeTaxDeducted,
                                      @NonNull ToggleButton itpToggleTaxFreeAccount,
                                      @NonNull ToggleButton itpToggleTaxableAccount,
                                      @NonNull AppBarLayout itpToolbarLayout,
                                      @NonNull RecyclerView rvItpAccounts, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.itpAccountSummaryLayout = itpAccountSummaryLayout;
        this.itpTaxYearText = itpTaxYearText;
        this.itpTaxableGrossInterest = itpTaxableGrossInterest;
        this.itpTaxableNetInterest = itpTaxableNetInterest;
        this.itpTaxableTaxDeducted = itpTaxableTaxDeducted;
        this.itpTaxfreeGrossInterest = itpTaxfreeGrossInterest;
        this.itpTaxfreeNetInterest = itpTaxfreeNetInterest;
        this.itpTaxfreeTaxDeducted = itpTaxfreeTaxDeducted;
        this.itpToggleTaxFreeAccount = itpToggleTaxFreeAccount;
        this.itpToggleTaxableAccount = itpToggleTaxableAccount;
        this.itpToolbarLayout = itpToolbarLayout;
        this.rvItpAccounts = rvItpAccounts;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root exactly as bind cast it, typed as CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Performs thirteen id lookups under rootView. When all are present it returns a binding whose
     * root is rootView cast to CoordinatorLayout; otherwise it throws NullPointerException
     * carrying the resource name of the first id that found nothing.
     */
    @NonNull
    public static InterestTaxAccountsBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labelled block is the only way to reach the throw after it.
        missingId: {
        id = R.id.itp_account_summary_layout;
        LinearLayout itpAccountSummaryLayout = ViewBindings.findChildViewById(rootView, id);
        if (itpAccountSummaryLayout == null) {
            break missingId;
        }

        id = R.id.itp_tax_year_text;
        TextView itpTaxYearText = ViewBindings.findChildViewById(rootView, id);
        if (itpTaxYearText == null) {
            break missingId;
        }

        id = R.id.itp_taxable_gross_interest;
        TableRow itpTaxableGrossInterest = ViewBindings.findChildViewById(rootView, id);
        if (itpTaxableGrossInterest == null) {
            break missingId;
        }

        id = R.id.itp_taxable_net_interest;
        TableRow itpTaxableNetInterest = ViewBindings.findChildViewById(rootView, id);
        if (itpTaxableNetInterest == null) {
            break missingId;
        }

        id = R.id.itp_taxable_tax_deducted;
        TableRow itpTaxableTaxDeducted = ViewBindings.findChildViewById(rootView, id);
        if (itpTaxableTaxDeducted == null) {
            break missingId;
        }

        id = R.id.itp_taxfree_gross_interest;
        TableRow itpTaxfreeGrossInterest = ViewBindings.findChildViewById(rootView, id);
        if (itpTaxfreeGrossInterest == null) {
            break missingId;
        }

        id = R.id.itp_taxfree_net_interest;
        TableRow itpTaxfreeNetInterest = ViewBindings.findChildViewById(rootView, id);
        if (itpTaxfreeNetInterest == null) {
            break missingId;
        }

        id = R.id.itp_taxfree_tax_deducted;
        TableRow itpTaxfreeTaxDeducted = ViewBindings.findChildViewById(rootView, id);
        if (itpTaxfreeTaxDeducted == null) {
            break missingId;
        }

        // Both toggles are required, so a layout that drops either one makes bind throw even when
        // every tax row is present.
        id = R.id.itp_toggle_tax_free_account;
        ToggleButton itpToggleTaxFreeAccount = ViewBindings.findChildViewById(rootView, id);
        if (itpToggleTaxFreeAccount == null) {
            break missingId;
        }

        id = R.id.itp_toggle_taxable_account;
        ToggleButton itpToggleTaxableAccount = ViewBindings.findChildViewById(rootView, id);
        if (itpToggleTaxableAccount == null) {
            break missingId;
        }

        id = R.id.itp_toolbar_layout;
        AppBarLayout itpToolbarLayout = ViewBindings.findChildViewById(rootView, id);
        if (itpToolbarLayout == null) {
            break missingId;
        }

        id = R.id.rv_itp_accounts;
        RecyclerView rvItpAccounts = ViewBindings.findChildViewById(rootView, id);
        if (rvItpAccounts == null) {
            break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        // Requires rootView to be a CoordinatorLayout; any other root type fails with
        // ClassCastException here.
        return new InterestTaxAccountsBinding((CoordinatorLayout) rootView,
                itpAccountSummaryLayout, itpTaxYearText, itpTaxableGrossInterest,
                itpTaxableNetInterest, itpTaxableTaxDeducted, itpTaxfreeGrossInterest,
                itpTaxfreeNetInterest, itpTaxfreeTaxDeducted, itpToggleTaxFreeAccount,
                itpToggleTaxableAccount, itpToolbarLayout, rvItpAccounts, toolbar);
        }
        // id still holds the lookup that broke out of the block, so the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
