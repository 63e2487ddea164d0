/*
 * Wraps an inflated statement-row layout, holding its root ConstraintLayout together with a
 * divider and a date table row found inside it. inflate builds the view tree and hands its root to
 * bind. bind looks up each required child and either returns a binding over them or throws, naming
 * the first child that is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.TableRow;

public final class AccountStatementItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider footerSeparator;

  @NonNull
  public final TableRow statementDateRow;

  public AccountStatementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider footerSeparator, @NonNull TableRow statementDateRow) {
    this.rootView = rootView;
    this.footerSeparator = footerSeparator;
    this.statementDateRow = statementDateRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountStatementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // attaching the view. The addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.account_statement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountStatementItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break lands at the throw with that ID. For example,
    // a found divider with no date row reports table_row_statement_date.
    missingId: {
      id = R.id.footer_separator;
      MaterialDivider footerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerSeparator == null) {
        break missingId;
      }

      id = R.id.table_row_statement_date;
      TableRow statementDateRow = ViewBindings.findChildViewById(rootView, id);
      if (statementDateRow == null) {
        break missingId;
      }

      return new AccountStatementItemBinding((ConstraintLayout) rootView, footerSeparator,
          statementDateRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
