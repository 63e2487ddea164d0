/*
 * Binds a transactions subheader item: inflate builds the transactions_subheader_item layout, and
 * bind finds the tvTextRight and tvTitle TextViews under the ConstraintLayout root. Each lookup
 * records its id first, so a missing view is reported by resource name in a NullPointerException.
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

public final class TransactionsSubheaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTextRight;

  @NonNull
  public final TextView tvTitle;

  public TransactionsSubheaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTextRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTextRight = tvTextRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent's layout parameters apply; when attachToParent is true
    // the view is added by hand, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.transactions_subheader_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsSubheaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // tv_text_right is checked before tv_title, so when both are missing only tv_text_right
      // appears in the message.
      id = R.id.tv_text_right;
      TextView tvTextRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException here once
      // both children were found.
      return new TransactionsSubheaderBinding((ConstraintLayout) rootView, tvTextRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
