/*
 * Collects the twenty-four child views of a payment purpose screen under a CoordinatorLayout root
 * so callers can read them as public final fields. bind takes an already inflated root, searches
 * for each child by id in alphabetical order of field name, and on the first miss leaves the
 * labeled block and throws NullPointerException with that id's resource name. When every lookup
 * succeeds the root is cast and all views go to the constructor in one positional call. The field
 * references are never reassigned afterwards, and getRoot returns the same root passed to bind.
 */
package app.binding2;

import android.view.View;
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

public final class PaymentPurposeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TableRow billOrInvoiceRow;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TableRow buildingWorkRow;

  @NonNull
  public final TableRow cryptocurrencyRow;

  @NonNull
  public final MaterialDivider dividerAboveOwnAccountOrCardRow;

  @NonNull
  public final MaterialDivider dividerBelowBillOrInvoiceRow;

  @NonNull
  public final MaterialDivider dividerBelowBuildingWorkRow;

  @NonNull
  public final MaterialDivider dividerBelowCryptocurrencyRow;

  @NonNull
  public final MaterialDivider dividerBelowFriendOrFamilyRow;

  @NonNull
  public final MaterialDivider dividerBelowHousePurchaseOrRentRow;

  @NonNull
  public final MaterialDivider dividerBelowInvestmentRow;

  @NonNull
  public final MaterialDivider dividerBelowItemOrActivityRow;

  @NonNull
  public final MaterialDivider dividerBelowOwnAccountOrCardRow;

  @NonNull
  public final TableRow friendOrFamilyRow;

  @NonNull
  public final TableRow housePurchaseOrRentRow;

  @NonNull
  public final TableRow investmentRow;

  @NonNull
  public final TableRow itemOrActivityRow;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A child found by its own id and held separately from rootView; it is not the root.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TableRow ownAccountOrCardRow;

  @NonNull
  public final TextView paymentPurposeSubtitle;

  /**
   * Title and subtitle are separate required TextViews; either one missing stops bind.
   */
  @NonNull
  public final TextView paymentPurposeTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Twenty-five parameters, among them eight TableRow and nine MaterialDivider, are matched only
   * by position; putting two of the same type in the wrong order compiles and binds, so each
   * argument in the call below must follow this list.
   */
  public PaymentPurposeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TableRow billOrInvoiceRow,
      @NonNull Space bottomSpace, @NonNull TableRow buildingWorkRow,
      @NonNull TableRow cryptocurrencyRow,
      @NonNull MaterialDivider dividerAboveOwnAccountOrCardRow,
      @NonNull MaterialDivider dividerBelowBillOrInvoiceRow,
      @NonNull MaterialDivider dividerBelowBuildingWorkRow,
      @NonNull MaterialDivider dividerBelowCryptocurrencyRow,
      @NonNull MaterialDivider dividerBelowFriendOrFamilyRow,
      @NonNull MaterialDivider dividerBelowHousePurchaseOrRentRow,
      @NonNull MaterialDivider dividerBelowInvestmentRow,
      @NonNull MaterialDivider dividerBelowItemOrActivityRow,
      @NonNull MaterialDivider dividerBelowOwnAccountOrCardRow,
      @NonNull TableRow friendOrFamilyRow, @NonNull TableRow housePurchaseOrRentRow,
      @NonNull TableRow investmentRow, @NonNull TableRow itemOrActivityRow,
      @NonNull LinearLayout linearLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull TableRow ownAccountOrCardRow, @NonNull TextView paymentPurposeSubtitle,
      @NonNull TextView paymentPurposeTitle, @NonNull Toolbar toolbar) {
    // Every field is final and assigned exactly once here, so a binding cannot be pointed at other
    // views later; a new view tree needs a fresh bind.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.billOrInvoiceRow = billOrInvoiceRow;
    this.bottomSpace = bottomSpace;
    this.buildingWorkRow = buildingWorkRow;
    this.cryptocurrencyRow = cryptocurrencyRow;
    this.dividerAboveOwnAccountOrCardRow = dividerAboveOwnAccountOrCardRow;
    this.dividerBelowBillOrInvoiceRow = dividerBelowBillOrInvoiceRow;
    this.dividerBelowBuildingWorkRow = dividerBelowBuildingWorkRow;
    this.dividerBelowCryptocurrencyRow = dividerBelowCryptocurrencyRow;
    this.dividerBelowFriendOrFamilyRow = dividerBelowFriendOrFamilyRow;
    this.dividerBelowHousePurchaseOrRentRow = dividerBelowHousePurchaseOrRentRow;
    this.dividerBelowInvestmentRow = dividerBelowInvestmentRow;
    this.dividerBelowItemOrActivityRow = dividerBelowItemOrActivityRow;
    this.dividerBelowOwnAccountOrCardRow = dividerBelowOwnAccountOrCardRow;
    this.friendOrFamilyRow = friendOrFamilyRow;
    this.housePurchaseOrRentRow = housePurchaseOrRentRow;
    this.investmentRow = investmentRow;
    this.itemOrActivityRow = itemOrActivityRow;
    this.linearLayout = linearLayout;
    this.nestedScrollView = nestedScrollView;
    this.ownAccountOrCardRow = ownAccountOrCardRow;
    this.paymentPurposeSubtitle = paymentPurposeSubtitle;
    this.paymentPurposeTitle = paymentPurposeTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPurposeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The block is left either by the return at its end or by a break; id always holds the id of
    // the last lookup tried, which on a break is the missing one.
    missingId: {
      // The sequence decides which id is reported when several views are absent: with both
      // bottom_space and toolbar missing, bottom_space is third in line and is the one named.
      id = R.id.app_bar_layout;
      // findChildViewById returns the view typed by the assignment; a view with this id but of
      // another class fails with ClassCastException here, not with the missing-view message.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bill_or_invoice_row;
      TableRow billOrInvoiceRow = ViewBindings.findChildViewById(rootView, id);
      if (billOrInvoiceRow == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.building_work_row;
      TableRow buildingWorkRow = ViewBindings.findChildViewById(rootView, id);
      if (buildingWorkRow == null) {
        break missingId;
      }

      id = R.id.cryptocurrency_row;
      TableRow cryptocurrencyRow = ViewBindings.findChildViewById(rootView, id);
      if (cryptocurrencyRow == null) {
        break missingId;
      }

      // The nine divider lookups repeat the same check; adding a row means adding its lookup here,
      // a field, a constructor parameter and an argument, all in matching positions.
      id = R.id.divider_above_own_account_or_card_row;
      MaterialDivider dividerAboveOwnAccountOrCardRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveOwnAccountOrCardRow == null) {
        break missingId;
      }

      id = R.id.divider_below_bill_or_invoice_row;
      MaterialDivider dividerBelowBillOrInvoiceRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowBillOrInvoiceRow == null) {
        break missingId;
      }

      id = R.id.divider_below_building_work_row;
      MaterialDivider dividerBelowBuildingWorkRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowBuildingWorkRow == null) {
        break missingId;
      }

      id = R.id.divider_below_cryptocurrency_row;
      MaterialDivider dividerBelowCryptocurrencyRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowCryptocurrencyRow == null) {
        break missingId;
      }

      id = R.id.divider_below_friend_or_family_row;
      MaterialDivider dividerBelowFriendOrFamilyRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowFriendOrFamilyRow == null) {
        break missingId;
      }

      id = R.id.divider_below_house_purchase_or_rent_row;
      MaterialDivider dividerBelowHousePurchaseOrRentRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowHousePurchaseOrRentRow == null) {
        break missingId;
      }

      id = R.id.divider_below_investment_row;
      MaterialDivider dividerBelowInvestmentRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowInvestmentRow == null) {
        break missingId;
      }

      id = R.id.divider_below_item_or_activity_row;
      MaterialDivider dividerBelowItemOrActivityRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowItemOrActivityRow == null) {
        break missingId;
      }

      id = R.id.divider_below_own_account_or_card_row;
      MaterialDivider dividerBelowOwnAccountOrCardRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowOwnAccountOrCardRow == null) {
        break missingId;
      }

      id = R.id.friend_or_family_row;
      TableRow friendOrFamilyRow = ViewBindings.findChildViewById(rootView, id);
      if (friendOrFamilyRow == null) {
        break missingId;
      }

      id = R.id.house_purchase_or_rent_row;
      TableRow housePurchaseOrRentRow = ViewBindings.findChildViewById(rootView, id);
      if (housePurchaseOrRentRow == null) {
        break missingId;
      }

      id = R.id.investment_row;
      TableRow investmentRow = ViewBindings.findChildViewById(rootView, id);
      if (investmentRow == null) {
        break missingId;
      }

      id = R.id.item_or_activity_row;
      TableRow itemOrActivityRow = ViewBindings.findChildViewById(rootView, id);
      if (itemOrActivityRow == null) {
        break missingId;
      }

      // These containers must be found as children by their own ids; a missing one stops bind just
      // like a missing row.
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

      id = R.id.own_account_or_card_row;
      TableRow ownAccountOrCardRow = ViewBindings.findChildViewById(rootView, id);
      if (ownAccountOrCardRow == null) {
        break missingId;
      }

      id = R.id.payment_purpose_subtitle;
      TextView paymentPurposeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeSubtitle == null) {
        break missingId;
      }

      id = R.id.payment_purpose_title;
      TextView paymentPurposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeTitle == null) {
        break missingId;
      }

      // The toolbar is checked last, so a missing toolbar is reported only when every other
      // required view exists.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after all twenty-four children were found, so a
      // root of another type fails with ClassCastException at this point. Arguments must keep the
      // constructor's order, since same-typed neighbours are not checked.
      return new PaymentPurposeBinding((CoordinatorLayout) rootView, appBarLayout,
          billOrInvoiceRow, bottomSpace, buildingWorkRow, cryptocurrencyRow,
          dividerAboveOwnAccountOrCardRow, dividerBelowBillOrInvoiceRow,
          dividerBelowBuildingWorkRow, dividerBelowCryptocurrencyRow,
          dividerBelowFriendOrFamilyRow, dividerBelowHousePurchaseOrRentRow,
          dividerBelowInvestmentRow, dividerBelowItemOrActivityRow,
          dividerBelowOwnAccountOrCardRow, friendOrFamilyRow, housePurchaseOrRentRow,
          investmentRow, itemOrActivityRow, linearLayout, nestedScrollView, ownAccountOrCardRow,
          paymentPurposeSubtitle, paymentPurposeTitle, toolbar);
    }
    // getResourceName yields a package:id/name string, so a missing toolbar gives a message ending
    // in :id/toolbar; an id the resources do not know makes this call throw
    // Resources.NotFoundException before the NullPointerException is reached.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // that catch it see which view was missing only in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
