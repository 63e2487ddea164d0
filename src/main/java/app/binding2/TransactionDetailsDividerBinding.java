/*
 * Binds a two-divider item whose root is a ConstraintLayout, and can also inflate it. inflate
 * builds the layout without attaching it, adds it to the parent only when asked, and then hands
 * the root to bind. bind finds the top and bottom dividers or throws a NullPointerException naming
 * the first missing id.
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

public final class TransactionDetailsDividerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View topDivider;

  public TransactionDetailsDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // while returning the item's own root, which bind needs. With attach set to true, inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.transaction_details_divider_item, parent, false);
    if (attachToParent) {
      // Adding the view here keeps the returned root as the item itself, whatever attachToParent
      // is.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDetailsDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottom_divider is checked first, so if both dividers are missing the message names it.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast only after both dividers are found.
      return new TransactionDetailsDividerBinding((ConstraintLayout) rootView, bottomDivider,
          topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
