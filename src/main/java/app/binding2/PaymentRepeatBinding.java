/*
 * Binds the repeat-payment screen: an app bar and toolbar, a scroll area with a radio group and
 * two radio buttons, five dividers, a final-payment layout and row, and a message view. There is
 * no inflate here, so the caller must supply an already inflated tree with a CoordinatorLayout
 * root. bind resolves fifteen child views in a fixed order. It either builds a binding holding all
 * of them or throws for the first one it cannot find.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.radiobutton.MaterialRadioButton;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class PaymentRepeatBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Bound independently of radioGroup; bind does not check that this button, or stopItRadioButton,
   * sits inside that group.
   */
  @NonNull
  public final MaterialRadioButton certainDateRadioButton;

  /**
   * Each of the five dividers is a required view: bind fails if any one is absent, even though
   * they share a type and differ only by ID.
   */
  @NonNull
  public final MaterialDivider dividerBelowCertainDate;

  @NonNull
  public final MaterialDivider dividerBelowRepeatAboveFinalPayment;

  @NonNull
  public final MaterialDivider dividerBelowRepeatStop;

  @NonNull
  public final MaterialDivider dividerBelowRepeatUntil;

  @NonNull
  public final MaterialDivider dividerBelowRepeatUntilFinalPayment;

  /**
   * finalPaymentLayout and finalPaymentRow are looked up separately, so nothing here checks that
   * the row is nested in the layout.
   */
  @NonNull
  public final LinearLayout finalPaymentLayout;

  @NonNull
  public final TableRow finalPaymentRow;

  @NonNull
  public final MessageView infoMessageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final MaterialRadioButton stopItRadioButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the root and fifteen child references without checks; bind is the path that guarantees
   * none of them is null.
   */
  public PaymentRepeatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialRadioButton certainDateRadioButton,
      @NonNull MaterialDivider dividerBelowCertainDate,
      @NonNull MaterialDivider dividerBelowRepeatAboveFinalPayment,
      @NonNull MaterialDivider dividerBelowRepeatStop,
      @NonNull MaterialDivider dividerBelowRepeatUntil,
      @NonNull MaterialDivider dividerBelowRepeatUntilFinalPayment,
      @NonNull LinearLayout finalPaymentLayout, @NonNull TableRow finalPaymentRow,
      @NonNull MessageView infoMessageView, @NonNull LinearLayout linearLayout,
      @NonNull RadioGroup radioGroup, @NonNull NestedScrollView scrollLayout,
      @NonNull MaterialRadioButton stopItRadioButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.certainDateRadioButton = certainDateRadioButton;
    this.dividerBelowCertainDate = dividerBelowCertainDate;
    this.dividerBelowRepeatAboveFinalPayment = dividerBelowRepeatAboveFinalPayment;
    this.dividerBelowRepeatStop = dividerBelowRepeatStop;
    this.dividerBelowRepeatUntil = dividerBelowRepeatUntil;
    this.dividerBelowRepeatUntilFinalPayment = dividerBelowRepeatUntilFinalPayment;
    this.finalPaymentLayout = finalPaymentLayout;
    this.finalPaymentRow = finalPaymentRow;
    this.infoMessageView = infoMessageView;
    this.linearLayout = linearLayout;
    this.radioGroup = radioGroup;
    this.scrollLayout = scrollLayout;
    this.stopItRadioButton = stopItRadioButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRepeatBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first missing view's
    // ID. Any views declared after that one are never looked up.
    missingId: {
      // Uses app_bar_layout, while TransferIsaBinding and TorroVoBinding2 bind the same
      // field name from appbar.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.certain_date_radio_button;
      MaterialRadioButton certainDateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (certainDateRadioButton == null) {
        break missingId;
      }

      id = R.id.divider_below_certain_date;
      MaterialDivider dividerBelowCertainDate = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowCertainDate == null) {
        break missingId;
      }

      id = R.id.divider_below_repeat_above_final_payment;
      MaterialDivider dividerBelowRepeatAboveFinalPayment = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowRepeatAboveFinalPayment == null) {
        break missingId;
      }

      id = R.id.divider_below_repeat_stop;
      MaterialDivider dividerBelowRepeatStop = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowRepeatStop == null) {
        break missingId;
      }

      id = R.id.divider_below_repeat_until;
      MaterialDivider dividerBelowRepeatUntil = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowRepeatUntil == null) {
        break missingId;
      }

      id = R.id.divider_below_repeat_until_final_payment;
      MaterialDivider dividerBelowRepeatUntilFinalPayment = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowRepeatUntilFinalPayment == null) {
        break missingId;
      }

      id = R.id.final_payment_layout;
      LinearLayout finalPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (finalPaymentLayout == null) {
        break missingId;
      }

      id = R.id.final_payment_row;
      TableRow finalPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (finalPaymentRow == null) {
        break missingId;
      }

      id = R.id.info_message_view;
      MessageView infoMessageView = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.stop_it_radio_button;
      MaterialRadioButton stopItRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (stopItRadioButton == null) {
        break missingId;
      }

      // Uses the same toolbar ID as the other screen bindings here; each lookup only searches
      // within the root passed to its own bind.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; a different root type throws ClassCastException
      // even after all fifteen lookups succeed.
      return new PaymentRepeatBinding((CoordinatorLayout) rootView, appBarLayout,
          certainDateRadioButton, dividerBelowCertainDate, dividerBelowRepeatAboveFinalPayment,
          dividerBelowRepeatStop, dividerBelowRepeatUntil, dividerBelowRepeatUntilFinalPayment,
          finalPaymentLayout, finalPaymentRow, infoMessageView, linearLayout, radioGroup,
          scrollLayout, stopItRadioButton, toolbar);
    }
    // For example, if the app bar and both radio buttons are found but divider_below_certain_date
    // is not, the message names that divider's resource. No later view has been searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
