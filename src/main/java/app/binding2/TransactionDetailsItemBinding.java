/*
 * Binds one label and value row with a divider under a ConstraintLayout root. inflate creates it
 * from its layout and calls bind. bind finds the three children by ID and throws, naming the first
 * one absent.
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

public final class TransactionDetailsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as plain View, so whatever widget the layout uses for the divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  public TransactionDetailsItemBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull TextView labelText, @NonNull TextView valueText) {
    this.root = root;
    this.divider = divider;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TransactionDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.transaction_details_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because the local is a View, any view carrying this ID passes; only a missing ID causes a
      // break.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Cast after all lookups succeed, so a root of another type throws ClassCastException rather
      // than the missing-view error.
      return new TransactionDetailsItemBinding((ConstraintLayout) rootView, divider, labelText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
