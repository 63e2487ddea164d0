/*
 * Binds a product-list screen rooted in a CoordinatorLayout, with an app bar, a toolbar, three
 * TextViews and five TableRow entries. bind looks up all ten children by id in a fixed order; the
 * first absent one ends the search and is reported by resource name in a NullPointerException. On
 * success every public field is set and getRoot returns the view that was passed in.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class OpenAccountProductsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * TableRow here is the imported design type, not android.widget.TableRow, so the layout must use
   * that same class or the cast in bind fails.
   */
  @NonNull
  public final TableRow creditCardRow;

  @NonNull
  public final TableRow currentAccountRow;

  @NonNull
  public final TableRow mortgagesRow;

  @NonNull
  public final TextView openAccountDescription;

  @NonNull
  public final TextView openAccountHeading;

  @NonNull
  public final TableRow personalLoanRow;

  @NonNull
  public final TableRow savingsIsaRow;

  @NonNull
  public final TextView takeLookOurProducts;

  @NonNull
  public final Toolbar toolbar;

  public OpenAccountProductsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TableRow creditCardRow,
      @NonNull TableRow currentAccountRow, @NonNull TableRow mortgagesRow,
      @NonNull TextView openAccountDescription, @NonNull TextView openAccountHeading,
      @NonNull TableRow personalLoanRow, @NonNull TableRow savingsIsaRow,
      @NonNull TextView takeLookOurProducts, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.creditCardRow = creditCardRow;
    this.currentAccountRow = currentAccountRow;
    this.mortgagesRow = mortgagesRow;
    this.openAccountDescription = openAccountDescription;
    this.openAccountHeading = openAccountHeading;
    this.personalLoanRow = personalLoanRow;
    this.savingsIsaRow = savingsIsaRow;
    this.takeLookOurProducts = takeLookOurProducts;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAccountProductsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every break leaves this block with id naming the lookup that returned null; only the return
    // inside avoids the error path below.
    missingId: {
      id = R.id.app_bar_layout;
      // A view with this id but another class throws ClassCastException here, not the missing-view
      // exception.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.credit_card_row;
      TableRow creditCardRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (creditCardRow == null) {
        break missingId;
      }

      id = R.id.current_account_row;
      TableRow currentAccountRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (currentAccountRow == null) {
        break missingId;
      }

      id = R.id.mortgages_row;
      TableRow mortgagesRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (mortgagesRow == null) {
        break missingId;
      }

      id = R.id.open_account_description;
      TextView openAccountDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openAccountDescription == null) {
        break missingId;
      }

      id = R.id.open_account_heading;
      TextView openAccountHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openAccountHeading == null) {
        break missingId;
      }

      id = R.id.personal_loan_row;
      TableRow personalLoanRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (personalLoanRow == null) {
        break missingId;
      }

      id = R.id.savings_isa_row;
      TableRow savingsIsaRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (savingsIsaRow == null) {
        break missingId;
      }

      id = R.id.take_look_our_products;
      TextView takeLookOurProducts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (takeLookOurProducts == null) {
        break missingId;
      }

      // The toolbar is looked up last, so when several views are absent the message names an
      // earlier one, not this.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all ten lookups pass, so no field of the result is null; the root must be
      // a CoordinatorLayout.
      return new OpenAccountProductsBinding((CoordinatorLayout) rootView, appBarLayout,
          creditCardRow, currentAccountRow, mortgagesRow, openAccountDescription,
          openAccountHeading, personalLoanRow, savingsIsaRow, takeLookOurProducts, toolbar);
    }
    // Example: if mortgages_row is absent, app_bar_layout, credit_card_row and current_account_row
    // are found first, then the message ends in id/mortgages_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
