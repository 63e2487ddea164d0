/*
 * Binds a transactions information item: one message view under a ConstraintLayout root. inflate
 * creates it from its layout, and bind finds the message view or throws.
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

import uk.co.zaldarix.mobile.core.design.MessageView;

public final class TransactionsInfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the transactions_imv resource ID; the field name does not follow the ID, so search
   * for that ID when changing the layout.
   */
  @NonNull
  public final MessageView transactionsMessage;

  public TransactionsInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageView transactionsMessage) {
    this.rootView = rootView;
    this.transactionsMessage = transactionsMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters. Attaching is done below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.transactions_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transactions_imv;
      MessageView transactionsMessage = ViewBindings.findChildViewById(rootView, id);
      if (transactionsMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new TransactionsInfoItemBinding((ConstraintLayout) rootView, transactionsMessage);
    }
    // With a single lookup, this message can only ever name transactions_imv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
