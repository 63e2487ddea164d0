/*
 * Binds an error screen laid out in a CoordinatorLayout: a title, a body, an icon, a toolbar and
 * the AppBarLayout that contains it. The static bind method is the only factory, so the views must
 * already be inflated. bind looks up the five ids in a fixed order and either returns an instance
 * with every field set or throws naming the first id it did not find.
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

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class InterestTaxErrorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView interestTaxErrorBody;

  @NonNull
  public final AppCompatImageView interestTaxErrorIcon;

  @NonNull
  public final TextView interestTaxErrorTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the camelCase id toolbarLayout, unlike the snake_case ids used for the other
   * fields.
   */
  @NonNull
  public final AppBarLayout toolbarLayout;

  public InterestTaxErrorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView interestTaxErrorBody, @NonNull AppCompatImageView interestTaxErrorIcon,
      @NonNull TextView interestTaxErrorTitle, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.interestTaxErrorBody = interestTaxErrorBody;
    this.interestTaxErrorIcon = interestTaxErrorIcon;
    this.interestTaxErrorTitle = interestTaxErrorTitle;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterestTaxErrorBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the error after the block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.interest_tax_error_body;
      TextView interestTaxErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (interestTaxErrorBody == null) {
        break missingId;
      }

      id = R.id.interest_tax_error_icon;
      AppCompatImageView interestTaxErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (interestTaxErrorIcon == null) {
        break missingId;
      }

      id = R.id.interest_tax_error_title;
      TextView interestTaxErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestTaxErrorTitle == null) {
        break missingId;
      }

      // The toolbar and its bar layout are searched separately from the root. The lookup does not
      // check that one sits inside the other, only that both ids exist somewhere below the root.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. Any other class fails this cast only after all five
      // children were found.
      return new InterestTaxErrorBinding((CoordinatorLayout) rootView, interestTaxErrorBody,
          interestTaxErrorIcon, interestTaxErrorTitle, toolbar, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id in lookup order. If both the icon and the toolbar were
    // absent, only interest_tax_error_icon would be named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
