/*
 * Gives typed access to a reference item layout rooted in a ConstraintLayout, with a label, a
 * reference text, an icon and a divider. inflate builds the tree from the layout resource,
 * optionally attaches it and calls bind. bind resolves the four children by ID and builds the
 * binding, or throws naming the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

/**
 * A view binding of the R.layout.transaction_details_reference_item layout file.
 */
public final class TransactionReferenceItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as plain View, so a view of any class under the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView hideReferenceIcon;

  @NonNull
  public final TextView paymentReference;

  @NonNull
  public final TextView referenceLabel;

  public TransactionReferenceItemBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull ImageView hideReferenceIcon, @NonNull TextView paymentReference,
      @NonNull TextView referenceLabel) {
    this.root = root;
    this.divider = divider;
    this.hideReferenceIcon = hideReferenceIcon;
    this.paymentReference = paymentReference;
    this.referenceLabel = referenceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TransactionReferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true, parent must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.transaction_details_reference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TransactionReferenceItemBinding.bind(root);
  }

  @NonNull
  public static TransactionReferenceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first. A null result jumps past the return to the throw, with id
    // still holding the ID of the failed lookup.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hide_reference_icon;
      ImageView hideReferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (hideReferenceIcon == null) {
        break missingId;
      }

      id = R.id.payment_reference;
      TextView paymentReference = ViewBindings.findChildViewById(rootView, id);
      if (paymentReference == null) {
        break missingId;
      }

      id = R.id.reference_label;
      TextView referenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceLabel == null) {
        break missingId;
      }

      // Reached only after all four children were found. The root cast requires a ConstraintLayout
      // at the top of the layout.
      return new TransactionReferenceItemBinding((ConstraintLayout) rootView, divider,
          hideReferenceIcon, paymentReference, referenceLabel);
    }
    // With only reference_label absent, the divider, icon and reference lookups pass and the
    // fourth fails. The message then ends with :id/reference_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
