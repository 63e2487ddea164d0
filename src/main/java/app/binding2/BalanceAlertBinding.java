/*
 * Holds direct references to the views of a balance alert screen whose root is a LinearLayout, so
 * callers reach them as fields instead of repeated id lookups. The only entry point is bind. It
 * takes an already inflated root, looks up six child views by id in a fixed order, and passes them
 * with the root to the constructor. getRoot hands that root back, and the caller owns inflating
 * and attaching it.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TextField;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Every field is final and set once, so a binding never changes after bind or the constructor
 * builds it.
 */
public final class BalanceAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch balanceAlertSwitch;

  @NonNull
  public final TextView balanceAlertText;

  @NonNull
  public final TextField balanceAlertTxtField;

  @NonNull
  public final PrimaryButton confirmBalance;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  public BalanceAlertBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch balanceAlertSwitch, @NonNull TextView balanceAlertText,
      @NonNull TextField balanceAlertTxtField, @NonNull PrimaryButton confirmBalance,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.balanceAlertSwitch = balanceAlertSwitch;
    this.balanceAlertText = balanceAlertText;
    this.balanceAlertTxtField = balanceAlertTxtField;
    this.confirmBalance = confirmBalance;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceAlertBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after any break, it still holds the id of
    // the lookup that failed.
    int id;
    missingId: {
      id = R.id.balance_alert_switch;
      MaterialSwitch balanceAlertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertSwitch == null) {
        break missingId;
      }

      id = R.id.balance_alert_text;
      TextView balanceAlertText = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertText == null) {
        break missingId;
      }

      id = R.id.balance_alert_txt_field;
      TextField balanceAlertTxtField = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertTxtField == null) {
        break missingId;
      }

      id = R.id.confirm_balance;
      PrimaryButton confirmBalance = ViewBindings.findChildViewById(rootView, id);
      if (confirmBalance == null) {
        break missingId;
      }

      // The layout's scroll view must carry this id, or the lookup fails and the message names it.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a LinearLayout
      // fails here with a ClassCastException rather than with the missing-view error.
      return new BalanceAlertBinding((LinearLayout) rootView, balanceAlertSwitch, balanceAlertText,
          balanceAlertTxtField, confirmBalance, scrollView, toolbar);
    }
    // getResourceName turns the failing id into its full resource name, so the message shows a
    // readable name instead of a bare integer. Lookups stop at the first null, so only that one
    // view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
