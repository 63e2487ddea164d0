/*
 * Binds a view tree rooted in a ConstraintLayout to nine child views, among them an app bar, a
 * toolbar, a ScrollView, two TextViews, an image and a PrimaryButton. bind finds each by id in a
 * fixed order, then casts the root and builds the binding; the first absent id stops it with a
 * NullPointerException naming that id. getRoot returns the root typed as ConstraintLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class UserNotEligibleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from the id appbar, not the app_bar_layout id that the other bindings use for their
   * AppBarLayout fields.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView userNotEligibleDescription;

  @NonNull
  public final AppCompatImageView userNotEligibleInfo;

  @NonNull
  public final PrimaryButton userNotEligibleSeeOurProduct;

  @NonNull
  public final TextView userNotEligibleTitle;

  /**
   * Found by user_not_eligible_toolbar rather than by the toolbar id other bindings use.
   */
  @NonNull
  public final Toolbar userNotEligibleToolbar;

  /**
   * Stores each view as given; nothing here checks for null or that the views come from the same
   * tree.
   */
  public UserNotEligibleBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull Space bottomSpace,
      @NonNull LinearLayout linearLayout, @NonNull ScrollView scrollView,
      @NonNull TextView userNotEligibleDescription,
      @NonNull AppCompatImageView userNotEligibleInfo,
      @NonNull PrimaryButton userNotEligibleSeeOurProduct, @NonNull TextView userNotEligibleTitle,
      @NonNull Toolbar userNotEligibleToolbar) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.bottomSpace = bottomSpace;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.userNotEligibleDescription = userNotEligibleDescription;
    this.userNotEligibleInfo = userNotEligibleInfo;
    this.userNotEligibleSeeOurProduct = userNotEligibleSeeOurProduct;
    this.userNotEligibleTitle = userNotEligibleTitle;
    this.userNotEligibleToolbar = userNotEligibleToolbar;
  }

  /**
   * Returns rootLayout typed as ConstraintLayout, so callers can use that type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UserNotEligibleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups mix id styles (appbar, linearLayout and scrollView beside snake_case ids); each
      // must match the layout exactly or bind stops at that step.
      id = R.id.appbar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // Searched by the camel-case id linearLayout; a layout that used linear_layout, as another
      // binding does, would make this lookup return null.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The layout's scroll view must carry this same id for this lookup to succeed.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.user_not_eligible_description;
      TextView userNotEligibleDescription = ViewBindings.findChildViewById(rootView, id);
      if (userNotEligibleDescription == null) {
        break missingId;
      }

      id = R.id.user_not_eligible_info;
      // An AppCompatImageView is expected; the generic lookup casts on assignment, so a view of
      // another class under this id throws ClassCastException.
      AppCompatImageView userNotEligibleInfo = ViewBindings.findChildViewById(rootView, id);
      if (userNotEligibleInfo == null) {
        break missingId;
      }

      id = R.id.user_not_eligible_see_our_product;
      PrimaryButton userNotEligibleSeeOurProduct = ViewBindings.findChildViewById(rootView, id);
      if (userNotEligibleSeeOurProduct == null) {
        break missingId;
      }

      id = R.id.user_not_eligible_title;
      TextView userNotEligibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNotEligibleTitle == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, every field has a non-null view.
      id = R.id.user_not_eligible_toolbar;
      Toolbar userNotEligibleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userNotEligibleToolbar == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all nine lookups have passed.
      return new UserNotEligibleBinding((ConstraintLayout) rootView, appBarLayout, bottomSpace,
          linearLayout, scrollView, userNotEligibleDescription, userNotEligibleInfo,
          userNotEligibleSeeOurProduct, userNotEligibleTitle, userNotEligibleToolbar);
    }
    // Example: if user_not_eligible_info is missing, the first five lookups succeed, the sixth
    // breaks, and the message names user_not_eligible_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
