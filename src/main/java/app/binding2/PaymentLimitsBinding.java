/*
 * Binds the payment limits screen, a CoordinatorLayout root holding an app bar with a toolbar, a
 * NestedScrollView, a StatefulFrameLayout, section titles, and TableRow entries separated by
 * MaterialDivider lines. bind walks twenty child ids in one fixed order, stops at the first that
 * cannot be found and throws naming it. Otherwise it passes all twenty views, with the root cast
 * twice, to the constructor. The constructor only stores its arguments, so every field is exactly
 * the view bind found.
 */
package app.binding2;

import android.view.View;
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

import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class PaymentLimitsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Space bottomSpace;

  /**
   * This is not a child view: bind fills it with the root itself, so container and rootView are
   * one object, and a change made through either affects the same view.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextView dailyPaymentLimitsView;

  @NonNull
  public final MaterialDivider dividerAboveMakeCreditCardPaymentRow;

  @NonNull
  public final MaterialDivider dividerAboveMoveMoneyRow;

  /**
   * The field name and id differ in word order: this divider is found under
   * divider_above_pay_someone_row, which is the name to search for when tracing it in the layout.
   */
  @NonNull
  public final MaterialDivider dividerAboveSomeonePaymentRow;

  @NonNull
  public final MaterialDivider dividerAbovePlannedPaymentRow;

  @NonNull
  public final MaterialDivider dividerBelowMakeCreditCardPaymentRow;

  @NonNull
  public final MaterialDivider dividerBelowManagePayeeRow;

  @NonNull
  public final MaterialDivider dividerBelowPlannedPaymentRow;

  @NonNull
  public final TableRow makeCreditCardPaymentRow;

  @NonNull
  public final TableRow managePayeeRow;

  @NonNull
  public final TableRow moveMoneyRow;

  @NonNull
  public final TableRow paySomeoneRow;

  @NonNull
  public final TextView paymentsManageTitle;

  @NonNull
  public final TextView paymentsMoveMoneyTitle;

  @NonNull
  public final TableRow plannedPaymentRow;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  public PaymentLimitsBinding(@NonNull CoordinatorLayout rootView, @NonNull Space bottomSpace,
      @NonNull CoordinatorLayout container, @NonNull TextView dailyPaymentLimitsView,
      @NonNull MaterialDivider dividerAboveMakeCreditCardPaymentRow,
      @NonNull MaterialDivider dividerAboveMoveMoneyRow,
      @NonNull MaterialDivider dividerAboveSomeonePaymentRow,
      @NonNull MaterialDivider dividerAbovePlannedPaymentRow,
      @NonNull MaterialDivider dividerBelowMakeCreditCardPaymentRow,
      @NonNull MaterialDivider dividerBelowManagePayeeRow,
      @NonNull MaterialDivider dividerBelowPlannedPaymentRow,
      @NonNull TableRow makeCreditCardPaymentRow, @NonNull TableRow managePayeeRow,
      @NonNull TableRow moveMoneyRow, @NonNull TableRow paySomeoneRow,
      @NonNull TextView paymentsManageTitle, @NonNull TextView paymentsMoveMoneyTitle,
      @NonNull TableRow plannedPaymentRow, @NonNull NestedScrollView scrollLayout,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.container = container;
    this.dailyPaymentLimitsView = dailyPaymentLimitsView;
    this.dividerAboveMakeCreditCardPaymentRow = dividerAboveMakeCreditCardPaymentRow;
    this.dividerAboveMoveMoneyRow = dividerAboveMoveMoneyRow;
    this.dividerAboveSomeonePaymentRow = dividerAboveSomeonePaymentRow;
    this.dividerAbovePlannedPaymentRow = dividerAbovePlannedPaymentRow;
    this.dividerBelowMakeCreditCardPaymentRow = dividerBelowMakeCreditCardPaymentRow;
    this.dividerBelowManagePayeeRow = dividerBelowManagePayeeRow;
    this.dividerBelowPlannedPaymentRow = dividerBelowPlannedPaymentRow;
    this.makeCreditCardPaymentRow = makeCreditCardPaymentRow;
    this.managePayeeRow = managePayeeRow;
    this.moveMoneyRow = moveMoneyRow;
    this.paySomeoneRow = paySomeoneRow;
    this.paymentsManageTitle = paymentsManageTitle;
    this.paymentsMoveMoneyTitle = paymentsMoveMoneyTitle;
    this.plannedPaymentRow = plannedPaymentRow;
    this.scrollLayout = scrollLayout;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLimitsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // All twenty lookups sit in this labelled block. The first null breaks out with id still
    // naming that view, so later lookups never run and only one missing view is reported per call,
    // even if several are absent.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The root is cast before most lookups, so once bottom_space is found, a root that is not a
      // CoordinatorLayout throws ClassCastException here, ahead of any later missing-view error.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.daily_payment_limits_view;
      TextView dailyPaymentLimitsView = ViewBindings.findChildViewById(rootView, id);
      if (dailyPaymentLimitsView == null) {
        break missingId;
      }

      id = R.id.divider_above_make_credit_card_payment_row;
      // The seven divider lookups do not depend on each other; their order only decides which id
      // is reported when more than one is missing. For example, with the above-move-money and
      // below-planned dividers both absent, divider_above_move_money_row is named.
      MaterialDivider dividerAboveMakeCreditCardPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveMakeCreditCardPaymentRow == null) {
        break missingId;
      }

      id = R.id.divider_above_move_money_row;
      MaterialDivider dividerAboveMoveMoneyRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveMoveMoneyRow == null) {
        break missingId;
      }

      id = R.id.divider_above_pay_someone_row;
      MaterialDivider dividerAboveSomeonePaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveSomeonePaymentRow == null) {
        break missingId;
      }

      id = R.id.divider_above_planned_payment_row;
      MaterialDivider dividerAbovePlannedPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbovePlannedPaymentRow == null) {
        break missingId;
      }

      id = R.id.divider_below_make_credit_card_payment_row;
      MaterialDivider dividerBelowMakeCreditCardPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowMakeCreditCardPaymentRow == null) {
        break missingId;
      }

      id = R.id.divider_below_manage_payee_row;
      MaterialDivider dividerBelowManagePayeeRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowManagePayeeRow == null) {
        break missingId;
      }

      id = R.id.divider_below_planned_payment_row;
      MaterialDivider dividerBelowPlannedPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPlannedPaymentRow == null) {
        break missingId;
      }

      // Each row is assigned to TableRow, so a view with this id but of another class throws
      // ClassCastException at the assignment instead of taking the missing-view path.
      id = R.id.make_credit_card_payment_row;
      TableRow makeCreditCardPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (makeCreditCardPaymentRow == null) {
        break missingId;
      }

      id = R.id.manage_payee_row;
      TableRow managePayeeRow = ViewBindings.findChildViewById(rootView, id);
      if (managePayeeRow == null) {
        break missingId;
      }

      id = R.id.move_money_row;
      TableRow moveMoneyRow = ViewBindings.findChildViewById(rootView, id);
      if (moveMoneyRow == null) {
        break missingId;
      }

      id = R.id.pay_someone_row;
      TableRow paySomeoneRow = ViewBindings.findChildViewById(rootView, id);
      if (paySomeoneRow == null) {
        break missingId;
      }

      id = R.id.payments_manage_title;
      TextView paymentsManageTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentsManageTitle == null) {
        break missingId;
      }

      id = R.id.payments_move_money_title;
      TextView paymentsMoveMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentsMoveMoneyTitle == null) {
        break missingId;
      }

      // plannedPaymentRow is looked up after both titles, although its dividers came earlier; only
      // the order in which a missing view is reported depends on this.
      id = R.id.planned_payment_row;
      TableRow plannedPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (plannedPaymentRow == null) {
        break missingId;
      }

      // Unlike container, scrollLayout comes from a search beneath the root rather than from the
      // root itself.
      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      // The toolbar and its AppBarLayout are the last two lookups, so a layout missing only these
      // still runs every earlier search before failing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; it is the same object already
      // held in container.
      return new PaymentLimitsBinding((CoordinatorLayout) rootView, bottomSpace, container,
          dailyPaymentLimitsView, dividerAboveMakeCreditCardPaymentRow, dividerAboveMoveMoneyRow,
          dividerAboveSomeonePaymentRow, dividerAbovePlannedPaymentRow,
          dividerBelowMakeCreditCardPaymentRow, dividerBelowManagePayeeRow,
          dividerBelowPlannedPaymentRow, makeCreditCardPaymentRow, managePayeeRow, moveMoneyRow,
          paySomeoneRow, paymentsManageTitle, paymentsMoveMoneyTitle, plannedPaymentRow,
          scrollLayout, statefulLayout, toolbar, toolbarLayout);
    }
    // getResourceName turns the stored id into its full name for the message, and the thrown
    // NullPointerException reports that single id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
