/*
 * Binds the root LinearLayout of a screen holding a RecyclerView, a PrimaryButton, two
 * ConstraintLayout sections, an ImageView, a StatefulFrameLayout, a TextView and a toolbar, and
 * exposes these eight required children as typed final fields. bind checks the children in a fixed
 * order and returns a binding only when all of them are present; otherwise it throws, naming the
 * first missing ID. Some field names differ from the IDs they are read from, so the ID, not the
 * field name, decides which view a field holds.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class FenvaNorLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView balanceAlertInfoTitle;

  /**
   * Filled from R.id.balance_alerts_data, not from an ID matching the field name.
   */
  @NonNull
  public final ConstraintLayout fenvaNorData;

  @NonNull
  public final PrimaryButton buttonConfirm;

  @NonNull
  public final ConstraintLayout changesSavedLayout;

  /**
   * Filled from R.id.rv_balance_alerts, so renaming the field or the ID alone does not change the
   * pairing made in bind.
   */
  @NonNull
  public final RecyclerView rvFenvaNor;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final Toolbar toolbar;

  public FenvaNorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceAlertInfoTitle, @NonNull ConstraintLayout fenvaNorData,
      @NonNull PrimaryButton buttonConfirm, @NonNull ConstraintLayout changesSavedLayout,
      @NonNull RecyclerView rvFenvaNor, @NonNull StatefulFrameLayout statefulLayout,
      @NonNull ImageView successIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.balanceAlertInfoTitle = balanceAlertInfoTitle;
    this.fenvaNorData = fenvaNorData;
    this.buttonConfirm = buttonConfirm;
    this.changesSavedLayout = changesSavedLayout;
    this.rvFenvaNor = rvFenvaNor;
    this.statefulLayout = statefulLayout;
    this.successIcon = successIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when every lookup succeeds; a root that is not a LinearLayout still
   * fails the cast below with ClassCastException after all lookups pass.
   */
  @NonNull
  public static FenvaNorLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break from any check skips the return and leaves id set to the ID that was not found,
    // which the code after the block reports.
    missingId: {
      id = R.id.balance_alert_info_title;
      TextView balanceAlertInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertInfoTitle == null) {
        break missingId;
      }

      id = R.id.balance_alerts_data;
      ConstraintLayout fenvaNorData = ViewBindings.findChildViewById(rootView, id);
      if (fenvaNorData == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      PrimaryButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.changes_saved_layout;
      ConstraintLayout changesSavedLayout = ViewBindings.findChildViewById(rootView, id);
      if (changesSavedLayout == null) {
        break missingId;
      }

      id = R.id.rv_balance_alerts;
      RecyclerView rvFenvaNor = ViewBindings.findChildViewById(rootView, id);
      if (rvFenvaNor == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      // Checked last, so if the toolbar and an earlier view are both missing, the earlier view's
      // ID is the one reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FenvaNorLayoutBinding((LinearLayout) rootView, balanceAlertInfoTitle,
          fenvaNorData, buttonConfirm, changesSavedLayout, rvFenvaNor, statefulLayout,
          successIcon, toolbar);
    }
    // getResourceName gives the package-qualified name, for example package:id/button_confirm when
    // that lookup failed, so the NullPointerException names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
