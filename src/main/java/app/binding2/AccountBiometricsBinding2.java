/*
 * Holds typed references to the views of a screen built from an app bar, a toolbar, a scroll view,
 * a linear layout, two table rows and three dividers, all under a CoordinatorLayout root. The
 * static bind method takes a root view that is already inflated. It looks up each child by
 * resource id in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. When all nine are found it builds the binding from them and the root. The object
 * never changes after construction, and getRoot returns the same root object each time.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class AccountBiometricsBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TableRow accountBiometricsRow;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TableRow deviceBiometricsRow;

  @NonNull
  public final MaterialDivider dividerBelowAccountBiometrics;

  @NonNull
  public final MaterialDivider dividerBelowDeviceBiometrics;

  @NonNull
  public final MaterialDivider dividerBelowTitleBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each reference exactly as given and checks nothing, so a caller other than bind must
   * pass views of the right kind itself.
   */
  public AccountBiometricsBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull TableRow accountBiometricsRow, @NonNull AppBarLayout appBarLayout,
      @NonNull TableRow deviceBiometricsRow, @NonNull MaterialDivider dividerBelowAccountBiometrics,
      @NonNull MaterialDivider dividerBelowDeviceBiometrics,
      @NonNull MaterialDivider dividerBelowTitleBar, @NonNull LinearLayout linearLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountBiometricsRow = accountBiometricsRow;
    this.appBarLayout = appBarLayout;
    this.deviceBiometricsRow = deviceBiometricsRow;
    this.dividerBelowAccountBiometrics = dividerBelowAccountBiometrics;
    this.dividerBelowDeviceBiometrics = dividerBelowDeviceBiometrics;
    this.dividerBelowTitleBar = dividerBelowTitleBar;
    this.linearLayout = linearLayout;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBiometricsBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the return and falls through
    // to the throw below, with id still set to the view that was not found.
    missingId: {
      // Lookups run in this order and stop at the first miss. If both this row and the toolbar
      // were absent, only this id would be reported.
      id = R.id.account_biometrics_row;
      TableRow accountBiometricsRow = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsRow == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.device_biometrics_row;
      TableRow deviceBiometricsRow = ViewBindings.findChildViewById(rootView, id);
      if (deviceBiometricsRow == null) {
        break missingId;
      }

      // The field name drops the _row suffix that this layout id carries, so search by the id name
      // when editing the layout.
      id = R.id.divider_below_account_biometrics_row;
      MaterialDivider dividerBelowAccountBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowAccountBiometrics == null) {
        break missingId;
      }

      id = R.id.divider_below_device_biometrics_row;
      MaterialDivider dividerBelowDeviceBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowDeviceBiometrics == null) {
        break missingId;
      }

      id = R.id.divider_below_title_bar;
      MaterialDivider dividerBelowTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowTitleBar == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all nine children are found. A root that is not a
      // CoordinatorLayout then fails with ClassCastException instead of the missing-view message.
      return new AccountBiometricsBinding2((CoordinatorLayout) rootView, accountBiometricsRow, appBarLayout, deviceBiometricsRow, dividerBelowAccountBiometrics, dividerBelowDeviceBiometrics, dividerBelowTitleBar, linearLayout, nestedScrollView, toolbar);
    }
    // For example, if R.id.app_bar_layout was the first miss, getResourceName returns a name
    // ending in id/app_bar_layout, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
