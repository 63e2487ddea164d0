/*
 * Binds a small ConstraintLayout that shows two text views, a count and a total. inflate builds it
 * from its layout resource and hands the new root to bind, which finds both text views by id or
 * throws for the first one it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class TransactionSearchResultCountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView transactionsCount;

  @NonNull
  public final TextView transactionsTotal;

  public TransactionSearchResultCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView transactionsCount, @NonNull TextView transactionsTotal) {
    this.rootView = rootView;
    this.transactionsCount = transactionsCount;
    this.transactionsTotal = transactionsTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionSearchResultCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the new layout root, not parent; adding to
    // parent is done separately when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.transaction_search_result_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionSearchResultCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If transactions_count is absent, transactions_total is never looked up and the error names
      // transactions_count.
      id = R.id.transactions_count;
      TextView transactionsCount = ViewBindings.findChildViewById(rootView, id);
      if (transactionsCount == null) {
        break missingId;
      }

      id = R.id.transactions_total;
      TextView transactionsTotal = ViewBindings.findChildViewById(rootView, id);
      if (transactionsTotal == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root of another type raises ClassCastException
      // instead of the missing-view error.
      return new TransactionSearchResultCountBinding((ConstraintLayout) rootView, transactionsCount,
          transactionsTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
