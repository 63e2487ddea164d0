/*
 * Binds the views of a setup screen rooted in a CoordinatorLayout, including two drop-downs, a
 * switch, two dividers, a confirm button and a nested loading overlay. bind finds the eleven
 * children in a fixed order and wraps the loading view in its own ProgressOverlayBinding. It
 * constructs this binding only when every lookup succeeds. Any lookup that returns null ends the
 * sequence, and the method throws with the resource name of that view.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.zaldarix.mobile.core.design.DropDown;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ImpulseSetupBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DropDown currentAccountDropDown;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final PrimaryButton impulseConfirmButton;

  @NonNull
  public final TextView impulseSetupDescription;

  @NonNull
  public final TextView impulseSetupHeading;

  @NonNull
  public final MaterialSwitch impulseSwitch;

  /**
   * Holds the nested binding built from the loading child, not the child view itself.
   */
  @NonNull
  public final ProgressOverlayBinding loading;

  @NonNull
  public final DropDown savingsAccountDropDown;

  @NonNull
  public final MaterialDivider tableRowDivider;

  @NonNull
  public final Toolbar toolbar;

  public ImpulseSetupBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull DropDown currentAccountDropDown, @NonNull MaterialDivider divider,
      @NonNull PrimaryButton impulseConfirmButton, @NonNull TextView impulseSetupDescription,
      @NonNull TextView impulseSetupHeading, @NonNull MaterialSwitch impulseSwitch,
      @NonNull ProgressOverlayBinding loading, @NonNull DropDown savingsAccountDropDown,
      @NonNull MaterialDivider tableRowDivider, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.currentAccountDropDown = currentAccountDropDown;
    this.divider = divider;
    this.impulseConfirmButton = impulseConfirmButton;
    this.impulseSetupDescription = impulseSetupDescription;
    this.impulseSetupHeading = impulseSetupHeading;
    this.impulseSwitch = impulseSwitch;
    this.loading = loading;
    this.savingsAccountDropDown = savingsAccountDropDown;
    this.tableRowDivider = tableRowDivider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in alphabetical order of resource name, and that order decides which id is
   * reported when several are missing; for example, if the switch and the toolbar are both absent,
   * only impulse_switch is named.
   */
  @NonNull
  public static ImpulseSetupBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This layout's app bar id is appbar, a different resource from the app_bar id the
      // card-reader binding looks up.
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.current_account_drop_down;
      DropDown currentAccountDropDown = ViewBindings.findChildViewById(rootView, id);
      if (currentAccountDropDown == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.impulse_confirm_button;
      PrimaryButton impulseConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (impulseConfirmButton == null) {
        break missingId;
      }

      id = R.id.impulse_setup_description;
      TextView impulseSetupDescription = ViewBindings.findChildViewById(rootView, id);
      if (impulseSetupDescription == null) {
        break missingId;
      }

      id = R.id.impulse_setup_heading;
      TextView impulseSetupHeading = ViewBindings.findChildViewById(rootView, id);
      if (impulseSetupHeading == null) {
        break missingId;
      }

      id = R.id.impulse_switch;
      MaterialSwitch impulseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (impulseSwitch == null) {
        break missingId;
      }

      id = R.id.loading;
      // Found as a plain View because it is only checked for presence here; typed access comes
      // from the nested binding built next.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, the savings drop-down,
      // table row divider and toolbar are never searched.
      ProgressOverlayBinding binding_loading = ProgressOverlayBinding.bind(loading);

      id = R.id.savings_account_drop_down;
      DropDown savingsAccountDropDown = ViewBindings.findChildViewById(rootView, id);
      if (savingsAccountDropDown == null) {
        break missingId;
      }

      id = R.id.table_row_divider;
      MaterialDivider tableRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (tableRowDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw loading view, as the loading argument.
      return new ImpulseSetupBinding((CoordinatorLayout) rootView, appBar, currentAccountDropDown,
          divider, impulseConfirmButton, impulseSetupDescription, impulseSetupHeading,
          impulseSwitch, binding_loading, savingsAccountDropDown, tableRowDivider, toolbar);
    }
    // Reached only through a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
