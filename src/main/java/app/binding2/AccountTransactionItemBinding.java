/*
 * Binds the transaction-row layout: its root ConstraintLayout, a footer divider and a
 * TransactionTableRow. inflate creates the tree from the layout resource and passes its root to
 * bind. bind resolves both children in order and returns the binding, or throws once one is not
 * found.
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

import uk.co.zaldarix.mobile.core.design.TransactionTableRow;

public final class AccountTransactionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider footerSeparator;

  @NonNull
  public final TransactionTableRow transactionRow;

  public AccountTransactionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider footerSeparator, @NonNull TransactionTableRow transactionRow) {
    this.rootView = rootView;
    this.footerSeparator = footerSeparator;
    this.transactionRow = transactionRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below and
    // dereferences parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTransactionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so whichever ID fails is still in id when break leaves
    // the block. If the divider is missing, the transaction row is never searched for.
    missingId: {
      id = R.id.footer_separator;
      MaterialDivider footerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerSeparator == null) {
        break missingId;
      }

      id = R.id.transaction_table_row;
      TransactionTableRow transactionRow = ViewBindings.findChildViewById(rootView, id);
      if (transactionRow == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a ConstraintLayout
      // raises ClassCastException here rather than the missing-view message.
      return new AccountTransactionItemBinding((ConstraintLayout) rootView, footerSeparator,
          transactionRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
