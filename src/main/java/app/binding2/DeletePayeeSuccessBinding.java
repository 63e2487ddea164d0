/*
 * Binds the views of a screen rooted at a CoordinatorLayout whose ids mark a payee-deletion
 * success state. bind searches the root for five required children in a fixed order: app bar,
 * icon, title, toolbar and done button. It either returns a binding holding all of them or throws,
 * naming the first id that was absent.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class DeletePayeeSuccessBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PrimaryButton doneButton;

  public DeletePayeeSuccessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView icon, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull PrimaryButton doneButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.icon = icon;
    this.title = title;
    this.toolbar = toolbar;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletePayeeSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw with id still set to the failed lookup; for
    // example, a layout with no done button leaves id at R.id.done_button after four successful
    // lookups.
    missingId: {
      id = R.id.appbar_delete_payee_success;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.delete_payee_success_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.delete_payee_success_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.delete_payee_success_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.done_button;
      PrimaryButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than the missing-view error.
      return new DeletePayeeSuccessBinding((CoordinatorLayout) rootView, appBar, icon, title,
          toolbar, doneButton);
    }
    // The message is built from the resource name, so it shows the id's readable name instead of
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
