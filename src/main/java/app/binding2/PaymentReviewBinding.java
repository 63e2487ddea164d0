/*
 * Gives typed, final references to the payment review screen: toolbar, dividers, two note texts, a
 * confirmation checkbox, the pay button and five detail rows. The static bind method searches an
 * inflated root for each id in alphabetical order, stops at the first one absent and throws with
 * that id's resource name. Only when all are found does it cast the root to CoordinatorLayout and
 * call the constructor. The five rows for amount, from, pay, reference and when are not kept as
 * raw views: each is wrapped by PayeeNameRowBinding.bind as soon as it is found, so callers reach
 * a row's inner views through a nested binding.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Implements ViewBinding so generic binding code can obtain this screen's root through getRoot.
 */
public final class PaymentReviewBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to CoordinatorLayout; not a child found by id.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The eight dividers are found by separate ids, so each can be shown or hidden on its own; they
   * share one type and differ only by name.
   */
  @NonNull
  public final MaterialDivider dividerAboveAmountRow;

  @NonNull
  public final MaterialDivider dividerAbovePayRow;

  @NonNull
  public final MaterialDivider dividerAboveWhenRow;

  @NonNull
  public final MaterialDivider dividerBelowAmountRow;

  @NonNull
  public final MaterialDivider dividerBelowFromRow;

  @NonNull
  public final MaterialDivider dividerBelowPayRow;

  @NonNull
  public final MaterialDivider dividerBelowReferenceRow;

  @NonNull
  public final MaterialDivider dividerBelowWhenRow;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialCheckBox preConfirmationCheckBox;

  /**
   * A nested binding rather than the row view. All five row fields share PayeeNameRowBinding, so
   * only the field, fed from the review_amount_row id, tells this row from the others.
   */
  @NonNull
  public final PayeeNameRowBinding reviewAmountRow;

  @NonNull
  public final PayeeNameRowBinding reviewFromRow;

  @NonNull
  public final PrimaryButton reviewPayNowCta;

  @NonNull
  public final PayeeNameRowBinding reviewPayRow;

  /**
   * The two note TextViews are separate views with separate ids, so either can change without
   * affecting the other.
   */
  @NonNull
  public final TextView reviewPaymentDetailsAuthUpliftedNote;

  @NonNull
  public final TextView reviewPaymentDetailsNote;

  @NonNull
  public final PayeeNameRowBinding reviewReferenceRow;

  @NonNull
  public final PayeeNameRowBinding reviewWhenRow;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each argument unchanged and checks nothing; bind supplies verified views. Arguments are
   * positional, and many adjacent ones share a type (eight dividers and five row bindings).
   * Reordering parameters without updating bind's return statement would still compile but put
   * views in the wrong fields.
   */
  public PaymentReviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull MaterialDivider dividerAboveAmountRow,
      @NonNull MaterialDivider dividerAbovePayRow, @NonNull MaterialDivider dividerAboveWhenRow,
      @NonNull MaterialDivider dividerBelowAmountRow, @NonNull MaterialDivider dividerBelowFromRow,
      @NonNull MaterialDivider dividerBelowPayRow, @NonNull MaterialDivider dividerBelowReferenceRow,
      @NonNull MaterialDivider dividerBelowWhenRow, @NonNull NestedScrollView nestedScrollView,
      @NonNull MaterialCheckBox preConfirmationCheckBox, @NonNull PayeeNameRowBinding reviewAmountRow,
      @NonNull PayeeNameRowBinding reviewFromRow, @NonNull PrimaryButton reviewPayNowCta,
      @NonNull PayeeNameRowBinding reviewPayRow,
      @NonNull TextView reviewPaymentDetailsAuthUpliftedNote,
      @NonNull TextView reviewPaymentDetailsNote, @NonNull PayeeNameRowBinding reviewReferenceRow,
      @NonNull PayeeNameRowBinding reviewWhenRow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomLayout = bottomLayout;
    this.constraintLayout = constraintLayout;
    this.dividerAboveAmountRow = dividerAboveAmountRow;
    this.dividerAbovePayRow = dividerAbovePayRow;
    this.dividerAboveWhenRow = dividerAboveWhenRow;
    this.dividerBelowAmountRow = dividerBelowAmountRow;
    this.dividerBelowFromRow = dividerBelowFromRow;
    this.dividerBelowPayRow = dividerBelowPayRow;
    this.dividerBelowReferenceRow = dividerBelowReferenceRow;
    this.dividerBelowWhenRow = dividerBelowWhenRow;
    this.nestedScrollView = nestedScrollView;
    this.preConfirmationCheckBox = preConfirmationCheckBox;
    this.reviewAmountRow = reviewAmountRow;
    this.reviewFromRow = reviewFromRow;
    this.reviewPayNowCta = reviewPayNowCta;
    this.reviewPayRow = reviewPayRow;
    this.reviewPaymentDetailsAuthUpliftedNote = reviewPaymentDetailsAuthUpliftedNote;
    this.reviewPaymentDetailsNote = reviewPaymentDetailsNote;
    this.reviewReferenceRow = reviewReferenceRow;
    this.reviewWhenRow = reviewWhenRow;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, typed narrower than ViewBinding's View
   * so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Expects an inflated CoordinatorLayout root holding every id below; fails with an exception
   * rather than returning null or a partial binding.
   */
  @NonNull
  public static PaymentReviewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path after it can still see the last id tried.
    int id;
    // Breaking out of this block on the first null skips the return and falls through to the
    // throw. Example: if bottom_layout is absent, id is left at R.id.bottom_layout and no later
    // id, such as toolbar, is searched.
    missingId: {
      id = R.id.app_bar_layout;
      // Searches the views under rootView, not rootView itself; the result is cast to the declared
      // type, so a view of another type here throws ClassCastException.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider_above_amount_row;
      MaterialDivider dividerAboveAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveAmountRow == null) {
        break missingId;
      }

      id = R.id.divider_above_pay_row;
      MaterialDivider dividerAbovePayRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbovePayRow == null) {
        break missingId;
      }

      id = R.id.divider_above_when_row;
      MaterialDivider dividerAboveWhenRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveWhenRow == null) {
        break missingId;
      }

      id = R.id.divider_below_amount_row;
      MaterialDivider dividerBelowAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowAmountRow == null) {
        break missingId;
      }

      id = R.id.divider_below_from_row;
      MaterialDivider dividerBelowFromRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowFromRow == null) {
        break missingId;
      }

      id = R.id.divider_below_pay_row;
      MaterialDivider dividerBelowPayRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPayRow == null) {
        break missingId;
      }

      id = R.id.divider_below_reference_row;
      MaterialDivider dividerBelowReferenceRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowReferenceRow == null) {
        break missingId;
      }

      id = R.id.divider_below_when_row;
      MaterialDivider dividerBelowWhenRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowWhenRow == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pre_confirmation_check_box;
      MaterialCheckBox preConfirmationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (preConfirmationCheckBox == null) {
        break missingId;
      }

      id = R.id.review_amount_row;
      // Fetched as plain View because it is handed straight to PayeeNameRowBinding.bind; the null
      // check still uses this layout's id, so a missing row is reported as review_amount_row.
      View reviewAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (reviewAmountRow == null) {
        break missingId;
      }
      // Wrapping happens right away inside the block. Any exception PayeeNameRowBinding.bind
      // raises is thrown before the later ids here are searched, and it bypasses this method's own
      // missing-id message.
      PayeeNameRowBinding binding_reviewAmountRow = PayeeNameRowBinding.bind(reviewAmountRow);

      id = R.id.review_from_row;
      View reviewFromRow = ViewBindings.findChildViewById(rootView, id);
      if (reviewFromRow == null) {
        break missingId;
      }
      PayeeNameRowBinding binding_reviewFromRow = PayeeNameRowBinding.bind(reviewFromRow);

      id = R.id.review_pay_now_cta;
      PrimaryButton reviewPayNowCta = ViewBindings.findChildViewById(rootView, id);
      if (reviewPayNowCta == null) {
        break missingId;
      }

      id = R.id.review_pay_row;
      View reviewPayRow = ViewBindings.findChildViewById(rootView, id);
      if (reviewPayRow == null) {
        break missingId;
      }
      PayeeNameRowBinding binding_reviewPayRow = PayeeNameRowBinding.bind(reviewPayRow);

      id = R.id.review_payment_details_auth_uplifted_note;
      TextView reviewPaymentDetailsAuthUpliftedNote = ViewBindings.findChildViewById(rootView, id);
      if (reviewPaymentDetailsAuthUpliftedNote == null) {
        break missingId;
      }

      id = R.id.review_payment_details_note;
      TextView reviewPaymentDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (reviewPaymentDetailsNote == null) {
        break missingId;
      }

      id = R.id.review_reference_row;
      View reviewReferenceRow = ViewBindings.findChildViewById(rootView, id);
      if (reviewReferenceRow == null) {
        break missingId;
      }
      // Same find-then-wrap pattern as the other rows; the wrapped binding, not the row view, is
      // what reaches the constructor.
      PayeeNameRowBinding binding_reviewReferenceRow = PayeeNameRowBinding.bind(reviewReferenceRow);

      id = R.id.review_when_row;
      View reviewWhenRow = ViewBindings.findChildViewById(rootView, id);
      if (reviewWhenRow == null) {
        break missingId;
      }
      PayeeNameRowBinding binding_reviewWhenRow = PayeeNameRowBinding.bind(reviewWhenRow);

      // Last lookup; passing this check means every id was found and every row wrap returned.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups, so a root of another type fails with
      // ClassCastException rather than the missing-view message. Argument order must match the
      // constructor's parameter order exactly.
      return new PaymentReviewBinding((CoordinatorLayout) rootView, appBarLayout, bottomLayout,
          constraintLayout, dividerAboveAmountRow, dividerAbovePayRow, dividerAboveWhenRow,
          dividerBelowAmountRow, dividerBelowFromRow, dividerBelowPayRow, dividerBelowReferenceRow,
          dividerBelowWhenRow, nestedScrollView, preConfirmationCheckBox, binding_reviewAmountRow,
          binding_reviewFromRow, reviewPayNowCta, binding_reviewPayRow,
          reviewPaymentDetailsAuthUpliftedNote, reviewPaymentDetailsNote, binding_reviewReferenceRow,
          binding_reviewWhenRow, toolbar);
    }
    // Reached only via a break; getResourceName converts the int id back to its full resource name
    // so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers never hold a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
