/*
 * Holds typed references to every part of a limits screen rooted in a CoordinatorLayout. The
 * screen has an app bar with a toolbar, a nested scroll view, and three table rows, each with a
 * divider above and below. It also has an info block (icon, title, description and content text
 * inside a LinearLayout), a red divider and two spacers. bind looks up all twenty child views by
 * id in a fixed order and either returns a binding holding every one or throws for the first id it
 * could not find. Four extra getters expose some of the same views under second names; they return
 * the stored fields and hold no state of their own.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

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

public final class RbpLimitsLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The six divider fields drop the rbp part of their layout ids; for example,
   * dividerAboveAvailableBalanceRow is read from divider_above_rbp_available_balance_row. When
   * changing the layout, match on the id, not the field name.
   */
  @NonNull
  public final MaterialDivider dividerAboveAvailableBalanceRow;

  @NonNull
  public final MaterialDivider dividerAboveDailyPaymentLimitsRow;

  @NonNull
  public final MaterialDivider dividerAbovePayMoreThanLimitRow;

  @NonNull
  public final MaterialDivider dividerBelowAvailableBalanceRow;

  @NonNull
  public final MaterialDivider dividerBelowDailyPaymentLimitsRow;

  @NonNull
  public final MaterialDivider dividerBelowPayMoreThanLimitRow;

  /**
   * Both Space fields are required like any other view here, so removing a spacer from the layout
   * makes bind throw.
   */
  @NonNull
  public final Space emptySpace;

  @NonNull
  public final Space emptySpaceBelowRedDivider;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * TableRow here is the design-library row type imported at the top, not android.widget.TableRow,
   * so code reading these fields gets that class.
   */
  @NonNull
  public final TableRow rbpAvailableBalanceRow;

  @NonNull
  public final TableRow rbpDailyPaymentLimitsRow;

  @NonNull
  public final TextView rbpLimitInfoContent;

  @NonNull
  public final TextView rbpLimitInfoDescription;

  @NonNull
  public final ImageView rbpLimitInfoIcon;

  /**
   * The lookup result is cast to LinearLayout on assignment, so a layout that declares another
   * view type under rbp_limit_info_layout fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout rbpLimitInfoLayout;

  @NonNull
  public final TextView rbpLimitInfoTitle;

  @NonNull
  public final TableRow rbpPayMoreThanLimitRow;

  @NonNull
  public final MaterialDivider redDivider;

  /**
   * Looked up by R.id.toolbar, the same id name the other bindings use for their toolbars; the
   * search covers only the views under this root.
   */
  @NonNull
  public final Toolbar toolbar;

  public RbpLimitsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialDivider dividerAboveAvailableBalanceRow,
      @NonNull MaterialDivider dividerAboveDailyPaymentLimitsRow,
      @NonNull MaterialDivider dividerAbovePayMoreThanLimitRow,
      @NonNull MaterialDivider dividerBelowAvailableBalanceRow,
      @NonNull MaterialDivider dividerBelowDailyPaymentLimitsRow,
      @NonNull MaterialDivider dividerBelowPayMoreThanLimitRow, @NonNull Space emptySpace,
      @NonNull Space emptySpaceBelowRedDivider, @NonNull NestedScrollView nestedScrollView,
      @NonNull TableRow rbpAvailableBalanceRow, @NonNull TableRow rbpDailyPaymentLimitsRow,
      @NonNull TextView rbpLimitInfoContent, @NonNull TextView rbpLimitInfoDescription,
      @NonNull ImageView rbpLimitInfoIcon, @NonNull LinearLayout rbpLimitInfoLayout,
      @NonNull TextView rbpLimitInfoTitle, @NonNull TableRow rbpPayMoreThanLimitRow,
      @NonNull MaterialDivider redDivider, @NonNull Toolbar toolbar) {
    // The constructor makes no checks, so a binding built by hand rather than through bind holds
    // whatever views the caller passes.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.dividerAboveAvailableBalanceRow = dividerAboveAvailableBalanceRow;
    this.dividerAboveDailyPaymentLimitsRow = dividerAboveDailyPaymentLimitsRow;
    this.dividerAbovePayMoreThanLimitRow = dividerAbovePayMoreThanLimitRow;
    this.dividerBelowAvailableBalanceRow = dividerBelowAvailableBalanceRow;
    this.dividerBelowDailyPaymentLimitsRow = dividerBelowDailyPaymentLimitsRow;
    this.dividerBelowPayMoreThanLimitRow = dividerBelowPayMoreThanLimitRow;
    this.emptySpace = emptySpace;
    this.emptySpaceBelowRedDivider = emptySpaceBelowRedDivider;
    this.nestedScrollView = nestedScrollView;
    this.rbpAvailableBalanceRow = rbpAvailableBalanceRow;
    this.rbpDailyPaymentLimitsRow = rbpDailyPaymentLimitsRow;
    this.rbpLimitInfoContent = rbpLimitInfoContent;
    this.rbpLimitInfoDescription = rbpLimitInfoDescription;
    this.rbpLimitInfoIcon = rbpLimitInfoIcon;
    this.rbpLimitInfoLayout = rbpLimitInfoLayout;
    this.rbpLimitInfoTitle = rbpLimitInfoTitle;
    this.rbpPayMoreThanLimitRow = rbpPayMoreThanLimitRow;
    this.redDivider = redDivider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The names RbpLimitInformationFragment reads these views by.
  @NonNull public MaterialDivider getDividerAboveRbpDailyPaymentLimitsRow() { return dividerAboveDailyPaymentLimitsRow; }
  /**
   * Returns the same object as dividerBelowDailyPaymentLimitsRow, so a change made through either
   * name affects the one view.
   */
  @NonNull public MaterialDivider getDividerBelowRbpDailyPaymentLimitsRow() { return dividerBelowDailyPaymentLimitsRow; }
  /**
   * These two getters return rbpLimitInfoDescription and rbpLimitInfoTitle under shorter names;
   * the getter and the field give the same view.
   */
  @NonNull public TextView getLimitInfoDescription() { return rbpLimitInfoDescription; }
  @NonNull public TextView getLimitInfoTitle() { return rbpLimitInfoTitle; }

  @NonNull
  public static RbpLimitsLayoutBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup, so when a lookup fails and the block is left, id still
    // names the failing view.
    int id;
    missingId: {
      // Lookups run in the listed order and stop at the first miss; if both app_bar_layout and
      // red_divider are absent, only app_bar_layout is reported.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.divider_above_rbp_available_balance_row;
      MaterialDivider dividerAboveAvailableBalanceRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveAvailableBalanceRow == null) {
        break missingId;
      }

      id = R.id.divider_above_rbp_daily_payment_limits_row;
      MaterialDivider dividerAboveDailyPaymentLimitsRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveDailyPaymentLimitsRow == null) {
        break missingId;
      }

      id = R.id.divider_above_rbp_pay_more_than_limit_row;
      MaterialDivider dividerAbovePayMoreThanLimitRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbovePayMoreThanLimitRow == null) {
        break missingId;
      }

      id = R.id.divider_below_rbp_available_balance_row;
      MaterialDivider dividerBelowAvailableBalanceRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowAvailableBalanceRow == null) {
        break missingId;
      }

      id = R.id.divider_below_rbp_daily_payment_limits_row;
      MaterialDivider dividerBelowDailyPaymentLimitsRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowDailyPaymentLimitsRow == null) {
        break missingId;
      }

      id = R.id.divider_below_rbp_pay_more_than_limit_row;
      MaterialDivider dividerBelowPayMoreThanLimitRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPayMoreThanLimitRow == null) {
        break missingId;
      }

      id = R.id.empty_space;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.empty_space_below_red_divider;
      Space emptySpaceBelowRedDivider = ViewBindings.findChildViewById(rootView, id);
      if (emptySpaceBelowRedDivider == null) {
        break missingId;
      }

      // Each lookup searches the tree below rootView, so it finds a view whether it sits directly
      // under the root or deeper, for instance inside this scroll view.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rbp_available_balance_row;
      TableRow rbpAvailableBalanceRow = ViewBindings.findChildViewById(rootView, id);
      if (rbpAvailableBalanceRow == null) {
        break missingId;
      }

      id = R.id.rbp_daily_payment_limits_row;
      TableRow rbpDailyPaymentLimitsRow = ViewBindings.findChildViewById(rootView, id);
      if (rbpDailyPaymentLimitsRow == null) {
        break missingId;
      }

      id = R.id.rbp_limit_info_content;
      TextView rbpLimitInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (rbpLimitInfoContent == null) {
        break missingId;
      }

      id = R.id.rbp_limit_info_description;
      TextView rbpLimitInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (rbpLimitInfoDescription == null) {
        break missingId;
      }

      id = R.id.rbp_limit_info_icon;
      ImageView rbpLimitInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (rbpLimitInfoIcon == null) {
        break missingId;
      }

      id = R.id.rbp_limit_info_layout;
      LinearLayout rbpLimitInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rbpLimitInfoLayout == null) {
        break missingId;
      }

      id = R.id.rbp_limit_info_title;
      TextView rbpLimitInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (rbpLimitInfoTitle == null) {
        break missingId;
      }

      id = R.id.rbp_pay_more_than_limit_row;
      TableRow rbpPayMoreThanLimitRow = ViewBindings.findChildViewById(rootView, id);
      if (rbpPayMoreThanLimitRow == null) {
        break missingId;
      }

      id = R.id.red_divider;
      MaterialDivider redDivider = ViewBindings.findChildViewById(rootView, id);
      if (redDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty views are found, so a root that is not a
      // CoordinatorLayout raises ClassCastException instead of the missing-view error.
      return new RbpLimitsLayoutBinding((CoordinatorLayout) rootView, appBarLayout,
          dividerAboveAvailableBalanceRow, dividerAboveDailyPaymentLimitsRow,
          dividerAbovePayMoreThanLimitRow, dividerBelowAvailableBalanceRow,
          dividerBelowDailyPaymentLimitsRow, dividerBelowPayMoreThanLimitRow, emptySpace,
          emptySpaceBelowRedDivider, nestedScrollView, rbpAvailableBalanceRow,
          rbpDailyPaymentLimitsRow, rbpLimitInfoContent, rbpLimitInfoDescription, rbpLimitInfoIcon,
          rbpLimitInfoLayout, rbpLimitInfoTitle, rbpPayMoreThanLimitRow, redDivider, toolbar);
    }
    // getResourceName gives the full name, such as package:id/red_divider when red_divider is the
    // first view not found, so the message names the exact layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
