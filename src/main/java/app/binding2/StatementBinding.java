/*
 * Binds the statement screen from an already-inflated ConstraintLayout root. bind resolves sixteen
 * required children by id, one after another, and either constructs the binding with all of them
 * or throws, naming the first id it could not find. The fields cover a summary area of table rows
 * and text views, a transactions RecyclerView, a message view, a stateful container and a toolbar,
 * all final and fixed at bind time. Nothing in the class reads or changes view content; it only
 * carries references.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Field names do not always match ids: clearBalanceRow comes from clear_your_statement_balance,
 * creditLimitDateRow from credit_limit_statement_date, minimumPaymentRow from minimum_payment and
 * transactionsList from rv_transactions, so search by id when tracing a view back to the layout.
 */
public final class StatementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TableRow clearBalanceRow;

  @NonNull
  public final TableRow creditLimitDateRow;

  @NonNull
  public final MessageView informationalView;

  @NonNull
  public final TableRow minimumPaymentRow;

  @NonNull
  public final RecyclerView transactionsList;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final TextView statementAdditionalDetails;

  @NonNull
  public final TableRow statementClosingBalance;

  @NonNull
  public final TextView statementDateText;

  @NonNull
  public final TableRow statementInterestChanged;

  @NonNull
  public final TableRow statementNewTransactions;

  @NonNull
  public final TextView statementPaymentDueDateText;

  @NonNull
  public final TableRow statementPaymentsCredit;

  @NonNull
  public final TableRow statementStartingBalance;

  @NonNull
  public final NestedScrollView statementSummaryLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the argument order in bind's final return. Many parameters share
   * the TableRow or TextView type, so a swapped pair still compiles and silently binds the wrong
   * row.
   */
  public StatementBinding(@NonNull ConstraintLayout rootView, @NonNull TableRow clearBalanceRow,
      @NonNull TableRow creditLimitDateRow, @NonNull MessageView informationalView,
      @NonNull TableRow minimumPaymentRow, @NonNull RecyclerView transactionsList,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull TextView statementAdditionalDetails,
      @NonNull TableRow statementClosingBalance, @NonNull TextView statementDateText,
      @NonNull TableRow statementInterestChanged, @NonNull TableRow statementNewTransactions,
      @NonNull TextView statementPaymentDueDateText, @NonNull TableRow statementPaymentsCredit,
      @NonNull TableRow statementStartingBalance, @NonNull NestedScrollView statementSummaryLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clearBalanceRow = clearBalanceRow;
    this.creditLimitDateRow = creditLimitDateRow;
    this.informationalView = informationalView;
    this.minimumPaymentRow = minimumPaymentRow;
    this.transactionsList = transactionsList;
    this.statefulLayout = statefulLayout;
    this.statementAdditionalDetails = statementAdditionalDetails;
    this.statementClosingBalance = statementClosingBalance;
    this.statementDateText = statementDateText;
    this.statementInterestChanged = statementInterestChanged;
    this.statementNewTransactions = statementNewTransactions;
    this.statementPaymentDueDateText = statementPaymentDueDateText;
    this.statementPaymentsCredit = statementPaymentsCredit;
    this.statementStartingBalance = statementStartingBalance;
    this.statementSummaryLayout = statementSummaryLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a root already inflated from the statement layout; the lookups run in the order below
   * and the first failure ends the method.
   */
  @NonNull
  public static StatementBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it is the one that returned
    // null. With every row present but statement_summary_layout absent, the exception names
    // statement_summary_layout and toolbar is never looked up.
    int id;
    missingId: {
      id = R.id.clear_your_statement_balance;
      // The lookup's result is cast to the declared type at assignment, so a view with this id but
      // a different class throws ClassCastException instead of taking the missing-id path.
      TableRow clearBalanceRow = ViewBindings.findChildViewById(rootView, id);
      if (clearBalanceRow == null) {
        break missingId;
      }

      id = R.id.credit_limit_statement_date;
      TableRow creditLimitDateRow = ViewBindings.findChildViewById(rootView, id);
      if (creditLimitDateRow == null) {
        break missingId;
      }

      id = R.id.informational_view;
      MessageView informationalView = ViewBindings.findChildViewById(rootView, id);
      if (informationalView == null) {
        break missingId;
      }

      id = R.id.minimum_payment;
      TableRow minimumPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (minimumPaymentRow == null) {
        break missingId;
      }

      id = R.id.rv_transactions;
      RecyclerView transactionsList = ViewBindings.findChildViewById(rootView, id);
      if (transactionsList == null) {
        break missingId;
      }

      // The ids stateful_layout and toolbar are also used by other bindings, but each lookup
      // searches only under this root, so the same id in another screen does not interfere.
      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.statement_additional_details;
      TextView statementAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (statementAdditionalDetails == null) {
        break missingId;
      }

      id = R.id.statement_closing_balance;
      TableRow statementClosingBalance = ViewBindings.findChildViewById(rootView, id);
      if (statementClosingBalance == null) {
        break missingId;
      }

      id = R.id.statement_date_text;
      TextView statementDateText = ViewBindings.findChildViewById(rootView, id);
      if (statementDateText == null) {
        break missingId;
      }

      id = R.id.statement_interest_changed;
      TableRow statementInterestChanged = ViewBindings.findChildViewById(rootView, id);
      if (statementInterestChanged == null) {
        break missingId;
      }

      id = R.id.statement_new_transactions;
      TableRow statementNewTransactions = ViewBindings.findChildViewById(rootView, id);
      if (statementNewTransactions == null) {
        break missingId;
      }

      id = R.id.statement_payment_due_date_text;
      TextView statementPaymentDueDateText = ViewBindings.findChildViewById(rootView, id);
      if (statementPaymentDueDateText == null) {
        break missingId;
      }

      id = R.id.statement_payments_credit;
      TableRow statementPaymentsCredit = ViewBindings.findChildViewById(rootView, id);
      if (statementPaymentsCredit == null) {
        break missingId;
      }

      id = R.id.statement_starting_balance;
      TableRow statementStartingBalance = ViewBindings.findChildViewById(rootView, id);
      if (statementStartingBalance == null) {
        break missingId;
      }

      id = R.id.statement_summary_layout;
      NestedScrollView statementSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (statementSummaryLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all sixteen lookups pass, so
      // a wrong root type surfaces as ClassCastException rather than as a missing-id message.
      return new StatementBinding((ConstraintLayout) rootView, clearBalanceRow,
          creditLimitDateRow, informationalView, minimumPaymentRow, transactionsList,
          statefulLayout, statementAdditionalDetails, statementClosingBalance, statementDateText,
          statementInterestChanged, statementNewTransactions, statementPaymentDueDateText,
          statementPaymentsCredit, statementStartingBalance, statementSummaryLayout, toolbar);
    }
    // getResourceName gives the package-qualified name of the id, and that name is what appears in
    // the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
