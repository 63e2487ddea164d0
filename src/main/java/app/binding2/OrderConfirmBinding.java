/*
 * Binds an order confirmation screen rooted in a CoordinatorLayout, holding an app bar, toolbar,
 * done button and a content area with icon, title and description. bind searches beneath the root
 * for seven views in a fixed order and stops at the first one absent, throwing with its resource
 * name. Otherwise it builds the binding from all seven views plus the cast root. getRoot and the
 * extra toolbar getter return fields set once in the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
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

public final class OrderConfirmBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final PrimaryButton doneButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  public OrderConfirmBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull PrimaryButton doneButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView description, @NonNull AppCompatImageView icon, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.doneButton = doneButton;
    this.contentLayout = contentLayout;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The names OrderConfirmedFragment reads these views by.
  @NonNull public Toolbar getOrderConfirmToolbar() { return toolbar; }

  @NonNull
  public static OrderConfirmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Lookups run as app bar, done button, content, description, icon, title, toolbar. If both the
    // icon and the toolbar were missing, id would still hold the icon's id when the block is left,
    // so only the icon is reported.
    missingId: {
      id = R.id.appbar_order_confirm;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.done_button;
      PrimaryButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.order_confirm_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.order_confirm_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.order_confirm_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.order_confirm_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.order_confirm_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException rather than with the missing-view
      // error.
      return new OrderConfirmBinding((CoordinatorLayout) rootView, appBar, doneButton, contentLayout,
          description, icon, title, toolbar);
    }
    // Turns the numeric id of the missing view into its full resource name so the exception
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
