/*
 * Binds a ConstraintLayout payee row that holds a footer MaterialDivider and a TableRow. inflate
 * builds it from its layout and passes the root to bind. bind looks up both children by ID and
 * hands them to the constructor, with the root as container.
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

public final class PaymentPayeeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialDivider footerSeparator;

  @NonNull
  public final TableRow payeeDetailsRow;

  /**
   * Same object as root.
   */
  @NonNull
  public final ConstraintLayout container;

  public PaymentPayeeBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialDivider footerSeparator, @NonNull TableRow payeeDetailsRow,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.footerSeparator = footerSeparator;
    this.payeeDetailsRow = payeeDetailsRow;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentPayeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false lets parent supply layout params, while attaching
    // is left to addView. That happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_select_payee_payee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPayeeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // footer_separator is searched first, so when both children are absent the message names it.
    missingId: {
      id = R.id.footer_separator;
      MaterialDivider footerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerSeparator == null) {
        break missingId;
      }

      id = R.id.payee_details_row;
      TableRow payeeDetailsRow = ViewBindings.findChildViewById(rootView, id);
      if (payeeDetailsRow == null) {
        break missingId;
      }

      // Taken from rootView rather than searched, since the lookups only see its descendants. A
      // root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new PaymentPayeeBinding((ConstraintLayout) rootView, footerSeparator, payeeDetailsRow,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
