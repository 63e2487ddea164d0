/*
 * Gives typed access to the payment success screen: an app bar and toolbar, a scrolling content
 * area, the success image, title and action button, a savings goal message, two notes, eight
 * dividers and five detail rows. The static bind method looks up every id beneath the given root
 * in a fixed order and wraps each detail row in a PayeeNameRowBinding. It throws a
 * NullPointerException naming the first id it cannot find. Only after all twenty-five lookups
 * succeed does it cast the root to CoordinatorLayout and call the constructor. The object then
 * just hands out the stored references through its fields, getRoot and alias getters.
 */
package app.binding2;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class PaymentSuccessBinding implements ViewBinding {
  /**
   * The rootView given to bind, cast to CoordinatorLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialDivider dividerAboveAmount;

  @NonNull
  public final MaterialDivider dividerAbovePay;

  @NonNull
  public final MaterialDivider dividerAboveWhen;

  @NonNull
  public final MaterialDivider dividerBelowAmount;

  @NonNull
  public final MaterialDivider dividerBelowFrom;

  @NonNull
  public final MaterialDivider dividerBelowPay;

  @NonNull
  public final MaterialDivider dividerBelowReference;

  @NonNull
  public final MaterialDivider dividerBelowWhen;

  /**
   * Found under R.id.payment_success_content_layout; it is the NestedScrollView with that id, not
   * the ConstraintLayout held in constraintLayout.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView payNowNote;

  /**
   * The five sent*Row fields are nested PayeeNameRowBinding objects rather than views; each wraps
   * the view found under its own payments_sent_*_row id.
   */
  @NonNull
  public final PayeeNameRowBinding sentAmountRow;

  @NonNull
  public final TextView sentDetailsNote;

  @NonNull
  public final PayeeNameRowBinding sentFromRow;

  @NonNull
  public final PayeeNameRowBinding sentPayRow;

  @NonNull
  public final PayeeNameRowBinding sentReferenceRow;

  @NonNull
  public final PayeeNameRowBinding sentWhenRow;

  /**
   * Bound from R.id.payments_success_cta.
   */
  @NonNull
  public final PrimaryButton successButton;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final MessageView savingsGoalMessage;

  /**
   * Found under R.id.stateful_layout like the others; bind does not set or read its state.
   */
  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Space toolbarSpace;

  /**
   * Stores all twenty-six arguments as given, without lookups or checks. The parameter order must
   * match the argument list in bind's return, because several neighbours share a type, such as the
   * eight dividers, and could be swapped without any compile error.
   */
  public PaymentSuccessBinding(@NonNull final CoordinatorLayout rootLayout,
      @NonNull final AppBarLayout appBar, @NonNull final ConstraintLayout constraintLayout,
      @NonNull final MaterialDivider dividerAboveAmount,
      @NonNull final MaterialDivider dividerAbovePay,
      @NonNull final MaterialDivider dividerAboveWhen,
      @NonNull final MaterialDivider dividerBelowAmount,
      @NonNull final MaterialDivider dividerBelowFrom,
      @NonNull final MaterialDivider dividerBelowPay,
      @NonNull final MaterialDivider dividerBelowReference,
      @NonNull final MaterialDivider dividerBelowWhen,
      @NonNull final NestedScrollView contentScroll, @NonNull final TextView payNowNote,
      @NonNull final PayeeNameRowBinding sentAmountRow, @NonNull final TextView sentDetailsNote,
      @NonNull final PayeeNameRowBinding sentFromRow, @NonNull final PayeeNameRowBinding sentPayRow,
      @NonNull final PayeeNameRowBinding sentReferenceRow,
      @NonNull final PayeeNameRowBinding sentWhenRow,
      @NonNull final PrimaryButton successButton, @NonNull final AppCompatImageView successImage,
      @NonNull final TextView successTitle, @NonNull final MessageView savingsGoalMessage,
      @NonNull final StatefulFrameLayout statefulLayout, @NonNull final Toolbar toolbar,
      @NonNull final Space toolbarSpace) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
    this.dividerAboveAmount = dividerAboveAmount;
    this.dividerAbovePay = dividerAbovePay;
    this.dividerAboveWhen = dividerAboveWhen;
    this.dividerBelowAmount = dividerBelowAmount;
    this.dividerBelowFrom = dividerBelowFrom;
    this.dividerBelowPay = dividerBelowPay;
    this.dividerBelowReference = dividerBelowReference;
    this.dividerBelowWhen = dividerBelowWhen;
    this.contentScroll = contentScroll;
    this.payNowNote = payNowNote;
    this.sentAmountRow = sentAmountRow;
    this.sentDetailsNote = sentDetailsNote;
    this.sentFromRow = sentFromRow;
    this.sentPayRow = sentPayRow;
    this.sentReferenceRow = sentReferenceRow;
    this.sentWhenRow = sentWhenRow;
    this.successButton = successButton;
    this.successImage = successImage;
    this.successTitle = successTitle;
    this.savingsGoalMessage = savingsGoalMessage;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.toolbarSpace = toolbarSpace;
  }

  /**
   * Returns the root CoordinatorLayout, which is the view bind was called with.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  // The names PaymentSubmissionFragment reads these views by.
  @NonNull public AppBarLayout getAppBarLayout() { return appBar; }
  /**
   * Each alias returns an existing field under a second name. Only three of the eight dividers
   * have one: the divider above the when row, below the amount row and below the when row.
   */
  @NonNull public MaterialDivider getDividerAboveWhenRow() { return dividerAboveWhen; }
  @NonNull public MaterialDivider getDividerBelowAmountRow() { return dividerBelowAmount; }
  @NonNull public MaterialDivider getDividerBelowWhenRow() { return dividerBelowWhen; }
  @NonNull public TextView getPaymentsPayNowNote() { return payNowNote; }
  @NonNull public TextView getPaymentsSentDetailsNote() { return sentDetailsNote; }

  /**
   * Requires rootView to be a CoordinatorLayout with every listed id beneath it; a missing id ends
   * the method at once, so a partly filled binding is never returned.
   */
  @NonNull
  public static PaymentSuccessBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // On any null lookup, control leaves this block with id set to the failing id; the return
    // inside is reached only when every lookup passes.
    missingId: {
      id = R.id.app_bar_layout;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      final ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider_above_amount_row;
      final MaterialDivider dividerAboveAmount = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveAmount == null) {
        break missingId;
      }

      id = R.id.divider_above_pay_row;
      final MaterialDivider dividerAbovePay = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbovePay == null) {
        break missingId;
      }

      id = R.id.divider_above_when_row;
      final MaterialDivider dividerAboveWhen = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveWhen == null) {
        break missingId;
      }

      id = R.id.divider_below_amount_row;
      final MaterialDivider dividerBelowAmount = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowAmount == null) {
        break missingId;
      }

      id = R.id.divider_below_from_row;
      final MaterialDivider dividerBelowFrom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowFrom == null) {
        break missingId;
      }

      id = R.id.divider_below_pay_row;
      final MaterialDivider dividerBelowPay = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPay == null) {
        break missingId;
      }

      id = R.id.divider_below_reference_row;
      final MaterialDivider dividerBelowReference = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowReference == null) {
        break missingId;
      }

      id = R.id.divider_below_when_row;
      final MaterialDivider dividerBelowWhen = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowWhen == null) {
        break missingId;
      }

      id = R.id.payment_success_content_layout;
      final NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.payments_pay_now_note;
      final TextView payNowNote = ViewBindings.findChildViewById(rootView, id);
      if (payNowNote == null) {
        break missingId;
      }

      id = R.id.payments_sent_amount_row;
      // Looked up as a plain View because only its presence is checked here before it goes to
      // PayeeNameRowBinding.bind. The same find, check and bind sequence repeats for the from,
      // pay, reference and when rows.
      final View sentAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (sentAmountRow == null) {
        break missingId;
      }
      // If this nested bind throws, it does so before payments_sent_details_note and the later ids
      // have been checked.
      final PayeeNameRowBinding binding_sentAmountRow = PayeeNameRowBinding.bind(sentAmountRow);

      id = R.id.payments_sent_details_note;
      final TextView sentDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (sentDetailsNote == null) {
        break missingId;
      }

      id = R.id.payments_sent_from_row;
      final View sentFromRow = ViewBindings.findChildViewById(rootView, id);
      if (sentFromRow == null) {
        break missingId;
      }
      final PayeeNameRowBinding binding_sentFromRow = PayeeNameRowBinding.bind(sentFromRow);

      id = R.id.payments_sent_pay_row;
      final View sentPayRow = ViewBindings.findChildViewById(rootView, id);
      if (sentPayRow == null) {
        break missingId;
      }
      final PayeeNameRowBinding binding_sentPayRow = PayeeNameRowBinding.bind(sentPayRow);

      id = R.id.payments_sent_reference_row;
      final View sentReferenceRow = ViewBindings.findChildViewById(rootView, id);
      if (sentReferenceRow == null) {
        break missingId;
      }
      final PayeeNameRowBinding binding_sentReferenceRow = PayeeNameRowBinding.bind(sentReferenceRow);

      id = R.id.payments_sent_when_row;
      final View sentWhenRow = ViewBindings.findChildViewById(rootView, id);
      if (sentWhenRow == null) {
        break missingId;
      }
      final PayeeNameRowBinding binding_sentWhenRow = PayeeNameRowBinding.bind(sentWhenRow);

      id = R.id.payments_success_cta;
      final PrimaryButton successButton = ViewBindings.findChildViewById(rootView, id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.payments_success_image;
      final AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.payments_success_title;
      final TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.savings_goal_message_view;
      final MessageView savingsGoalMessage = ViewBindings.findChildViewById(rootView, id);
      if (savingsGoalMessage == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      final StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_space;
      final Space toolbarSpace = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpace == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the five rows are passed as their
      // nested bindings, not as the raw views found above.
      return new PaymentSuccessBinding((CoordinatorLayout) rootView, appBar, constraintLayout, dividerAboveAmount, dividerAbovePay, dividerAboveWhen, dividerBelowAmount, dividerBelowFrom, dividerBelowPay, dividerBelowReference, dividerBelowWhen, contentScroll, payNowNote, binding_sentAmountRow, sentDetailsNote, binding_sentFromRow, binding_sentPayRow, binding_sentReferenceRow, binding_sentWhenRow, successButton, successImage, successTitle, savingsGoalMessage, statefulLayout, toolbar, toolbarSpace);
    }
    // id holds the lookup that broke out; for example, if only toolbar_space is absent, all
    // twenty-four earlier checks pass and the message ends with the resource name for
    // toolbar_space.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
