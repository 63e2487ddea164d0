/*
 * Wraps one alert-settings list item whose root is a ConstraintLayout, holding the ccRow tile,
 * three alert TableRows and two dividers. inflate creates the view from the
 * balance_alerts_account_item layout and then calls bind. bind can also be used on a view inflated
 * elsewhere. It looks up the six children in order and either constructs the binding or throws,
 * naming the first missing id.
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

public final class FenvaNorAccountItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TableRow ccRow;

  @NonNull
  public final TableRow highBalanceAlert;

  @NonNull
  public final MaterialDivider highBalanceDivider;

  @NonNull
  public final TableRow lowBalanceAlert;

  @NonNull
  public final MaterialDivider lowBalanceDivider;

  @NonNull
  public final TableRow miniStatementAlert;

  public FenvaNorAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow ccRow, @NonNull TableRow highBalanceAlert,
      @NonNull MaterialDivider highBalanceDivider, @NonNull TableRow lowBalanceAlert,
      @NonNull MaterialDivider lowBalanceDivider, @NonNull TableRow miniStatementAlert) {
    this.rootView = rootView;
    this.ccRow = ccRow;
    this.highBalanceAlert = highBalanceAlert;
    this.highBalanceDivider = highBalanceDivider;
    this.lowBalanceAlert = lowBalanceAlert;
    this.lowBalanceDivider = lowBalanceDivider;
    this.miniStatementAlert = miniStatementAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenvaNorAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params for the root,
    // while the inflater still returns the item's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.balance_alerts_account_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the item root in both branches, so an attached view is bound exactly like a
    // detached one.
    return bind(root);
  }

  @NonNull
  public static FenvaNorAccountItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, a layout without the low balance divider breaks at the fifth lookup with id set
    // to low_balance_alert_divider, and mini_statement_alert is never searched.
    missingId: {
      id = R.id.account_tile_cc;
      TableRow ccRow = ViewBindings.findChildViewById(rootView, id);
      if (ccRow == null) {
        break missingId;
      }

      id = R.id.high_balance_alert;
      TableRow highBalanceAlert = ViewBindings.findChildViewById(rootView, id);
      if (highBalanceAlert == null) {
        break missingId;
      }

      id = R.id.high_balance_alert_divider;
      MaterialDivider highBalanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (highBalanceDivider == null) {
        break missingId;
      }

      id = R.id.low_balance_alert;
      TableRow lowBalanceAlert = ViewBindings.findChildViewById(rootView, id);
      if (lowBalanceAlert == null) {
        break missingId;
      }

      id = R.id.low_balance_alert_divider;
      MaterialDivider lowBalanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (lowBalanceDivider == null) {
        break missingId;
      }

      id = R.id.mini_statement_alert;
      TableRow miniStatementAlert = ViewBindings.findChildViewById(rootView, id);
      if (miniStatementAlert == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found, so a wrong
      // root type gives ClassCastException here, not the missing-view message.
      return new FenvaNorAccountItemBinding((ConstraintLayout) rootView, ccRow,
          highBalanceAlert, highBalanceDivider, lowBalanceAlert, lowBalanceDivider,
          miniStatementAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
