package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Binding for fragment_open_account: the toolbar and one row for each product that can be opened.
 */
public final class FragmentOpenAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TableRow currentAccountRow;

  @NonNull
  public final TableRow savingsIsaRow;

  @NonNull
  public final TableRow mortgagesRow;

  @NonNull
  public final TableRow personalLoanRow;

  @NonNull
  public final TableRow creditCardRow;

  private FragmentOpenAccountBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TableRow currentAccountRow, @NonNull TableRow savingsIsaRow,
      @NonNull TableRow mortgagesRow, @NonNull TableRow personalLoanRow,
      @NonNull TableRow creditCardRow) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.currentAccountRow = currentAccountRow;
    this.savingsIsaRow = savingsIsaRow;
    this.mortgagesRow = mortgagesRow;
    this.personalLoanRow = personalLoanRow;
    this.creditCardRow = creditCardRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.current_account_row;
      TableRow currentAccountRow = ViewBindings.findChildViewById(rootView, id);
      if (currentAccountRow == null) {
        break missingId;
      }

      id = R.id.savings_isa_row;
      TableRow savingsIsaRow = ViewBindings.findChildViewById(rootView, id);
      if (savingsIsaRow == null) {
        break missingId;
      }

      id = R.id.mortgages_row;
      TableRow mortgagesRow = ViewBindings.findChildViewById(rootView, id);
      if (mortgagesRow == null) {
        break missingId;
      }

      id = R.id.personal_loan_row;
      TableRow personalLoanRow = ViewBindings.findChildViewById(rootView, id);
      if (personalLoanRow == null) {
        break missingId;
      }

      id = R.id.credit_card_row;
      TableRow creditCardRow = ViewBindings.findChildViewById(rootView, id);
      if (creditCardRow == null) {
        break missingId;
      }

      return new FragmentOpenAccountBinding((LinearLayout) rootView, toolbar, currentAccountRow,
          savingsIsaRow, mortgagesRow, personalLoanRow, creditCardRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
