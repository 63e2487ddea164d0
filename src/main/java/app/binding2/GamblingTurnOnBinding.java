/*
 * Holds typed references to the views of a layout whose root is a CoordinatorLayout: a confirm
 * button, title and description text, a lock icon and a toolbar. bind looks up each of the five
 * children by id in a fixed order. It either builds the binding from all five or throws, naming
 * the first id it could not find. The fields are final, so a binding keeps the same views for its
 * whole life.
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

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class GamblingTurnOnBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButton confirmButton;

  @NonNull
  public final TextView gamblingTurnOnDescription;

  @NonNull
  public final TextView gamblingTurnOnTitle;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final Toolbar toolbar;

  public GamblingTurnOnBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButton confirmButton, @NonNull TextView gamblingTurnOnDescription,
      @NonNull TextView gamblingTurnOnTitle, @NonNull ImageView lockIcon,
      @NonNull Toolbar toolbar) {
    // The constructor stores what it is given with no checks; bind is what ensures each argument
    // is a view that was actually found.
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.gamblingTurnOnDescription = gamblingTurnOnDescription;
    this.gamblingTurnOnTitle = gamblingTurnOnTitle;
    this.lockIcon = lockIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamblingTurnOnBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.confirm_button;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.gambling_turn_on_description;
      TextView gamblingTurnOnDescription = ViewBindings.findChildViewById(rootView, id);
      if (gamblingTurnOnDescription == null) {
        break missingId;
      }

      id = R.id.gambling_turn_on_title;
      TextView gamblingTurnOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (gamblingTurnOnTitle == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // CoordinatorLayout raises ClassCastException here instead of the missing-view error.
      return new GamblingTurnOnBinding((CoordinatorLayout) rootView, confirmButton,
          gamblingTurnOnDescription, gamblingTurnOnTitle, lockIcon, toolbar);
    }
    // Example: if the first four views are found but toolbar is not, id is R.id.toolbar and the
    // message ends with its full resource name in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
