/*
 * Gives typed, final references to every view of the payment options screen. Callers can reach the
 * toolbar, the pay-now and pay-later radio buttons, the toggle switch, the date and repeat rows,
 * the message views, the dividers and the next button without repeated id lookups. The static bind
 * method builds one from an already inflated root: it finds each of 29 child ids in turn and, only
 * if all are present, casts the root to CoordinatorLayout and passes everything to the
 * constructor. A layout lacking any id makes bind throw rather than return a partial binding, so
 * an instance from bind has every field set.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Implements ViewBinding, so code that handles bindings generically can still reach this screen's
 * root through getRoot.
 */
public final class PaymentOptionsBinding implements ViewBinding {
  /**
   * The layout root itself, not a child; it is the object passed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Each MaterialDivider is held separately under its own id, so code can show or hide one divider
   * without touching its neighbours; they share one type and differ only by name.
   */
  @NonNull
  public final MaterialDivider dividerAbovePayNow;

  @NonNull
  public final MaterialDivider dividerAbovePayOn;

  @NonNull
  public final MaterialDivider dividerAboveRepeatEvery;

  @NonNull
  public final MaterialDivider dividerBelowPayLater;

  @NonNull
  public final MaterialDivider dividerBelowPayNow;

  @NonNull
  public final MaterialDivider dividerBelowPayOn;

  @NonNull
  public final MaterialDivider dividerBelowPaymentSwitch;

  @NonNull
  public final MaterialDivider dividerBelowRepeatEvery;

  @NonNull
  public final MaterialDivider dividerBelowRepeatUntil;

  @NonNull
  public final MaterialDivider dividerBelowScrollView;

  @NonNull
  public final MessageView informationalMessageView;

  /**
   * payLater, payNow and radioGroup are each looked up from the root on their own. The binding
   * records no link between the buttons and the group, so which group they belong to is decided by
   * the layout alone.
   */
  @NonNull
  public final MaterialRadioButton payLater;

  @NonNull
  public final MaterialRadioButton payNow;

  @NonNull
  public final LinearLayout payOnDatePickerLayout;

  @NonNull
  public final TableRow payOnRow;

  @NonNull
  public final PrimaryButton paymentNextButton;

  @NonNull
  public final ConstraintLayout paymentToggleLayout;

  /**
   * paymentToggleLayout, paymentToggleRow and paymentToggleSwitch are three distinct views found
   * by three ids, so each can be reached without going through the others.
   */
  @NonNull
  public final TableRow paymentToggleRow;

  @NonNull
  public final MaterialSwitch paymentToggleSwitch;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView referenceChangedText;

  @NonNull
  public final TableRow repeatEveryRow;

  @NonNull
  public final LinearLayout repeatOnLayout;

  @NonNull
  public final TableRow repeatUntilRow;

  @NonNull
  public final NestedScrollView scrollLayout;

  /**
   * Typed as the Toolbar class imported from the design package above, not android.widget.Toolbar,
   * so any cast or method call on it must use that class.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Shares the MessageView type with informationalMessageView; only the id tells the two apart,
   * and bind resolves them by different ids.
   */
  @NonNull
  public final MessageView warningMessageView;

  public PaymentOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialDivider dividerAbovePayNow, @NonNull MaterialDivider dividerAbovePayOn,
      @NonNull MaterialDivider dividerAboveRepeatEvery,
      @NonNull MaterialDivider dividerBelowPayLater, @NonNull MaterialDivider dividerBelowPayNow,
      @NonNull MaterialDivider dividerBelowPayOn,
      @NonNull MaterialDivider dividerBelowPaymentSwitch,
      @NonNull MaterialDivider dividerBelowRepeatEvery,
      @NonNull MaterialDivider dividerBelowRepeatUntil,
      @NonNull MaterialDivider dividerBelowScrollView,
      @NonNull MessageView informationalMessageView, @NonNull MaterialRadioButton payLater,
      @NonNull MaterialRadioButton payNow, @NonNull LinearLayout payOnDatePickerLayout,
      @NonNull TableRow payOnRow, @NonNull PrimaryButton paymentNextButton,
      @NonNull ConstraintLayout paymentToggleLayout, @NonNull TableRow paymentToggleRow,
      @NonNull MaterialSwitch paymentToggleSwitch, @NonNull RadioGroup radioGroup,
      @NonNull TextView referenceChangedText, @NonNull TableRow repeatEveryRow,
      @NonNull LinearLayout repeatOnLayout, @NonNull TableRow repeatUntilRow,
      @NonNull NestedScrollView scrollLayout, @NonNull Toolbar toolbar,
      @NonNull MessageView warningMessageView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.dividerAbovePayNow = dividerAbovePayNow;
    this.dividerAbovePayOn = dividerAbovePayOn;
    this.dividerAboveRepeatEvery = dividerAboveRepeatEvery;
    this.dividerBelowPayLater = dividerBelowPayLater;
    this.dividerBelowPayNow = dividerBelowPayNow;
    this.dividerBelowPayOn = dividerBelowPayOn;
    this.dividerBelowPaymentSwitch = dividerBelowPaymentSwitch;
    this.dividerBelowRepeatEvery = dividerBelowRepeatEvery;
    this.dividerBelowRepeatUntil = dividerBelowRepeatUntil;
    this.dividerBelowScrollView = dividerBelowScrollView;
    this.informationalMessageView = informationalMessageView;
    this.payLater = payLater;
    this.payNow = payNow;
    this.payOnDatePickerLayout = payOnDatePickerLayout;
    this.payOnRow = payOnRow;
    this.paymentNextButton = paymentNextButton;
    this.paymentToggleLayout = paymentToggleLayout;
    this.paymentToggleRow = paymentToggleRow;
    this.paymentToggleSwitch = paymentToggleSwitch;
    this.radioGroup = radioGroup;
    this.referenceChangedText = referenceChangedText;
    this.repeatEveryRow = repeatEveryRow;
    this.repeatOnLayout = repeatOnLayout;
    this.repeatUntilRow = repeatUntilRow;
    this.scrollLayout = scrollLayout;
    this.toolbar = toolbar;
    this.warningMessageView = warningMessageView;
  }

  /**
   * Narrows ViewBinding's getRoot return type to CoordinatorLayout, so callers get the root
   * without a cast; it returns the very object bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be an inflated CoordinatorLayout whose subtree holds every id below; any
   * absent id ends in an exception. Nothing is cached between calls, so binding the same view
   * twice repeats every lookup.
   */
  @NonNull
  public static PaymentOptionsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break the code
    // below the block can still read which id failed.
    int id;
    // Each step sets id, searches, and breaks out of this block on null, so the first absent view
    // stops the search and later ids are never tried. Lookups run in alphabetical id order, which
    // decides what gets reported. If app_bar_layout is found but constraint_layout and toolbar are
    // both absent, the break at constraint_layout leaves id equal to R.id.constraint_layout, and
    // only that name appears in the error.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // on no match. Its generic result is cast to the declared type here, so a view of another
      // type under this id throws ClassCastException instead of breaking.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider_above_pay_now;
      MaterialDivider dividerAbovePayNow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbovePayNow == null) {
        break missingId;
      }

      id = R.id.divider_above_pay_on;
      MaterialDivider dividerAbovePayOn = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbovePayOn == null) {
        break missingId;
      }

      id = R.id.divider_above_repeat_every;
      MaterialDivider dividerAboveRepeatEvery = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveRepeatEvery == null) {
        break missingId;
      }

      id = R.id.divider_below_pay_later;
      MaterialDivider dividerBelowPayLater = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPayLater == null) {
        break missingId;
      }

      id = R.id.divider_below_pay_now;
      MaterialDivider dividerBelowPayNow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPayNow == null) {
        break missingId;
      }

      id = R.id.divider_below_pay_on;
      MaterialDivider dividerBelowPayOn = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPayOn == null) {
        break missingId;
      }

      id = R.id.divider_below_payment_switch;
      MaterialDivider dividerBelowPaymentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPaymentSwitch == null) {
        break missingId;
      }

      id = R.id.divider_below_repeat_every;
      MaterialDivider dividerBelowRepeatEvery = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowRepeatEvery == null) {
        break missingId;
      }

      id = R.id.divider_below_repeat_until;
      MaterialDivider dividerBelowRepeatUntil = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowRepeatUntil == null) {
        break missingId;
      }

      id = R.id.divider_below_scroll_view;
      MaterialDivider dividerBelowScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowScrollView == null) {
        break missingId;
      }

      id = R.id.informational_message_view;
      MessageView informationalMessageView = ViewBindings.findChildViewById(rootView, id);
      if (informationalMessageView == null) {
        break missingId;
      }

      id = R.id.pay_later;
      MaterialRadioButton payLater = ViewBindings.findChildViewById(rootView, id);
      if (payLater == null) {
        break missingId;
      }

      id = R.id.pay_now;
      MaterialRadioButton payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.pay_on_date_picker_layout;
      LinearLayout payOnDatePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (payOnDatePickerLayout == null) {
        break missingId;
      }

      id = R.id.pay_on_row;
      TableRow payOnRow = ViewBindings.findChildViewById(rootView, id);
      if (payOnRow == null) {
        break missingId;
      }

      id = R.id.payment_next_button;
      PrimaryButton paymentNextButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentNextButton == null) {
        break missingId;
      }

      id = R.id.payment_toggle_layout;
      ConstraintLayout paymentToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentToggleLayout == null) {
        break missingId;
      }

      id = R.id.payment_toggle_row;
      TableRow paymentToggleRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentToggleRow == null) {
        break missingId;
      }

      id = R.id.payment_toggle_switch;
      MaterialSwitch paymentToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paymentToggleSwitch == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reference_changed_text;
      TextView referenceChangedText = ViewBindings.findChildViewById(rootView, id);
      if (referenceChangedText == null) {
        break missingId;
      }

      id = R.id.repeat_every_row;
      TableRow repeatEveryRow = ViewBindings.findChildViewById(rootView, id);
      if (repeatEveryRow == null) {
        break missingId;
      }

      id = R.id.repeat_on_layout;
      LinearLayout repeatOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatOnLayout == null) {
        break missingId;
      }

      id = R.id.repeat_until_row;
      TableRow repeatUntilRow = ViewBindings.findChildViewById(rootView, id);
      if (repeatUntilRow == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last of the lookups; falling through this check means all 29 ids resolved.
      id = R.id.warning_message_view;
      MessageView warningMessageView = ViewBindings.findChildViewById(rootView, id);
      if (warningMessageView == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every child was found. A root that is not a
      // CoordinatorLayout therefore fails with ClassCastException, and only when all ids are
      // present.
      return new PaymentOptionsBinding((CoordinatorLayout) rootView, appBarLayout, constraintLayout,
          dividerAbovePayNow, dividerAbovePayOn, dividerAboveRepeatEvery, dividerBelowPayLater,
          dividerBelowPayNow, dividerBelowPayOn, dividerBelowPaymentSwitch, dividerBelowRepeatEvery,
          dividerBelowRepeatUntil, dividerBelowScrollView, informationalMessageView, payLater,
          payNow, payOnDatePickerLayout, payOnRow, paymentNextButton, paymentToggleLayout,
          paymentToggleRow, paymentToggleSwitch, radioGroup, referenceChangedText, repeatEveryRow,
          repeatOnLayout, repeatUntilRow, scrollLayout, toolbar, warningMessageView);
    }
    // Reached only through a break. getResourceName turns the int id back into its full
    // package:type/entry name so the message names the absent view. If rootView's Resources cannot
    // resolve the id, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller of bind never receives a binding with an
    // empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
