/*
 * Binds a screen under a CoordinatorLayout root: a toolbar, a nested scroll view, a hero image,
 * title and description texts, a continue button, and three Space views that set margins. bind
 * checks nine child ids in order. It stops at the first missing one and throws a
 * NullPointerException with its resource name. The same CoordinatorLayout fills both rootView and
 * container.
 */
package app.binding2;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SyneTraBinding3 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Space ctaBottomMargin;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView heroImage;

  /**
   * This is always the same object as rootView; bind sets it from the root rather than by an id
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final PrimaryButton ctaButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleBottomMargin;

  @NonNull
  public final Space titleTopMargin;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  public SyneTraBinding3(@NonNull CoordinatorLayout rootView,
      @NonNull Space ctaBottomMargin, @NonNull TextView description,
      @NonNull AppCompatImageView heroImage, @NonNull CoordinatorLayout container,
      @NonNull PrimaryButton ctaButton, @NonNull TextView title, @NonNull Space titleBottomMargin,
      @NonNull Space titleTopMargin, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ctaBottomMargin = ctaBottomMargin;
    this.description = description;
    this.heroImage = heroImage;
    this.container = container;
    this.ctaButton = ctaButton;
    this.title = title;
    this.titleBottomMargin = titleBottomMargin;
    this.titleTopMargin = titleTopMargin;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraBinding3 bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its search, so a break leaves the failing id in place for the
    // throw below.
    missingId: {
      id = R.id.auth_uplift_cta_continue_bottom_margin;
      Space ctaBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (ctaBottomMargin == null) {
        break missingId;
      }

      id = R.id.auth_uplift_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.auth_uplift_hero_image;
      AppCompatImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      // This cast runs after three lookups. A root that is not a CoordinatorLayout but has those
      // three children therefore fails here with ClassCastException, before the remaining ids are
      // checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.auth_uplift_splash_cta_continue;
      PrimaryButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.auth_uplift_title_bottom_margin;
      Space titleBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomMargin == null) {
        break missingId;
      }

      id = R.id.auth_uplift_title_top_margin;
      Space titleTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (titleTopMargin == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here; the container cast above has already confirmed that it is a
      // CoordinatorLayout.
      return new SyneTraBinding3((CoordinatorLayout) rootView, ctaBottomMargin, description,
          heroImage, container, ctaButton, title, titleBottomMargin, titleTopMargin, scrollView,
          toolbar);
    }
    // This is only reached via break. For example, if every view except the toolbar is present,
    // the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
