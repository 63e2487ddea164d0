/*
 * Collects the views of a payment cancellation screen under a CoordinatorLayout root: a constraint
 * container, a nested scroll view, title, description, guide and note texts, a success image and a
 * primary cancel button. bind works on a view that is already inflated. It looks up each child in
 * a fixed order and throws on the first absent one, naming it by resource name, so the reported id
 * depends on that order.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;

public final class PaymentCancellationBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView guide;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView notePoints;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final PrimaryButton cancelButton;

  public PaymentCancellationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout container, @NonNull NestedScrollView scrollView,
      @NonNull TextView description, @NonNull TextView guide, @NonNull TextView note,
      @NonNull TextView notePoints, @NonNull AppCompatImageView successImage,
      @NonNull TextView title, @NonNull PrimaryButton cancelButton) {
    this.rootView = rootView;
    this.container = container;
    this.scrollView = scrollView;
    this.description = description;
    this.guide = guide;
    this.note = note;
    this.notePoints = notePoints;
    this.successImage = successImage;
    this.title = title;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCancellationBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before it searches. A break from any check therefore leaves id set to
    // the view that was not found, and the single throw below reports it.
    missingId: {
      // Lookups go through ViewBindings, which searches the root's children and their descendants,
      // so the root itself cannot satisfy any of these ids.
      id = R.id.constraint_layout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.payment_cancellation_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.payment_cancellation_guide;
      TextView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.payment_cancellation_note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.payment_cancellation_note_points;
      TextView notePoints = ViewBindings.findChildViewById(rootView, id);
      if (notePoints == null) {
        break missingId;
      }

      id = R.id.payment_cancellation_success_image;
      AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.payment_cancellation_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.payments_cancellation_cta;
      PrimaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // All nine children are non-null at this point. Only the root cast remains, and it fails
      // with ClassCastException if the view is not a CoordinatorLayout.
      return new PaymentCancellationBinding((CoordinatorLayout) rootView, container, scrollView,
          description, guide, note, notePoints, successImage, title, cancelButton);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // title gives a message ending in id/payment_cancellation_title after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
