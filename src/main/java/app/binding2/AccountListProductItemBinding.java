/*
 * Gives typed access to the eight product rows of one account-list item. inflate builds the item
 * view from its layout and passes it to bind, which looks up each row under the root in a fixed
 * order. bind either returns a binding whose fields all point into that one view tree or throws
 * naming the first row it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TableRow;

public final class AccountListProductItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TableRow creditRow;

  @NonNull
  public final TableRow currentRow;

  @NonNull
  public final TableRow homeInsuranceRow;

  @NonNull
  public final TableRow investmentsRow;

  @NonNull
  public final TableRow lifeInsuranceRow;

  @NonNull
  public final TableRow loanRow;

  @NonNull
  public final TableRow mortgagesRow;

  @NonNull
  public final TableRow savingsRow;

  /**
   * Only stores the references and does no lookup or null check, so a caller that skips bind must
   * pass rows from the same tree itself.
   */
  public AccountListProductItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TableRow creditRow, @NonNull TableRow currentRow, @NonNull TableRow homeInsuranceRow,
      @NonNull TableRow investmentsRow, @NonNull TableRow lifeInsuranceRow,
      @NonNull TableRow loanRow, @NonNull TableRow mortgagesRow, @NonNull TableRow savingsRow) {
    this.rootView = rootView;
    this.creditRow = creditRow;
    this.currentRow = currentRow;
    this.homeInsuranceRow = homeInsuranceRow;
    this.investmentsRow = investmentsRow;
    this.lifeInsuranceRow = lifeInsuranceRow;
    this.loanRow = loanRow;
    this.mortgagesRow = mortgagesRow;
    this.savingsRow = savingsRow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater give the root the parent's
    // layout parameters without attaching it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.account_list_product_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListProductItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one shared exit. id is reassigned before each
    // lookup, so after a break it holds the ID of the view that was missing, and the rows after it
    // are never searched for.
    missingId: {
      id = R.id.account_list_row_credit;
      TableRow creditRow = ViewBindings.findChildViewById(rootView, id);
      if (creditRow == null) {
        break missingId;
      }

      id = R.id.account_list_row_current;
      TableRow currentRow = ViewBindings.findChildViewById(rootView, id);
      if (currentRow == null) {
        break missingId;
      }

      id = R.id.account_list_row_home_insurance;
      TableRow homeInsuranceRow = ViewBindings.findChildViewById(rootView, id);
      if (homeInsuranceRow == null) {
        break missingId;
      }

      id = R.id.account_list_row_investments;
      TableRow investmentsRow = ViewBindings.findChildViewById(rootView, id);
      if (investmentsRow == null) {
        break missingId;
      }

      id = R.id.account_list_row_life_insurance;
      TableRow lifeInsuranceRow = ViewBindings.findChildViewById(rootView, id);
      if (lifeInsuranceRow == null) {
        break missingId;
      }

      id = R.id.account_list_row_loan;
      TableRow loanRow = ViewBindings.findChildViewById(rootView, id);
      if (loanRow == null) {
        break missingId;
      }

      id = R.id.account_list_row_mortgages;
      TableRow mortgagesRow = ViewBindings.findChildViewById(rootView, id);
      if (mortgagesRow == null) {
        break missingId;
      }

      id = R.id.account_list_row_savings;
      TableRow savingsRow = ViewBindings.findChildViewById(rootView, id);
      if (savingsRow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new AccountListProductItemBinding((LinearLayoutCompat) rootView, creditRow, currentRow,
          homeInsuranceRow, investmentsRow, lifeInsuranceRow, loanRow, mortgagesRow, savingsRow);
    }
    // For example, if the credit and current rows are found but the home-insurance row is not, id
    // still holds account_list_row_home_insurance, and the message ends with that resource's full
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
