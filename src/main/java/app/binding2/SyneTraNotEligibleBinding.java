/*
 * Keeps references to the views of a not-eligible screen, all under a CoordinatorLayout root: an
 * app bar with a toolbar, an icon, a title, body text, a close button and a linear layout. bind
 * resolves the seven children by id in a fixed order and stops at the first missing id, throwing a
 * NullPointerException that names it. When every lookup succeeds, the root is cast and the binding
 * is built.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SyneTraNotEligibleBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView body;

  @NonNull
  public final PrimaryButton closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns fields only; callers that skip bind must supply non-null views themselves.
   */
  public SyneTraNotEligibleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView body,
      @NonNull PrimaryButton closeButton, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull LinearLayout linearLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.body = body;
    this.closeButton = closeButton;
    this.icon = icon;
    this.title = title;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraNotEligibleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break leaves it naming the first missing view.
    int id;
    missingId: {
      // Lookup order decides which missing view is reported. If both app_bar_layout and toolbar
      // are absent, the message names app_bar_layout, because it is checked first and the break
      // skips the rest.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.auth_uplift_not_eligible_body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.auth_uplift_not_eligible_close_button;
      PrimaryButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_not_eligible_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.auth_uplift_not_eligible_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up from the root, not from appBarLayout, so it is found wherever it
      // sits below the root.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens here, after all seven lookups.
      return new SyneTraNotEligibleBinding((CoordinatorLayout) rootView, appBarLayout, body,
          closeButton, icon, title, linearLayout, toolbar);
    }
    // getResourceName gives the package-qualified name of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
