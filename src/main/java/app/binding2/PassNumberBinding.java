/*
 * Holds typed references to the pass number screen's views, and through inflate it can also create
 * that screen from its layout resource before binding it. inflate inflates without attaching, adds
 * the root to the parent itself when asked, and then hands the root to bind. bind looks up each
 * child id in order and wraps the loading overlay in its own nested binding. It throws a
 * NullPointerException naming the first id it cannot find, and the finished object only returns
 * the references it stored.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;
import uk.co.zaldarix.mobile.ui.widget.PinNumberView;

/**
 * A view binding implementation for the passnumber_fragment.xml layout file.
 */
public final class PassNumberBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final Space bottomMargin;

  /**
   * A nested binding for the loading overlay rather than a plain view, so callers reach the
   * overlay's own children through it.
   */
  @NonNull
  public final ProgressOverlayBinding loadingView;

  @NonNull
  public final ConstraintLayout passNumberLayout;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it refers to the same object as
   * rootLayout.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final Space passNumberTopMargin;

  @NonNull
  public final PinNumberView passNumberView;

  @NonNull
  public final TextView enterNumbersText;

  @NonNull
  public final TertiaryButton forgottenPassNumberButton;

  @NonNull
  public final Space forgottenPassNumberTopMargin;

  @NonNull
  public final Toolbar toolbar;

  public PassNumberBinding(@NonNull final CoordinatorLayout rootLayout,
      @NonNull final Space bottomMargin, @NonNull final ProgressOverlayBinding loadingView,
      @NonNull final ConstraintLayout passNumberLayout, @NonNull final CoordinatorLayout contentLayout,
      @NonNull final Space passNumberTopMargin, @NonNull final PinNumberView passNumberView,
      @NonNull final TextView enterNumbersText,
      @NonNull final TertiaryButton forgottenPassNumberButton,
      @NonNull final Space forgottenPassNumberTopMargin, @NonNull final Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.bottomMargin = bottomMargin;
    this.loadingView = loadingView;
    this.passNumberLayout = passNumberLayout;
    this.contentLayout = contentLayout;
    this.passNumberTopMargin = passNumberTopMargin;
    this.passNumberView = passNumberView;
    this.enterNumbersText = enterNumbersText;
    this.forgottenPassNumberButton = forgottenPassNumberButton;
    this.forgottenPassNumberTopMargin = forgottenPassNumberTopMargin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PassNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent can still supply
    // layout parameters; the view is attached below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.passnumber_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated view goes through the same checks as any view passed to bind, so a
    // layout lacking one of the ids fails here too.
    return bind(root);
  }

  /**
   * Requires rootView to be a CoordinatorLayout holding every listed id beneath it; the lookups
   * stop at the first miss and report that id.
   */
  @NonNull
  public static PassNumberBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.bottom_margin;
      final Space bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.loading_view;
      final View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Runs only once loading_view has been found; any requirement on the overlay's own contents
      // is checked inside ProgressOverlayBinding.bind, not by the null checks in this method.
      final ProgressOverlayBinding binding_loadingView = ProgressOverlayBinding.bind(loadingView);

      id = R.id.pass_number_view_layout;
      final ConstraintLayout passNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (passNumberLayout == null) {
        break missingId;
      }

      // This cast happens partway through the sequence, so a root that is not a CoordinatorLayout
      // fails here with a ClassCastException before passnumber_top_margin and the later ids are
      // checked.
      final CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.passnumber_top_margin;
      final Space passNumberTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (passNumberTopMargin == null) {
        break missingId;
      }

      id = R.id.passnumber_view;
      final PinNumberView passNumberView = ViewBindings.findChildViewById(rootView, id);
      if (passNumberView == null) {
        break missingId;
      }

      id = R.id.text_enter_numbers;
      final TextView enterNumbersText = ViewBindings.findChildViewById(rootView, id);
      if (enterNumbersText == null) {
        break missingId;
      }

      id = R.id.text_forgotten_passnumber;
      final TertiaryButton forgottenPassNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPassNumberButton == null) {
        break missingId;
      }

      id = R.id.text_forgotten_passnumber_top_margin;
      final Space forgottenPassNumberTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPassNumberTopMargin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PassNumberBinding((CoordinatorLayout) rootView, bottomMargin, binding_loadingView, passNumberLayout, contentLayout, passNumberTopMargin, passNumberView, enterNumbersText, forgottenPassNumberButton, forgottenPassNumberTopMargin, toolbar);
    }
    // id still holds whichever lookup broke out; for example, it is R.id.text_enter_numbers when
    // that view is absent, and its resource name goes into the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
