/*
 * Holds typed references to the views of an account biometrics screen whose root is a
 * CoordinatorLayout. The static bind method looks up each required child by resource id and stops
 * at the first one it cannot find. If every child is found, it casts the root and passes the root
 * and all the children to the constructor, and getRoot later returns that root. The binding holds
 * no state beyond these final fields, each set once in the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class AccountBiometricsBinding implements ViewBinding {
  /**
   * Root of the bound layout. bind casts the view it is given to CoordinatorLayout, so only a
   * layout with that root type can be bound here.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TableRow accountBiometricsActionRow;

  @NonNull
  public final TextView accountBiometricsDescription;

  @NonNull
  public final MaterialDivider accountBiometricsDivider1;

  @NonNull
  public final MaterialDivider accountBiometricsDivider2;

  @NonNull
  public final MaterialDivider accountBiometricsDivider3;

  @NonNull
  public final MessageView accountBiometricsIneligibleWarning;

  @NonNull
  public final TableRow accountBiometricsStatusRow;

  @NonNull
  public final TextView accountBiometricsTitle;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views exactly as given, without checking them. bind is the path that ensures each
   * argument was actually found, so a direct caller must supply non-null views itself.
   */
  public AccountBiometricsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TableRow accountBiometricsActionRow,
      @NonNull TextView accountBiometricsDescription,
      @NonNull MaterialDivider accountBiometricsDivider1,
      @NonNull MaterialDivider accountBiometricsDivider2,
      @NonNull MaterialDivider accountBiometricsDivider3,
      @NonNull MessageView accountBiometricsIneligibleWarning,
      @NonNull TableRow accountBiometricsStatusRow, @NonNull TextView accountBiometricsTitle,
      @NonNull AppBarLayout appBarLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountBiometricsActionRow = accountBiometricsActionRow;
    this.accountBiometricsDescription = accountBiometricsDescription;
    this.accountBiometricsDivider1 = accountBiometricsDivider1;
    this.accountBiometricsDivider2 = accountBiometricsDivider2;
    this.accountBiometricsDivider3 = accountBiometricsDivider3;
    this.accountBiometricsIneligibleWarning = accountBiometricsIneligibleWarning;
    this.accountBiometricsStatusRow = accountBiometricsStatusRow;
    this.accountBiometricsTitle = accountBiometricsTitle;
    this.appBarLayout = appBarLayout;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the eleven required children in alphabetical order of their ids. Example: if the
   * action row is absent, the first check breaks out with id still set to
   * R.id.account_biometrics_action_row, so the exception names that view even if later ones are
   * missing too.
   */
  @NonNull
  public static AccountBiometricsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read which lookup
    // failed.
    int id;
    // Any lookup that returns null breaks out of this block, skipping the return and falling
    // through to the exception. Completing the block normally always means returning a binding.
    missingId: {
      id = R.id.account_biometrics_action_row;
      // findChildViewById returns its result typed to the receiving variable, so a view with this
      // id but an unrelated class throws ClassCastException here instead of a missing-view error.
      TableRow accountBiometricsActionRow = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsActionRow == null) {
        break missingId;
      }

      id = R.id.account_biometrics_description;
      TextView accountBiometricsDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsDescription == null) {
        break missingId;
      }

      id = R.id.account_biometrics_divider_1;
      MaterialDivider accountBiometricsDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsDivider1 == null) {
        break missingId;
      }

      id = R.id.account_biometrics_divider_2;
      MaterialDivider accountBiometricsDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsDivider2 == null) {
        break missingId;
      }

      id = R.id.account_biometrics_divider_3;
      MaterialDivider accountBiometricsDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsDivider3 == null) {
        break missingId;
      }

      id = R.id.account_biometrics_ineligible_warning;
      MessageView accountBiometricsIneligibleWarning = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsIneligibleWarning == null) {
        break missingId;
      }

      id = R.id.account_biometrics_status_row;
      TableRow accountBiometricsStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsStatusRow == null) {
        break missingId;
      }

      id = R.id.account_biometrics_title;
      TextView accountBiometricsTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricsTitle == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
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

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a CoordinatorLayout, after all the lookups have already run.
      return new AccountBiometricsBinding((CoordinatorLayout) rootView,
          accountBiometricsActionRow, accountBiometricsDescription, accountBiometricsDivider1,
          accountBiometricsDivider2, accountBiometricsDivider3, accountBiometricsIneligibleWarning,
          accountBiometricsStatusRow, accountBiometricsTitle, appBarLayout, nestedScrollView,
          toolbar);
    }
    // Turns the numeric id of the failed lookup into its full package:type/entry resource name, so
    // the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than returned as null. A layout
    // that lacks any of these ids therefore fails at bind time instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
