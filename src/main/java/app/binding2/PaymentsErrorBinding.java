/*
 * Binds a payments error screen rooted in a CoordinatorLayout: app bar, toolbar, icon, title, body
 * text and a primary and a secondary button. bind resolves the seven children by id in a fixed
 * order and stops at the first absent one, throwing a NullPointerException that carries its
 * resource name. A returned binding always has every field set, so callers can fill the title,
 * body and icon and wire the two buttons without null checks.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class PaymentsErrorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView paymentsErrorBody;

  /**
   * A plain ImageView, so any widget with that id that is not an ImageView fails the cast in bind.
   */
  @NonNull
  public final ImageView paymentsErrorIcon;

  /**
   * The two buttons have distinct types; moving an action between them means changing the field,
   * the constructor parameter and the cast together.
   */
  @NonNull
  public final PrimaryButton paymentsErrorPrimaryButton;

  @NonNull
  public final SecondaryButton paymentsErrorSecondaryButton;

  @NonNull
  public final TextView paymentsErrorTitle;

  @NonNull
  public final Toolbar toolbar;

  public PaymentsErrorBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView paymentsErrorBody, @NonNull ImageView paymentsErrorIcon,
      @NonNull PrimaryButton paymentsErrorPrimaryButton,
      @NonNull SecondaryButton paymentsErrorSecondaryButton,
      @NonNull TextView paymentsErrorTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.paymentsErrorBody = paymentsErrorBody;
    this.paymentsErrorIcon = paymentsErrorIcon;
    this.paymentsErrorPrimaryButton = paymentsErrorPrimaryButton;
    this.paymentsErrorSecondaryButton = paymentsErrorSecondaryButton;
    this.paymentsErrorTitle = paymentsErrorTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break carries control past the return to the error path, with id left on the lookup that
    // found nothing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.payments_error_body;
      TextView paymentsErrorBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentsErrorBody == null) {
        break missingId;
      }

      id = R.id.payments_error_icon;
      ImageView paymentsErrorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentsErrorIcon == null) {
        break missingId;
      }

      // A view with this id but another class throws ClassCastException rather than the
      // missing-view exception.
      id = R.id.payments_error_primary_button;
      PrimaryButton paymentsErrorPrimaryButton =
          (PrimaryButton) ViewBindings.findChildViewById(rootView, id);
      if (paymentsErrorPrimaryButton == null) {
        break missingId;
      }

      id = R.id.payments_error_secondary_button;
      SecondaryButton paymentsErrorSecondaryButton =
          (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (paymentsErrorSecondaryButton == null) {
        break missingId;
      }

      id = R.id.payments_error_title;
      TextView paymentsErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentsErrorTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a CoordinatorLayout
      // throws ClassCastException on this cast.
      return new PaymentsErrorBinding((CoordinatorLayout) rootView, appBar, paymentsErrorBody,
          paymentsErrorIcon, paymentsErrorPrimaryButton, paymentsErrorSecondaryButton,
          paymentsErrorTitle, toolbar);
    }
    // Example: if payments_error_icon is absent, app_bar and payments_error_body are found first
    // and the message ends in id/payments_error_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
